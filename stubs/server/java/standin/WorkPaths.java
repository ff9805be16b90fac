// Stand-in for the app's server: farm works and favourites, machines, work capabilities, reference lists.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class WorkPaths {

	static void register(StandInServer srv) {
		// 作业需求
		srv.on("/phone/FarmerWorkListAction.action", r -> {
			List<Store.FarmWork> l = open(r);
			l.sort(Comparator.comparingDouble((Store.FarmWork w) -> distance(r, w)).thenComparing(w -> -w.id));
			r.put("farmerWorkList", Req.array(rows(r, l.subList(0, Math.min(10, l.size())))));
		});
		srv.on("/phone/TopFarmerWorkListAction.action", r -> {
			List<JSONObject> l = rows(r, search(r, r.str("keyWordSearch")));
			r.page(l);
			r.put("farmerWorkList", r.out.get("rows"));
		});
		srv.on("/phone/findFarmWorkList.action", r -> {
			r.page(rows(r, search(r, r.str("filter.key_word_search"))));
		});
		srv.on("/phone/getFarmerWorkInfoAction.action", r -> {
			r.put("workInfo", farmWork(r, farmWork(r, r.num("workId"))));
		});
		srv.on("customer/customerListJson.action", r -> {
			r.page(rows(r, open(r)));
		});
		// Favourite and view, by workId
		srv.on("/phone/farmWorkCollentAction.action", r -> {
			Store.Member m = r.member();
			Store.FarmWork w = farmWork(r, r.num("workId"));
			if (collect(r, m, w.id) != null) {
				throw new Req.Fail("已收藏");
			}
			Store.Collect c = new Store.Collect();
			c.id = r.s.id();
			c.memberId = m.memberId;
			c.workId = w.id;
			c.addDate = Store.now();
			r.s.collects.add(c);
			r.put("collectId", c.id);
		});
		srv.on("/phone/deleteCollectInfoAction.action", r -> {
			Store.Collect c = collect(r, r.member(), r.num("workId"));
			if (c == null) {
				throw new Req.Fail("未收藏");
			}
			r.s.collects.remove(c);
		});
		srv.on("/phone/getFarmWorkCollentAction.action", r -> {
			Store.Collect c = collect(r, r.member(), r.num("workId"));
			r.put("collectId", c == null ? 0 : c.id);
		});
		srv.on("/phone/farmerWorkLookAction.action", r -> {
			farmWork(r, r.num("workId")).looks++;
		});
		srv.on("/phone/machinerCollectListJson.action", r -> {
			r.page(rows(r, collected(r, r.member())));
		});
		// 参考数据
		srv.on("phone/cropListAction.action", r -> {
			r.put("crops", r.s.refs.getJSONArray("crops"));
		});
		srv.on("phone/workTypeListAction.action", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject o : Store.list(r.s.refs.getJSONArray("workTypes"))) {
				if (o.getInt("cropId") == r.num("cropId")) {
					a.put(o);
				}
			}
			r.put("params", a);
		});
		srv.on("/phone/regMachCatListPopJson.action", r -> {
			r.put("list", r.s.refs.getJSONArray("machineTypes"));
		});
		srv.on("/phone/regMachBrandListPopJson.action", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject o : Store.list(r.s.refs.getJSONArray("brands"))) {
				if (o.getInt("typeId") == r.num("cat")) {
					a.put(o);
				}
			}
			r.put("list", a);
		});
		srv.on("phone/machineListAction.action", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject o : Store.list(r.s.refs.getJSONArray("machineTypes"))) {
				a.put(new JSONObject().put("typeId", o.get("id")).put("typeName", o.get("name"))
						.put("alias", o.get("name")).put("math", 0));
			}
			r.put("machineListInfo", a);
		});
		srv.on("phone/areaListAction.action", r -> {
			JSONArray a = new JSONArray();
			for (int i = 0; i < r.s.areas.length(); i++) {
				JSONArray x = r.s.areas.getJSONArray(i);
				if (x.getInt(1) == r.num("parentId")) {
					a.put(new JSONObject().put("id", x.get(0)).put("parentId", x.get(1)).put("levelId", x.get(2))
							.put("value", x.get(3)));
				}
			}
			r.put("areas", a);
		});
		// 我的农机
		srv.on("/phone/myMachineList.action", r -> {
			Store.Member m = r.member();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (Store.Machine x : r.s.machines) {
				if (x.memberId == m.memberId) {
					l.add(0, Store.json(x));
				}
			}
			r.page(l);
		});
		srv.on("/phone/myMachineDetail.action", r -> {
			r.put("machineMap", Store.json(r.mine(r.s.machines, r.num("id"), r.member(), "农机不存在")));
		});
		srv.on("/phone/modifyMyMachine.action", r -> {
			Store.Member m = r.member();
			Map<String, String> b = r.bean("machine");
			int id = (int) Double.parseDouble(b.getOrDefault("id", "0"));
			Store.Machine x = id == 0 ? new Store.Machine() : r.mine(r.s.machines, id, m, "农机不存在");
			if (b.getOrDefault("typeName", "").isEmpty()) {
				throw new Req.Fail("请选择农机类型");
			}
			b.remove("id");
			b.remove("status");
			JSONObject o = new JSONObject(b);
			Store.fill(x, o);
			if (id == 0) {
				x.id = r.s.id();
				x.memberId = m.memberId;
				r.s.machines.add(x);
			}
			r.put("machineMap", Store.json(x));
		});
		srv.on("/phone/deleteMachineAction.action", r -> {
			Store.Machine x = r.mine(r.s.machines, r.num("id"), r.member(), "农机不存在");
			r.s.machines.remove(x);
			r.s.works.removeIf(w -> w.machineId == x.id);
		});
		// Rest: the machine stops taking work
		srv.on("/phone/changePhoneAction.action", r -> {
			r.mine(r.s.machines, r.num("id"), r.member(), "农机不存在").status = 0;
		});
		// Work abilities; selectMachineWork takes a work id or a machine id
		srv.on("/phone/selectMachineWork.action", r -> {
			Store.Work w = r.s.byId(r.s.works, r.num("id"));
			Store.Machine x = r.s.byId(r.s.machines, r.num("id"));
			for (Store.Work o : r.s.works) {
				if (w == null && x != null && o.machineId == x.id) {
					w = o;
				}
			}
			if (w == null) {
				w = new Store.Work();
				w.machineId = x == null ? 0 : x.id;
				w.machineName = x == null ? "" : x.typeName + x.brandName;
				w.cropName = "";
				w.workTypeName = "";
				w.price = "";
				w.remark = "";
			}
			r.put("machineWork", work(r, w));
			JSONArray areas = new JSONArray();
			for (Map<String, String> a : w.areas) {
				areas.put(new JSONObject(a).put("selete", true));
			}
			r.put("moreArea", areas);
		});
		srv.on("/phone/addMachineWork.action", r -> {
			Store.Member m = r.member();
			Map<String, String> b = r.bean("gotoWork");
			int workId = (int) Double.parseDouble(b.getOrDefault("workId", "0"));
			int machineId = (int) Double.parseDouble(b.getOrDefault("machineId", "0"));
			Store.Work w = workId != 0 ? r.mine(r.s.works, workId, m, "作业能力不存在") : null;
			Store.Machine x = machineId != 0 ? r.mine(r.s.machines, machineId, m, "农机不存在") : null;
			for (Store.Work o : r.s.works) {
				if (w == null && x != null && o.machineId == x.id) {
					w = o;
				}
			}
			int type = (int) Double.parseDouble(b.getOrDefault("workType", "0"));
			if (w == null) {
				if (type == 0) {
					throw new Req.Fail("请选择作业类型");
				}
				w = new Store.Work();
				w.id = r.s.id();
				w.memberId = m.memberId;
				w.isDefault = defaults(r, m) < 3 ? 1 : 0;
				r.s.works.add(w);
			}
			if (type != 0) {
				JSONObject t = r.s.ref("workTypes", type);
				w.workType = type;
				w.workTypeName = t.getString("name");
				w.cropName = r.s.ref("crops", t.getInt("cropId")).getString("name");
			}
			if (x != null) {
				w.machineId = x.id;
				w.machineName = x.typeName + x.brandName;
				x.status = 1;
			}
			w.price = b.getOrDefault("price", "");
			w.remark = b.getOrDefault("remark", "");
			w.provinceId = (int) Double.parseDouble(b.getOrDefault("provinceId", "0"));
			w.cityId = (int) Double.parseDouble(b.getOrDefault("cityId", "0"));
			w.areaId = (int) Double.parseDouble(b.getOrDefault("areaId", "0"));
			w.lng = r.dbl("lng");
			w.lat = r.dbl("lat");
			if (!r.beans("listArea").isEmpty()) {
				w.areas = r.beans("listArea");
			}
			r.put("workId", w.id);
		});
		srv.on("/phone/workPowerListAction.action", r -> {
			Store.Member m = r.member();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (Store.Work w : r.s.works) {
				if (w.memberId == m.memberId) {
					l.add(0, new JSONObject().put("id", w.id).put("workId", w.id).put("isDefault", w.isDefault)
							.put("machineName", w.machineName).put("workName", w.cropName + w.workTypeName)
							.put("areaNum", w.areas.size()).put("description", w.remark).put("machineSum", 1));
				}
			}
			r.page(l);
		});
		srv.on("/phone/defaultWorkPowerAction.action", r -> {
			Store.Member m = r.member();
			Store.Work w = r.mine(r.s.works, r.num("id"), m, "作业能力不存在");
			if (w.isDefault == 0 && defaults(r, m) >= 3) {
				throw new Req.Fail("默认作业能力最多三个");
			}
			w.isDefault = 1 - w.isDefault;
		});
		srv.on("/phone/deleteWorkPowerAction.action", r -> {
			r.s.works.remove(r.mine(r.s.works, r.num("id"), r.member(), "作业能力不存在"));
		});
		srv.on("/phone/workPowerMemberInfoAction.action", r -> {
			Store.Member m = r.member();
			Store.Work w = null;
			for (Store.Work o : r.s.works) {
				if (o.memberId == m.memberId && (w == null || o.isDefault > w.isDefault)) {
					w = o;
				}
			}
			StringBuilder areas = new StringBuilder();
			for (Map<String, String> a : w == null ? new ArrayList<Map<String, String>>() : w.areas) {
				areas.append(areas.length() > 0 ? "," : "").append(a.getOrDefault("value", ""));
			}
			int done = 0;
			for (Store.Quote q : r.s.quotes) {
				done += q.memberId == m.memberId && q.quoteStatus == 538 ? 1 : 0;
			}
			String cert = m.cert == null ? "" : m.cert.statusid;
			r.put("memberInfo", new JSONObject().put("workId", w == null ? 0 : w.id)
					.put("memberName", m.realName != null ? m.realName : m.nickName).put("price", w == null ? "" : w.price)
					.put("headImg", m.imgUrl).put("age", String.valueOf(m.age))
					.put("rzStatus", cert.equals("267") ? "已认证" : cert.equals("266") ? "审核中" : "未认证")
					.put("star", m.star).put("commentNum", String.valueOf(done))
					.put("workArea", areas.length() > 0 ? areas.toString() : m.areaName));
		});
	}

	/** reply form of a farm work: dates as MM-dd, days to its begin, distance (km) from the posted lng, lat */
	static JSONObject farmWork(Req r, Store.FarmWork w) throws Exception {
		JSONObject j = Store.json(w);
		LocalDate b = LocalDate.parse(w.begin);
		LocalDate e = LocalDate.parse(w.end);
		DateTimeFormatter md = DateTimeFormatter.ofPattern("MM-dd");
		j.put("workBeginTime", b.format(md));
		j.put("workEndTime", e.format(md));
		j.put("leftDay", ChronoUnit.DAYS.between(LocalDate.now(), b));
		j.put("totalDay", ChronoUnit.DAYS.between(b, e));
		j.put("statusname", w.workStatus.equals("540") ? "报价中" : "已结束");
		double d = distance(r, w);
		j.put("distance", d == Double.MAX_VALUE ? "" : String.format("%.1f", d));
		return j;
	}

	static Store.FarmWork farmWork(Req r, int id) {
		Store.FarmWork w = r.s.byId(r.s.farmWorks, id);
		if (w == null) {
			throw new Req.Fail("作业需求不存在");
		}
		return w;
	}

	private static List<JSONObject> rows(Req r, List<Store.FarmWork> l) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Store.FarmWork w : l) {
			rows.add(farmWork(r, w));
		}
		return rows;
	}

	/** works still taking quotes */
	private static List<Store.FarmWork> open(Req r) {
		List<Store.FarmWork> l = new ArrayList<Store.FarmWork>();
		for (Store.FarmWork w : r.s.farmWorks) {
			if (w.workStatus.equals("540") && !LocalDate.parse(w.end).isBefore(LocalDate.now())) {
				l.add(w);
			}
		}
		return l;
	}

	/** area (provinceId, cityId, areaId), typeId (crop or work type), keyword; sort date|price|distance|score */
	private static List<Store.FarmWork> search(Req r, String keyword) {
		List<Store.FarmWork> l = open(r);
		for (Iterator<Store.FarmWork> i = l.iterator(); i.hasNext();) {
			Store.FarmWork w = i.next();
			String text = w.cropname + w.workTypeName + w.provinceName + w.cityName + w.areaName + w.address + w.linkName
					+ w.remark;
			if (r.num("provinceId") != 0 && w.provinceId != r.num("provinceId")
					|| r.num("cityId") != 0 && w.cityId != r.num("cityId")
					|| r.num("areaId") != 0 && w.areaId != r.num("areaId")
					|| r.num("typeId") != 0 && w.cropId != r.num("typeId") && !w.workType.equals(r.str("typeId"))
					|| !keyword.isEmpty() && !text.contains(keyword)) {
				i.remove();
			}
		}
		Comparator<Store.FarmWork> c;
		String sort = r.str("sort");
		if (sort.equals("price")) {
			c = Comparator.comparingDouble(w -> Double.parseDouble(w.expectPrice));
		} else if (sort.equals("distance")) {
			c = Comparator.comparingDouble(w -> distance(r, w));
		} else if (sort.equals("score")) {
			c = Comparator.comparingInt(w -> w.score);
		} else {
			c = Comparator.comparing(w -> w.begin);
		}
		l.sort(r.str("order").equals("desc") ? c.reversed() : c);
		return l;
	}

	/** km between the posted lng, lat and the work; MAX_VALUE when no position was posted */
	static double distance(Req r, Store.FarmWork w) {
		double lng = r.dbl("lng");
		double lat = r.dbl("lat");
		if (lng == 0 && lat == 0) {
			return Double.MAX_VALUE;
		}
		return km(lng, lat, w.lng, w.lat);
	}

	static double km(double lng1, double lat1, double lng2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	/** the demands the member marked as favourites */
	private static List<Store.FarmWork> collected(Req r, Store.Member m) {
		List<Store.FarmWork> l = new ArrayList<Store.FarmWork>();
		for (Store.Collect c : r.s.collects) {
			if (c.memberId == m.memberId && r.s.byId(r.s.farmWorks, c.workId) != null) {
				l.add(r.s.byId(r.s.farmWorks, c.workId));
			}
		}
		return l;
	}

	/** the H5 favourites page's list: the demands of the member the page logs in (userid), a line each */
	static String collectPage(Req r) {
		r.p.put("memberId", r.str("userid"));
		StringBuilder b = new StringBuilder();
		for (Store.FarmWork w : collected(r, r.member())) {
			b.append(w.cropname + w.workTypeName + " " + w.acreage + "亩 " + w.provinceName + w.cityName + w.areaName
					+ " " + w.begin + "<br>");
		}
		return b.length() == 0 ? "暂无收藏" : b.toString();
	}

	private static Store.Collect collect(Req r, Store.Member m, int workId) {
		for (Store.Collect c : r.s.collects) {
			if (c.memberId == m.memberId && c.workId == workId) {
				return c;
			}
		}
		return null;
	}

	private static int defaults(Req r, Store.Member m) {
		int n = 0;
		for (Store.Work w : r.s.works) {
			n += w.memberId == m.memberId ? w.isDefault : 0;
		}
		return n;
	}

	/** reply form of a work capability (GotoWork) */
	private static JSONObject work(Req r, Store.Work w) throws Exception {
		Store.Machine x = r.s.byId(r.s.machines, w.machineId);
		return Store.json(w).put("workId", w.id).put("areaNum", String.valueOf(w.areas.size()))
				.put("isShow", x != null && x.status == 1 ? "1" : "0");
	}
}
