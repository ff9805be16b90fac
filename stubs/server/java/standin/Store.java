// Stand-in for the app's server: all of its state, in plain public fields that tests read and seed.
package standin;

import com.tencent.TIMCloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

	public static class Member {
		public int memberId, userType, age, provinceId, cityId, areaId, referrerId, score;
		public String account, mobile, password, nickName, realName, imgUrl, address, provinceName, cityName, areaName;
		public String weixinNo, imSig, clientId, star = "5";
		public double balance, margin, marginFrozen, coins, lng, lat;
		public List<String> words = new ArrayList<String>();
		public List<String> signDays = new ArrayList<String>();
		public Set<Integer> focus = new HashSet<Integer>();
		public Cert cert;
	}

	/** 实名认证: statusid 266 审核中, 267 已认证, 268 失败 */
	public static class Cert {
		public String statusid, isdriver, sex, name, cardid, cardimg, driverimg, myear, backname;
	}

	/** status 0 休息, 1 找活中 */
	public static class Machine {
		public int id, memberId, typeId, brandId, status;
		public String machineId, typeName, brandName, outId, outYear, price, url;
	}

	/** 作业能力 */
	public static class Work {
		public int id, memberId, machineId, workType, isDefault, provinceId, cityId, areaId;
		public String machineName, cropName, workTypeName, price, remark;
		public double lng, lat;
		public List<Map<String, String>> areas = new ArrayList<Map<String, String>>();
	}

	/** A farmer's work demand; begin, end are yyyy-MM-dd */
	public static class FarmWork {
		public int id, provinceId, cityId, areaId, cropId, chunk, score, looks;
		public String no, linkName, farmMobile, usern, provinceName, cityName, areaName, address, cropname, workType;
		public String workTypeName, acreage, expectPrice, deposit = "", machineSum, begin, end, remark, remarkTags;
		public String url, memberStatus = "0", isShowTop = "0", workStatus = "540";
		public double lng, lat;
	}

	public static class Collect {
		public int id, memberId, workId;
		public String addDate;
	}

	/**
	 * 报价(订单): quoteStatus 531 待看单 .. 539 已撤销; additionalStatus 609 保证金待补缴;
	 * commentStatus 545 未评价, 546 已评价
	 */
	public static class Quote {
		public int id, memberId, workId, mushu, machineSum, quoteStatus = 531, additionalStatus, hurry;
		public String no, price, arriveDate, commentStatus = "545", addDate;
		public double frozen;
	}

	public static class Cancel {
		public int id, quoteId, memberId, type, reasonId;
		public String reason, remark, addDate;
	}

	public static class Complaint {
		public int id, quoteId, memberId, reasonId;
		public String reason, content, addDate;
	}

	public static class Evaluation {
		public int id, quoteId, memberId;
		public String trueScore, exactScore, timelyScore, chargeScore, content, tags, tagsName, addDate;
	}

	/** An account entry: kind balance, margin, coin or score */
	public static class Entry {
		public int id, memberId, typeId;
		public String kind, typeName, reason, date;
		public double amount;
	}

	/** 提现申请: idx 1 余额, 2 保证金 */
	public static class Withdrawal {
		public int id, memberId, idx, cardType;
		public String cardNo, name, status = "待审核", addDate;
		public double amount;
	}

	/** A third-party payment: type 1 balance, 2 margin, 4 coins; stays unpaid here */
	public static class PayOrder {
		public int id, memberId, type;
		public String channel, remark, prepayId, addDate;
		public double amount;
		public boolean paid;
	}

	public static class Coupon {
		public int id, memberId;
		public String name, money, beginDate, endDate;
		public boolean used;
	}

	/** messageType 1 work messages, 2 platform notices; memberId 0 is for everyone */
	public static class Message {
		public int id, memberId, messageType;
		public String title, content, addDate;
		public Set<Integer> readBy = new HashSet<Integer>();
	}

	public final String root, h5;
	public final JSONObject refs;
	public final JSONArray areas, stations, phoneAreas;
	public int nextId = 1000;

	public final List<Member> members = new ArrayList<Member>();
	public final List<Machine> machines = new ArrayList<Machine>();
	public final List<Work> works = new ArrayList<Work>();
	public final List<FarmWork> farmWorks = new ArrayList<FarmWork>();
	public final List<Collect> collects = new ArrayList<Collect>();
	public final List<Quote> quotes = new ArrayList<Quote>();
	public final List<Cancel> cancels = new ArrayList<Cancel>();
	public final List<Complaint> complaints = new ArrayList<Complaint>();
	public final List<Evaluation> evaluations = new ArrayList<Evaluation>();
	public final List<Entry> entries = new ArrayList<Entry>();
	public final List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
	public final List<PayOrder> payOrders = new ArrayList<PayOrder>();
	public final List<Coupon> coupons = new ArrayList<Coupon>();
	public final List<Message> messages = new ArrayList<Message>();
	/** 短信验证码: mobile -> code */
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	/** the phone bridge's anonymous numbers: "aTel,bTel" -> number */
	public final Map<String, String> anonymousTels = new HashMap<String, String>();
	/** posted params of the behaviour log, positions, sign-up records, expert posts and shares */
	public final List<Map<String, String>> behaviours = new ArrayList<Map<String, String>>();
	public final List<Map<String, String>> positions = new ArrayList<Map<String, String>>();
	public final List<Map<String, String>> records = new ArrayList<Map<String, String>>();
	public final List<Map<String, String>> posts = new ArrayList<Map<String, String>>();
	public final List<Map<String, String>> shares = new ArrayList<Map<String, String>>();
	/** uploaded files by path (/upload/...) */
	public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	/** The released versions, newest last */
	public final List<JSONObject> versions = new ArrayList<JSONObject>();

	Store(String root, String h5) throws Exception {
		this.root = root;
		this.h5 = h5;
		refs = new JSONObject(read("refs.json"));
		areas = new JSONArray(read("areas.json"));
		stations = new JSONArray(read("stations.json"));
		phoneAreas = new JSONObject(read("phoneareas.json")).getJSONArray("segments");
		JSONObject seed = new JSONObject(read("seed.json"));
		for (JSONObject o : list(seed.getJSONArray("members"))) {
			Member m = fill(new Member(), o);
			m.account = m.mobile;
			m.password = md5(m.password);
			m.imSig = "sig" + m.memberId;
			members.add(m);
		}
		for (JSONObject o : list(seed.getJSONArray("machines"))) {
			machines.add(fill(new Machine(), o));
		}
		for (JSONObject o : list(seed.getJSONArray("coupons"))) {
			Coupon c = fill(new Coupon(), o);
			c.beginDate = day(o.getInt("beginIn"));
			c.endDate = day(o.getInt("endIn"));
			coupons.add(c);
		}
		for (JSONObject o : list(seed.getJSONArray("farmWorks"))) {
			FarmWork w = fill(new FarmWork(), o);
			w.no = "XQ" + w.id;
			w.begin = day(o.getInt("beginIn"));
			w.end = day(o.getInt("endIn"));
			w.url = h5 + "/wei/work/farm_work.jsp?id=" + w.id;
			farmWorks.add(w);
			// farmers and experts chat through the same IM service as the drivers
			TIMCloud.register(w.usern, w.linkName);
		}
		for (JSONObject o : list(refs.getJSONArray("experts"))) {
			TIMCloud.register(o.getString("usern"), o.getString("realName"));
		}
		for (JSONObject o : list(refs.getJSONArray("notices"))) {
			Message m = new Message();
			m.id = id();
			m.messageType = 2;
			m.title = o.getString("title");
			m.content = o.getString("content");
			m.addDate = now();
			messages.add(m);
		}
		for (JSONObject o : list(refs.getJSONArray("versions"))) {
			versions.add(o);
			byte[] apk = new byte[o.getInt("fileSize")];
			files.put(o.getString("pathName"), apk);
		}
	}

	public int id() {
		return ++nextId;
	}

	public Member member(String mobile) {
		for (Member m : members) {
			if (m.mobile.equals(mobile)) {
				return m;
			}
		}
		return null;
	}

	public Member member(int memberId) {
		for (Member m : members) {
			if (m.memberId == memberId) {
				return m;
			}
		}
		return null;
	}

	public <T> T byId(List<T> list, int id) {
		for (T t : list) {
			try {
				if (t.getClass().getField("id").getInt(t) == id) {
					return t;
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return null;
	}

	/** Records an account entry and changes the member's account of that kind */
	void entry(Member m, String kind, int typeId, String typeName, double amount) {
		Entry e = new Entry();
		e.id = id();
		e.memberId = m.memberId;
		e.kind = kind;
		e.typeId = typeId;
		e.typeName = typeName;
		e.reason = typeName;
		e.amount = amount;
		e.date = now();
		entries.add(e);
		if (kind.equals("balance")) {
			m.balance = money(m.balance + amount);
		} else if (kind.equals("margin")) {
			m.margin = money(m.margin + amount);
		} else if (kind.equals("coin")) {
			m.coins = money(m.coins + amount);
		} else {
			m.score += (int) amount;
		}
	}

	/** A score task's code (sign, share, evaluate) gives its score */
	void mission(Member m, String code) throws Exception {
		for (JSONObject o : list(refs.getJSONArray("scoreMissions"))) {
			if (o.getString("code").equals(code)) {
				entry(m, "score", o.getInt("id"), o.getString("name"), o.getInt("score"));
			}
		}
	}

	/** A work message to one member */
	void notify(int memberId, String title, String content) {
		Message msg = new Message();
		msg.id = id();
		msg.memberId = memberId;
		msg.messageType = 1;
		msg.title = title;
		msg.content = content;
		msg.addDate = now();
		messages.add(msg);
	}

	/** name of an area id, "" if unknown */
	String areaName(int id) throws Exception {
		for (int i = 0; i < areas.length(); i++) {
			if (areas.getJSONArray(i).getInt(0) == id) {
				return areas.getJSONArray(i).getString(3);
			}
		}
		return "";
	}

	/** id of the area so named under the parent id, 0 if unknown */
	int areaId(String name, int parent) throws Exception {
		for (int i = 0; i < areas.length(); i++) {
			if (areas.getJSONArray(i).getInt(1) == parent && areas.getJSONArray(i).getString(3).equals(name)) {
				return areas.getJSONArray(i).getInt(0);
			}
		}
		return 0;
	}

	/** the {id, name} entry of a reference list, or null */
	JSONObject ref(String list, int id) throws Exception {
		for (JSONObject o : list(refs.getJSONArray(list))) {
			if (o.getInt("id") == id) {
				return o;
			}
		}
		return null;
	}

	String abs(String path) {
		return path == null || !path.startsWith("/") ? path : root + path.substring(1);
	}

	static double money(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String day(int fromToday) {
		return LocalDate.now().plusDays(fromToday).toString();
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static List<JSONObject> list(JSONArray a) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) {
			l.add(a.optJSONObject(i));
		}
		return l;
	}

	/** the simple public fields of an entity as JSON (JSON key = field name) */
	static JSONObject json(Object o) throws Exception {
		JSONObject j = new JSONObject();
		for (Field f : o.getClass().getFields()) {
			Object v = f.get(o);
			if (!Modifier.isStatic(f.getModifiers())
					&& (v instanceof String || v instanceof Number || v instanceof Boolean)) {
				j.put(f.getName(), v);
			}
		}
		return j;
	}

	/** sets the entity's simple public fields from the JSON keys of the same name */
	static <T> T fill(T t, JSONObject o) throws Exception {
		Iterator<String> keys = o.keys();
		while (keys.hasNext()) {
			String k = keys.next();
			Field f;
			try {
				f = t.getClass().getField(k);
			} catch (NoSuchFieldException e) {
				continue; // keys for the loader only (beginIn, ...)
			}
			Class<?> c = f.getType();
			if (c == int.class) {
				f.setInt(t, o.getInt(k));
			} else if (c == double.class) {
				f.setDouble(t, o.getDouble(k));
			} else if (c == boolean.class) {
				f.setBoolean(t, o.getBoolean(k));
			} else if (c == String.class) {
				f.set(t, o.getString(k));
			}
		}
		return t;
	}

	static String read(String name) throws Exception {
		InputStream in = Store.class.getResourceAsStream("/standin/" + name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
