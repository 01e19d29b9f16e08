// Stand-in for the hzccloud backend's database: tables of rows (column -> text) kept in memory,
// seeded from stubs/server/seed.txt (/seed.txt on the class path), plus the stored pictures served under /images/.
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

public class Store {

	/** Table name -> rows; each row maps a column to its text. */
	final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
	/** Path under /images/ -> file bytes. */
	final Map<String, byte[]> images = new HashMap<>();

	/**
	 * Reads the seed: "== name" starts a table, its next line names the columns, every following
	 * line is a row of cells separated by '|'. Lines starting with '#' and blank lines are skipped.
	 */
	void load(InputStream in) throws IOException {
		tables.clear();
		images.clear();
		BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		String line;
		String[] columns = null;
		List<Map<String, String>> rows = null;
		while ((line = r.readLine()) != null) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("== ")) {
				rows = table(line.substring(3).trim());
				columns = null;
			} else if (columns == null) {
				columns = line.split("\\|", -1);
			} else {
				String[] cells = line.split("\\|", -1);
				Map<String, String> row = new LinkedHashMap<>();
				for (int i = 0; i < columns.length; i++) {
					row.put(columns[i], i < cells.length ? cells[i] : "");
				}
				rows.add(row);
			}
		}
		for (Map<String, String> p : table("picture")) {
			images.put(p.get("PATH"), png(Color.decode(p.get("COLOR"))));
		}
	}

	/** A small solid-colour PNG. */
	static byte[] png(Color color) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				img.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	List<Map<String, String>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	List<Map<String, String>> where(String name, Predicate<Map<String, String>> test) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> row : table(name)) {
			if (test.test(row)) {
				out.add(row);
			}
		}
		return out;
	}

	/** Rows of a table whose column equals the value. */
	List<Map<String, String>> where(String name, String column, String value) {
		return where(name, row -> value != null && value.equals(row.get(column)));
	}

	/** The first row whose column equals the value, or null. */
	Map<String, String> find(String name, String column, String value) {
		List<Map<String, String>> rows = where(name, column, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Adds a row under the next free RID (the column named by idColumn) and returns it. */
	Map<String, String> insert(String name, String idColumn, Map<String, String> row) {
		int max = 0;
		for (Map<String, String> r : table(name)) {
			max = Math.max(max, Integer.parseInt(r.get(idColumn)));
		}
		Map<String, String> full = new LinkedHashMap<>();
		full.put(idColumn, String.valueOf(max + 1));
		full.putAll(row);
		table(name).add(full);
		return full;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Milliseconds of a stored "yyyy-MM-dd HH:mm:ss" date, 0 for none. */
	static long millis(String date) {
		try {
			return date == null || date.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
		} catch (java.text.ParseException e) {
			return 0;
		}
	}
}
