// Stand-in for the lookup of a mobile number's home province and city (an outside service at sys.url.phonearea).
package standin;

import org.json.JSONObject;

class PhoneAreaPaths {

	static void register(StandInServer srv) {
		// by the number's first seven digits (phoneareas.json); a number of no known segment gets no names
		srv.on("/phonearea/query", r -> {
			for (JSONObject o : Store.list(r.s.phoneAreas)) {
				if (r.str("phone").startsWith(o.getString("segment"))) {
					r.put("province", o.getString("province"));
					r.put("city", o.getString("city"));
				}
			}
		});
	}
}
