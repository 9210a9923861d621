package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in backend's data: every seed/*.json file (top-level keys merged into one object),
 * loaded fresh at each start and changed in memory only.
 */
public class Store {

	public final JSONObject data = new JSONObject();

	/** Loads the seed folder: the system property stub.seed, or stubs/server/seed under the working folder. */
	public static Store load() throws Exception {
		File dir = new File(System.getProperty("stub.seed", "stubs/server/seed"));
		File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
		if (files == null) throw new IllegalStateException("no seed folder " + dir.getAbsolutePath());
		Arrays.sort(files);
		Store store = new Store();
		for (File f : files) {
			JSONObject part = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
			for (String k : part.keySet()) store.data.put(k, part.get(k));
		}
		return store;
	}

	/** The named top-level list, made empty when the seed has none. */
	public JSONArray list(String name) {
		JSONArray a = data.optJSONArray(name);
		if (a == null) {
			a = new JSONArray();
			put(data, name, a);
		}
		return a;
	}

	/** The first object of the list whose field equals value (ignoring case), or null. */
	public JSONObject find(String list, String field, String value) {
		JSONArray a = list(list);
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && value != null && value.equalsIgnoreCase(o.optString(field))) return o;
		}
		return null;
	}

	/** All objects of the list whose field equals value (ignoring case). */
	public JSONArray filter(String list, String field, String value) {
		JSONArray out = new JSONArray();
		JSONArray a = list(list);
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && value != null && value.equalsIgnoreCase(o.optString(field))) out.put(o);
		}
		return out;
	}

	/** JSONObject.put without the checked exception (the keys here are never null). */
	public static JSONObject put(JSONObject o, String key, Object value) {
		try {
			return o.put(key, value);
		} catch (org.json.JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The next number of a counter kept in the store. */
	public int nextId(String counter) {
		int n = data.optInt("_next_" + counter, 1000) + 1;
		put(data, "_next_" + counter, n);
		return n;
	}
}
