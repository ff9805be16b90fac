/*
 * Wraps the member's status-change requests. Most methods delegate to the private post helper,
 * which sends the given name/value pairs plus the logged-in member's id and turns the reply into a
 * DataControlResult. getFarmWorkCollent, isCanComplain and addMachinerQuote build their own client
 * because they read a field from the reply. The first two return a plain value with a fallback.
 * completeUserInfoAction sends a machine list and a memberId given by its caller. Every method
 * treats a reply as successful only when the client reports no errors and the response text is not
 * "can't resolve host".
 */
package com.dorsara.system.activity.wode.service;

import android.content.Context;
import android.util.Log;

import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.http.HttpJSONSynClient;
import com.dorsara.system.activity.entity.AddMachine;
import com.dorsara.system.activity.entity.MachinerQuote;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.common.datacontrol.base.BaseControlService;
import com.valdafen.driver_mobile.R;

import java.util.List;

/**
 * Status changes: favourites, quotes and orders, machines, work capabilities. Each static method posts
 * once with the logged-in member's id and maps the reply to a DataControlResult or a plain value.
 */
public class ChangeStatusService extends BaseControlService {

	/**
	 * 收藏作业需求
	 */
	public static DataControlResult FarmWorkCollent(Context context, int workId) {
		return post(context, "/phone/farmWorkCollentAction.action", "workId", workId);
	}

	/**
	 * 取消收藏
	 */
	public static DataControlResult deleteCollectInfo(Context context, int workId) {
		return post(context, "/phone/deleteCollectInfoAction.action", "workId", workId);
	}

	/**
	 * 收藏id; 0 为未收藏或请求失败
	 */
	public static int getFarmWorkCollent(Context context, int workId) {
		// 0 is the fallback for every failure path: request errors, an unresolved host or an
		// exception.
		int collectId = 0;
		try {
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/getFarmWorkCollentAction.action");
			client.putParam("workId", workId);
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			// A failed request or an unresolved host leaves collectId at 0, the same value as not
			// collected, so callers cannot tell these apart.
			if (!client.hasErrors() && !client.getResp().equals("can't resolve host")) {
				// If the reply has no collectId and getObject returns null, unboxing to int
				// throws, and the catch below returns 0.
				collectId = client.getObject(Integer.class, "collectId");
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
		}
		return collectId;
	}

	/**
	 * 记录查看作业需求
	 */
	public static DataControlResult farmerWorkLook(Context context, int workId) {
		return post(context, "/phone/farmerWorkLookAction.action", "workId", workId);
	}

	/**
	 * Quote. Success carries the order id; SUCCESS_NO means the quote is in but the margin is short.
	 */
	public static DataControlResult addMachinerQuote(Context context,
			MachinerQuote mq, int workId) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/addMachinerQuoteAction.action");
			client.putBean("machinerQuote", mq);
			client.putParam("workId", workId);
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			if (!client.hasErrors() && !client.getResp().equals("can't resolve host")) {
				// The order id is returned either way; a margin too small to freeze gives SUCCESS_NO
				if (client.getActionMessageString().indexOf("保证金余额不足") >= 0) {
					result.setResultCode(PlatformConstans.CodeFactroy.SUCCESS_NO);
				} else {
					result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				}
				// The server's message and the id field are attached in both success cases,
				// SUCCESS_NO as well as CODE_SUCCESS.
				result.setResultMessage(client.getActionMessageString());
				// The id is read after the code is set; if reading it throws, the catch replaces
				// the code with CODE_SERVER_ERROR.
				result.setResultObject(client.getObject(Integer.class, "id"));
			} else {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
				result.setResultMessage("提交失败:"
						+ client.getAllErrors().toString());
			}
		} catch (Exception e) {
			// Any exception thrown once the result exists ends as CODE_SERVER_ERROR with the
			// server-error text.
			Log.e("Systemout", e.toString());
			result.setResultMessage(context
					.getString(R.string.control_server_error));
			result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
		}
		return result;
	}

	/**
	 * 催看订单
	 */
	public static DataControlResult hurrySeeOrder(Context context, int id) {
		return post(context, "/phone/hurrySeeOrderAction.action", "id", id);
	}

	/**
	 * 补缴保证金
	 */
	public static DataControlResult updateMachinerQuote(Context context, int id,
			int workId) {
		return post(context, "/phone/updateMachinerQuoteAction.action", "id", id,
				"workId", workId);
	}

	/**
	 * 开始作业
	 */
	public static DataControlResult startWorkOrder(Context context, int id,
			int workId) {
		return post(context, "/phone/startWorkOrderAction.action", "id", id,
				"workId", workId);
	}

	/**
	 * 能否投诉: "1" 能, 其他不能
	 */
	public static String isCanComplain(Context context, int quoteId) {
		// Defaults to "0", so every failure reads as not allowed.
		String isComplain = "0";
		try {
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/isCanComplainAction.action");
			client.putParam("quoteId", quoteId);
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			if (!client.hasErrors() && !client.getResp().equals("can't resolve host")) {
				isComplain = client.getObject(String.class, "isComplain");
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
		}
		return isComplain;
	}

	/**
	 * 取消报价(签约前)
	 */
	public static DataControlResult quxiaoWorkOrder(Context context, int quoteId,
			String remark, int reasonId) {
		return post(context, "/phone/quxiaoWorkOrderAction.action", "quoteId", quoteId,
				"remark", remark, "reasonId", reasonId);
	}

	/**
	 * 取消报价(签约后)
	 */
	public static DataControlResult quxiaoWorkOrder2(Context context, int quoteId,
			String remark, int reasonId) {
		// Sends the same parameters as quxiaoWorkOrder; only the action differs.
		return post(context, "/phone/quxiaoWorkOrder2Action.action", "quoteId", quoteId,
				"remark", remark, "reasonId", reasonId);
	}

	/**
	 * 投诉
	 */
	public static DataControlResult NjsComplaintAction(Context context, int quoteId,
			String content, int reasonId) {
		// The complaint text goes under "content", where the cancel calls use "remark".
		return post(context, "/phone/NjsComplaintAction.action", "quoteId", quoteId,
				"content", content, "reasonId", reasonId);
	}

	/**
	 * 删除农机
	 */
	public static DataControlResult deleteMachine(Context context, int id) {
		return post(context, "/phone/deleteMachineAction.action", "id", id);
	}

	/**
	 * 农机休息(停止找活)
	 */
	public static DataControlResult changePhone(Context context, int id) {
		return post(context, "/phone/changePhoneAction.action", "id", id);
	}

	/**
	 * 设置/取消默认作业能力
	 */
	public static DataControlResult defaultWorkPowerAction(Context context, int id) {
		return post(context, "/phone/defaultWorkPowerAction.action", "id", id);
	}

	/**
	 * 删除作业能力
	 */
	public static DataControlResult deleteWorkPowerAction(Context context, int id) {
		return post(context, "/phone/deleteWorkPowerAction.action", "id", id);
	}

	/**
	 * 完善信息: 身份与农机
	 */
	public static DataControlResult completeUserInfoAction(Context context,
			List<AddMachine> machines, int userType, int memberId) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/completeUserInfoAction.action");
			// The machines go as a list parameter named "machine". Unlike post, memberId comes
			// from the caller, so this method never reads the logged-in member.
			client.putList("machine", machines);
			client.putParam("userType", userType);
			client.putParam("memberId", memberId);
			client.post();
			if (!client.hasErrors() && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				// A fixed success text replaces the server's message here, where post shows the
				// server's message.
				result.setResultMessage("操作成功");
			} else {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
				result.setResultMessage("提交失败:"
						+ client.getAllErrors().toString());
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
			result.setResultMessage(context
					.getString(R.string.control_server_error));
			result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
		}
		return result;
	}

	/**
	 * Posts the given name/value pairs with the member's id; success shows the server's message.
	 */
	private static DataControlResult post(Context context, String url,
			Object... params) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl(url);
			// params alternates name and value: index i is the name, cast to String, and i+1 is
			// its value. Example: quxiaoWorkOrder passes six items, read at i = 0, 2 and 4. An odd
			// count throws ArrayIndexOutOfBoundsException and a non-String name throws
			// ClassCastException; both end in the catch as a server error.
			for (int i = 0; i < params.length; i += 2) {
				client.putParam((String) params[i], params[i + 1]);
			}
			// memberId is appended after the caller's pairs on every request. If getMember returns
			// null, the dereference throws and the catch returns CODE_SERVER_ERROR.
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			// The host check compares the raw response with a fixed text, so a response of exactly
			// that text counts as a failure even when the client reports no errors.
			if (!client.hasErrors() && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage(client.getActionMessageString());
			} else {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
				result.setResultMessage("提交失败:"
						+ client.getAllErrors().toString());
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
			result.setResultMessage(context
					.getString(R.string.control_server_error));
			result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
		}
		return result;
	}
}
