// Stand-in for the phone bridge (an outside service at sys.url.bridge): binds an anonymous number to a pair of numbers.
package standin;

class PhoneBridgePaths {

	static void register(StandInServer srv) {
		// one number for each pair (aTel, bTel), made at its first binding (Store.anonymousTels)
		srv.on("/EAnonymousTel/bindAnonymousTel", r -> {
			String pair = r.str("aTel") + "," + r.str("bTel");
			if (r.str("aTel").isEmpty() || r.str("bTel").isEmpty()) {
				r.put("retCode", "0001");
				return;
			}
			if (!r.s.anonymousTels.containsKey(pair)) {
				r.s.anonymousTels.put(pair, String.format("170%08d", r.s.id()));
			}
			r.put("retCode", "0000");
			r.put("anonymousTel", r.s.anonymousTels.get(pair));
		});
	}
}
