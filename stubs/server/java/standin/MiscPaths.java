// Stand-in for the app's server: messages, banners, versions, weather, uploads, logs, experts, POI search.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class MiscPaths {

	private static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };

	static void register(StandInServer srv) {
		// Messages: type 1 work messages (isReadInJS / updateIsReadJSWork), 2 platform notices (isReadInJSOther / updateIsReadJS)
		srv.on("/phone/isReadInJSAction.action", r -> unread(r, 1));
		srv.on("/phone/isReadInJSOtherAction.action", r -> unread(r, 2));
		srv.on("/phone/updateIsReadJSWorkAction.action", r -> read(r, 1));
		srv.on("/phone/updateIsReadJSAction.action", r -> read(r, 2));
		srv.on("/phone/getMessageListByMessageAction.action", r -> {
			Store.Member m = r.member();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (Store.Message msg : r.s.messages) {
				if ((msg.memberId == 0 || msg.memberId == m.memberId) && msg.messageType == (r.num("messageType") == 1 ? 1 : 2)) {
					l.add(0, Store.json(msg).put("isRead", msg.readBy.contains(m.memberId) ? 1 : 0));
				}
			}
			r.page(l);
		});
		srv.on("/phone/njsBannerListAction.action", r -> {
			JSONArray a = new JSONArray();
			for (JSONObject b : Store.list(r.s.refs.getJSONArray("banners"))) {
				a.put(new JSONObject(b.toString()).put("picurl", r.s.abs(b.getString("picurl")))
						.put("url", r.s.abs(b.getString("url"))));
			}
			r.put("banners", a);
		});
		srv.on("/phone/checkAppVersion.action", r -> {
			JSONArray a = new JSONArray();
			for (int i = r.s.versions.size() - 1; i >= 0; i--) {
				JSONObject v = r.s.versions.get(i);
				a.put(new JSONObject(v.toString()).put("pathName", r.s.abs(v.getString("pathName"))));
			}
			r.put("verison", a);
		});
		srv.on("/phone/websiteUrlAction.action", r -> {
			r.put("url", r.s.h5);
		});
		srv.on("/phone/collectInfoAction.action", r -> {
			r.s.behaviours.add(r.p);
		});
		srv.on("/phone/submitPosition.action", r -> {
			Store.Member m = r.member();
			m.lng = r.dbl("lng");
			m.lat = r.dbl("lat");
			r.s.positions.add(r.p);
		});
		// 天气
		srv.on("/phone/weatherInfoAction.action", r -> {
			JSONArray a = new JSONArray();
			for (int i = 0; i < 4; i++) {
				JSONObject w = weather(r, r.str("cityName"), i);
				LocalDate d = LocalDate.now().plusDays(i);
				a.put(new JSONObject().put("date", d.format(DateTimeFormatter.ofPattern("MM月dd日")))
						.put("week", WEEK[d.getDayOfWeek().ordinal()]).put("type", w.getString("type"))
						.put("tempature", w.getInt("low") + "~" + w.getInt("high") + "℃")
						.put("fengxiang", w.getString("fengxiang")).put("fengli", w.getString("fengli"))
						.put("img", String.valueOf(w.getInt("code"))));
			}
			r.put("list", a);
		});
		srv.on("sxls/comm/getweatherInfoJson.action", r -> {
			String name = r.str("areaName");
			JSONArray f1 = new JSONArray();
			for (int i = 0; i < 3; i++) {
				JSONObject w = weather(r, name, i);
				String code = String.format("%02d", w.getInt("code"));
				// In this stub every place and every day gets the same times in fi.
				f1.put(new JSONObject().put("index", String.valueOf(i)).put("fa", code).put("faName", w.getString("type"))
						.put("fb", code).put("fbName", w.getString("type")).put("fc", String.valueOf(w.getInt("high")))
						.put("fd", String.valueOf(w.getInt("low"))).put("fe", w.getString("fengxiang"))
						.put("feName", w.getString("fengxiang")).put("ff", w.getString("fengli"))
						.put("ffName", w.getString("fengli")).put("fi", "05:30|19:20"));
			}
			JSONObject c = new JSONObject().put("c1", String.valueOf(areaId(r, name))).put("c3", name).put("c5", name)
					.put("c7", name).put("c9", "中国");
			JSONObject f = new JSONObject().put("f0", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")))
					.put("f1", f1);
			r.put("data", new JSONObject().put("weather", new JSONObject().put("c", c).put("f", f)));
		});
		// Upload: files[i] with fileInfos[i].originalName; the files are served from /upload/
		srv.on("/phone/submitImgAction.action", r -> {
			List<Map<String, String>> infos = r.beans("fileInfos");
			StringBuilder urls = new StringBuilder();
			int i = 0;
			for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
				String name = r.s.id() + "_" + (i < infos.size() ? infos.get(i).getOrDefault("originalName", "img.jpg") : "img.jpg");
				String path = "/upload/" + name;
				// the page shows "/upload/" + pathName + fileName
				r.put("attachment", new JSONObject().put("pathName", "").put("fileName", name));
				r.s.files.put(path, f.getValue());
				urls.append(urls.length() > 0 ? "," : "").append(r.s.abs(path));
				i++;
			}
			if (i == 0) {
				throw new Req.Fail("请选择图片");
			}
			r.put("imgUrl", urls.toString());
			r.put("headUrl", urls.toString());
		});
		srv.on("/phone/submitVedioSonAction.action", r -> {
			for (byte[] b : r.files.values()) {
				r.s.files.put("/upload/part/" + r.member().memberId + "/" + r.num("sonIdx"), b);
			}
		});
		srv.on("/phone/submitVedioFatherAction.action", r -> {
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			for (int i = 0; i < r.num("sum"); i++) {
				byte[] b = r.s.files.remove("/upload/part/" + r.member().memberId + "/" + i);
				if (b == null) {
					throw new Req.Fail("视频上传不完整");
				}
				all.write(b);
			}
			String path = "/upload/" + r.s.id() + "_" + r.str("fileName");
			r.s.files.put(path, all.toByteArray());
			r.put("imgUrl", r.s.abs(path));
		});
		// 专家, 社区
		srv.on("/expert/publishVideoAction.action", r -> post(r, "video", "subVedio"));
		srv.on("/expert/saveSubQuestion.action", r -> post(r, "question", "subQuestion"));
		srv.on("/expert/publishDailyAction.action", r -> post(r, "daily", "subDynamic"));
		srv.on("/expert/expertFieldListAction.action", r -> {
			r.put("params", r.s.refs.getJSONArray("expertFields"));
		});
		srv.on("/expert/focusCount.action", r -> {
			r.put("focusCount", String.valueOf(r.member().focus.size()));
		});
		srv.on("/expert/expertList.action", r -> {
			String kw = r.str("filter.keyword");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject e : Store.list(r.s.refs.getJSONArray("experts"))) {
				if ((r.num("idx") == 0 || e.getInt("fieldId") == r.num("idx"))
						&& (e.getString("realName") + e.getString("remark") + e.getString("areaName")).contains(kw)) {
					l.add(expert(r, e));
				}
			}
			r.page(l);
		});
		srv.on("/expert/expertInfo.action", r -> {
			r.put("data", expert(r, expertBy(r, "id", r.num("expertId"))));
		});
		srv.on("/expert/focus.action", r -> {
			Store.Member m = r.member();
			JSONObject e = expertBy(r, "memberId", r.num("expertMemberId"));
			boolean on = r.num("focus") == 1;
			if (on != m.focus.contains(e.getInt("id"))) {
				e.put("focusCount", e.getInt("focusCount") + (on ? 1 : -1));
			}
			if (on) {
				m.focus.add(e.getInt("id"));
			} else {
				m.focus.remove(e.getInt("id"));
			}
			r.put("focusedCount", String.valueOf(e.getInt("focusCount")));
		});
		srv.on("/expert/newsInfoAction.action", r -> article(r, "news", "news_detail"));
		srv.on("/expert/videoInfoAction.action", r -> article(r, "video", "course_detail"));
		srv.on("/expert/articleInfoAction.action", r -> article(r, "article", "article_detail"));
		srv.on("/expert/shareDailyAction.action", r -> share(r, "daily"));
		srv.on("/expert/shareQuestionAction.action", r -> share(r, "question"));
	}

	private static void unread(Req r, int type) {
		Store.Member m = r.member();
		int n = 0;
		for (Store.Message msg : r.s.messages) {
			n += (msg.memberId == 0 || msg.memberId == m.memberId) && msg.messageType == type
					&& !msg.readBy.contains(m.memberId) ? 1 : 0;
		}
		r.msg(n == 0 ? "没有未读消息" : "有" + n + "条未读消息");
	}

	private static void read(Req r, int type) {
		Store.Member m = r.member();
		for (Store.Message msg : r.s.messages) {
			if ((msg.memberId == 0 || msg.memberId == m.memberId) && msg.messageType == type) {
				msg.readBy.add(m.memberId);
			}
		}
	}

	/** the day's weather of a place: the data file's list, turned by date and name */
	private static JSONObject weather(Req r, String place, int day) throws Exception {
		JSONArray w = r.s.refs.getJSONArray("weather");
		// No weather service is asked in this stub. The entry is picked from the data file by the
		// target day's day of year plus the absolute remainder of the place's hash, wrapped to the
		// list length. With 10 entries, day 45 and a remainder of -3, (45 + 3) % 10 gives entry 8,
		// so a given place gets the same entry for the whole of that date.
		int i = LocalDate.now().plusDays(day).getDayOfYear() + Math.abs(place.hashCode() % w.length());
		return w.getJSONObject(i % w.length());
	}

	private static int areaId(Req r, String name) throws Exception {
		for (int i = 0; i < r.s.areas.length(); i++) {
			if (!name.isEmpty() && r.s.areas.getJSONArray(i).getString(3).startsWith(name)) {
				return r.s.areas.getJSONArray(i).getInt(0);
			}
		}
		return 0;
	}

	private static void post(Req r, String kind, String bean) {
		Map<String, String> p = r.bean(bean);
		p.put("kind", kind);
		p.put("memberId", String.valueOf(r.member().memberId));
		p.put("imgUrl", r.str("imgUrl"));
		p.put("imgList", String.join(",", r.values("imgList")));
		r.s.posts.add(p);
	}

	private static JSONObject expertBy(Req r, String key, int value) throws Exception {
		for (JSONObject e : Store.list(r.s.refs.getJSONArray("experts"))) {
			if (e.getInt(key) == value) {
				return e;
			}
		}
		throw new Req.Fail("专家不存在");
	}

	private static JSONObject expert(Req r, JSONObject e) throws Exception {
		Store.Member m = r.s.member(r.num("memberId"));
		return new JSONObject(e.toString()).put("headImg", r.s.abs(e.getString("headImg")))
				.put("isFocus", m != null && m.focus.contains(e.getInt("id")) ? 1 : 0);
	}

	/** Share content (ShareText): title, content, img and the H5 detail page */
	private static void article(Req r, String kind, String page) throws Exception {
		for (JSONObject a : Store.list(r.s.refs.getJSONObject("articles").getJSONArray(kind))) {
			if (a.getInt("id") == r.num("id")) {
				r.put("data", new JSONObject(a.toString()).put("img", r.s.abs(a.getString("img")))
						.put("url", r.s.h5 + "/wei/work/driver/" + page + ".jsp?id=" + a.getInt("id")));
				return;
			}
		}
		throw new Req.Fail("内容不存在");
	}

	private static void share(Req r, String kind) throws Exception {
		Store.Member m = r.member();
		r.p.put("kind", kind);
		r.s.shares.add(r.p);
		r.s.mission(m, "share");
	}

	/** Nearby search: stations of the data file within 50 km of location=lng,lat, nearest first */
	static JSONObject poi(Req r) throws Exception {
		// In this stub nearby search looks only at the data file's stations, so keyWord filters
		// station names and any other kind of place is never found. A location without two
		// comma-separated numbers gives an empty list with total 0.
		Matcher at = Pattern.compile("(-?[\\d.]+),(-?[\\d.]+)").matcher(r.str("location"));
		String kw = r.str("keyWord");
		List<JSONObject> l = new ArrayList<JSONObject>();
		if (at.find()) {
			double lng = Double.parseDouble(at.group(1));
			double lat = Double.parseDouble(at.group(2));
			for (JSONObject s : Store.list(r.s.stations)) {
				double km = WorkPaths.km(lng, lat, s.getDouble("lng"), s.getDouble("lat"));
				if (km <= 50 && s.getString("name").contains(kw)) {
					l.add(new JSONObject().put("name", s.getString("name")).put("address", s.getString("address"))
							.put("distance", (int) (km * 1000))
							.put("location", new JSONObject().put("lat", s.getDouble("lat")).put("lng", s.getDouble("lng")))
							.put("additionalInformation", new JSONObject().put("telephone", s.getString("telephone"))));
				}
			}
		}
		l.sort((a, b) -> a.optInt("distance") - b.optInt("distance"));
		int number = r.num("number") > 0 ? r.num("number") : 10;
		int from = Math.max(r.num("page") - 1, 0) * number;
		JSONArray a = new JSONArray();
		for (int i = from; i < l.size() && i < from + number; i++) {
			a.put(l.get(i));
		}
		return new JSONObject().put("status", 0).put("total", l.size()).put("pointList", a);
	}
}
