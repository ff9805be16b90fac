// Stand-in for the app's server: balance, margin, coins, withdrawals, payments, coupons, score, referrals.
package standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

class MoneyPaths {

	static void register(StandInServer srv) {
		srv.on("/phone/indexInfoNjsAction.action", r -> {
			Store.Member m = r.member();
			int coupons = 0;
			int machines = 0;
			for (Store.Coupon c : r.s.coupons) {
				coupons += c.memberId == m.memberId && status(c) == 1 ? 1 : 0;
			}
			for (Store.Machine x : r.s.machines) {
				machines += x.memberId == m.memberId ? 1 : 0;
			}
			r.put("params", new JSONArray().put(new JSONObject().put("id", m.memberId).put("balance", fmt(m.balance))
					.put("ticket_num", coupons).put("now_score", m.score).put("machine_num", machines)
					.put("coin_account", (int) m.coins).put("land_num", 0)));
		});
		// 余额
		srv.on("/phone/balanceInfoAction.action", r -> {
			Store.Member m = r.member();
			r.put("balance", new JSONObject().put("balance", fmt(m.balance)));
			r.page(entries(r, m, "balance", false));
		});
		srv.on("/phone/myMoneyListJson.action", r -> {
			r.page(entries(r, r.member(), "balance", true));
		});
		srv.on("/phone/accountBalanceAction.action", r -> {
			r.put("mBalance", fmt(r.member().balance));
		});
		srv.on("/phone/accountMarginAction.action", r -> {
			r.put("mBalance", fmt(r.member().margin));
		});
		srv.on("/phone/selectCanCashApplyAction.action", r -> {
			Store.Member m = r.member();
			r.put("cashApplyMoney", fmt(r.num("idx") == 2 ? m.margin : m.balance));
		});
		srv.on("/phone/isCashApplyAction.action", r -> {
			Store.Member m = r.member();
			double sum = 0;
			for (Store.Withdrawal w : r.s.withdrawals) {
				sum += w.memberId == m.memberId && w.idx == r.num("idx") && w.status.equals("待审核") ? w.amount : 0;
			}
			r.put("applyMoney", fmt(sum));
		});
		// Withdrawal (idx 1 balance, 2 margin): account is the amount; cardType 1 Alipay, 2 WeChat, 3 bank card
		srv.on("/phone/changeBalanceAction.action", r -> {
			Store.Member m = r.member();
			int idx = r.num("idx");
			int cardType = r.num("cardType");
			double amount = r.dbl("account");
			String cardNo = cardType == 2 ? m.weixinNo : r.str("cardNo");
			if (cardNo == null || cardNo.isEmpty()) {
				r.msg(cardType == 2 ? "微信账号为空" : "提现账号为空");
				return;
			}
			if (amount < 1) {
				throw new Req.Fail("最低提现1元");
			}
			if (amount > (idx == 2 ? m.margin : m.balance)) {
				throw new Req.Fail("可提现金额不足");
			}
			r.s.entry(m, idx == 2 ? "margin" : "balance", idx == 2 ? 34 : 12, "提现申请", -amount);
			Store.Withdrawal w = new Store.Withdrawal();
			w.id = r.s.id();
			w.memberId = m.memberId;
			w.idx = idx;
			w.cardType = cardType;
			w.cardNo = cardNo;
			w.name = r.str("name");
			w.amount = Store.money(amount);
			w.addDate = Store.now();
			r.s.withdrawals.add(w);
			r.msg("提现申请已提交，请等待审核");
		});
		// Top-up: third-party payments make unpaid orders; the balance pays at once
		srv.on("/pay/wx/doUnifiedorder.action", r -> {
			r.put("data", wx(payOrder(r, r.member(), "wx", r.num("type"), r.dbl("amount"), r.str("remark"))));
		});
		srv.on("/expert/pay/wxpay/rechargeByWxpay.action", r -> {
			r.put("data", wx(payOrder(r, r.member(), "wx", 4, r.dbl("amount"), r.str("remark"))));
		});
		srv.on("/pay/alipay/index.action", r -> {
			payOrder(r, r.member(), "alipay", 1, r.dbl("amount"), r.str("remark"));
		});
		srv.on("/phone/rechargeAmountAction.action", r -> {
			payOrder(r, r.member(), "recharge", r.num("idx"), r.dbl("amount"), "");
		});
		srv.on("/phone/njsRechargeMarginAction.action", r -> {
			Store.Member m = r.member();
			double amount = r.dbl("amount");
			if (amount <= 0) {
				throw new Req.Fail("金额不正确");
			}
			if (m.balance < amount) {
				r.put("data", wx(payOrder(r, m, "wx", 2, amount, r.str("remark"))));
				r.msg("余额不足，请使用微信支付");
				return;
			}
			r.s.entry(m, "balance", 13, "支付保证金", -amount);
			r.s.entry(m, "margin", 31, "余额转入", amount);
		});
		// 金币
		srv.on("/expert/myCoinAccount.action", r -> {
			r.put("coinAccount", fmt(r.member().coins));
		});
		srv.on("/expert/pay/balancepay/rechargeByBalance.action", r -> {
			Store.Member m = r.member();
			double amount = r.dbl("amount");
			if (amount <= 0 || m.balance < amount) {
				throw new Req.Fail("余额不足");
			}
			r.s.entry(m, "balance", 14, "购买金币", -amount);
			r.s.entry(m, "coin", 41, "余额充值", amount);
		});
		srv.on("/expert/coinAmountExchange.action", r -> {
			Store.Member m = r.member();
			double amount = r.dbl("amount");
			if (amount <= 0 || m.coins < amount) {
				throw new Req.Fail("金币不足");
			}
			r.s.entry(m, "coin", 42, "兑换余额", -amount);
			r.s.entry(m, "balance", 15, "金币兑换", amount);
		});
		srv.on("/expert/coinAmountList.action", r -> {
			r.page(entries(r, r.member(), "coin", true));
		});
		srv.on("/expert/myIncomeAndExpenditureList.action", r -> {
			r.page(entries(r, r.member(), "coin", true));
		});
		// Coupons: ticketIdx 1 unused, 2 used, 3 expired
		srv.on("/phone/ticketNumAction.action", r -> {
			Store.Member m = r.member();
			int[] n = new int[4];
			for (Store.Coupon c : r.s.coupons) {
				n[status(c)] += c.memberId == m.memberId ? 1 : 0;
			}
			r.put("ticketNumInfo", new JSONObject().put("weishiyong", n[1]).put("yishiyong", n[2]).put("yiguoqi", n[3]));
		});
		srv.on("/phone/ticketListAction.action", r -> {
			Store.Member m = r.member();
			JSONArray a = new JSONArray();
			for (Store.Coupon c : r.s.coupons) {
				if (c.memberId == m.memberId && (r.num("ticketIdx") == 0 || status(c) == r.num("ticketIdx"))) {
					a.put(Store.json(c).put("status", status(c)));
				}
			}
			r.put("tickets", a);
		});
		// 积分
		srv.on("/phone/scoreBalanceInfoAction.action", r -> {
			r.page(entries(r, r.member(), "score", true));
		});
		srv.on("/phone/scoreBalanceAction.action", r -> {
			r.put("balanceSum", String.valueOf(r.member().score));
		});
		srv.on("/phone/scoreMissionListAction.action", r -> {
			r.put("scoreMissionList", r.s.refs.getJSONArray("scoreMissions"));
		});
		// 推荐
		srv.on("/phone/recommendAction.action", r -> {
			Store.Member m = r.member();
			Store.Member by = r.s.member(r.str("mobile"));
			if (by == null) {
				throw new Req.Fail("推荐人不存在");
			}
			if (by == m) {
				throw new Req.Fail("不能填写自己");
			}
			if (m.referrerId != 0) {
				throw new Req.Fail("您已填写过推荐人");
			}
			m.referrerId = by.memberId;
		});
		srv.on("/phone/countInviterAction.action", r -> {
			r.put("num", String.valueOf(invited(r, r.member()).size()));
		});
		srv.on("/phone/myRecommendNjsAction.action", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (Store.Member o : invited(r, r.member())) {
				l.add(0, new JSONObject().put("nickName", o.nickName).put("mobile", o.mobile).put("url", o.imgUrl));
			}
			r.page(l);
		});
		srv.on("/phone/qrcodeJson.action", r -> {
			r.put("url", r.s.root + "qrcode/" + r.member().mobile + ".png");
		});
	}

	/** the QR picture (PNG) of the register link of the member with that mobile, null if none */
	static byte[] qrcode(Store s, String mobile) throws Exception {
		Store.Member m = s.member(mobile);
		if (m == null) {
			return null;
		}
		BitMatrix bits = new QRCodeWriter().encode(s.h5 + "/wei/work/driver/register.jsp?inviter=" + m.mobile,
				BarcodeFormat.QR_CODE, 240, 240);
		BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < bits.getWidth(); x++) {
			for (int y = 0; y < bits.getHeight(); y++) {
				img.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static String fmt(double v) {
		return String.format("%.2f", v);
	}

	/** an unpaid order of a payment channel */
	static Store.PayOrder payOrder(Req r, Store.Member m, String channel, int type, double amount, String remark) {
		if (amount <= 0) {
			throw new Req.Fail("金额不正确");
		}
		Store.PayOrder o = new Store.PayOrder();
		o.id = r.s.id();
		o.memberId = m.memberId;
		o.channel = channel;
		o.type = type;
		o.amount = Store.money(amount);
		o.remark = remark;
		o.prepayId = "wx" + o.id;
		o.addDate = Store.now();
		r.s.payOrders.add(o);
		return o;
	}

	/** The WeChat pay parameters (PayWxEntity) of an order */
	private static JSONObject wx(Store.PayOrder o) throws Exception {
		String nonce = Store.md5("nonce" + o.id).substring(0, 16);
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		String sign = Store.md5("noncestr=" + nonce + "&prepayid=" + o.prepayId + "&timestamp=" + time).toUpperCase();
		return new JSONObject().put("prepayId", o.prepayId).put("noncestr", nonce).put("timeStamp", time)
				.put("sign", sign);
	}

	/** The account entries of one kind, newest first when desc; each row in the forms of the list beans */
	private static List<JSONObject> entries(Req r, Store.Member m, String kind, boolean desc) throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (Store.Entry e : r.s.entries) {
			if (e.memberId == m.memberId && e.kind.equals(kind)) {
				String signed = (e.amount >= 0 ? "+" : "") + (kind.equals("score") ? String.valueOf((int) e.amount) : fmt(e.amount));
				JSONObject o = Store.json(e).put("addDate", e.date).put("money", signed).put("coinDate", e.date)
						.put("coin", signed).put("dateTime", e.date).put("count", signed)
						.put("category", e.amount >= 0 ? "收入" : "支出").put("scoreDate", e.date).put("realScore", String.valueOf((int) e.amount)) // the score list adds the "+"
						.put("typeId", e.amount >= 0 ? 1 : 2); // MoneyList: typeId 1 收入
				if (desc) {
					l.add(0, o);
				} else {
					l.add(o);
				}
			}
		}
		return l;
	}

	/** 1 未使用, 2 已使用, 3 已过期 */
	private static int status(Store.Coupon c) {
		return c.used ? 2 : LocalDate.parse(c.endDate).isBefore(LocalDate.now()) ? 3 : 1;
	}

	private static List<Store.Member> invited(Req r, Store.Member m) {
		List<Store.Member> l = new ArrayList<Store.Member>();
		for (Store.Member o : r.s.members) {
			if (o.referrerId == m.memberId) {
				l.add(o);
			}
		}
		return l;
	}
}
