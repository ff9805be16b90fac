/*
 * Fetches and updates the logged-in member's data on the server through one static call per server
 * action. Each call builds its own HttpJSONSynClient, sets a relative action path (getphone uses a
 * full configured URL instead), adds parameters, posts on the caller's thread and parses one named
 * JSON key into an entity, string or list. Most calls send the current member's id from
 * CustomApplication, so they need a logged-in member; wxLogin, h5Url, accessList,
 * farmerWorkCommentAction, findMachineWork and getFarmerWorkInfoAction send none. Results come
 * back either as a DataControlResult carrying a code, message and object, or as the bare value
 * with a fallback. callOtherSmallPhone is the only asynchronous path, and findMachineWork is the
 * only call that writes shared state, PlatformConstans.OBJECT_MAP.
 */
package com.dorsara.system.activity.wode.service;

import android.content.Context;
import android.util.Log;

import com.dorsara.platform.activity.JEREHBaseActivity;
import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.activity.utils.IntentUtil;
import com.dorsara.platform.config.SystemConfig;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.http.HttpJSONSynClient;
import com.dorsara.platform.tools.JEREHCommonDateTools;
import com.dorsara.system.activity.entity.AccessDetail;
import com.dorsara.system.activity.entity.AreaCopy;
import com.dorsara.system.activity.entity.FarmWork;
import com.dorsara.system.activity.entity.GotoWork;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.activity.entity.MachineInfo;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.entity.TicketNum;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.common.datacontrol.base.BaseControlService;
import com.dorsara.system.contans.BusinessModelContans;
import com.dorsara.system.entity.GotoWorkDetail;
import com.dorsara.system.entity.MachinerOrderDetail;
import com.dorsara.system.utils.TaskThread;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A constructed instance holds only a Context; every request method is static and takes its own
 * Context, so no instance is needed to call them.
 */
public class FindDetailService extends BaseControlService{
	/**
	 * Formatted once when the class loads, as yyyy-MM-dd, so it keeps that day even if the app
	 * runs past midnight.
	 */
	private static String currentDate = JEREHCommonDateTools.getCurrentDate("yyyy-MM-dd");
	private Context context;

	public  FindDetailService(Context context) {
		this.context = context;
	}

	/**
	 * Posts the machine id and member id, and on success returns CODE_SUCCESS with the MachineInfo
	 * parsed from "machineMap" as the result object. A failed request gives CODE_FAILURE with
	 * "提交失败:" followed by the client's joined errors. An exception gives CODE_SERVER_ERROR with
	 * the control_server_error string.
	 */
	public static DataControlResult myMachineDetail(Context context, int id) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/myMachineDetail.action");
			
			client.putParam("id", id);
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
		
			client.post();

			// Success requires both that the client records no errors and that the response text
			// is not exactly "can't resolve host". A body equal to that text counts as failure
			// even when hasErrors is false. Every request method below uses the same test.
			if (!client.hasErrors()&&!client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
				MachineInfo temp =  client.getObject(MachineInfo.class, "machineMap");
				result.setResultObject(temp);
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
	 * 呼叫小号
	 * @param context
	 * @param aPhone    机手电话号码
	 * @param bPhone    订单联系人电话号码
	 */
	public static void callOtherSmallPhone(final Context context,final String aPhone,final String bPhone){
		// The only channel from the start callback to setData; it stays empty when getphone
		// returns "" on a failed lookup.
		final StringBuilder sb = new StringBuilder(100);
		new TaskThread(new TaskThread.OnThreadLintener() {
			
			@Override
			public void start() {
				sb.append(getphone(context.getApplicationContext(), aPhone, bPhone)) ; 
			}
			
			@Override
			public void setData() {
				// The context passed in must be a JEREHBaseActivity or this cast throws
				// ClassCastException; an empty lookup result dials bPhone instead.
				IntentUtil.callMobile((JEREHBaseActivity)context, sb.length() > 0 ? sb.toString() : bPhone);
			}
		}).newThreadToData();
	}
	/**
	 * 获取绑定的小号
	 * @param aPhone  机手电话号码
	 * @param bPhone  订单联系人电话号码
	 * @return
	 */
	public static String getphone(Context context,String aPhone,String bPhone){
		// Starts empty and is returned unchanged on any exception or when the code does not match,
		// so callers only ever see a number or "".
		String temp = "";
		try {
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			// Posts to the address stored under sys.url.bridge, used whole, rather than to a
			// relative action path like the other methods.
			client.setAllUrl(SystemConfig.get("sys.url.bridge"));			
			client.putParam("aTel",aPhone);			
			client.putParam("bTel", bPhone);
			client.putParam("requestSys", "1001");
			// Built from the clock plus 1024, so 1700000000000 ms gives 1700000001024; two calls
			// in the same millisecond send the same value.
			client.putParam("transSn", System.currentTimeMillis()+1024);
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
		
			// Only a retCode equal to "0000", ignoring case, makes the method read anonymousTel;
			// any other code leaves temp as "".
			String retCode = client.getObject(String.class, "retCode").toString();
			if(retCode != null && "0000".equalsIgnoreCase(retCode)){
				temp = client.getObject(String.class, "anonymousTel").toString();
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
		
		}
		return temp;
	}
	/**
	 * Same request and result shape as myMachineDetail, but it posts the order id and puts the
	 * MachinerOrderDetail parsed from "machinerOrder" in the result.
	 */
	public static DataControlResult  orderDetail(Context context,int id){
		DataControlResult result = null;
		try {
			result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/orderDetailJson.action");
			
			client.putParam("id", id);			
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
		
			client.post();

			if (!client.hasErrors()&&!client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
				MachinerOrderDetail temp =  client.getObject(MachinerOrderDetail.class, "machinerOrder");
				result.setResultObject(temp);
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
	 * Returns the GotoWorkDetail parsed from "memberInfo" directly rather than wrapped in a
	 * DataControlResult, so callers must check for null.
	 */
	public static GotoWorkDetail  UserPowerDetail(Context context){
		GotoWorkDetail winfo = new GotoWorkDetail();
		DataControlResult result = null;
		try {
			result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/workPowerMemberInfoAction.action");	
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());		
			client.post();

			if (!client.hasErrors()&&!client.getResp().equals("can't resolve host")) {
				// A failed request or an exception returns null.
				winfo =  client.getObject(GotoWorkDetail.class, "memberInfo");
			} else {
				winfo = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			winfo = null;
		}
		return winfo;
		
	}
	/**
	 * On success the result object is the "price" string. On an exception the object is the string
	 * "500" alongside CODE_SERVER_ERROR, so a caller reading the object gets "500" rather than
	 * null. A failed request leaves the object unset.
	 */
	public static DataControlResult  machinePrice(Context context){
		DataControlResult result = null;
		try {
			result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/depositJson.action");			
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());		
			client.post();

			if (!client.hasErrors()&&!client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
				String temp =  client.getObject(String.class, "price");
				result.setResultObject(temp);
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
			result.setResultObject("500");
		}
		return result;
	}
	
	/**
	 * Returns only the "star" string. A failed request or an exception gives "", so the caller
	 * cannot tell a failure from an empty value.
	 */
	public static String  machineStar(Context context){
		DataControlResult result = null;
		String temp = "";
		try {
			result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/selectStarInfoAction.action");			
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());		
			client.post();

			if (!client.hasErrors()&&!client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
				 temp =  client.getObject(String.class, "star");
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
			result.setResultObject("500");
		}
		return temp;
	}
	/**
	 * On success the map holds both keys, "img" and "levelName", each with whatever the client
	 * parsed, even if that is null. A failed request or an exception returns the map with no
	 * entries.
	 */
	public static Map<String, String> ScoreAndLevelAction(Context context){
		DataControlResult result = null;
		Map<String, String> map = new HashMap<String, String>();
		try {
			result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/ScoreAndLevelAction.action");			
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());		
			client.post();

			if (!client.hasErrors()&&!client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
				String temp =  client.getObject(String.class, "img"); //级别图片
				map.put("img", temp);
				temp =  client.getObject(String.class, "levelName");  //级别名称
				map.put("levelName", temp);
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
			result.setResultObject("500");
		}
		return map;
	
	}
	
	/**
	 * Sends typeId 2 with the member id, then wraps the returned "num" string in a new
	 * MachinerOrderDetail through setNum, so callers read the count from that object's num.
	 */
	public static DataControlResult  recommendMath(Context context){
		DataControlResult result = null;
		try {
			result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/countInviterAction.action");			
				
				client.putParam("typeId", 2);
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());		
			client.post();

			if (!client.hasErrors()&&!client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
				String num = client.getObject(String.class, "num");
				MachinerOrderDetail temp = 	new MachinerOrderDetail();		
				temp.setNum(num);
				result.setResultObject(temp);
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
	 * Posts the given mobile number with the member id; on success the result carries only the
	 * code and message, no object.
	 */
	public static DataControlResult  recommendMe(Context context,String mobile){
		DataControlResult result = null;
		try {
			result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/recommendAction.action");	
			client.putParam("mobile", mobile);
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());		
			client.post();

			if (!client.hasErrors()&&!client.getResp().equals("can't resolve host")) {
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
	 * On success the result object is the "url" string from the response; on failure or an
	 * exception it is left unset.
	 */
	public static DataControlResult  qrcode(Context context){
		DataControlResult result = null;
		try {
			result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/qrcodeJson.action");			
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());		
			client.post();

			if (!client.hasErrors()&&!client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
				//地址
				String url = client.getObject(String.class, "url");
				result.setResultObject(url);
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
	 * 
	 * @param context
	 * @param code 微信授权的code
	 */
	public static DataControlResult  bindWx(Context context,String code){
		DataControlResult result = null;
		try {
			result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/bindWx.action");			
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.putParam("code", code);
			client.putParam("idx", 2);
			client.post();

			if (!client.hasErrors()&&!client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
				String url = client.getObject(String.class, "weixinNo");
				result.setResultObject(url);			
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
	 * 微信登录
	 * @param code
	 * @return
	 */
	public static DataControlResult  wxLogin(Context context,String code){
		DataControlResult result = null;
		try {
			result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/wxLogin.action");			
			
		
			client.putParam("code", code);
			client.putParam("idx", 2);
			client.post();

			if (!client.hasErrors()&&!client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
				Member member = client.getObject(Member.class, "en");
				result.setResultObject(member);			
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
	 * 获取H5网址
	 * @param context
	 * @return
	 */
	public static  String h5Url(Context context){
		DataControlResult result = null;
		String temp = "";
		try {
			result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/websiteUrlAction.action");				
			client.post();

			if (!client.hasErrors()&&!client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
				temp	= client.getObject(String.class, "url");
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
		return temp;	
		
	}
	
	/**
	 * Returns the ItemIdName list parsed from "impression". A failed request or an exception
	 * returns the empty list created here, so callers always get the empty default rather than
	 * null on those paths.
	 */
	public static  List<ItemIdName> accessList(Context context){
		DataControlResult result = null;
		List<ItemIdName> list = new ArrayList<ItemIdName>();
		try {
			result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/farmImpressionAction.action");	
			client.post();

			if (!client.hasErrors()&&!client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
				list	= client.getList(ItemIdName.class, "impression");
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
		return list;		
	}
	
	/**
	 * Posts the work id as dataId and returns the first AccessDetail from the "comment" list.
	 * There are three outcomes: the first comment when the list has entries, a new empty
	 * AccessDetail when the list is empty or an exception occurs, and null when the request fails.
	 */
	public static AccessDetail farmerWorkCommentAction(Context context, int workId) {
		AccessDetail info = new AccessDetail();
		List<AccessDetail> list = new ArrayList<AccessDetail>();
		try {
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/selectEvaluateFarmerAction.action");
			
			client.putParam("dataId", workId);
		
			client.post();

			if (!client.hasErrors()&&!client.getResp().equals("can't resolve host")) {
				list = client.getList(AccessDetail.class, "comment");
				if (list.size() > 0){
					info = list.get(0);

				}
			} else {
				info = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return info;
	}
	
	
	/**
	 * 机手是否有有未阅读的界首公告
	 */
	public static boolean isReadInJSAction(Context context){
		boolean isHave = false;
		try {
			 HttpJSONSynClient client = new HttpJSONSynClient(context);
			 client.setUrl("/phone/isReadInJSAction.action");
			 client.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
			 client.post();
			 if(!client.hasErrors()&&!client.getResp().equals("can't resolve host")){
				 if(client.getActionMessageString().indexOf("没有")>=0){
					 isHave = false;
				 }
				 else{
					 isHave = true;
				 }
			 }else{
				 isHave = false;
			 }	
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return isHave;
	}
	
	/**
	 * 修改机手阅读公告后的状态
	 */
	public static void updateIsReadJSWorkAction(Context context){
		try {
			 HttpJSONSynClient client = new HttpJSONSynClient(context);
			 client.setUrl("/phone/updateIsReadJSWorkAction.action");
			 client.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
			 client.post();
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * 机手是否有有未阅读的平台公告
	 */
	public static boolean isReadInJSOtherAction(Context context){
		boolean isHave = false;
		try {
			 HttpJSONSynClient client = new HttpJSONSynClient(context);
			 client.setUrl("/phone/isReadInJSOtherAction.action");
			 client.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
			 client.post();
			 if(!client.hasErrors()&&!client.getResp().equals("can't resolve host")){
				 if(client.getActionMessageString().indexOf("没有")>=0){
					 isHave = false;
				 }
				 else{
					 isHave = true;
				 }
			 }else{
				 isHave = false;
			 }	
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return isHave;
	}
	
	/**
	 * 修改机手阅读平台公告后的状态
	 */
	public static void updateIsReadJSAction(Context context){
		try{
			 HttpJSONSynClient client = new HttpJSONSynClient(context);
			 client.setUrl("/phone/updateIsReadJSAction.action");
			 client.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
			 client.post();
		}catch(Exception ex){
				ex.printStackTrace();
		}
	}
	
	
	/**
	 * 通过工单Id 获取相关信息
	 * @param id
	 * @return
	 */
	public static GotoWork findMachineWork(Context context,int id){
		DataControlResult result = null;
		GotoWork temp = new GotoWork();
		try {
			result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/selectMachineWork.action");	
			client.putParam("id", id);
			client.post();
			
			if (!client.hasErrors()&&!client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				// A non-empty "moreArea" list is stored in the shared OBJECT_MAP under
				// SELETEAREARESULT for other screens to read. An empty or missing list leaves any
				// earlier entry in place.
				List<AreaCopy> resultArea = client.getList(AreaCopy.class, "moreArea");
				if (resultArea != null && resultArea.size() > 0) {
					PlatformConstans.OBJECT_MAP.put(BusinessModelContans.SELETEAREARESULT,
							resultArea);	
				}
				temp = client.getObject(GotoWork.class, "machineWork");
				temp.setNoFirst(1);
				result.setResultObject(temp);				
				result.setResultMessage("操作成功");
				
			}else{
				temp.setNoFirst(0);
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
				result.setResultMessage("提交失败:"
						+ client.getAllErrors().toString());
			}
		}catch (Exception e) {
			Log.e("Systemout", e.toString());
			result.setResultMessage(context
					.getString(R.string.control_server_error));
			result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
		}
		return temp;
	}
	/**
	 * Posts the id as workId and returns the FarmWork parsed from "workInfo". A failed request or
	 * an exception returns the new, empty FarmWork.
	 */
	public static FarmWork getFarmerWorkInfoAction(Context context, int id) {
		FarmWork temp = new FarmWork();
		try {
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/getFarmerWorkInfoAction.action");
			
			client.putParam("workId", id);
		
			client.post();

			if (!client.hasErrors()&&!client.getResp().equals("can't resolve host")) {
				temp = client.getObject(FarmWork.class, "workInfo");
					

			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
			
		}
		return temp;
	}
	
	/**
	 * Posts the member id and returns the TicketNum parsed from "ticketNumInfo". A failed request
	 * or an exception returns the new, empty TicketNum.
	 */
	public static TicketNum  ticketNumAction(Context context){
		TicketNum temp = new TicketNum();
		try {
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/ticketNumAction.action");	
			
			client.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
			client.post();

			if (!client.hasErrors()&&!client.getResp().equals("can't resolve host")) {
				temp = client.getObject(TicketNum.class, "ticketNumInfo");
			}
		}catch (Exception e) {
			Log.e("Systemout", e.toString());		
		}
		return temp;
	}
}
