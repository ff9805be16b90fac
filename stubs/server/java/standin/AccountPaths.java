// Stand-in for the app's server: members (SMS codes, sign-up, log-in, profile, certification, WeChat, sign-in).
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.Map;
import java.util.Random;

class AccountPaths {

	private static final Random RANDOM = new Random();

	static void register(StandInServer srv) {
		// SMS codes: kept on the server (Store.smsCodes), the reply carries only its id
		srv.on("/phone/secturityAction.action", r -> {
			r.put("security", sendCode(r, r.str("mobile")));
		});
		srv.on("/phone/securityFindAction.action", r -> {
			Store.Member m = r.s.member(r.str("mobile"));
			if (m == null) {
				throw new Req.Fail("该手机号未注册");
			}
			sendCode(r, m.mobile);
			r.put("memberId", m.memberId);
		});
		srv.on("/phone/checkSecturityAction.action", r -> {
			String mobile = null;
			if (r.s.member(r.num("memberId")) != null) {
				mobile = r.s.member(r.num("memberId")).mobile;
			} else {
				for (Map.Entry<String, String> e : r.s.smsCodes.entrySet()) {
					if (e.getValue().equals(r.str("security"))) {
						mobile = e.getKey();
					}
				}
			}
			checkCode(r, mobile, r.str("security"));
			Store.Member m = r.s.member(mobile);
			r.put("en", m != null ? Store.json(m) : new JSONObject().put("mobile", mobile).put("account", mobile));
		});
		srv.on("/phone/registerActivityNew.action", AccountPaths::signUp);
		srv.on("/phone/registerActivity.action", AccountPaths::signUp);
		srv.on("/phone/loginActivity.action", r -> {
			Store.Member m = r.s.member(r.str("account"));
			String pwd = r.str("password");
			if (m == null || pwd.isEmpty() || !(m.password.equals(Store.md5(pwd)) || m.password.equals(pwd))) {
				throw new Req.Fail("用户名或密码错误");
			}
			logIn(r, m);
		});
		srv.on("/phone/easyLoginActivity.action", r -> {
			Store.Member m = r.s.member(r.str("mobile"));
			if (m == null) {
				throw new Req.Fail("该手机号未注册");
			}
			checkCode(r, m.mobile, r.str("security"));
			r.s.smsCodes.remove(m.mobile);
			logIn(r, m);
		});
		srv.on("/phone/hasSignInAction.action", r -> {
			r.put("sign", r.member().signDays.contains(LocalDate.now().toString()));
		});
		srv.on("/phone/signInAction.action", r -> {
			Store.Member m = r.member();
			String today = LocalDate.now().toString();
			if (m.signDays.contains(today)) {
				r.msg("今天已签到");
				r.put("sign", false);
				return;
			}
			m.signDays.add(today);
			r.s.mission(m, "sign");
			r.put("sign", true);
			r.put("days", m.signDays.size());
		});
		srv.on("/phone/changeUserInfoPhoneAction.action", r -> {
			Store.Member m = r.member();
			String mobile = r.str("mobile");
			if (r.s.member(mobile) != null) {
				throw new Req.Fail("该手机号已注册");
			}
			checkCode(r, mobile, r.str("security"));
			r.s.smsCodes.remove(mobile);
			m.mobile = mobile;
			m.account = mobile;
		});
		srv.on("/phone/changeUserPasswordAction.action", r -> {
			Store.Member m = r.s.member(r.str("mobile"));
			if (m == null) {
				throw new Req.Fail("该手机号未注册");
			}
			if (r.str("password").isEmpty()) {
				throw new Req.Fail("密码不能为空");
			}
			m.password = Store.md5(r.str("password"));
		});
		srv.on("/phone/changeUserInfo.action", r -> {
			Store.Member m = r.member();
			for (String k : new String[] { "nickName", "realName", "imgUrl", "address" }) {
				if (r.p.containsKey(k)) {
					Store.Member.class.getField(k).set(m, r.str(k));
				}
			}
			if (r.num("pid") != 0) {
				setArea(r, m);
			}
			r.put("en", Store.json(m));
		});
		srv.on("/phone/selectCertificationActionNjs.action", r -> {
			Store.Cert c = r.member().cert;
			r.put("maps", c == null ? new JSONArray() : new JSONArray().put(Store.json(c)));
		});
		srv.on("/phone/certificationAction.action", r -> {
			Store.Member m = r.member();
			if (m.cert != null && m.cert.statusid.equals("266")) {
				throw new Req.Fail("认证审核中，请勿重复提交");
			}
			if (m.cert != null && m.cert.statusid.equals("267")) {
				throw new Req.Fail("您已通过认证");
			}
			Store.Cert c = new Store.Cert();
			c.statusid = "266";
			c.name = r.str("name");
			c.cardid = r.str("cardId");
			c.sex = r.str("sex");
			c.isdriver = r.str("field20");
			c.cardimg = r.str("field9");
			c.driverimg = r.str("field21");
			c.myear = r.str("myear");
			m.cert = c;
		});
		// WeChat: the code that the phone's WeChat hands over ("wxcode-<openid>") names its user
		srv.on("/phone/bindWx.action", r -> {
			Store.Member m = r.member();
			String user = wechatUser(r);
			for (Store.Member o : r.s.members) {
				if (o != m && user.equals(o.weixinNo)) {
					throw new Req.Fail("该微信已绑定其他账号");
				}
			}
			m.weixinNo = user;
			r.put("weixinNo", user);
		});
		srv.on("/phone/wxLogin.action", r -> {
			String user = wechatUser(r);
			for (Store.Member m : r.s.members) {
				if (user.equals(m.weixinNo)) {
					logIn(r, m);
					return;
				}
			}
			throw new Req.Fail("该微信未绑定账号，请先用手机号登录后绑定微信");
		});
		srv.on("/phone/updateMemberClientId.action", r -> {
			r.member().clientId = r.str("clientId");
		});
		srv.on("/phone/completeMemberTypeAction.action", r -> {
			r.member().userType = r.num("userType");
		});
		srv.on("/phone/recordAction.action", r -> {
			r.member();
			r.s.records.add(r.p);
		});
		srv.on("/phone/completeMemberWorkInfoAction.action", r -> {
			Store.Member m = r.member();
			boolean machine = false;
			for (Store.Machine x : r.s.machines) {
				machine |= x.memberId == m.memberId;
			}
			// the me tab shows its "完善资料" prompt while complete is true: area or machine still missing
			r.put("complete", m.areaId == 0 || !machine);
		});
		srv.on("/phone/completeWorkInfoAction.action", r -> {
			Store.Member m = r.member();
			if (r.num("pid") != 0) {
				setArea(r, m);
			}
			addMachines(r, m);
		});
		srv.on("/phone/completeUserInfoAction.action", r -> {
			Store.Member m = r.member();
			m.userType = r.num("userType");
			addMachines(r, m);
		});
		srv.on("phone/typeListAction.action", r -> {
			r.put("maps", r.s.refs.getJSONArray("memberTypes"));
		});
		srv.on("/phone/ScoreAndLevelAction.action", r -> {
			JSONObject level = null;
			for (JSONObject l : Store.list(r.s.refs.getJSONArray("levels"))) {
				if (r.member().score >= l.getInt("min")) {
					level = l;
				}
			}
			r.put("img", r.s.abs(level.getString("img")));
			r.put("levelName", level.getString("name"));
		});
		srv.on("/phone/selectStarInfoAction.action", r -> {
			r.put("star", r.member().star);
		});
		srv.on("/phone/machinerWordAction.action", r -> {
			r.put("words", Req.array(r.member().words));
		});
		srv.on("/phone/changeUserMachinerWord.action", r -> {
			r.member().words = r.values("words");
		});
	}

	/**
	 * No text message goes out in this stub. The code is a random number padded to six digits
	 * (nextInt giving 42 becomes 000042) and is kept only in smsCodes under the mobile, where it
	 * replaces any earlier code for that mobile.
	 */
	private static int sendCode(Req r, String mobile) throws Exception {
		if (!mobile.matches("1\\d{10}")) {
			throw new Req.Fail("手机号格式不正确");
		}
		r.s.smsCodes.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
		r.msg("验证码已发送");
		return r.s.id();
	}

	private static void checkCode(Req r, String mobile, String code) {
		if (mobile == null || code.isEmpty() || !code.equals(r.s.smsCodes.get(mobile))) {
			throw new Req.Fail("验证码错误");
		}
	}

	private static void signUp(Req r) throws Exception {
		String mobile = r.str("mobile");
		if (r.s.member(mobile) != null) {
			throw new Req.Fail("该手机号已注册");
		}
		checkCode(r, mobile, r.str("security"));
		if (r.str("password").isEmpty()) {
			throw new Req.Fail("密码不能为空");
		}
		Store.Member m = new Store.Member();
		m.memberId = r.s.id();
		m.mobile = mobile;
		m.account = mobile;
		m.password = Store.md5(r.str("password"));
		m.nickName = r.str("nickName");
		m.age = r.num("age");
		m.userType = r.num("userType");
		m.address = r.str("address");
		// The IM signature here is just "sig" plus the member id, not a signed ticket. The IM SDK
		// stub accepts it because its login takes any non-empty userSig.
		m.imSig = "sig" + m.memberId;
		setArea(r, m);
		r.s.members.add(m);
		r.s.smsCodes.remove(mobile);
		addMachines(r, m);
		r.put("memberId", m.memberId);
		r.msg("注册成功");
	}

	/** reply of a log-in: en (the member) and complete (a member type is chosen) */
	private static void logIn(Req r, Store.Member m) throws Exception {
		r.put("en", Store.json(m));
		r.put("complete", m.userType != 0);
	}

	/** pid, cid, aid (and the names when sent) */
	private static void setArea(Req r, Store.Member m) throws Exception {
		m.provinceId = r.num("pid");
		m.cityId = r.num("cid");
		m.areaId = r.num("aid");
		m.provinceName = r.p.containsKey("provinceName") ? r.str("provinceName") : r.s.areaName(m.provinceId);
		m.cityName = r.p.containsKey("cityName") ? r.str("cityName") : r.s.areaName(m.cityId);
		m.areaName = r.p.containsKey("areaName") ? r.str("areaName") : r.s.areaName(m.areaId);
		// sign-up sends the names with ids 0: the ids are looked up from the names
		if (m.provinceId == 0) {
			m.provinceId = r.s.areaId(m.provinceName, 0);
			m.cityId = r.s.areaId(m.cityName, m.provinceId);
			m.areaId = r.s.areaId(m.areaName, m.cityId);
		}
	}

	/** machine[i] (type, brand, math = how many) become the member's machines */
	private static void addMachines(Req r, Store.Member m) throws Exception {
		for (Map<String, String> b : r.beans("machine")) {
			for (int i = 0; i < Math.max(1, (int) Double.parseDouble(b.getOrDefault("math", "1"))); i++) {
				Store.Machine x = new Store.Machine();
				x.id = r.s.id();
				x.memberId = m.memberId;
				x.typeId = (int) Double.parseDouble(b.getOrDefault("typeId", "0"));
				x.brandId = (int) Double.parseDouble(b.getOrDefault("brandId", "0"));
				// the app sends the picked ids only: the names come from the lists it picked from
				JSONObject type = r.s.ref("machineTypes", x.typeId), brand = r.s.ref("brands", x.brandId);
				x.typeName = b.getOrDefault("typeName", type == null ? "" : type.getString("name"));
				x.brandName = b.getOrDefault("brandName", brand == null ? "" : brand.getString("name"));
				x.machineId = b.getOrDefault("model", "");
				x.url = "";
				r.s.machines.add(x);
			}
		}
	}

	/**
	 * In this stub the code is read locally rather than exchanged with WeChat. The WeChat SDK stub
	 * issues "wxcode-<openid>", so the openid is whatever follows the prefix, and any other code
	 * fails.
	 */
	private static String wechatUser(Req r) {
		if (!r.str("code").startsWith("wxcode-")) {
			throw new Req.Fail("微信授权失败");
		}
		return r.str("code").substring("wxcode-".length());
	}
}
