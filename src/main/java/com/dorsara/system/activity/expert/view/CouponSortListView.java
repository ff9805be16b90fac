/*
 * Builds a page that lists coupons for one category index, loaded through MyInfoService with a
 * page size of ten. The constructor inflates the layout, wires the pull-to-refresh list and
 * adapter, then starts the first search, so the view must exist before initListView and the
 * adapter before any result arrives. Search results land in pageUtils and the list field;
 * searchDatCallBack then hands the list to the adapter and toggles an empty-state panel. Confirm
 * callbacks route numeric tags to submit, refresh or re-search.
 */
package com.dorsara.system.activity.expert.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dorsara.platform.activity.BasePage;
import com.dorsara.platform.activity.FooterView;
import com.dorsara.platform.activity.PullToRefreshBase;
import com.dorsara.platform.activity.PullToRefreshListView;
import com.dorsara.platform.tools.JEREHCommonDateTools;
import com.dorsara.platform.tools.JEREHPageUtils;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.adapter.CouponListAdapter;
import com.dorsara.system.entity.Coupon;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

public class CouponSortListView extends BasePage {

	/**
	 * Category index passed both to the coupon query and to the adapter.
	 */
	private int idx;
	private String keyWord;
	private List<Coupon> list = new ArrayList<Coupon>();
	private CouponListAdapter adapter;
	
	public CouponSortListView(Context ctx, int idx) { 
		this.ctx = ctx;
		this.idx = idx;
		initPages();
		initListView();
		startSearchData(false, false);
	}
	
	public void initPages() {
		try {
			view = LayoutInflater.from(ctx).inflate(R.layout.activity_coupon_have_view, null);
			
			
			tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);

			pageUtils = new JEREHPageUtils();
			pageUtils.setPageSize(10);
			
			
			if (menuPg != null) {
				menuPg.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void executeSearch(int pageNow, boolean isglobal) {
		// Replaces the list reference, so the adapter keeps showing the list it was built with
		// until dealDataCenter calls setList with this one.
		list = MyInfoService.couponList(ctx, idx);
		pageUtils.setItem(list);
	}
	
	public void initListView() {
		
		list = new ArrayList<Coupon>();
		pullListView = (PullToRefreshListView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
		listView = pullListView.getRefreshableView();
		footer = new FooterView(ctx, this);
		listView.addFooterView(footer.getView());
		adapter = new CouponListAdapter(ctx, list, this, idx);
		listView.setAdapter(adapter);
		
		// Pulling down shows the menu panel again and reloads through flushPage; pulling up does
		// nothing.
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onPullUpToLoad() {

			}

			@Override
			public void onRefresh() {
				if (menuPg != null) {
					menuPg.setVisibility(View.VISIBLE);
				}
				flushPage();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	
	/**
	 * 描述：callBack事件传递参数：
	 */
	public void onShortcutMenuClickListener(Integer tag, Integer param) {
		switch (tag) {
		default:
			break;
		}
	}

	private void submitData() {
		// 执行提交过程
		showSubmitDialog();
		submitThreadStart();
	}

	@Override
	public void executeSubmitFormData() {
		
	}

	/**
	 * Tag 0 submits on a new thread, 1 reloads the page, 2 repeats the search with both flags
	 * false; any other tag is ignored.
	 */
	public void callBackConfirm(Integer tag) {
		switch (tag) {
		case 0:
			// 执行提交
			this.newThreadToSubmit();
			break;
		case 1:
			this.flushPage();
			break;
		case 2:
			// 调用方法
			this.startSearchData(false, false);
			break;
		}
	}

	public void callBackCancel(Integer tag) {
		switch (tag) {
		case 1:
			break;

		}
	}

	@Override
	public void executeSearchByLocal(int pageNow, boolean isglobal) {
		
	}

	@Override
	public void dealDataCenter(boolean isglobal, boolean cache) {
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void searchDatCallBack() {
		// Data reaches the adapter only when the paging helper holds a result, but the empty-state
		// panel is updated either way, and the refresh time whenever pageUtils exists.
		if (pageUtils != null && pageUtils.getItem() != null) {
			dealDataCenter(false, false);
		}
		super.searchDatCallBack();
		tempImgPanelVisible();
		if (pageUtils != null) {
			pullListView.setLastRefreshTime(JEREHCommonDateTools.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
		}
	}

	@Override
	public void searchDatCallBackByLocal() {
		super.searchDatCallBackByLocal();
		tempImgPanelVisible();
	}

	public void tempImgPanelVisible() {
		// Example: zero coupons shows the placeholder panel; one or more hides it.
		if (list.size() > 0) {
			tempImgPanel.setVisibility(View.GONE);
		} else {
			tempImgPanel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	@Override
	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

}
