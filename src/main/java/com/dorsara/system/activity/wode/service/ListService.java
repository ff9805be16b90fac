/*
 * Static request helpers fetch lists for screens from the server. Most of them build an
 * HttpJSONSynClient on a server path and add paging, sort, member and location parameters. They
 * then call post() and read a list key, plus a "total" key, from the reply right away. The paged
 * methods wrap the result in a JEREHPageUtils, echoing pageIndex and pageSize. They catch every
 * exception and set loadError instead of throwing. getPoiList instead sends a plain GET with
 * Apache HttpClient to a caller-given URL.
 */
package com.dorsara.system.activity.wode.service;

import android.content.Context;

import com.dorsara.platform.activity.baidu.GetUrlInfo;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.http.HttpJSONSynClient;
import com.dorsara.platform.tools.JEREHCommonDateTools;
import com.dorsara.platform.tools.JEREHPageUtils;
import com.dorsara.system.activity.entity.Banners;
import com.dorsara.system.activity.entity.FarmWork;
import com.dorsara.system.activity.entity.ScoreRule;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.common.datacontrol.base.BaseControlService;
import com.dorsara.system.constant.SystemConstant;
import com.dorsara.system.entity.MachinerOrder;
import com.dorsara.system.entity.MoneyList;
import com.dorsara.system.model.LocalPointInfo;
import com.dorsara.system.model.MyIncome;
import com.dorsara.system.model.SystemNews;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class ListService  extends BaseControlService{
	private Context context;
	
	/**
	 * Computed once, when the class is loaded, and never updated by any shown method.
	 */
	private static String currentDate = JEREHCommonDateTools.getCurrentDate("yyyy-MM-dd");
	
	public ListService(Context context) {
		this.context = context;
	}
	
	/**
	 * 农活列表
	 * @param areaId 区县id
	 * @param cId 市id
	 * @param pId 省id
	 * @param typeId 农活类型id
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static JEREHPageUtils farmWorkList(Context context, int pageIndex, int pageSize, String sort, int areaId, int cId, int pId, int typeId, String keyWord,String sortT){
		// Each region level is cleared when its parent is 0, so a child id is never sent without
		// its parent. For example, pId 0, cId 5, areaId 9 sends 0, 0, 0.
		JEREHPageUtils page_ = new JEREHPageUtils();
		try {
			if(pId==0){
				cId =0;
			}
			if(cId==0){
				areaId=0;
			}
			HttpJSONSynClient httpClient = new HttpJSONSynClient(context);
			httpClient.setUrl("/phone/findFarmWorkList.action");
			httpClient.putParam("areaId", areaId);//县
			httpClient.putParam("provinceId", pId);//省
			httpClient.putParam("cityId", cId);//市
			httpClient.putParam("typeId", typeId);//farmTypeId
			httpClient.putParam("page", pageIndex);
			httpClient.putParam("rows", pageSize);
			httpClient.putParam("sort", sort);
			httpClient.putParam("order", sortT);
			// The keyword filter is sent only for a non-null, non-empty keyWord; otherwise no
			// filter parameter is sent at all.
			if(keyWord!=null && !"".equals(keyWord)){
				httpClient.putParam("filter.key_word_search", keyWord);
			}
			httpClient.putParam("beanStyleName", "true");
			httpClient.putParam("memberId",CustomApplication.getInstance().getMember().getMemberId());
			// Longitude and latitude come from passing the member's area name to the application's
			// lookup.
			httpClient.putParam("lng",CustomApplication.getInstance().getLontitude(CustomApplication.getInstance().getMember().getAreaName()));
			httpClient.putParam("lat",CustomApplication.getInstance().getLatitude(CustomApplication.getInstance().getMember().getAreaName()));
			httpClient.post();
			// Items are read from "rows" and the count from "total"; the page index and size are
			// copied from the arguments, not from the reply.
			List<FarmWork> list = (List<FarmWork>) httpClient.getList(FarmWork.class, "rows");
			
			page_.setItem(list);
			page_.setTotalCount(httpClient.getObject(Integer.class, "total"));
			page_.setPageIndex(pageIndex);
			page_.setPageSize(pageSize);
		} catch (Exception e) {
			// Any failure, including one from getMember() or the reply parsing, still returns
			// page_, with loadError set and only the fields filled before the failure.
			page_.setLoadError(true);
			e.printStackTrace();
		}
		return page_;
	}
	/**
	 * 农场主找工
	 * @param areaId 区县或三级id
	 * @param cId 市或二级id
	 * @param pId 省或一级id
	 * @param typeId 其他类型Id
	 * @return
	 */
	
	@SuppressWarnings("unchecked")
	public static JEREHPageUtils TopFarmerWorkListAction(Context context, int pageIndex, int pageSize,String sort, int areaId, int cId, int pId, int typeId, String keyWord,String sortT){
		JEREHPageUtils page_ = new JEREHPageUtils();
		try {
			// Same parent-to-child clearing as in farmWorkList, done before region is chosen.
			if (pId == 0) {
				cId = 0;
			}
			if(cId==0){
				areaId=0;
			}
			HttpJSONSynClient httpClient = new HttpJSONSynClient(context);
			httpClient.setUrl("/phone/TopFarmerWorkListAction.action");
			// region is false only when all three ids are 0 after clearing. For example, pId 0
			// with cId 7 clears both, so region is false.
			if(pId==0&&cId==0&&areaId==0){
				httpClient.putParam("region", false);
			}else{
				httpClient.putParam("region", true);
			}
			httpClient.putParam("provinceName", StringUtil.formatString(CustomApplication.getInstance().getProvince()));
			// memberId is added only when SystemConstant reports a logged-in member.
			if (SystemConstant.isLogin()){
				httpClient.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
			}
			httpClient.putParam("provinceId", pId);
			httpClient.putParam("cityId",cId);
			httpClient.putParam("areaId", areaId);
			httpClient.putParam("typeId", typeId);
			httpClient.putParam("page", pageIndex);
			httpClient.putParam("rows", pageSize);
			httpClient.putParam("sort", sort);
			httpClient.putParam("order", sortT);
			if(keyWord!=null &&!"".equals(keyWord)){
				httpClient.putParam("keyWordSearch", keyWord);
			}
			httpClient.putParam("beanStyleName", "true");
			httpClient.putParam("lng",CustomApplication.getInstance().getLontitude(CustomApplication.getInstance().getMember().getAreaName()));
			httpClient.putParam("lat",CustomApplication.getInstance().getLatitude(CustomApplication.getInstance().getMember().getAreaName()));
			httpClient.post();
			// This endpoint returns its items under "farmerWorkList" rather than "rows".
			List<FarmWork> list = (List<FarmWork>) httpClient.getList(FarmWork.class, "farmerWorkList");
			
			page_.setItem(list);
			page_.setTotalCount(httpClient.getObject(Integer.class, "total"));
			page_.setPageIndex(pageIndex);
			page_.setPageSize(pageSize);
		} catch (Exception e) {
			page_.setLoadError(true);
			e.printStackTrace();
		}
		return page_;
	}
	/**
	 * 首页农活专区
	 * @param context
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static List<FarmWork> shouyefarmWorkList(Context context){
		// The loadError flag set below lands on a page object that is never returned. If the
		// failure comes before the assignment, the caller just gets the empty list created here.
		JEREHPageUtils page_ = new JEREHPageUtils();
		List<FarmWork> list = new ArrayList<FarmWork>();
		try {
			HttpJSONSynClient httpClient = new HttpJSONSynClient(context);
			httpClient.setUrl("/phone/findFarmWorkList.action");
			// Fixed request: first page of 10, ordered by distance descending, with no region or
			// keyword filter.
			httpClient.putParam("page", 1);
			httpClient.putParam("rows", 10);
			httpClient.putParam("sort", "distance");
			httpClient.putParam("order", "desc");
			httpClient.putParam("beanStyleName", "true");
			httpClient.putParam("memberId",CustomApplication.getInstance().getMember().getMemberId());
			httpClient.putParam("lng",CustomApplication.getInstance().getLontitude(CustomApplication.getInstance().getMember().getAreaName()));
			httpClient.putParam("lat",CustomApplication.getInstance().getLatitude(CustomApplication.getInstance().getMember().getAreaName()));
			httpClient.post();
			list = (List<FarmWork>) httpClient.getList(FarmWork.class, "rows");
		
		} catch (Exception e) {
			page_.setLoadError(true);
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 农活专区
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static List<FarmWork> FarmerWorkListAction(Context context) {
		// No paging parameters are sent. On failure the caller gets the empty list, and only
		// page_, which is not returned, records the error.
		JEREHPageUtils page_ = new JEREHPageUtils();
		List<FarmWork> list = new ArrayList<FarmWork>();
		try {
			HttpJSONSynClient httpClient = new HttpJSONSynClient(context);
			httpClient.setUrl("/phone/FarmerWorkListAction.action");
			httpClient.putParam("lng",
					CustomApplication.getInstance().getLontitude(
							CustomApplication.getInstance().getMember().getAreaName()));
			httpClient.putParam("lat",
					CustomApplication.getInstance().getLatitude(
							CustomApplication.getInstance().getMember().getAreaName()));
			httpClient.putParam("provinceName", StringUtil.formatString(CustomApplication.getInstance().getProvince()));
			if (SystemConstant.isLogin()) {
				httpClient.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
			}
			httpClient.post();
			list = (List<FarmWork>) httpClient.getList(FarmWork.class, "farmerWorkList");
		} catch (Exception e) {
			page_.setLoadError(true);
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 我的发布
	 * @param context
	 * @param pageIndex 页码
	 * @param pageSize 条数
	 * @param idx 1 2 3 4
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static JEREHPageUtils workPowerListAction(Context context,int pageIndex, int pageSize,int idx){
		// idx is passed through unchanged; results are ordered by id, highest first.
		JEREHPageUtils page_ = new JEREHPageUtils();
		try {
			HttpJSONSynClient httpClient = new HttpJSONSynClient(context);
			httpClient.setUrl("/phone/workPowerListAction.action");
			httpClient.putParam("page", pageIndex);
			httpClient.putParam("rows", pageSize);
			httpClient.putParam("sort", "id");
			httpClient.putParam("order", "desc");
			httpClient.putParam("beanStyleName", "true");
			httpClient.putParam("idx", idx);
			httpClient.putParam("memberId",CustomApplication.getInstance().getMember().getMemberId());
			httpClient.post();
			List<MachinerOrder> list = (List<MachinerOrder>) httpClient.getList(MachinerOrder.class, "rows");
			
			page_.setItem(list);
			page_.setTotalCount(httpClient.getObject(Integer.class, "total"));
			page_.setPageIndex(pageIndex);
			page_.setPageSize(pageSize);
		} catch (Exception e) {
			page_.setLoadError(true);
			e.printStackTrace();
		}
		return page_;
	}
	/**
	 * 我的农活订单 我的发布
	 * @param context
	 * @param pageIndex 页码
	 * @param pageSize 条数
	 * @param idx 1 2 3 4
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static JEREHPageUtils orderListJson(Context context,int pageIndex, int pageSize,int idx){
		// Same request shape as workPowerListAction, sent to the order list path.
		JEREHPageUtils page_ = new JEREHPageUtils();
		try {
			HttpJSONSynClient httpClient = new HttpJSONSynClient(context);
			httpClient.setUrl("/phone/orderListJson.action");
			httpClient.putParam("page", pageIndex);
			httpClient.putParam("rows", pageSize);
			httpClient.putParam("sort", "id");
			httpClient.putParam("order", "desc");
			httpClient.putParam("beanStyleName", "true");
			httpClient.putParam("idx", idx);
			httpClient.putParam("memberId",CustomApplication.getInstance().getMember().getMemberId());
			httpClient.post();
			List<MachinerOrder> list = (List<MachinerOrder>) httpClient.getList(MachinerOrder.class, "rows");
			
			page_.setItem(list);
			page_.setTotalCount(httpClient.getObject(Integer.class, "total"));
			page_.setPageIndex(pageIndex);
			page_.setPageSize(pageSize);
		} catch (Exception e) {
			page_.setLoadError(true);
			e.printStackTrace();
		}
		return page_;
	}
	/**
	 * 我的收藏
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static JEREHPageUtils farmWorkListCollect(Context context, int pageIndex,
			int pageSize) {
		// Always asks for collection type "1", sent as a string, in ascending id order, with the
		// member's looked-up position.
		JEREHPageUtils page_ = new JEREHPageUtils();
		try {
			HttpJSONSynClient httpClient = new HttpJSONSynClient(context);
			httpClient.setUrl("/phone/machinerCollectListJson.action");
			httpClient.putParam("page", pageIndex);
			httpClient.putParam("rows", pageSize);
			httpClient.putParam("sort", "id");
			httpClient.putParam("idx", "1");
			httpClient.putParam("order", "asc");
			httpClient.putParam("beanStyleName", "true");
			httpClient.putParam("memberId",CustomApplication.getInstance().getMember().getMemberId());
			httpClient.putParam("lng",CustomApplication.getInstance().getLontitude(CustomApplication.getInstance().getMember().getAreaName()));
			httpClient.putParam("lat",CustomApplication.getInstance().getLatitude(CustomApplication.getInstance().getMember().getAreaName()));
			httpClient.post();
			List<FarmWork> list = (List<FarmWork>) httpClient.getList(FarmWork.class, "rows");
			
			page_.setItem(list);
			page_.setTotalCount(httpClient.getObject(Integer.class, "total"));
			page_.setPageIndex(pageIndex);
			page_.setPageSize(pageSize);
		} catch (Exception e) {
			page_.setLoadError(true);
			e.printStackTrace();
		}
		return page_;
	}
	/**
	 * 收入明细
	 * 
	 * @param context
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static JEREHPageUtils moneyListCollect(Context context, int pageIndex, int pageSize) {
		// The balance entries are ordered by ascending id, unlike moneyListCollect2, which asks
		// for descending id from a different path.
		JEREHPageUtils page_ = new JEREHPageUtils();
		try {
			HttpJSONSynClient httpClient = new HttpJSONSynClient(context);
			httpClient.setUrl("/phone/balanceInfoAction.action");
			httpClient.putParam("page", pageIndex);
			httpClient.putParam("rows", pageSize);
			httpClient.putParam("sort", "id");
			httpClient.putParam("order", "asc");
			httpClient.putParam("beanStyleName", "true");
			httpClient.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
			httpClient.post();
			List<MoneyList> list = (List<MoneyList>) httpClient.getList(MoneyList.class, "rows");
			
			page_.setItem(list);
			page_.setTotalCount(httpClient.getObject(Integer.class, "total"));
			page_.setPageIndex(pageIndex);
			page_.setPageSize(pageSize);
		} catch (Exception e) {
			page_.setLoadError(true);
			e.printStackTrace();
		}
		return page_;
	}

	/**
	 * 获取首页轮播图片
	 * @param context
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static List<Banners> getBannerList(Context context) {
		// Stays null if the request or parsing fails. Unlike the list methods above, callers can
		// receive null here and must check for it.
		List<Banners> bannersList = null;
		try {
			HttpJSONSynClient httpClient = new HttpJSONSynClient(context);
			httpClient.setUrl("/phone/njsBannerListAction.action");
			httpClient.post();
			bannersList = (List<Banners>) httpClient.getList(Banners.class, "banners");
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return bannersList;
	}
	
	
	/**
	 * 我的收入明细
	 * 
	 * @param context
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static JEREHPageUtils moneyListCollect2(Context context, int pageIndex,int pageSize) {
		// Same parameters as moneyListCollect except the order is descending, so the newest ids
		// come first.
		JEREHPageUtils page_ = new JEREHPageUtils();
		try {
			HttpJSONSynClient httpClient = new HttpJSONSynClient(context);
			httpClient.setUrl("/phone/myMoneyListJson.action");
			httpClient.putParam("page", pageIndex);
			httpClient.putParam("rows", pageSize);
			httpClient.putParam("sort", "id");
			httpClient.putParam("order", "desc");
			httpClient.putParam("beanStyleName", "true");
			httpClient
					.putParam("memberId", CustomApplication
							.getInstance().getMember().getMemberId());
			httpClient.post();
			List<MoneyList> list = (List<MoneyList>) httpClient.getList(MoneyList.class, "rows");
			
			page_.setItem(list);
			page_.setTotalCount(httpClient.getObject(Integer.class, "total"));
			page_.setPageIndex(pageIndex);
			page_.setPageSize(pageSize);
		} catch (Exception e) {
			page_.setLoadError(true);
			e.printStackTrace();
		}
		return page_;
	}
	/**
	 * 获取系统消息
	 * @param context
	 * @param pageIndex
	 * @param pageSize
	 * @param idx
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static JEREHPageUtils getMessageListByMessageAction(Context context, int pageIndex, int pageSize, int idx){
		// idx is sent as messageType, and senderType is fixed at 1.
		JEREHPageUtils page_ = new JEREHPageUtils();
		try {
			HttpJSONSynClient httpClient = new HttpJSONSynClient(context);
			httpClient.setUrl("/phone/getMessageListByMessageAction.action");
			httpClient.putParam("page", pageIndex);
			httpClient.putParam("rows", pageSize);
			httpClient.putParam("sort", "id");
			httpClient.putParam("order", "desc");
			httpClient.putParam("beanStyleName", "true");
			httpClient.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
			httpClient.putParam("messageType", idx);
			httpClient.putParam("senderType", 1);
			httpClient.post();
			List<SystemNews> list = (List<SystemNews>) httpClient.getList(SystemNews.class, "rows");
			
			page_.setItem(list);
			page_.setTotalCount(httpClient.getObject(Integer.class, "total"));
			page_.setPageIndex(pageIndex);
			page_.setPageSize(pageSize);
		} catch (Exception e) {
			page_.setLoadError(true);
			e.printStackTrace();
		}
		return page_;
	}
	/**
	 * 获取POI列表
	 * 
	 * @param context
	 * @param url
	 * @param pageIndex
	 * @param pageSize
	 * @param keyWord
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static JEREHPageUtils getPoiList(Context context, String url, int pageIndex, int pageSize, String keyWord) {
		JEREHPageUtils page_ = new JEREHPageUtils();
		// A new client is made per call and shut down in finally, so its connections are released
		// on success, on a non-200 reply and on an exception.
		HttpClient httpClient = new DefaultHttpClient();
		try {
			// url must already end in "?" or "&", because "sort_rule=0" is appended directly. For
			// example, "base?" with keyWord "a b", size 20 and page 2 gives
			// "base?sort_rule=0&keyWord=a+b&number=20&page=2". A null keyWord makes the encoder
			// throw, which ends in loadError.
			String s = url + "sort_rule=0&keyWord=" + URLEncoder.encode(keyWord, "UTF-8") + "&number=" + pageSize + "&page=" + pageIndex;
			HttpGet httpRequest = new HttpGet(s);
			// Both the connect timeout and the read timeout are 12000 ms.
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 12000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 12000);
			// Turns off the "Expect: 100-continue" handshake, so the request is sent in one step.
			HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), false);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			// Only status 200 is parsed; any other status sets loadError and aborts the request,
			// though the page index and size are still filled in.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String response = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
				GetUrlInfo gui = new GetUrlInfo();
				// GetUrlInfo parses the raw response text, reading the items from "pointList" and
				// the count from "total".
				List<LocalPointInfo> list = (List<LocalPointInfo>) gui.getList(LocalPointInfo.class, response, "pointList");
				
				page_.setItem(list);
				page_.setTotalCount(gui.getObject(Integer.class, response, "total"));
			} else {
				// 通讯失败
				page_.setLoadError(true);
				httpRequest.abort();
			}
			page_.setPageIndex(pageIndex);
			page_.setPageSize(pageSize);
		} catch (Exception e) {
			page_.setLoadError(true);
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return page_;
	}
	
		/**
		 * ################## 我的收入 ##################
		 */
		@SuppressWarnings("unchecked")
		public static JEREHPageUtils myIncomeAndExpenditureList(Context context, int pageIndex, int pageSize) {
			JEREHPageUtils page_ = new JEREHPageUtils();
			try {
				HttpJSONSynClient httpClient = new HttpJSONSynClient(context);
				// Uses the /expert/ path rather than /phone/, and orders the entries by date_time,
				// newest first.
				httpClient.setUrl("/expert/myIncomeAndExpenditureList.action");
				httpClient.putParam("page", pageIndex);
				httpClient.putParam("rows", pageSize);
				httpClient.putParam("sort", "date_time");
				httpClient.putParam("order", "desc");
				httpClient.putParam("beanStyleName", "true");
				httpClient.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
				httpClient.post();
				List<MyIncome> list = (List<MyIncome>) httpClient.getList(MyIncome.class, "rows");
				
				page_.setItem(list);
				page_.setTotalCount(httpClient.getObject(Integer.class, "total"));
				page_.setPageIndex(pageIndex);
				page_.setPageSize(pageSize);
			} catch (Exception e) {
				page_.setLoadError(true);
				e.printStackTrace();
			}
			return page_;
		}
		
		/**
		 * ################## 积分细则##################
		 */
		@SuppressWarnings("unchecked")
		public static JEREHPageUtils scoreMissionListAction(Context context, int pageIndex, int pageSize, String keyword) {
			JEREHPageUtils page_ = new JEREHPageUtils();
			try {
				HttpJSONSynClient httpClient = new HttpJSONSynClient(context);
				// Posts with no parameters, so the list is the same for any pageIndex, pageSize or
				// keyword. The two ints are only copied into the page, and no total count is set.
				httpClient.setUrl("/phone/scoreMissionListAction.action");
				httpClient.post();
				List<ScoreRule> list = (List<ScoreRule>) httpClient.getList(ScoreRule.class, "scoreMissionList");
				
				page_.setItem(list);
				page_.setPageIndex(pageIndex);
				page_.setPageSize(pageSize);
			} catch (Exception e) {
				page_.setLoadError(true);
				e.printStackTrace();
			}
			return page_;
		}
					
}
