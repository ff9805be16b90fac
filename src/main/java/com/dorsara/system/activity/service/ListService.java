/*
 * Fetches paged lists from the server for the current member. One method loads income and
 * expenditure records; the other loads experts filtered by a keyword and an idx value. Both build
 * an HttpJSONSynClient request with the same paging and sort parameters and post it. They then
 * read the "rows" array and the "total" count into a JEREHPageUtils. Failures are reported through
 * its load-error flag rather than thrown.
 */
package com.dorsara.system.activity.service;

import android.content.Context;

import com.dorsara.platform.http.HttpJSONSynClient;
import com.dorsara.platform.tools.JEREHCommonDateTools;
import com.dorsara.platform.tools.JEREHPageUtils;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.common.datacontrol.base.BaseControlService;
import com.dorsara.system.model.ExpertInfo;
import com.dorsara.system.model.MyIncome;

import java.util.List;

public class ListService extends BaseControlService {

	private static String currentDate = JEREHCommonDateTools.getCurrentDate("yyyy-MM-dd");
	

	/**
	 * The context stored here is separate from the context parameter that each static method takes
	 * and uses.
	 */
	public ListService(Context context) {
		this.context = context;
	}

	private Context context;
	
	/**
	 * Results arrive newest first because the request sorts by id descending. page and rows are
	 * sent unchanged and copied back into the result, so page 2 with rows 10 yields pageIndex 2
	 * and pageSize 10.
	 */
	public static JEREHPageUtils myIncomeAndExpenditureList(Context context, int page, int rows) {
		
		JEREHPageUtils jEREHPageUtils = new JEREHPageUtils();
		
		try {
			HttpJSONSynClient httpJSONSynClient = new HttpJSONSynClient(context);
			
			httpJSONSynClient.setUrl("/expert/myIncomeAndExpenditureList.action");
			
			httpJSONSynClient.putParam("page", page);
			httpJSONSynClient.putParam("rows", rows);
			httpJSONSynClient.putParam("sort", "id");
			httpJSONSynClient.putParam("order", "desc");
			httpJSONSynClient.putParam("beanStyleName", "true");
			// The member id comes from the application-wide current member. If that lookup throws,
			// the catch below turns it into a load error.
			httpJSONSynClient.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
			
			httpJSONSynClient.post();
			
			List<MyIncome> list = httpJSONSynClient.getList(MyIncome.class, "rows");
			
			jEREHPageUtils.setItem(list);
			// The overall count is read from the separate "total" field, independent of how many
			// rows came back on this page.
			jEREHPageUtils.setTotalCount(httpJSONSynClient.getObject(Integer.class, "total").intValue());
			
			jEREHPageUtils.setPageIndex(page);
			jEREHPageUtils.setPageSize(rows);
		} catch (Exception e) {
			jEREHPageUtils.setLoadError(true);
			e.printStackTrace();
		}
		
		return jEREHPageUtils;
	}
	
	/**
	 * Uses the same request shape as the income list, plus filter.keyword and idx passed through
	 * as given. Rows are parsed as ExpertInfo.
	 */
	public static JEREHPageUtils expertList(Context context, int page, int rows, String keyword,String idx) {
		
		JEREHPageUtils jEREHPageUtils = new JEREHPageUtils();
		
		try {
			HttpJSONSynClient httpJSONSynClient = new HttpJSONSynClient(context);
			
			httpJSONSynClient.setUrl("/expert/expertList.action");
			
			httpJSONSynClient.putParam("filter.keyword", keyword);
			httpJSONSynClient.putParam("idx", idx);
			
			httpJSONSynClient.putParam("page", page);
			httpJSONSynClient.putParam("rows", rows);
			httpJSONSynClient.putParam("sort", "id");
			httpJSONSynClient.putParam("order", "desc");
			httpJSONSynClient.putParam("beanStyleName", "true");
			httpJSONSynClient.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
			
			
			httpJSONSynClient.post();
			
			List<ExpertInfo> list = httpJSONSynClient.getList(ExpertInfo.class, "rows");
			
			jEREHPageUtils.setItem(list);
			jEREHPageUtils.setTotalCount(httpJSONSynClient.getObject(Integer.class, "total").intValue());
			
			jEREHPageUtils.setPageIndex(page);
			jEREHPageUtils.setPageSize(rows);
		} catch (Exception e) {
			jEREHPageUtils.setLoadError(true);
			e.printStackTrace();
		}
		
		return jEREHPageUtils;
	}
	
	
}
