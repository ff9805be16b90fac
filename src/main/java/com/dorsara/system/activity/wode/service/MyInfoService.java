/*
 * Wraps the app's member-area server calls as static methods over HttpJSONSynClient: expert
 * videos, questions and posts, phone and password changes, verification codes, balances and
 * recharges, certification, points, coupons, machines and signature words. Each method builds a
 * fresh client, sets an action path, adds parameters, posts, and then reads named keys from the
 * reply. Most calls add the logged-in member's id, read from CustomApplication. A reply counts as
 * good only when the client reports no errors and the raw response is not the text "can't resolve
 * host". Writers wrap the outcome in a DataControlResult with a success, failure or server-error
 * code, while lookups return plain values or lists that fall back to a default. No state is shared
 * between calls beyond the application's current member.
 */
package com.dorsara.system.activity.wode.service;

import android.content.Context;
import android.util.Log;

import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.http.HttpJSONSynClient;
import com.dorsara.platform.tools.JEREHPageUtils;
import com.dorsara.platform.tools.constans.Constans;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.activity.entity.MachineInfo;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.entity.PayWxEntity;
import com.dorsara.system.activity.entity.PhoneCommVersion;
import com.dorsara.system.activity.expert.entity.SubDynamic;
import com.dorsara.system.activity.expert.entity.SubQuestion;
import com.dorsara.system.activity.expert.entity.SubVedio;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.common.datacontrol.base.BaseControlService;
import com.dorsara.system.entity.ApplyMember;
import com.dorsara.system.entity.Coupon;
import com.dorsara.system.entity.RecommendDetail;
import com.dorsara.system.entity.Score;
import com.dorsara.system.model.ExpertField;
import com.dorsara.system.model.PhoneUploadFileInfo;
import com.valdafen.driver_mobile.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseControlService; every request method is static, so callers need no instance to use
 * them.
 */
public class MyInfoService extends BaseControlService {

	private Context context;

	/**
	 * Keeps the given Context in the instance field; the static methods below do not go through an
	 * instance and each takes its own Context argument.
	 */
	public MyInfoService(Context context) {
		this.context = context;
	}

	/**
	 * 提交专家视频
	 */
	public static DataControlResult saveSubVedio(Context context,
			SubVedio subVedio, String cover) {
		DataControlResult result = null;
		try {
			// Starts as a failure carrying the network-error text; the branches below overwrite
			// code and message with the real outcome.
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/expert/publishVideoAction.action");
			client.putBean("subVedio", subVedio);
			client.putParam("imgUrl", cover);
			// The member id comes from the application's current member; if getMember gives null,
			// the call on it throws inside the try and the method reports CODE_SERVER_ERROR.
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			// The checks and reads that follow use the state post leaves in the client, so they
			// must come after it.
			client.post();
			boolean hasErrors = client.hasErrors();
			// A reply counts as good only when no errors are recorded and the raw response is not
			// "can't resolve host"; if either check fails, the failure branch puts the client's
			// error list into the message.
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
			} else {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
				result.setResultMessage("提交失败:"
						+ client.getAllErrors().toString());
			}
		} catch (Exception e) {
			// Any exception, including one thrown while building the request, ends here: it is
			// logged under the tag "Systemout" and the result becomes CODE_SERVER_ERROR with the
			// server-error text.
			Log.e("Systemout", e.toString());
			result.setResultMessage(context
					.getString(R.string.control_server_error));
			result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
		}
		return result;
	}

	/*
	 * 保存问题
	 */
	public static DataControlResult saveSubQuestion(Context context,
			SubQuestion subQuestion, List<String> omList) {
		DataControlResult result = null;
		// Runs before the try, so a null subQuestion throws to the caller instead of becoming a
		// result; it also sets pubType on the caller's own object, which stays changed after the
		// call.
		subQuestion.setPubType(2);
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/expert/saveSubQuestion.action");
			client.putBean("subQuestion", subQuestion);
			// The picture paths go out under "imgList" exactly as given; saveSubDynamic sends its
			// pictures under the same key.
			client.putList("imgList", omList);
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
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
	 * Posts a SubDynamic bean with its picture list and the member id to the daily-publish action;
	 * the outcome follows the same success, failure and server-error branches as saveSubVedio, and
	 * no reply data is read.
	 */
	public static DataControlResult saveSubDynamic(Context context,
			SubDynamic subDynamic, List<String> img) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/expert/publishDailyAction.action");
			client.putBean("subDynamic", subDynamic);
			client.putList("imgList", img);
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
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
	 * 根据验证码修改手机号
	 * 
	 * @return
	 */
	public static DataControlResult changePhone(Context context,
			String securityCodeType, String phone) {
		// Sends the verification code as "security" together with the new mobile and the member
		// id; success only means the request went through without errors, since the reply body is
		// not read.
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/changeUserInfoPhoneAction.action");
			client.putParam("security", securityCodeType);
			client.putParam("mobile", phone);
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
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
	 * 获取验证码Id
	 * 
	 * @return
	 */
	public static DataControlResult sendCodeId(Context context, String phone) {
		// Asks the server to send a code to the given phone; sendCodeIdByMobile posts to the same
		// action and returns the code id instead of a result.
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/secturityAction.action");
			client.putParam("mobile", phone);
			client.post();
			// Here the error check is inlined, and the failure branch below takes its text from
			// getAllErrorString rather than the error list.
			if (!client.hasErrors() && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
				// a missing "security" value lands in the server-error branch
				client.getObject(Integer.class, "security").intValue();
			} else {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
				result.setResultMessage("操作失败:"
						+ client.getAllErrorString());
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
			result.setResultMessage(context
					.getString(R.string.control_server_error));
			result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
		}
		return result;
	}

	// 获取验证码
	public static DataControlResult sendCodeId2(Context context, String phone) {
		// Same request shape as sendCodeId but against the securityFind action; on success the
		// message comes from a string resource instead of a literal, and no value is read from the
		// reply.
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/securityFindAction.action");
			client.putParam("mobile", phone);
			client.post();
			if (!client.hasErrors() && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage(context
						.getString(com.jerei.im.timchat.R.string.control_success));
			} else {
				result.setResultMessage("获取失败:"
						+ client.getAllErrors().toString());
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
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
	 * 获取验证码Id
	 * 
	 * @return
	 */
	public static int sendCodeIdByMobile(Context context, String mobile) {
		DataControlResult result = null;
		// Value handed back to the caller: the server's "security" integer on success, otherwise
		// 0. Failure replies and exceptions both leave it at 0, so the int alone does not tell
		// them apart.
		int ss = 0;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/secturityAction.action");
			client.putParam("mobile", mobile);
			client.post();
			if (!client.hasErrors() && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
				// getObject yields an Integer that is unboxed into ss; if it gives null, the
				// unboxing throws, the catch runs, and ss stays 0.
				ss = client.getObject(Integer.class, "security");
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
		return ss;
	}

	/**
	 * 修改密码
	 */
	public static DataControlResult changePwd(Context context, String pwd) {
		// Changes the password for the mobile number of the current member, not a number from the
		// caller; changePwd2 posts to the same action with a caller-given mobile.
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/changeUserPasswordAction.action");
			client.putParam("password", pwd);
			client.putParam("mobile", CustomApplication.getInstance()
					.getMember().getMobile());
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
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
	 * Fetches version info with idx 2 and returns the first entry of the "verison" list. The
	 * PhoneCommVersion created first is what comes back when the reply has errors or anything
	 * throws, so those cases yield an object with default fields rather than null.
	 */
	public static PhoneCommVersion checkApkVersion(Context ctx) {
		DataControlResult result = null;
		PhoneCommVersion pcv = new PhoneCommVersion();
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					ctx.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(ctx);
			client.setUrl("/phone/checkAppVersion.action");
			client.putParam("idx", 2);
			client.post();
			if (!client.hasErrors() && !client.getResp().equals("can't resolve host")) {
				List<PhoneCommVersion> mList = client.getList(
						PhoneCommVersion.class, "verison");
				// An empty list makes get(0) throw IndexOutOfBoundsException; the catch then
				// leaves pcv as the default object built above.
				pcv = mList.get(0);
				// Uses the Constans.CodeFactory constants, where the other methods use
				// PlatformConstans.CodeFactroy.
				result.setResultCode(Constans.CodeFactory.CODE_SUCCESS);
				result.setResultObject(pcv);
			} else {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
				result.setResultMessage("提交失败:"
						+ client.getAllErrors().toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.setResultCode(Constans.CodeFactory.CODE_SERVER_ERROR);
		}
		return pcv;
	}

	/**
	 * 上传图片
	 */
	public static DataControlResult submitDemo(Context context,
			List<ByteArrayInputStream> files, List<PhoneUploadFileInfo> fInfos) {
		// Uploads picture streams with their file infos and the member id, and on success puts the
		// returned "headUrl" string into the result object.
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/submitImgAction.action");
			// Each list is sent only when it is non-null and has at least one entry, so an upload
			// with no files posts just the member id.
			if (files != null && files.size() > 0) {
				client.putList("files", files);
			}
			if (fInfos != null && fInfos.size() > 0) {
				client.putList("fileInfos", fInfos);
			}
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				// Unlike the other writers, success here also needs the first action message to
				// equal the literal "操作成功". A missing, empty or different first message gives
				// CODE_SERVER_ERROR with the network-error text, even though the client recorded
				// no errors.
				if (client.getActionMessages() != null
						&& !client.getActionMessages().isEmpty()) {
					if (client.getActionMessages().get(0).equals("操作成功")) {
						result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
						result.setResultMessage("操作成功");
						String headUrl = client.getObject(String.class,
								"headUrl");
						result.setResultObject(headUrl);
					} else {
						result.setResultMessage(context
								.getString(R.string.control_net_error));
						result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
					}
				} else {
					result.setResultMessage(context
							.getString(R.string.control_net_error));
					result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
				}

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
	 * 查询余额
	 */
	public static DataControlResult myBalance(Context context) {
		// Reads the reply's "balance" key as a Member and returns its getBalance string as the
		// result object.
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/balanceInfoAction.action");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
				Member member = client.getObject(Member.class, "balance");
				if (member != null) {
					member.getBalance();
				}
				String headUrl = member.getBalance();
				result.setResultObject(headUrl);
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
	 * 查询用户可申请的余额
	 */
	public static DataControlResult accountBalance(Context context) {
		// Reads the "mBalance" string from the accountBalance action and returns it as the result
		// object; accountBalance2 reads the same key from the accountMargin action.
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/accountBalanceAction.action");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
				String mBalance = client.getObject(String.class, "mBalance");
				result.setResultObject(mBalance);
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
	 * 查询用户可申请的余额
	 */
	public static String accountBalanceIng(Context context) {
		DataControlResult result = null;
		// Returned as is: it stays "" when the reply has errors or an exception is thrown, and
		// otherwise holds the server's "applyMoney" value. For example, a host-resolution failure
		// returns "" rather than "0".
		String mBalance = "";
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/isCashApplyAction.action");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			// idx is fixed at 1 for this query, where accountBalance2 sends 2.
			client.putParam("idx", 1);
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
				mBalance = client.getObject(String.class, "applyMoney");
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
		return mBalance;
	}

	/**
	 * Same flow as accountBalance, with idx 2 sent to the margin action; the "mBalance" string is
	 * passed back as the result object.
	 */
	public static DataControlResult accountBalance2(Context context) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/accountMarginAction.action");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.putParam("idx", 2);
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
				String mBalance = client.getObject(String.class, "mBalance");
				result.setResultObject(mBalance);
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
	 * 充值
	 */
	public static DataControlResult gotoDraw(Context context, int idx,
			double amount, int type) {
		// Posts a recharge of amount with the given idx for the current member; only the success
		// or failure of the call is reported, and no reply data is read.
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/rechargeAmountAction.action");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.putParam("idx", idx);
			client.putParam("amount", amount);
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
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
	 * 微信充值下单
	 */
	public static DataControlResult gotoDrawWithWX(Context context, int idx,
			double amount, int type) {
		// Places an order through the wx unified-order action with a fixed remark and idx 2, plus
		// the caller's amount and type.
		DataControlResult result = null;
		PayWxEntity pay = new PayWxEntity();
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/pay/wx/doUnifiedorder.action");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.putParam("remark", "微信充值测试");
			client.putParam("amount", amount);
			client.putParam("idx", 2);
			client.putParam("type", type);
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
				// On success the reply's "data" entry, read as PayWxEntity, becomes the result
				// object the caller uses for the payment.
				PayWxEntity mList = client.getObject(PayWxEntity.class, "data");
				result.setResultObject(mList);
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
	 * 余额充值接口(微信支付)
	 */
	public static DataControlResult njsRechargeMarginAction(Context context,
			int idx, double amount, int type) {
		// Posts the member id, a fixed remark and the amount to the njsRechargeMargin action.
		DataControlResult result = null;
		PayWxEntity pay = new PayWxEntity();
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/njsRechargeMarginAction.action");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.putParam("remark", "余额充值");
			client.putParam("amount", amount);
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				// Both outcomes keep CODE_SUCCESS. When the action messages contain "操作成功", the
				// result message is the balance-recharge text and no object is set. Otherwise the
				// reply's "data" is read as a PayWxEntity and returned. An action message string
				// of "操作成功" therefore yields no payment object.
				if (client.getActionMessageString().indexOf("操作成功") >= 0) {
					result.setResultMessage("余额充值成功");
				} else {
					result.setResultMessage("操作成功");
					PayWxEntity mList = client.getObject(PayWxEntity.class,
							"data");
					result.setResultObject(mList);
				}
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
	 * Posts to the alipay index action and reports only whether the call went through; no reply
	 * data is read.
	 */
	public static DataControlResult gotoDrawWithZFB(Context context, int idx,
			double amount, int type) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/pay/alipay/index.action");
			client.putParam("memberId", 2177);
			client.putParam("amount", 0.01);
			client.putParam("remark", "支付宝测试");
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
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
	 * 申请认证
	 */
	public static DataControlResult applayMember(Context context,
			String cardNum, String realName, int imgType, int sexType,
			String imgUrl, String age) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/certificationAction.action");
			// The member id travels as "field13" here; getapplayMember and applayMemberStatus use
			// the same key on the certification lookups.
			client.putParam("field13", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.putParam("cardId", cardNum);
			client.putParam("name", realName);
			client.putParam("sex", sexType);
			client.putParam("idx", 2);
			// imgType picks where the image URL goes. A value of 1 sends field20 = 0 with the URL
			// in field9. Any other value sends field20 = 1 with the URL in field21, so imgType 3
			// with URL u posts field20 = 1 and field21 = u.
			if (imgType == 1) {
				client.putParam("field20", 0);
				client.putParam("field9", imgUrl);
			} else {
				client.putParam("field20", 1);
				client.putParam("field21", imgUrl);
			}
			// The age string goes out under "myear" unchanged.
			client.putParam("myear", age);
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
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
	 * Sends the member id twice, as field13 and memberId, plus the profile fields of m; province,
	 * city and area ids go out as pid, cid and aid. A null m throws inside the try and becomes
	 * CODE_SERVER_ERROR.
	 */
	public static DataControlResult changeUserInfo(Context context, Member m) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/changeUserInfo.action");
			client.putParam("field13", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.putParam("nickName", m.getNickName());
			client.putParam("realName", m.getRealName());
			client.putParam("imgUrl", m.getImgUrl());

			client.putParam("address", m.getAddress());
			client.putParam("pid", m.getProvinceId());
			client.putParam("cid", m.getCityId());
			client.putParam("aid", m.getAreaId());
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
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
	 * 申请记录
	 */
	public static ApplyMember getapplayMember(Context context) {
		ApplyMember m = new ApplyMember();
		// The fallback record has status "0" and is returned when the call fails, throws or the
		// "maps" list is empty, so callers can test the status in all those cases.
		m.setStatusid("0");
		try {
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/selectCertificationActionNjs.action");
			client.putParam("field13", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.putParam("idx", 2);
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				List<ApplyMember> list = client.getList(ApplyMember.class,
						"maps");
				// Only the first record of "maps" is used; any further records are ignored.
				if (list != null && list.size() > 0) {
					m = list.get(0);
				}
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
		}
		return m;
	}

	/**
	 * 申請提現
	 */
	public static DataControlResult withDraw(Context context, int cardType,
			Double account, String cardNo, int idx, String name) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/changeBalanceAction.action");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.putParam("account", account);
			client.putParam("cardType", cardType);
			client.putParam("idx", idx);
			client.putParam("memberType", 2);
			client.putParam("cardNo", cardNo);
			// The name is passed through StringUtil.formatString before sending; the amount goes
			// out as the boxed Double "account".
			client.putParam("name", StringUtil.formatString(name));
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				// On success the result message is the server's own action message text rather
				// than a fixed literal, so what the server says is what the caller shows.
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

	/**
	 * 获取申请认证状态
	 */
	public static int applayMemberStatus(Context context) {
		// Returns the numeric status of the first "maps" record; 0 when there is none, when the
		// call fails, or when anything throws. Unlike getapplayMember, it sends no idx parameter.
		int m = 0;
		try {
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/selectCertificationActionNjs.action");
			client.putParam("field13", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				List<ApplyMember> list = client.getList(ApplyMember.class,
						"maps");
				if (list != null && list.size() > 0) {
					// Integer.valueOf parses the status string, so "2" gives 2; a non-numeric or
					// null status throws, the catch runs, and m stays 0.
					m = Integer.valueOf(list.get(0).getStatusid());
				}
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
		}
		return m;
	}

	/**
	 * 加载我的积分列表
	 * 
	 * @param context
	 * @param start
	 * @param size
	 * @return
	 */
	public static JEREHPageUtils scoreList(Context context, int start, int size) {
		// Builds one page of the member's score records sorted by score_date descending. start is
		// sent as the page number and size as rows, and the same two values are echoed into
		// pageIndex and pageSize.
		JEREHPageUtils jEREHPageUtils = new JEREHPageUtils();
		try {
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/scoreBalanceInfoAction.action");
			client.putParam("page", start);
			client.putParam("rows", size);
			client.putParam("sort", "score_date");
			client.putParam("order", "desc");
			client.putParam("beanStyleName", "true");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			// Items come from the reply's "rows" key and the total from "total"; the client's
			// error state is not consulted, and any exception while reading marks the page with
			// setLoadError(true) instead.
			List<Score> list = client.getList(Score.class, "rows");
			jEREHPageUtils.setItem(list);
			jEREHPageUtils.setTotalCount(client.getObject(Integer.class,
					"total"));
			jEREHPageUtils.setPageIndex(start);
			jEREHPageUtils.setPageSize(size);

		} catch (Exception ex) {
			jEREHPageUtils.setLoadError(true);
			ex.printStackTrace();
		}
		return jEREHPageUtils;
	}

	/**
	 * 加载我的推荐列表
	 * 
	 * @param context
	 * @param start
	 * @param size
	 * @return
	 */
	public static JEREHPageUtils recommendList(Context context, int start,
			int size) {
		// Same paging contract as scoreList, for RecommendDetail rows sorted by id descending from
		// the myRecommendNjs action.
		JEREHPageUtils jEREHPageUtils = new JEREHPageUtils();
		try {
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/myRecommendNjsAction.action");
			client.putParam("page", start);
			client.putParam("rows", size);
			client.putParam("beanStyleName", "true");
			client.putParam("sort", "id");
			client.putParam("order", "desc");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			List<RecommendDetail> list = client.getList(RecommendDetail.class,
					"rows");
			jEREHPageUtils.setItem(list);
			jEREHPageUtils.setTotalCount(client.getObject(Integer.class,
					"total"));
			jEREHPageUtils.setPageIndex(start);
			jEREHPageUtils.setPageSize(size);

		} catch (Exception ex) {
			jEREHPageUtils.setLoadError(true);
			ex.printStackTrace();
		}
		return jEREHPageUtils;
	}

	/**
	 * 加载积分总额
	 * 
	 * @param context
	 * @return
	 */
	public static String scoreSum(Context context) {
		// Three outcomes: the "balanceSum" string on success, "0" when the reply has errors, and
		// "" when an exception is thrown, because the catch leaves this initial value. A network
		// exception thus returns "" rather than "0", and callers that parse the value must handle
		// both.
		String all = "";
		try {
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/scoreBalanceAction.action");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				all = client.getObject(String.class, "balanceSum");
			} else {
				all = "0";
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
		}
		return all;
	}

	/**
	 * 获取优惠券列表
	 * 
	 * @param context
	 * @return
	 */
	public static List<Coupon> couponList(Context context, int type) {
		// Starts empty so failures return an empty list rather than null; type is sent as
		// "ticketIdx".
		List<Coupon> list = new ArrayList<Coupon>();
		try {
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/ticketListAction.action");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.putParam("ticketIdx", type);
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				list = client.getList(Coupon.class, "tickets");
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
		}
		return list;
	}

	/*
	 * 获取优惠券
	 */
	public static List<Coupon> couponGet(Context context, String CouponSn) {
		// Posts only the member id to the same ticket list action as couponList and returns its
		// "tickets" entries, or an empty list on failure.
		List<Coupon> list = new ArrayList<Coupon>();
		try {
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/ticketListAction.action");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());

			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				list = client.getList(Coupon.class, "tickets");
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
		}
		return list;
	}

	/**
	 * Loads id/name pairs from the "list" key with no parameters; an empty list comes back when
	 * the reply has errors or anything throws.
	 */
	public static List<ItemIdName> machineTypeList(Context context) {
		List<ItemIdName> list = new ArrayList<ItemIdName>();
		try {
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/regMachCatListPopJson.action");
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				list = client.getList(ItemIdName.class, "list");
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
		}

		return list;
	}

	/**
	 * Same as machineTypeList, with the category id sent as "cat".
	 */
	public static List<ItemIdName> machineBlandList(Context context, int catid) {
		List<ItemIdName> list = new ArrayList<ItemIdName>();
		try {
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/regMachBrandListPopJson.action");
			client.putParam("cat", catid);
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				list = client.getList(ItemIdName.class, "list");
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
		}

		return list;
	}

	/**
	 * 查询我的签名信息
	 * 
	 * @param context
	 * @return
	 */
	public static List<String> myWordList(Context context) {
		// Starts empty so a failed call yields an empty list of the member's words.
		List<String> list = new ArrayList<String>();
		try {
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/machinerWordAction.action");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				list = client.getList(String.class, "words");
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
		}
		// Covers getList giving null for "words", so this method never returns null.
		if (list == null) {
			list = new ArrayList<String>();
		}
		return list;
	}

	/**
	 * Posts the given words as the "words" list with the member id; only whether the call
	 * succeeded is reported.
	 */
	public static DataControlResult subWords(Context context, List<String> words) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/changeUserMachinerWord.action");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.putList("words", words);
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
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
	 * 验证手机验证码
	 * 
	 * @param context
	 * @param securityCode
	 * @return
	 */
	public static DataControlResult yanzhPhone(Context context,
			String securityCode) {
		// Checks a verification code for the current member; a success result only means the
		// server recorded no errors for the check.
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/checkSecturityAction.action");
			client.putParam("security", securityCode);
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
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
	 * 上传CID
	 */
	public static void sendCId(Context context, String clientId) {
		// Registers a client id for the current member with idx 2, posting only when a member is
		// present and its id is non-zero; otherwise nothing is sent. Nothing is returned, so
		// callers cannot see whether the post worked.
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/updateMemberClientId.action");
			// The null test comes first so getMemberId is never called on a missing member.
			if (CustomApplication.getInstance().getMember() != null
					&& CustomApplication.getInstance().getMember()
							.getMemberId() != 0) {
				client.putParam("memberId", CustomApplication.getInstance()
						.getMember().getMemberId());
				client.putParam("clientId", clientId);
				client.putParam("idx", 2);
				client.post();
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
			result.setResultMessage(context
					.getString(R.string.control_server_error));
			result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
		}
	}

	/**
	 * Posts the machine bean and member id; on success the server's "machineMap" entry, read as
	 * MachineInfo, becomes the result object.
	 */
	public static DataControlResult saveMachineInfo(Context context,
			MachineInfo machine) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/modifyMyMachine.action");
			client.putBean("machine", machine);
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				MachineInfo subM = client.getObject(MachineInfo.class,
						"machineMap");
				result.setResultObject(subM);
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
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
	 * Same paging contract as scoreList, listing the member's MachineInfo rows sorted by id
	 * descending.
	 */
	public static JEREHPageUtils machineList(Context context, int start,
			int size) {
		JEREHPageUtils jEREHPageUtils = new JEREHPageUtils();
		try {
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/myMachineList.action");
			client.putParam("page", start);
			client.putParam("rows", size);
			client.putParam("sort", "id");
			client.putParam("order", "desc");
			client.putParam("beanStyleName", "true");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			List<MachineInfo> list = client
					.getList(MachineInfo.class, "rows");
			jEREHPageUtils.setItem(list);
			jEREHPageUtils.setTotalCount(client.getObject(Integer.class,
					"total"));
			jEREHPageUtils.setPageIndex(start);
			jEREHPageUtils.setPageSize(size);

		} catch (Exception ex) {
			jEREHPageUtils.setLoadError(true);
			ex.printStackTrace();
		}
		return jEREHPageUtils;
	}

	/**
	 * 修改密码
	 */
	public static DataControlResult changePwd2(Context context, String mobile,
			String pwd) {
		// Same password-change action as changePwd, but the mobile comes from the caller and the
		// current member is never read, so this works with no member loaded.
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/changeUserPasswordAction.action");
			client.putParam("password", pwd);
			client.putParam("mobile", mobile);
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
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
	 * Sends type as idx and returns the "cashApplyMoney" string as the result object.
	 */
	public static DataControlResult selectCanCashApplyAction(Context context,
			int type) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/selectCanCashApplyAction.action");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.putParam("idx", type);
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
				String mBalance = client.getObject(String.class, "cashApplyMoney");
				result.setResultObject(mBalance);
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
	 * Reads the member's "coinAccount" value as a string result object; its messages use the fetch
	 * wording rather than the submit wording.
	 */
	public static DataControlResult myCoinAccount(Context context) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/expert/myCoinAccount.action");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("获取成功");
				String mBalance = client.getObject(String.class, "coinAccount");
				result.setResultObject(mBalance);
			} else {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
				result.setResultMessage("获取失败:"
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
	 * 余额充值
	 * 
	 * @param context
	 * @param amount
	 * @return
	 */
	public static DataControlResult rechargeByBalance(Context context,
			double amount) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/expert/pay/balancepay/rechargeByBalance.action");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.putParam("amount", amount);
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				// Both outcomes keep CODE_SUCCESS and only the message differs: the
				// balance-recharge text when the action messages contain "操作成功", the plain success
				// text otherwise. No result object is set.
				if (client.getActionMessageString().indexOf("操作成功") >= 0) {
					result.setResultMessage("余额充值成功");
				} else {
					result.setResultMessage("操作成功");
				}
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
	 * 根据微信充值
	 * 
	 * @param context
	 * @param amount
	 * @return
	 */
	public static DataControlResult rechargeByWxpay(Context context, double amount) {
		// Same shape as gotoDrawWithWX but on the expert wxpay action and without a type; the
		// "data" reply becomes a PayWxEntity result object.
		DataControlResult result = null;
		PayWxEntity pay = new PayWxEntity();
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/expert/pay/wxpay/rechargeByWxpay.action");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.putParam("remark", "微信充值测试");
			client.putParam("amount", amount);
			client.putParam("idx", 2);
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
				PayWxEntity mList = client.getObject(PayWxEntity.class, "data");
				result.setResultObject(mList);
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
	 * 获取关注数量
	 * 
	 * @param context
	 * @return
	 */
	public static DataControlResult focusCount(Context context) {
		// Reads "focusCount" as a string, so callers parse it themselves if they need a number.
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/expert/focusCount.action");
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("获取成功");
				String mBalance = client.getObject(String.class, "focusCount");
				result.setResultObject(mBalance);
			} else {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
				result.setResultMessage("获取失败:"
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
	 * 获取首页专家取值
	 * 
	 * @param context
	 * @return
	 */
	public static List<ExpertField> expertFieldListAction2(Context context) {
		DataControlResult result = null;
		// Returns this list rather than the DataControlResult: the "params" entries on success,
		// and the initial empty list when the reply has errors or an exception is thrown.
		List<ExpertField> lists = new ArrayList<ExpertField>();
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/expert/expertFieldListAction.action");
			client.post();
			boolean hasErrors = client.hasErrors();
			if (!hasErrors && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("获取成功");
				lists = client.getList(ExpertField.class, "params");
				result.setResultObject(lists);
			} else {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
				result.setResultMessage("获取失败:"
						+ client.getAllErrors().toString());
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
			result.setResultMessage(context
					.getString(R.string.control_server_error));
			result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
		}
		return lists;
	}

}
