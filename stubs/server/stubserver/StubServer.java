// Stand-in for the hzccloud backend at http://203.0.113.10:8080/ (door locks, indoor units, the
// residents' accounts): an HTTP server on 127.0.0.1:18080 that the app reaches as its HTTP proxy.
// It answers /hzccloud/... with JSON computed from its in-memory state and /images/... with stored
// pictures. Run alone with main, or in-process with StubServer.start().
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

	/** The port of the HTTP proxy setting that points the app here. */
	public static final int PORT = Integer.getInteger("http.proxyPort", 18080);

	private static StubServer instance;

	private final HttpServer http;
	final Store store = new Store();
	private final Api api = new Api(store);

	/** One request: its path below the host and its parameters from query, body and headers. */
	static class Req {
		String path;
		final Map<String, String> p = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();

		String get(String name) {
			String v = p.get(name);
			return v == null ? "" : v;
		}
	}

	private StubServer() throws IOException {
		reset();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.createContext("/", this::handle);
		http.start();
		System.out.println("stub server on 127.0.0.1:" + PORT);
	}

	/** Starts the server once and returns it; later calls return the running one. */
	public static synchronized StubServer start() {
		if (instance == null) {
			try {
				instance = new StubServer();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	public static void main(String[] args) {
		start();
	}

	public synchronized void stop() {
		http.stop(0);
		synchronized (StubServer.class) {
			instance = null;
		}
	}

	/** Puts the state back to the seed. */
	public synchronized void reset() {
		try (InputStream in = StubServer.class.getResourceAsStream("/seed.txt")) {
			store.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		api.smsCodes.clear();
	}

	// ---- access for tests ----

	/** The user row of a mobile number, or null. */
	public synchronized Map<String, String> user(String mobile) {
		return store.find("user", "MOBILE", mobile);
	}

	/** The house rows (unituser) of a mobile number. */
	public synchronized List<Map<String, String>> houses(String mobile) {
		Map<String, String> u = user(mobile);
		return u == null ? new ArrayList<>() : store.where("unituser", "USERID", u.get("RID"));
	}

	/** All rows of a table (see seed.txt for the names). */
	public synchronized List<Map<String, String>> rows(String table) {
		return store.table(table);
	}

	/** The last SMS code made up for a mobile number, or null. */
	public synchronized String smsCode(String mobile) {
		return api.smsCodes.get(mobile);
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			int status = 200;
			byte[] body;
			String type;
			if (path.startsWith("/images/")) {
				synchronized (this) {
					body = store.images.get(decode(path.substring("/images/".length())));
				}
				type = path.endsWith(".png") ? "image/png" : "image/jpeg";
				if (body == null) {
					status = 404;
					body = new byte[0];
				}
			} else if (path.startsWith("/hzccloud/")) {
				Req req = parse(ex);
				req.path = path.substring("/hzccloud/".length());
				Object answer;
				synchronized (this) {
					answer = api.answer(req);
				}
				type = "application/json;charset=UTF-8";
				if (answer == null) {
					status = 404;
					answer = Api.refuse("404", "no such service: " + req.path);
				}
				body = Json.write(answer).getBytes(StandardCharsets.UTF_8);
			} else {
				status = 404;
				type = "text/plain";
				body = new byte[0];
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	/** Query, then request headers (for callers that send their parameters as headers), then the body. */
	private static Req parse(HttpExchange ex) throws IOException {
		Req req = new Req();
		form(req.p, ex.getRequestURI().getRawQuery());
		ex.getRequestHeaders().forEach((k, v) -> req.p.putIfAbsent(k.toUpperCase(), v.get(0)));
		byte[] body = ex.getRequestBody().readAllBytes();
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (ct != null && ct.startsWith("multipart/form-data")) {
			multipart(req, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
		} else if (body.length > 0) {
			form(req.p, new String(body, StandardCharsets.ISO_8859_1));
		}
		return req;
	}

	/** a=1&b=2 pairs; a body parameter overrides the same name from query or headers. */
	private static void form(Map<String, String> into, String s) {
		if (s == null) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = decode(eq < 0 ? pair : pair.substring(0, eq));
			into.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	/** Percent-decoding to UTF-8; raw characters up to 0xFF are taken as the bytes they came in as. */
	static String decode(String s) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length()) {
				b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else if (c == '+') {
				b.write(' ');
			} else if (c < 0x100) {
				b.write(c);
			} else {
				b.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
			}
		}
		return b.toString(StandardCharsets.UTF_8);
	}

	/** multipart/form-data: text parts become parameters, parts with a filename become files. */
	private static void multipart(Req req, byte[] body, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2; // skip CRLF after the boundary
			int next = indexOf(body, delim, start);
			if (next < 0 || start >= body.length) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int dataStart = headEnd + 4;
			byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, next - 2));
			String name = attr(head, "name");
			if (name != null) {
				if (attr(head, "filename") != null) {
					req.files.put(name, data);
				} else {
					req.p.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String attr(String head, String name) {
		int i = head.indexOf(" " + name + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + name + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int s = i + name.length() + 3;
		return head.substring(s, head.indexOf('"', s));
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = from; i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
