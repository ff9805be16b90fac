/*
 * Shows the member's paged score records in a pull-to-refresh list, with a total loaded separately
 * into balanceMoney. The constructor sets up the views, starts the first page search and fetches
 * the total on a new thread. A pull-down refresh repeats both, while a pull-up loads the next
 * page. executeSearch stores each page in pageUtils, and searchDatCallBack merges it into list
 * through dealDataCenter.
 */
package com.dorsara.system.activity.wode.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsara.platform.activity.BasePage;
import com.dorsara.platform.activity.FooterView;
import com.dorsara.platform.activity.PullToRefreshBase;
import com.dorsara.platform.activity.PullToRefreshListView;
import com.dorsara.platform.tools.JEREHCommonDateTools;
import com.dorsara.platform.tools.JEREHPageUtils;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.adapter.ScoreListAdapter;
import com.dorsara.system.entity.Score;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分流水列表，顶部显示积分合计
 */
public class ScoreListView extends BasePage {
	private ScoreListAdapter adapter;
	private List<Score> list = new ArrayList<Score>();
	private String scoreSum;
	private TextView balanceMoney;
	private boolean isAllBySearch;

	public ScoreListView(Context ctx) {
		this.ctx = ctx;
		initPages();
		initListView();
		startSearchData(false, false);
		// The page search and the total fetch run independently, so either one can finish first.
		newThreadToData();
	}

	public void initPages() {
		view = LayoutInflater.from(ctx).inflate(R.layout.activity_score, null);
		tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
		balanceMoney = (TextView) view.findViewById(R.id.balanceMoney);
		pageUtils = new JEREHPageUtils();
		pageUtils.setPageSize(10);
	}

	public void initListView() {
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		footer = new FooterView(ctx, this);
		// The footer is added before setAdapter, which older Android list views require for
		// footers to show.
		listView.addFooterView(footer.getView());
		adapter = new ScoreListAdapter(ctx, list, this);
		listView.setAdapter(adapter);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			public void onRefresh() {
				flushPage();
				newThreadToData();
			}

			public void onPullUpToLoad() {
				if (pageUtils.isHaveNext() && !footer.isLoadIng()) {
					nextPage(1);
				}
			}
		});
	}

	/**
	 * 多线程请求积分合计
	 */
	public void newThreadToData() {
		// The Handler binds to the calling thread's looper, so the total is posted back to that
		// thread for setText; call this from the thread that owns the views.
		final Handler handler = new Handler();
		new Thread() {
			public void run() {
				// The total is fetched on the new thread, and the posted runnable reads the field
				// after it has been set.
				scoreSum = MyInfoService.scoreSum(ctx);
				handler.post(new Runnable() {
					public void run() {
						balanceMoney.setText(scoreSum);
					}
				});
			}
		}.start();
	}

	public void executeSearch(int page, boolean isAll) {
		pageUtils = MyInfoService.scoreList(ctx, page, pageUtils.getPageSize());
		isAllBySearch = isAll;
	}

	@SuppressWarnings("unchecked")
	public void dealDataCenter(boolean isCache, boolean isAll) {
		// With isAll false the list is cleared first, so a refresh shows only the new page; with
		// true the page is appended to the earlier ones.
		if (!isAll) {
			list.clear();
		}
		list.addAll((List<Score>) pageUtils.getItem());
		// The adapter receives the same list instance again and is then told to redraw.
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}

	public void searchDatCallBack() {
		// A null page result skips the merge and leaves the rows already shown.
		if (pageUtils != null && pageUtils.getItem() != null) {
			dealDataCenter(false, isAllBySearch);
		}
		super.searchDatCallBack();
		tempImgPanel.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
		pullListView.setLastRefreshTime(JEREHCommonDateTools.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
	}
}
