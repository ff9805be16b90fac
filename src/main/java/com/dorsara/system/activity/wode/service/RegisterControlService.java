/*
 * Groups the registration screens' data calls: media and image uploads, user registration, and
 * lookup lists from the server or the local database. Each server call builds an
 * HttpJSONSynClient, sets a relative action path, adds parameters, posts, and then either maps the
 * outcome to a DataControlResult or reads a named list out of the response. Result methods start
 * from a failure/network-error default and overwrite the code and message by outcome. List methods
 * return null if anything throws. Local lookups run SQL through JEREHDBService. The static methods
 * take a Context, while the two userRegister overloads use the one given to the constructor.
 */
package com.dorsara.system.activity.wode.service;

import android.content.Context;
import android.util.Log;

import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.constans.PlatformConstans.CodeFactroy;
import com.dorsara.platform.db.JEREHDBService;
import com.dorsara.platform.http.HttpJSONSynClient;
import com.dorsara.platform.tools.JEREHCommonDateTools;
import com.dorsara.system.activity.entity.AddMachine;
import com.dorsara.system.activity.entity.Area;
import com.dorsara.system.activity.entity.FarmWork;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.activity.entity.Maps;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.entity.MemberType;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.common.datacontrol.base.BaseControlService;
import com.dorsara.system.model.PhoneUploadFileInfo;
import com.dorsara.system.utils.CharacterParser;
import com.valdafen.driver_mobile.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class RegisterControlService extends BaseControlService {

	/**
	 * Worked out once when the class loads, so it holds the date of first use for as long as the
	 * process lives.
	 */
	private static String currentDate = JEREHCommonDateTools.getCurrentDate("yyyy-MM-dd");
	/**
     * 汉字转换成拼音的类
     */
    static CharacterParser cp = new CharacterParser();
	/**
	 * Filled by the static block below: i+65 runs from 65 ('A') to 90 ('Z').
	 */
	static ArrayList<Character> listZM = new ArrayList<Character>();
	/**
	 * 大写字母A-Z，共26个值
	 * 
	 */
	static
	{
		for (int i = 0; i < 26; i++)
		{
			listZM.add((char) (i + 65));
			
		} 
	}

	/**
	 * 上下文
	 */
	private Context context;

	public RegisterControlService(Context context) {
		// The instance methods use this context for the HTTP client and for string resources.
		this.context = context;
	}

	/**
	 * Uploads files with their info for the part numbered idx. Success needs no client errors, a
	 * response other than "can't resolve host", and at least one action message. With no messages
	 * the result is a server error; with client errors it is a failure listing all errors; any
	 * exception gives a server-error message.
	 */
	public static DataControlResult submitVedioSon(Context context, List<ByteArrayInputStream> files, List<PhoneUploadFileInfo> fInfos, int idx) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(CodeFactroy.CODE_FAILURE, context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/submitVedioSonAction.action");
			// A null or empty list is left out of the request instead of being sent empty.
			if (files != null && files.size() > 0) {
				client.putList("files", files);
			}
			if (fInfos != null && fInfos.size() > 0) {
				client.putList("fileInfos", fInfos);
			}
			client.putParam("sonIdx", idx);
			// If no member is set, the exception from getMemberId is caught below and reported as
			// a server error.
			client.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
			client.post();
			boolean errors = client.hasErrors();
			// The literal response "can't resolve host" is treated as a failed post, the same as
			// client errors.
			if (!errors && !client.getResp().equals("can't resolve host")) {
				if (client.getActionMessages() != null && !client.getActionMessages().isEmpty()) {
					result.setResultCode(CodeFactroy.CODE_SUCCESS);
					result.setResultMessage("操作成功");
				} else {
					result.setResultMessage(context.getString(R.string.control_net_error));
					result.setResultCode(CodeFactroy.CODE_SERVER_ERROR);
				}
			} else {
				result.setResultCode(CodeFactroy.CODE_FAILURE);
				result.setResultMessage("提交失败:" + client.getAllErrors().toString());
			}
		} catch (Exception ex) {
			Log.e("Systemout", ex.toString());
			result.setResultMessage(context.getString(R.string.control_server_error));
			result.setResultCode(CodeFactroy.CODE_SERVER_ERROR);
		}
		return result;
	}

	/**
	 * Sends a file name and sum with the member id, using the same success rules as
	 * submitVedioSon; on success the response's "imgUrl" string becomes the result object.
	 */
	public static DataControlResult submitVedioFather(Context context, String name, int sum) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(CodeFactroy.CODE_FAILURE, context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/submitVedioFatherAction.action");
			client.putParam("fileName", name);
			client.putParam("sum", sum);
			client.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
			client.post();
			boolean errors = client.hasErrors();
			if (!errors && !client.getResp().equals("can't resolve host")) {
				if (client.getActionMessages() != null && !client.getActionMessages().isEmpty()) {
					result.setResultCode(CodeFactroy.CODE_SUCCESS);
					result.setResultMessage("操作成功");
					String url = client.getObject(String.class, "imgUrl");
					result.setResultObject(url);
				} else {
					result.setResultMessage(context.getString(R.string.control_net_error));
					result.setResultCode(CodeFactroy.CODE_SERVER_ERROR);
				}
			} else {
				result.setResultCode(CodeFactroy.CODE_FAILURE);
				result.setResultMessage("提交失败:" + client.getAllErrors().toString());
			}
		} catch (Exception ex) {
			Log.e("Systemout", ex.toString());
			result.setResultMessage(context.getString(R.string.control_server_error));
			result.setResultCode(CodeFactroy.CODE_SERVER_ERROR);
		}
		return result;
	}

	/**
	 * Uploads images with their info; this check is stricter than the other uploads.
	 */
	public static DataControlResult submitImg(Context context, List<ByteArrayInputStream> files,
			List<PhoneUploadFileInfo> fInfos) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(CodeFactroy.CODE_FAILURE, context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/submitImgAction.action");
			if (files != null && files.size() > 0) {
				client.putList("files", files);
			}
			if (fInfos != null && fInfos.size() > 0) {
				client.putList("fileInfos", fInfos);
			}
			client.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());

			client.post();
			boolean errors = client.hasErrors();
			if (!errors && !client.getResp().equals("can't resolve host")) {
				// The first action message must equal "操作成功" exactly; any other non-empty message
				// counts as a server error, not a success.
				if (client.getActionMessages() != null && !client.getActionMessages().isEmpty()&&client.getActionMessages().get(0).equals("操作成功")) {
					
					result.setResultCode(CodeFactroy.CODE_SUCCESS);
					result.setResultMessage("操作成功");
					String url = client.getObject(String.class, "imgUrl");
					result.setResultObject(url);
				} else {
					result.setResultMessage(context.getString(R.string.control_net_error));
					result.setResultCode(CodeFactroy.CODE_SERVER_ERROR);
				}
			} else {
				result.setResultCode(CodeFactroy.CODE_FAILURE);
				result.setResultMessage("提交失败:" + client.getAllErrors().toString());
			}
		} catch (Exception ex) {
			Log.e("Systemout", ex.toString());
			result.setResultMessage(context.getString(R.string.control_server_error));
			result.setResultCode(CodeFactroy.CODE_SERVER_ERROR);
		}
		return result;
	}
	/**
	 * 用户注册
	 * @param reg
	 * @param machines
	 * @param securityCode
	 * @return
	 */
	public DataControlResult userRegister(Member reg,List<AddMachine> machines, String securityCode) {
		// Posts the registration with numeric province, city and area ids and the caller's machine
		// list.
		DataControlResult result = null;
		try {
			result = new DataControlResult(CodeFactroy.CODE_FAILURE, context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/registerActivity.action");
			client.putParam("account", reg.getAccount());
			// The account value is sent twice, under "account" and under "mobile".
			client.putParam("mobile", reg.getAccount());
			client.putParam("security", securityCode);
			client.putParam("pid", reg.getProvinceId());
			client.putParam("cid", reg.getCityId());
			client.putParam("aid", reg.getAreaId());
			client.putParam("password", reg.getPassword());
			client.putParam("nickName", reg.getNickName());
			client.putParam("age", reg.getAge());
			client.putList("machine", machines);
			// idx is always 2 here, the same value sent to the type list calls below.
			client.putParam("idx", 2);
			client.putParam("userType", reg.getUserType());
			client.post();
			// Unlike the uploads, success does not depend on the action messages; the server's
			// action message string is returned as the result message.
			if (!client.hasErrors() && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(CodeFactroy.CODE_SUCCESS);
				result.setResultMessage(client.getActionMessageString());
			} else {
				result.setResultMessage("注册失败:" + client.getAllErrors().toString());
				result.setResultCode(CodeFactroy.CODE_FAILURE);
			}
		} catch (Exception ex) {
			Log.e("Systemout", ex.toString());
			result.setResultMessage(context.getString(R.string.control_server_error));
			result.setResultCode(CodeFactroy.CODE_SERVER_ERROR);
		}
		return result;
	}
	
	/**
	 * Posts to the newer registration action, which also sends province, city and area names and
	 * an address next to the ids, and always sends an empty machine list.
	 */
	public DataControlResult userRegister(Member reg, String securityCode) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(CodeFactroy.CODE_FAILURE, context.getString(R.string.control_net_error));
			
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/registerActivityNew.action");
			client.putParam("account", reg.getAccount());
			client.putParam("mobile", reg.getAccount());
			client.putParam("security", securityCode);
			client.putParam("provinceName", reg.getProvinceName());
			client.putParam("cityName", reg.getCityName());
			client.putParam("areaName", reg.getAreaName());
			client.putParam("pid", reg.getProvinceId());
			client.putParam("cid", reg.getCityId());
			client.putParam("aid", reg.getAreaId());
			client.putParam("password", reg.getPassword());
			client.putParam("address", reg.getAddress());
			client.putParam("nickName", reg.getNickName());
			client.putParam("age", reg.getAge());
			List<AddMachine> machines = new ArrayList<AddMachine>();
			client.putList("machine", machines);
			client.putParam("idx", 2);
			client.putParam("userType", reg.getUserType());
			client.post();
			if (!client.hasErrors() && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(CodeFactroy.CODE_SUCCESS);
				result.setResultMessage(client.getActionMessageString());
			} else {
				result.setResultMessage("注册失败:" + client.getAllErrors().toString());
				result.setResultCode(CodeFactroy.CODE_FAILURE);
			}
		} catch (Exception ex) {
			Log.e("Systemout", ex.toString());
			result.setResultMessage(context.getString(R.string.control_server_error));
			result.setResultCode(CodeFactroy.CODE_SERVER_ERROR);
		}
		return result;      
	}
	
	/**
	 * Both branches use the same path; only when isPrecinct is false is parentId=code added, so
	 * true asks for the list with no parent filter. Returns null if the call or parsing throws.
	 */
	public  static List<Area> getAreaProvince(Context context,boolean isPrecinct,int code) {
		List<Area> areaList = null;
		HttpJSONSynClient client;
		try {
			client = new HttpJSONSynClient(context);
			if (isPrecinct) { 
				client.setUrl("phone/areaListAction.action");
			} else {
				client.setUrl("phone/areaListAction.action");
				client.putParam("parentId", code);
				
			}
			client.post();
			areaList = client.getList(Area.class, "areas");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return areaList;
	}
	
	public static List<Area> getAreaProviceLocal(Context ctx,int parent) {
		List<Area> areaList = null;
		try{ 
		Class<Area> c = Area.class;
		// parent is put straight into the SQL text, so parent 3 gives "...parent_id= 3 order by
		// first_letter". Any exception is swallowed and null is returned.
		String sql="SELECT * FROM Area WHERE parent_id= "+parent+" order by first_letter ";
		
		areaList = (List) JEREHDBService
				.list(ctx, c, sql);
		}catch(Exception e){
			
		}
		
			 
		return areaList;
	}
	
public static List<FarmWork> getWorkList(Context ctx) {
		List<FarmWork> areaList = null;
		try{ 
		Class<FarmWork> c = FarmWork.class;
		// Reads every farm_work row with no filter or ordering; returns null if the query throws.
		String sql="SELECT * FROM farm_work";
		
		areaList = (List) JEREHDBService
				.list(ctx, c, sql);
		}catch(Exception e){
			
		}
		
			 
		return areaList;
	}
	
	public static List<Area> getAreaCityLocal(Context ctx,int parent) {
		List<Area> areaList = null;
		try{ 
		Class<Area> c = Area.class;
		// Matches rows whose parent is parent and rows whose parent's parent is parent, so two
		// levels below parent come back as one list sorted by first_letter.
		String sql="SELECT * FROM Area WHERE (parent_id in (SELECT id FROM "+
			    "Area WHERE parent_id= "+parent+")) or parent_id="+parent+" order by first_letter ";
		
		areaList = (List) JEREHDBService
				.list(ctx, c, sql);
		}catch(Exception e){
			
		}
		
			 
		return areaList;
	}
	
public static List<Area> getSeleteArea(Context ctx) {
		List<Area> areaList = null;
		try{ 
		Class<Area> c = Area.class;
		// Only rows with level_id 1 or 2 are returned, sorted by first_letter.
		String sql="SELECT * FROM Area WHERE level_id in(1,2) "+" order by first_letter   ";
		
		areaList = (List) JEREHDBService
				.list(ctx, c, sql);
		}catch(Exception e){
			
		}
		
			 
		return areaList;
	}
	/**
	 * 获取农作物类型列表
	 * 
	 * @param context
	 * @return
	 */
	public static List<ItemIdName> getCrops(Context context) {
		List<ItemIdName> cropsList = null;
		HttpJSONSynClient client;
		try {
			client = new HttpJSONSynClient(context);
				client.setUrl("phone/cropListAction.action");
			
			client.post();
			// The list is read from the "crops" key of the response; null is returned if the
			// request or parsing throws.
			cropsList = client.getList(ItemIdName.class, "crops");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cropsList;
	}
	/**
	 * 获取类型列表
	 * 
	 * @param context
	 * @return
	 */
	public static List<Maps> getMaps(Context context) {
		List<Maps> mapsList = null;
		HttpJSONSynClient client;
		try {
			client = new HttpJSONSynClient(context);
			client.setUrl("phone/typeListAction.action");
			// Same path and idx as getMemberType; only the class the "maps" list is read into
			// differs.
			client.putParam("idx", 2);
			client.post();
			mapsList = client.getList(Maps.class, "maps");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapsList;
	}
	
	public static List<AddMachine> machineListAction(Context context) {
		List<AddMachine> mapsList = null;
		HttpJSONSynClient client;
		try {
			client = new HttpJSONSynClient(context);
			// Sends no parameters and reads the list from the "machineListInfo" key.
			client.setUrl("phone/machineListAction.action");
			client.post();
			mapsList = client.getList(AddMachine.class, "machineListInfo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapsList;
	}
	/**
	 * 获取会员类型
	 * @param context
	 * @return
	 */
	public static List<MemberType> getMemberType(Context context) {
		List<MemberType> mapsList = null;
		HttpJSONSynClient client;
		try {
			client = new HttpJSONSynClient(context);
			client.setUrl("phone/typeListAction.action");
			client.putParam("idx", 2);
			client.post();
			// Reads the same "maps" list as getMaps, but into MemberType objects.
			mapsList = client.getList(MemberType.class, "maps");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mapsList;
	}
	/**
	 * 获取作物对应的作业类型列表
	 * @param context
	 * @param cropId
	 * @return
	 */
	public static List<ItemIdName> getWorkTypes(Context context,int cropId){
		List<ItemIdName> cropsList = null;
		HttpJSONSynClient client;
		try {
			client = new HttpJSONSynClient(context);
				client.setUrl("phone/workTypeListAction.action");
				// The crop id selects which work types the server returns; they are read from the
				// "params" key.
				client.putParam("cropId", cropId);
			
			client.post();
			cropsList = client.getList(ItemIdName.class, "params");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cropsList;
	}
}
