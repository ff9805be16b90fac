// Stand-in for the app's server: quotes and orders, their statuses, cancellations, complaints, evaluations.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OrderPaths {

	static void register(StandInServer srv) {
		srv.on("/phone/depositJson.action", r -> {
			r.put("price", r.s.refs.getString("depositPrice"));
		});
		// Quote: a work with a deposit needs the driver's margin (machines × deposit price) frozen, else 609
		srv.on("/phone/addMachinerQuoteAction.action", r -> {
			Store.Member m = r.member();
			Store.FarmWork w = WorkPaths.farmWork(r, r.num("workId"));
			if (!w.workStatus.equals("540")) {
				throw new Req.Fail("该需求已停止报价");
			}
			for (Store.Quote q : r.s.quotes) {
				if (q.memberId == m.memberId && q.workId == w.id && q.quoteStatus != 534) {
					throw new Req.Fail("您已对该需求报价");
				}
			}
			Map<String, String> b = r.bean("machinerQuote");
			Store.Quote q = new Store.Quote();
			q.id = r.s.id();
			q.no = "BJ" + q.id;
			q.memberId = m.memberId;
			q.workId = w.id;
			q.mushu = (int) Double.parseDouble(b.getOrDefault("mushu", "0"));
			q.price = b.getOrDefault("price", "0");
			q.machineSum = (int) Double.parseDouble(b.getOrDefault("machineSum", "1"));
			q.arriveDate = b.getOrDefault("ariveData", "");
			q.addDate = Store.now();
			r.s.quotes.add(q);
			r.put("id", q.id);
			if (!w.deposit.isEmpty() && !freeze(r, m, q)) {
				q.additionalStatus = 609;
				r.s.notify(m.memberId, "报价成功", "您对" + w.no + "的报价已提交，请补缴保证金");
				r.msg("保证金余额不足");
			} else {
				r.s.notify(m.memberId, "报价成功", "您对" + w.no + "的报价已提交，等待种植户看单");
				r.msg("报价成功");
			}
		});
		srv.on("/phone/orderListJson.action", r -> {
			Store.Member m = r.member();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (Store.Quote q : r.s.quotes) {
				if (q.memberId == m.memberId && tab(q) == r.num("idx")) {
					l.add(0, order(r, q));
				}
			}
			r.page(l);
		});
		srv.on("/phone/orderDetailJson.action", r -> {
			r.put("machinerOrder", order(r, r.mine(r.s.quotes, r.num("id"), r.member(), "订单不存在")));
		});
		srv.on("/phone/hurrySeeOrderAction.action", r -> {
			Store.Quote q = quote(r, "id", 531, 531);
			q.hurry++;
			r.msg("已催促种植户查看订单");
		});
		srv.on("/phone/updateMachinerQuoteAction.action", r -> {
			Store.Quote q = quote(r, "id", 531, 537);
			if (q.additionalStatus != 609) {
				throw new Req.Fail("无需补缴保证金");
			}
			if (!freeze(r, r.member(), q)) {
				throw new Req.Fail("保证金余额不足");
			}
			q.additionalStatus = 0;
			r.s.notify(q.memberId, "补缴成功", "订单" + q.no + "的保证金已补缴");
		});
		srv.on("/phone/startWorkOrderAction.action", r -> {
			Store.Quote q = quote(r, "id", 535, 535);
			q.quoteStatus = 536;
			unfreeze(r, q);
			r.s.notify(q.memberId, "开始作业", "订单" + q.no + "已开始作业");
		});
		// Cancelling a quote: 1 before signing (531, 532), 2 after (533 .. 537)
		srv.on("/phone/quxiaoWorkOrderAction.action", r -> cancel(r, 1, 531, 532, r.num("reasonId"), r.str("remark")));
		srv.on("/phone/quxiaoWorkOrder2Action.action", r -> cancel(r, 2, 533, 537, r.num("reasonId"), r.str("remark")));
		srv.on("/phone/workCancelAction.action", r -> cancel(r, 3, 531, 537, r.num("reason"), r.str("remark")));
		srv.on("/phone/confirmationCancelAction.action", r -> cancel(r, 4, 531, 537, r.num("reason"), r.str("remark")));
		srv.on("/phone/njsSelectCancelInfoAction.action", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (Store.Cancel c : r.s.cancels) {
				if (c.quoteId == r.num("quoteId")) {
					l.add(0, Store.json(c));
				}
			}
			r.put("params", Req.array(l));
		});
		srv.on("/phone/cancelReasonAction.action", r -> {
			r.put("params", r.s.refs.getJSONObject("reasons").getJSONArray(r.str("id")));
		});
		srv.on("/member/getReportReasonList.action", r -> {
			r.page(Store.list(r.s.refs.getJSONObject("reasons").getJSONArray("report")));
		});
		// Complaint: only an order the farmer withdrew (539), once
		srv.on("/phone/isCanComplainAction.action", r -> {
			r.put("isComplain", canComplain(r, r.s.byId(r.s.quotes, r.num("quoteId"))) ? "1" : "0");
		});
		srv.on("/phone/NjsComplaintAction.action", r -> {
			Store.Quote q = r.mine(r.s.quotes, r.num("quoteId"), r.member(), "订单不存在");
			if (!canComplain(r, q)) {
				throw new Req.Fail("该订单不能投诉");
			}
			Store.Complaint c = new Store.Complaint();
			c.id = r.s.id();
			c.quoteId = q.id;
			c.memberId = q.memberId;
			c.reasonId = r.num("reasonId");
			c.reason = reason(r, "100184", c.reasonId);
			c.content = r.str("content");
			c.addDate = Store.now();
			r.s.complaints.add(c);
		});
		// Evaluating the farmer, by order id (dataId)
		srv.on("/phone/farmImpressionAction.action", r -> {
			r.put("impression", r.s.refs.getJSONArray("impressions"));
		});
		srv.on("/phone/evaluateFarmerAction.action", r -> {
			Store.Member m = r.member();
			Store.Quote q = r.mine(r.s.quotes, r.num("dataId"), m, "订单不存在");
			if (q.quoteStatus != 538) {
				throw new Req.Fail("订单未完成，不能评价");
			}
			if (q.commentStatus.equals("546")) {
				throw new Req.Fail("您已评价");
			}
			Store.Evaluation e = new Store.Evaluation();
			e.id = r.s.id();
			e.quoteId = q.id;
			e.memberId = m.memberId;
			e.trueScore = r.str("trueScore");
			e.exactScore = r.str("exactScore");
			e.timelyScore = r.str("timelyScore");
			e.chargeScore = r.str("chargeScore");
			e.content = r.str("content");
			e.tags = r.str("tags");
			StringBuilder names = new StringBuilder();
			for (String t : e.tags.split(",")) {
				JSONObject tag = t.trim().isEmpty() ? null : r.s.ref("impressions", Integer.parseInt(t.trim()));
				if (tag != null) {
					names.append(names.length() > 0 ? "," : "").append(tag.getString("name"));
				}
			}
			e.tagsName = names.toString();
			e.addDate = Store.now();
			r.s.evaluations.add(e);
			q.commentStatus = "546";
			r.s.mission(m, "evaluate");
		});
		srv.on("/phone/selectEvaluateFarmerAction.action", r -> {
			JSONArray a = new JSONArray();
			for (Store.Evaluation e : r.s.evaluations) {
				if (e.quoteId == r.num("dataId")) {
					a.put(Store.json(e));
				}
			}
			r.put("comment", a);
		});
		// idx 1: finished orders to evaluate, 2: my evaluations
		srv.on("/phone/zzhCommentListAction.action", r -> {
			Store.Member m = r.member();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (Store.Quote q : r.s.quotes) {
				if (q.memberId == m.memberId && q.quoteStatus == 538 && q.commentStatus.equals(r.num("idx") == 1 ? "545" : "546")) {
					JSONObject o = order(r, q);
					JSONObject c = new JSONObject().put("id", q.id).put("dataId", q.id).put("memberId", m.memberId)
							.put("usern", o.get("linkName")).put("workTypeName", o.get("cropName") + "" + o.get("workTypeName"))
							.put("addDate", q.addDate).put("amount", MoneyPaths.fmt(q.mushu * Double.parseDouble(q.price)));
					for (Store.Evaluation e : r.s.evaluations) {
						if (e.quoteId == q.id) {
							c.put("jscontent", e.content).put("content", e.content).put("tags", e.tagsName)
									.put("trueScore", e.trueScore).put("exactScore", e.exactScore)
									.put("timelyScore", e.timelyScore).put("chargeScore", e.chargeScore)
									.put("updateDateJs", e.addDate);
						}
					}
					l.add(0, c);
				}
			}
			r.page(l);
		});
	}

	/** tab of the order lists: 1 "已报价", 2 "已签约", 3 "已完成" */
	static int tab(Store.Quote q) {
		int s = q.quoteStatus;
		return s <= 532 ? 1 : s == 534 || s >= 538 ? 3 : 2;
	}

	static String statusName(Store.Quote q) {
		switch (q.quoteStatus) {
		case 531:
			return "待看单";
		case 532:
			return "已看单";
		case 533:
			return "待签约";
		case 534:
			return "已取消";
		case 535:
			return "已签约";
		case 536:
			return "作业中";
		case 537:
			return "作业完成";
		case 538:
			return "已完成";
		default:
			return "已撤销";
		}
	}

	/** reply form of an order (list row and detail) */
	static JSONObject order(Req r, Store.Quote q) throws Exception {
		Store.FarmWork w = WorkPaths.farmWork(r, q.workId);
		int pay = w.deposit.isEmpty() ? 0 : 1;
		// commentStatus only once finished: the lists and the detail show it over the status name
		return Store.json(q).put("statusName", statusName(q)).put("idx", tab(q)).put("isDisable", "0")
				.put("commentStatus", q.quoteStatus == 538 ? q.commentStatus : null)
				.put("farmStatus", q.quoteStatus == 538 ? Integer.parseInt(q.commentStatus) : 0)
				.put("linkName", w.linkName).put("usern", w.usern).put("farmMobile", w.farmMobile)
				.put("address", w.provinceName + w.cityName + w.areaName + w.address)
				.put("cropName", w.cropname).put("workTypeName", w.workTypeName)
				.put("leftDay", ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(w.end)))
				.put("remarkTags", w.remarkTags).put("remark", w.remark)
				.put("myMuSum", q.mushu).put("muSum", w.acreage).put("myPrice", q.price).put("muPrice", w.expectPrice)
				.put("myMachineSum", q.machineSum).put("demandMachineSum", w.machineSum)
				.put("arrivalDate", q.arriveDate).put("workBeginTime", w.begin).put("workEndTime", w.end)
				.put("isPay", pay).put("safeStatus", pay);
	}

	/** my order under param k, in status lo..hi */
	private static Store.Quote quote(Req r, String k, int lo, int hi) throws Exception {
		Store.Quote q = r.mine(r.s.quotes, r.num(k), r.member(), "订单不存在");
		if (q.quoteStatus < lo || q.quoteStatus > hi) {
			throw new Req.Fail("订单状态已改变");
		}
		return q;
	}

	private static void cancel(Req r, int type, int lo, int hi, int reasonId, String remark) throws Exception {
		Store.Quote q = quote(r, r.p.containsKey("quoteId") ? "quoteId" : "workId", lo, hi);
		if (reasonId == 0) {
			throw new Req.Fail("请选择取消原因");
		}
		Store.Cancel c = new Store.Cancel();
		c.id = r.s.id();
		c.quoteId = q.id;
		c.memberId = q.memberId;
		c.type = type;
		c.reasonId = reasonId;
		c.reason = reason(r, "100182", reasonId);
		c.remark = remark;
		c.addDate = Store.now();
		r.s.cancels.add(c);
		q.quoteStatus = 534;
		unfreeze(r, q);
		r.s.notify(q.memberId, "报价已取消", "订单" + q.no + "已取消: " + c.reason);
	}

	private static String reason(Req r, String list, int id) throws Exception {
		for (JSONObject o : Store.list(r.s.refs.getJSONObject("reasons").getJSONArray(list))) {
			if (o.getInt("id") == id) {
				return o.getString("name");
			}
		}
		return "";
	}

	private static boolean canComplain(Req r, Store.Quote q) {
		if (q == null || q.quoteStatus != 539) {
			return false;
		}
		for (Store.Complaint c : r.s.complaints) {
			if (c.quoteId == q.id) {
				return false;
			}
		}
		return true;
	}

	/** freezes machines × deposit price of the member's margin for the order; false when short */
	private static boolean freeze(Req r, Store.Member m, Store.Quote q) throws Exception {
		double need = Store.money(q.machineSum * Double.parseDouble(r.s.refs.getString("depositPrice")));
		if (m.margin < need) {
			return false;
		}
		r.s.entry(m, "margin", 32, "冻结保证金", -need);
		m.marginFrozen = Store.money(m.marginFrozen + need);
		q.frozen = need;
		return true;
	}

	private static void unfreeze(Req r, Store.Quote q) {
		if (q.frozen > 0) {
			Store.Member m = r.s.member(q.memberId);
			r.s.entry(m, "margin", 33, "解冻保证金", q.frozen);
			m.marginFrozen = Store.money(m.marginFrozen - q.frozen);
			q.frozen = 0;
		}
	}
}
