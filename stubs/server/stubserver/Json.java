// Stand-in for the JSON serialisation of the hzccloud backend: writes the Map/List answers the
// app's vo classes parse with Gson (keys = vo field names).
package stubserver;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

final class Json {

	/** Keys whose vo fields are numbers somewhere in the app: numeric text goes out as a number, empty text as null. */
	private static final Set<String> NUMERIC = Set.of("RID", "USERID", "UNITID", "CELLID", "BLOCKID",
			"COMMUNITYID", "OPERID", "INDOORUNITID", "UNITAREA");

	private Json() {
	}

	static String write(Object value) {
		StringBuilder sb = new StringBuilder();
		write(sb, null, value);
		return sb.toString();
	}

	private static void write(StringBuilder sb, String key, Object v) {
		if (v instanceof String && key != null && NUMERIC.contains(key)) {
			String s = (String) v;
			if (s.isEmpty()) {
				v = null;
			} else if (s.matches("-?(0|[1-9]\\d*)(\\.\\d+)?")) {
				sb.append(s);
				return;
			}
		}
		if (v == null) {
			sb.append("null");
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else if (v instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				string(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, String.valueOf(e.getKey()), e.getValue());
			}
			sb.append('}');
		} else if (v instanceof Collection) {
			sb.append('[');
			boolean first = true;
			for (Object o : (Collection<?>) v) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				write(sb, null, o);
			}
			sb.append(']');
		} else {
			string(sb, v.toString());
		}
	}

	private static void string(StringBuilder sb, String s) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		sb.append('"');
	}
}
