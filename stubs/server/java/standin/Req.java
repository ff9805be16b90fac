// Stand-in for the app's server: one posted request (params, files) and the reply being built.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Req {

	/** ends a handler with an error reply (actionErrors) */
	static class Fail extends RuntimeException {
		Fail(String message) {
			super(message);
		}
	}

	final Store s;
	final Map<String, String> p = new LinkedHashMap<String, String>();
	final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	final JSONObject out = new JSONObject();
	final List<String> messages = new ArrayList<String>();

	Req(Store s) {
		this.s = s;
	}

	String str(String k) {
		String v = p.get(k);
		return v == null ? "" : v.trim();
	}

	int num(String k) {
		return (int) dbl(k);
	}

	double dbl(String k) {
		try {
			return Double.parseDouble(str(k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** k.field=value */
	Map<String, String> bean(String k) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> e : p.entrySet()) {
			if (e.getKey().startsWith(k + ".")) {
				m.put(e.getKey().substring(k.length() + 1), e.getValue());
			}
		}
		return m;
	}

	/** k[i].field=value, by i */
	List<Map<String, String>> beans(String k) {
		TreeMap<Integer, Map<String, String>> t = new TreeMap<Integer, Map<String, String>>();
		for (Map.Entry<String, String> e : p.entrySet()) {
			String key = e.getKey();
			int dot = key.indexOf("].");
			if (key.startsWith(k + "[") && dot > 0) {
				int i = Integer.parseInt(key.substring(k.length() + 1, dot));
				if (!t.containsKey(i)) {
					t.put(i, new LinkedHashMap<String, String>());
				}
				t.get(i).put(key.substring(dot + 2), e.getValue());
			}
		}
		return new ArrayList<Map<String, String>>(t.values());
	}

	/** k[i]=value, by i */
	List<String> values(String k) {
		TreeMap<Integer, String> t = new TreeMap<Integer, String>();
		for (Map.Entry<String, String> e : p.entrySet()) {
			String key = e.getKey();
			if (key.startsWith(k + "[") && key.endsWith("]")) {
				t.put(Integer.parseInt(key.substring(k.length() + 1, key.length() - 1)), e.getValue());
			}
		}
		return new ArrayList<String>(t.values());
	}

	/** the member named by memberId (or field13) */
	Store.Member member() {
		int id = p.containsKey("memberId") ? num("memberId") : num("field13");
		Store.Member m = s.member(id);
		if (m == null) {
			throw new Fail("用户不存在");
		}
		return m;
	}

	<T> T mine(List<T> list, int id, Store.Member m, String missing) throws Exception {
		T t = s.byId(list, id);
		if (t == null || t.getClass().getField("memberId").getInt(t) != m.memberId) {
			throw new Fail(missing);
		}
		return t;
	}

	void msg(String m) {
		messages.add(m);
	}

	void put(String k, Object v) throws Exception {
		out.put(k, v);
	}

	/** one page of rows (params page, rows) as "rows" and "total" */
	void page(List<JSONObject> all) throws Exception {
		int rows = num("rows") > 0 ? num("rows") : 10;
		int from = Math.max(num("page") - 1, 0) * rows;
		JSONArray a = new JSONArray();
		for (int i = from; i < all.size() && i < from + rows; i++) {
			a.put(all.get(i));
		}
		out.put("rows", a);
		out.put("total", all.size());
	}

	static JSONArray array(List<?> l) {
		JSONArray a = new JSONArray();
		for (Object o : l) {
			a.put(o);
		}
		return a;
	}
}
