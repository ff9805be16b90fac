/*
 * Static helpers that each post one JSON request to the server through HttpJSONSynClient and
 * report the outcome as a DataControlResult, a boolean or nothing. Every call follows the same
 * order: build the client with a Context, set the action path, add parameters, post, then inspect
 * hasErrors and the raw response. Most calls add the logged-in member's id read from
 * CustomApplication. A reply whose body is exactly "can't resolve host" also counts as failure in
 * most methods. Exceptions raised during the request are caught and logged instead of reaching the
 * caller.
 */
package com.dorsara.system.activity.wode.service;

import android.content.Context;
import android.util.Log;

import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.http.HttpJSONSynClient;
import com.dorsara.platform.tools.JEREHCommonDateTools;
import com.dorsara.system.activity.entity.AddMachine;
import com.dorsara.system.activity.entity.AreaCopy;
import com.dorsara.system.activity.entity.GotoWork;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.common.datacontrol.base.BaseControlService;
import com.valdafen.driver_mobile.R;

import java.util.List;

public class SubDetailService extends BaseControlService {
	
	/**
	 * Formatted once, when the class is loaded, as year-month-day, so it keeps that day's value
	 * for as long as the process lives.
	 */
	private static String currentDate = JEREHCommonDateTools.getCurrentDate("yyyy-MM-dd");

	/**
	 * Stored by the constructor but not read by the static methods, which each take their own
	 * Context.
	 */
	private Context context = null;

	public SubDetailService(Context context) {

		this.context = context;
	}
	/**
	 * 将当前行为保存
	 * @param context
	 * @param acid
	 *            行为id
	 * @param source
	 *            来源界面名称
	 * @param current
	 *            当前界面名称
	 * @param description
	 *            描述
	 */
	public static void subBehaviorService(Context context, int acid,String source,String current,String description) {
		// The reply is never inspected, so the caller cannot learn whether the behaviour was
		// recorded; failures only reach the log.
		try {
			HttpJSONSynClient http = new HttpJSONSynClient(context);
			http.setUrl("/phone/collectInfoAction.action");
			http.putParam("behaviorId", acid);
			// The client and module codes are fixed numbers sent unchanged with every call.
			http.putParam("client", 2);
			http.putParam("module", 625);
			http.putParam("currentFile", current);
			http.putParam("sourceFile", source);
			http.putParam("description", description);
			http.putParam("memberId",CustomApplication.getInstance()
					.getMember().getMemberId());
			http.post();

		} catch (Exception e) {
			Log.e("Systemout", e.toString());
		}
	}
	/**
	 * 发布作业能力
	 * @param context
	 * @param gowork
	 * @param list
	 * @return
	 */
	public static DataControlResult SubGotoWork(Context context,GotoWork gowork,List<AreaCopy> list) {
		// Stays null only if building the default result throws, since that happens first inside
		// the try.
		DataControlResult result = null;
		try {
			// The default is a failure with the network-error text, and it exists before the
			// request so the catch block has an object to update.
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient http = new HttpJSONSynClient(context);
			http.setUrl("/phone/addMachineWork.action");
			http.putBean("gotoWork", gowork);
			// Longitude and latitude are looked up by the member's city name, not taken from the
			// caller, so two calls from the same city send the same point.
			http.putParam("lng", CustomApplication.getInstance().getLontitude(CustomApplication.getInstance().getMember().getCityName()));
			http.putParam("lat", CustomApplication.getInstance().getLatitude(CustomApplication.getInstance().getMember().getCityName()));
			http.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
			http.putList("listArea", list);
			http.post();

			// Either recorded errors or the literal host-resolution reply mark failure, and the
			// message appends the collected errors to a fixed prefix.
			if (http.hasErrors() || http.getResp().equals("can't resolve host")) {
					result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
					result.setResultMessage("提交失败:"+http.getAllErrors().toString());
				} else {
					result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
					result.setResultMessage("您的作业能力已经发布成功，等待种植户主动联系你吧！");
				}
		} catch (Exception e) {
			// A thrown exception gets CODE_SERVER_ERROR, so callers can tell it apart from a
			// failed reply, which gets CODE_FAILURE.
			Log.e("Systemout", e.toString());
			result.setResultMessage(context
					.getString(R.string.control_server_error));
			result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
		}
		return result;
	}
	/**
	 * 将当前位置保存
	 * @param context
	 * @param lng
	 *            经度
	 * @param lat
	 *            纬度
	 */
	public static DataControlResult submitPosition(Context context, String lng, String lat) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient http = new HttpJSONSynClient(context);
			http.setUrl("/phone/submitPosition.action");
			http.putParam("lng", lng);
			http.putParam("lat", lat);
			// Province, city and district come from values held by the application, not from the
			// lng and lat arguments.
			http.putParam("provinceName", CustomApplication.getInstance().getProvince());
			http.putParam("cityName", CustomApplication.getInstance().getCity());
			http.putParam("areaName", CustomApplication.getInstance().getDistrict());
			http.putParam("memberId",CustomApplication.getInstance()
					.getMember().getMemberId());
			http.post();

			if (http.hasErrors() || http.getResp().equals("can't resolve host")) {
					result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
					result.setResultMessage("提交失败:"+http.getAllErrors().toString());
				} else {
					result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
					result.setResultMessage("操作成功");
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
	 * 提交某条信息的点评信息
	 * @param context
	 * @param content
	 *            点评内容
	 * @param id
	 *            信息id
	 */
	public static DataControlResult submitAccess(Context context,String content ,int id) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient http = new HttpJSONSynClient(context);
			// Posts to the same action as WodeControlService.machineryImpressionAction, but sends
			// only the content and data id, without scores or tags.
			http.setUrl("/phone/evaluateFarmerAction.action");
			http.putParam("dataId", id);
			http.putParam("content", content);
			http.putParam("memberId",CustomApplication.getInstance()
					.getMember().getMemberId());
			http.post();

			if (http.hasErrors() || http.getResp().equals("can't resolve host")) {
					result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
					result.setResultMessage("提交失败:"+http.getAllErrors().toString());
				} else {
					result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
					result.setResultMessage("操作成功");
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
	 * 修改用户类型
	 * 
	 * @param context
	 * @param type
	 * @param id
	 * @return
	 */
	public static boolean completeMemberTypeAction(Context context,int type,int id) {
		// Returns true only when the post completes with no errors and the body is not the
		// host-resolution text; an exception also leaves false.
		boolean flag = false;
		try {
			HttpJSONSynClient http = new HttpJSONSynClient(context);
			
			http.setUrl("/phone/completeMemberTypeAction.action");
			http.putParam("userType", type);
			// The member id here is the argument, not the application's logged-in member, so this
			// can change another member's type.
			http.putParam("memberId", id);
			http.post();
			// The empty branch is what keeps flag false on a failed reply.
			if (http.hasErrors() || http.getResp().equals("can't resolve host")) {
			} else {
				flag = true;
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
		}
		return flag;
	}
	/**
	 * 提交当前会员的记录
	 * @param context
	 * @return
	 */
	public static boolean recordAction(Context context) {
		boolean flag = false;
		try {
			HttpJSONSynClient http = new HttpJSONSynClient(context);
			
			http.setUrl("/phone/recordAction.action");
			// The only parameter is the logged-in member's id.
			http.putParam("memberId",CustomApplication.getInstance().getMember().getMemberId());
			http.post();
			if (http.hasErrors() || http.getResp().equals("can't resolve host")) {
			} else {
				flag = true;
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
		}
		return flag;
	}
	
	/**
	 * Returns the server's "complete" flag. Unlike the methods above, it does not treat the
	 * host-resolution text as an error.
	 */
	public static boolean completeMemberWorkInfoAction(Context context) {
		try {
			HttpJSONSynClient http = new HttpJSONSynClient(context);		
			http.setUrl("/phone/completeMemberWorkInfoAction.action");
			http.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
			http.post();
			if (http.hasErrors()) {
				// Both error paths end in false: this specific message returns at once, and any
				// other error falls through to the last return.
				if (http.getAllErrorString().equals("操作失败")) {
					return false;
				}
			} else {
				// If the parsed value is null, unboxing it into the boolean return type throws,
				// and the catch block then leads to false.
				return http.getObject(Boolean.class, "complete");
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());			
		}
		return false;
	}
	
	/**
	 * Sends pid, cid and aid unchanged together with the machine list under "machine".
	 */
	public static DataControlResult completeWorkInfoAction(Context context,int pid,int cid,int aid,List<AddMachine> machines) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient http = new HttpJSONSynClient(context);
			
			http.setUrl("/phone/completeWorkInfoAction.action");
			http.putParam("pid",pid);
			http.putParam("cid",cid);
			http.putParam("aid",aid);
			http.putList("machine",machines);
			http.putParam("memberId",CustomApplication.getInstance().getMember().getMemberId());
			http.post();

			// Only the specific failure message rewrites the result. Any other reported error
			// leaves the default failure code with the network-error text, and no host-resolution
			// check is made.
			if (http.hasErrors()) {
				if (http.getAllErrorString().equals("操作失败")) {
					result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
					result.setResultMessage("提交失败:"+http.getAllErrors().toString());
				}
			} else {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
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
