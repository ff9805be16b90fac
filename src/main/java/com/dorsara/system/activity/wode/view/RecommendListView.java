/*
 * Shows a paged, pull-to-refresh list of the user's recommendation records, fetched ten at a time
 * through MyInfoService.recommendList, with a placeholder panel when it is empty. The constructor
 * builds the views, starts the list search and launches two worker threads. One thread stores the
 * score total in scoreSum. The other fetches a summary through FindDetailService and, via a
 * Handler callback on the creating thread, writes the count of completed registrations into a text
 * view. Paging follows the same path as the order list: executeSearch swaps in a new pageUtils,
 * and searchDatCallBack merges its items into list through dealDataCenter.
 */
package com.dorsara.system.activity.wode.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsara.platform.activity.BasePage;
import com.dorsara.platform.activity.FooterView;
import com.dorsara.platform.activity.JEREHBaseActivity;
import com.dorsara.platform.activity.PullToRefreshBase;
import com.dorsara.platform.activity.PullToRefreshListView;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.tools.JEREHCommonDateTools;
import com.dorsara.platform.tools.JEREHCommonStrTools;
import com.dorsara.platform.tools.JEREHPageUtils;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.adapter.RecommendListAdapter;
import com.dorsara.system.entity.MachinerOrderDetail;
import com.dorsara.system.entity.RecommendDetail;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：推荐列表
 */
public class RecommendListView extends BasePage {
	/**
	 * Built over list, and dealDataCenter passes the same list back to it on each refresh.
	 */
	private RecommendListAdapter adapter;
	/**
	 * Set by executeSearch and read by searchDatCallBack: true appends the page, false replaces
	 * the rows.
	 */
	private boolean isAllBySearch;
	private List<RecommendDetail> cacheList;
	/**
	 * Rows shown by the adapter; the placeholder is visible exactly when this is empty.
	 */
	private List<RecommendDetail> list;
	private int status = 1;
	/**
	 * Written from the background thread in newThreadToData; it stays at its previous value, null
	 * at first, if the call throws.
	 */
	private String scoreSum;
	private TextView balanceMoney;
	
	/**
	 * The list search, the score thread and the summary thread all start after the views exist and
	 * may finish in any order.
	 */
	public RecommendListView(Context ctx){
		this.cacheList = new ArrayList<RecommendDetail>();
		this.list = new ArrayList<RecommendDetail>();
		this.ctx = ctx;
		this.initPages();
		this.initListView();
		this.isOpenSearchMenu(false);
		startSearchData(false, false);
		this.newThreadToData();
		newThreadToMath();
	}

	// 初始化页面
	public void initPages() {
		try {
			// Uses the recommend layout, which must contain tempImgPanel and searchMenu for the
			// lookups in this class.
			view = LayoutInflater.from(ctx).inflate(R.layout.common_list_view_divider_recommend, null);
			tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
			pageUtils = new JEREHPageUtils();
			// Ten rows per page; executeSearch forwards this size with every request.
			pageUtils.setPageSize(10);
			if(menuPg != null){
				menuPg.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			String temp = e + "";
		}
	}
	
	// 初始化listview事件
	public void initListView() {
		// A fresh list is created just before the adapter, so the field and the adapter share one
		// instance.
		list = new ArrayList<RecommendDetail>();
		pullListView = (PullToRefreshListView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
		listView = pullListView.getRefreshableView();
		footer = new FooterView(ctx, this);
		listView.addFooterView(footer.getView());
		adapter = new RecommendListAdapter(ctx,
				list, this);// 初始化适配器
		listView.setAdapter(adapter);

		pullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					public void onRefresh() {// 重新加载
						if(menuPg != null){
							menuPg.setVisibility(View.VISIBLE);
						}
						RecommendListView.this.flushPage();// 刷新
					}

					@Override
					public void onPullUpToLoad() {// 拉起加载更多
						// Another page is loaded only when one exists and the footer is not
						// already loading.
						if (pageUtils.isHaveNext()
								&& !footer.isLoadIng()) {
							RecommendListView.this.nextPage(1);
						}
					}
				});
		// Row taps are accepted but do nothing.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

		}
       });
	}
	
	
	/**
	 * 功能：新开线程 获取积分总数
	 */
	public void newThreadToData() {
		Handler handler;
		Runnable callBack;
		Thread thread;
		try {
			// The posted callback is empty, so the arrival of the score total causes no UI change.
			handler = new Handler();
			callBack = new Runnable() {
				public void run() {
				}
			};
			thread = new Thread() {
				public void run() {
					try {
						scoreSum = MyInfoService.scoreSum(ctx);
					} catch (Exception e) {
						
					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {
			;
		}
	}
	
	/**
	 * 功能：提交服务申诉<br>
	 */
	public void submitToGetServAppeal() {
		submitData();
	}
	
	/**
	 * 功能：提交服务申诉返货<br>
	 */
	private void submitData() {
		showSubmitDialog();
		submitThreadStart();
	}
	
	public void executeSubmitFormData() {
		
	}
	
	/**
	 * Tag 0 starts the inherited submit thread, tag 2 restarts the search, and any unlisted tag is
	 * ignored.
	 */
	public void callBackConfirm(Integer tag) {// 弹出框返回值回调事件
		switch (tag) {
		case 0:
			newThreadToSubmit();
			break;
		case 1:
			this.flushPage();
		case 2:
			startSearchData(false, false);
			break;
		default:
			break;
		}
	}
	
	public void callBackCancel(Integer tag) {
		if (tag == 1) {
		}
	}
	
	public void executeSearchByLocal(int page, boolean isAll) {// 执行本地查询并绑定展示
		// Cleared first, so a null or empty page leaves the cache empty.
		this.cacheList.clear();
			if (null != this.pageUtils.getItem()&& !this.pageUtils.getItem().isEmpty()) {
				List<RecommendDetail> item = (List<RecommendDetail>) this.pageUtils.getItem();
				this.cacheList.addAll(item);
			}
	}
	
	public void executeSearch(int page, boolean isAll) {// 执行查询
		// Replaces pageUtils with the fetched page of recommendations; only the page size carries
		// over.
		this.pageUtils = MyInfoService.recommendList(ctx, page, this.pageUtils.getPageSize());
		isAllBySearch = isAll;
	}
	
	/**
	 * When isCache is false, isAll false replaces the rows and true appends them: 10 rows plus a
	 * page of 4 gives 14. The adapter is rebound in every case.
	 */
	public void dealDataCenter(boolean isCache, boolean isAll) {
		if (!isCache) {
			if (!isAll) {
				list.clear();
			}
			List<RecommendDetail> item = (List<RecommendDetail>) pageUtils.getItem();
			for (int i = 0; i < item.size(); i++) {
				list.add(item.get(i));
			}
		}
		// 绑定适配器
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 功能：查询通知回调事件
	 */
	public void searchDatCallBack() {
		// Merges only when a page was returned; the inherited callback, the placeholder update and
		// the timestamp still run.
		if (null != pageUtils && null != pageUtils.getItem()) {
			dealDataCenter(false, isAllBySearch);
		}
		super.searchDatCallBack();
		tempImgPanelVisible();
		if (null != pageUtils) {
			pullListView.setLastRefreshTime(JEREHCommonDateTools
					.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
		}
	}
	
	/**
	 * 功能：本地查询通知回调事件
	 */
	public void searchDatCallBackByLocal() {
		super.searchDatCallBackByLocal();
		tempImgPanelVisible();
	}
	
	/**
	 * 功能：判断临时图片显示与否
	 */
	public void tempImgPanelVisible() {
		// One row hides the placeholder; an empty list shows it.
		if (this.list.size() > 0) {
			tempImgPanel.setVisibility(View.GONE);
		} else {
			tempImgPanel.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 功能：是否开启查询菜单
	 **/
	private void isOpenSearchMenu(boolean isOpen) {
		if (isOpen) {
			// Showing the menu also installs the search listeners; hiding it only changes
			// visibility.
			UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.searchMenu),true);
			this.initSearchOnClickListener();
		} else {
			UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.searchMenu),false);
		}
	}
	
	/**
	 * 功能：初始化查询按钮事件<br>
	 **/
	public void initSearchOnClickListener() {
		try {
			ImageButton imageBtn = (ImageButton) view.findViewById(R.id.searchBtn);
			final EditText nameEditText = (EditText) view.findViewById(R.id.search_text);

			imageBtn.setFocusable(false);
			imageBtn.setFocusableInTouchMode(false);
			imageBtn.requestFocus();

			nameEditText.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void afterTextChanged(Editable s) {
					if (JEREHCommonStrTools.getFormatStr(
							nameEditText.getText()).equalsIgnoreCase("")) {
						// Clearing the field goes back to page one and reruns the search.
						pageUtils.setPageIndex(1);
						startSearchData(false, false);
					}
				}
			});

			imageBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// 验证查询
					if (!JEREHCommonStrTools.getFormatStr(
							nameEditText.getText()).equalsIgnoreCase("")) {
						// A non-empty keyword restarts from page one; an empty one shows a toast
						// instead, which needs ctx to be a JEREHBaseActivity.
						pageUtils.setPageIndex(1);
						startSearchData(false, false);
					} else {
						((JEREHBaseActivity) ctx)
								.commonToastDefined("请输入查询关键字", 14f);
					}
				}
			});
		} catch (Exception e) {
		}
	}



	/**
	 * The worker runs loadData and then posts initLoadData to the Handler's thread, so
	 * initLoadData sees either the new result or, if loadData threw, the earlier one.
	 */
	public void newThreadToMath() {
		Handler handler;
		Runnable callBack;
		Thread thread;
		try {
			handler = new Handler();
			callBack = new Runnable() {
				public void run() {
					try {
						initLoadData();
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};
			thread = new Thread() {
				public void run() {
					try {
						loadData();
					} catch (Exception e) {

					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {
			;
		}
	}

	private void loadData(){
		// Stores into the inherited result field, the only hand-off between the worker thread and
		// initLoadData.
		result = FindDetailService.recommendMath(ctx);
	}
	/**
	 * 功能：初始化加载数据 <br>
	 */
	private void initLoadData() {
		// Only a success code updates the label. A null or empty num is replaced by "0", so the
		// text then reads 已推荐0人完成注册.
		if (result.getResultCode() == PlatformConstans.CodeFactroy.CODE_SUCCESS) {
			MachinerOrderDetail temp = (MachinerOrderDetail)result.getResultObject();
			if(temp.getNum() == null || temp.getNum().equals("")){
				temp.setNum("0");
			}
			TextView order = (TextView)view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_status_on);
			order.setText("已推荐"+temp.getNum()+"人完成注册");

		}
	}
	/**
	 * @return the view
	 */
	public View getView() {
		return view;
	}

	/**
	 * @param view the view to set
	 */
	public void setView(View view) {
		// Replacing view leaves tempImgPanel, pullListView and listView pointing at the views
		// found during construction.
		this.view = view;
	}

	/**
	 * @return the ctx
	 */
	public Context getCtx() {
		return ctx;
	}

	/**
	 * @param ctx the ctx to set
	 */
	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}
}
