/*
 * Shows the income and expense records as a pull-to-refresh list, 10 per page. onCreate inflates
 * the shared list layout titled "我的收入" and hands an IncomeListView page to BaseListActivityView.
 * executeSearch keeps the fetched page and the load mode in fields, and searchDatCallBack uses
 * them to merge rows into the adapter's list.
 */
package com.valdafen.driver_mobile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.dorsara.platform.activity.BaseListActivityView;
import com.dorsara.platform.activity.BasePage;
import com.dorsara.platform.activity.FooterView;
import com.dorsara.platform.activity.JEREHBasePullListActivity;
import com.dorsara.platform.activity.PullToRefreshBase;
import com.dorsara.platform.activity.PullToRefreshListView;
import com.dorsara.platform.tools.JEREHPageUtils;
import com.dorsara.system.activity.wode.service.ListService;
import com.dorsara.system.adapter.MyIncomeListAdapter;
import com.dorsara.system.model.MyIncome;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收入：收支明细分页列表
 */
public class MyIncomeListActivity extends JEREHBasePullListActivity {

	private View view;
	private BaseListActivityView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android accepts window features only before setContentView, which is why this call
		// precedes it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = LayoutInflater.from(this).inflate(R.layout.comm_list_activity_layout_score, null);
		super.setTopTitle(view, "我的收入", true);
		contentView = new BaseListActivityView(this, view, new IncomeListView(this));
		setContentView(contentView.getView());
	}

	/**
	 * 收支明细列表，每页10条
	 */
	private static class IncomeListView extends BasePage {
		private MyIncomeListAdapter adapter;
		private List<MyIncome> list = new ArrayList<MyIncome>();
		private boolean isAllBySearch;

		IncomeListView(Context ctx) {
			this.ctx = ctx;
			view = LayoutInflater.from(ctx).inflate(R.layout.activity_my_income_list, null);
			tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
			pageUtils = new JEREHPageUtils();
			// The page size is carried from one pageUtils object to the next, because
			// executeSearch reads it before overwriting the field.
			pageUtils.setPageSize(10);
			pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
			listView = pullListView.getRefreshableView();
			footer = new FooterView(ctx, this);
			listView.addFooterView(footer.getView());
			adapter = new MyIncomeListAdapter(ctx, list, this);
			listView.setAdapter(adapter);
			setAdapter(adapter);
			pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
				public void onRefresh() {
					flushPage();
				}

				public void onPullUpToLoad() {
					// Loading needs a next page and an idle footer, so a second pull while loading
					// starts nothing.
					if (pageUtils.isHaveNext() && !footer.isLoadIng()) {
						nextPage(1);
					}
				}
			});
			startSearchData(false, false);
		}

		public void executeSearch(int page, boolean isAll) {
			// The returned object replaces pageUtils and supplies both the rows and whether
			// another page exists.
			pageUtils = ListService.myIncomeAndExpenditureList(ctx, page, pageUtils.getPageSize());
			isAllBySearch = isAll;
		}

		@SuppressWarnings("unchecked")
		public void searchDatCallBack() {
			if (pageUtils != null && pageUtils.getItem() != null) {
				// A fresh load (isAll false) clears the list. An appended load keeps it, so page 3
				// brings the total to 30 rows when every page is full.
				if (!isAllBySearch) {
					list.clear();
				}
				list.addAll((List<MyIncome>) pageUtils.getItem());
				adapter.setList(list);
			}
			super.searchDatCallBack();
			// The empty-state panel depends only on the merged list. A failed or null page leaves
			// the earlier rows, and the panel's state, unchanged.
			tempImgPanel.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
		}
	}
}
