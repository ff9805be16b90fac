/*
 * Shows experts as a pull-to-refresh list that loads 10 at a time. onCreate inflates the shared
 * list layout titled "专家大院" and wraps an ExpertListView page in a BaseListActivityView. In the
 * page, executeSearch stores the fetched page and the load mode, and searchDatCallBack reads both
 * to merge the rows into the adapter's list.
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
import com.dorsara.system.activity.service.ListService;
import com.dorsara.system.adapter.ExpertCompoundListAdapter;
import com.dorsara.system.model.ExpertInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家大院: 专家分页列表, 每行可咨询专家 (IM)
 */
public class ExpertCompoundActivity extends JEREHBasePullListActivity {

	private View view;
	private BaseListActivityView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView below, because Android rejects window features once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = LayoutInflater.from(this).inflate(R.layout.comm_list_activity_layout_score, null);
		super.setTopTitle(view, "专家大院", true);
		contentView = new BaseListActivityView(this, view, new ExpertListView(this));
		setContentView(contentView.getView());
	}

	/**
	 * 全部领域的专家，每页10条
	 */
	private static class ExpertListView extends BasePage {
		private ExpertCompoundListAdapter adapter;
		private List<ExpertInfo> list = new ArrayList<ExpertInfo>();
		private boolean isAllBySearch;

		ExpertListView(Context ctx) {
			this.ctx = ctx;
			view = LayoutInflater.from(ctx).inflate(R.layout.activity_expert_compound_list, null);
			tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
			pageUtils = new JEREHPageUtils();
			// The size stays at 10 because executeSearch reads it from the current pageUtils
			// before replacing it.
			pageUtils.setPageSize(10);
			pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
			listView = pullListView.getRefreshableView();
			footer = new FooterView(ctx, this);
			listView.addFooterView(footer.getView());
			adapter = new ExpertCompoundListAdapter(ctx, list, this);
			listView.setAdapter(adapter);
			setAdapter(adapter);
			pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
				public void onRefresh() {
					flushPage();
				}

				public void onPullUpToLoad() {
					// More rows load only when the last page reports a next one and the footer is
					// not already loading, so repeated pulls do not queue extra loads.
					if (pageUtils.isHaveNext() && !footer.isLoadIng()) {
						nextPage(1);
					}
				}
			});
			startSearchData(false, false);
		}

		public void executeSearch(int page, boolean isAll) {
			// pageUtils is replaced by the returned page, which carries both the items and the
			// next-page flag read above.
			pageUtils = ListService.expertList(ctx, page, pageUtils.getPageSize(), "", "0");
			isAllBySearch = isAll;
		}

		@SuppressWarnings("unchecked")
		public void searchDatCallBack() {
			if (pageUtils != null && pageUtils.getItem() != null) {
				// When isAll is false the load starts fresh, so old rows are dropped. When it is
				// true the new rows are appended: page 2 adds its 10 rows to page 1's 10, giving
				// 20.
				if (!isAllBySearch) {
					list.clear();
				}
				list.addAll((List<ExpertInfo>) pageUtils.getItem());
				adapter.setList(list);
			}
			super.searchDatCallBack();
			// The empty panel shows only when list is empty. A null result leaves the earlier
			// rows, and so the panel's state, unchanged.
			tempImgPanel.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
		}
	}
}
