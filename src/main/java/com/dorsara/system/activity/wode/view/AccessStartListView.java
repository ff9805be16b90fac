/*
 * Builds a paged, pull-to-refresh list of comments for one status and lets a row open the matching
 * screen. The constructor inflates the page, wires the list and starts the first search.
 * executeSearch fetches a page into pageUtils, and searchDatCallBack folds its items into list,
 * either replacing or extending it. idx chooses the server filter, the row's last text and the
 * screen a tap opens. loadStatus changes idx and reloads.
 */
package com.dorsara.system.activity.wode.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsara.platform.activity.BasePage;
import com.dorsara.platform.activity.FooterView;
import com.dorsara.platform.activity.PullToRefreshBase;
import com.dorsara.platform.activity.PullToRefreshListView;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.tools.JEREHCommonDateTools;
import com.dorsara.platform.tools.JEREHPageUtils;
import com.dorsara.system.activity.wode.AccessDetailViewActivity;
import com.dorsara.system.activity.wode.AccessStartViewActivity;
import com.dorsara.system.activity.wode.service.WodeControlService;
import com.dorsara.system.model.Comment;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的评价列表, idx 1 待评价, 2 已评价
 * 点击待评价进入评价（AccessStartViewActivity），点击已评价查看评价（AccessDetailViewActivity）
 */
public class AccessStartListView extends BasePage {

	private List<Comment> list = new ArrayList<Comment>();

	private boolean isAllBySearch;

	private int idx;

	public AccessStartListView(Context ctx) {
		this(ctx, 1);
	}

	public AccessStartListView(Context ctx, int idx) {
		this.ctx = ctx;
		this.idx = idx;
		// The order matters: initPages creates view, tempImgPanel and pageUtils, which
		// initListView and the first search then use.
		initPages();
		initListView();
		startSearchData(false, false);
	}

	/**
	 * 按状态重新加载: "2" 已评价, 其他 待评价
	 */
	public void loadStatus(String status) {
		// Any status other than "2", null included, selects the pending list.
		idx = "2".equals(status) ? 2 : 1;
		flushPage();
	}

	private void initPages() {
		view = LayoutInflater.from(ctx).inflate(R.layout.common_list_view_divider_access_start, null);
		tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
		pageUtils = new JEREHPageUtils();
		// Ten comments per page; executeSearch reads this size back for each request.
		pageUtils.setPageSize(10);
	}

	private void initListView() {
		pullListView = (PullToRefreshListView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
		listView = pullListView.getRefreshableView();
		// isLoadIng on this footer is checked on pull-up, which keeps a second page load from
		// starting while one is running.
		footer = new FooterView(ctx, this);
		adapter = new Item();
		listView.setAdapter(adapter);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				flushPage();
			}

			@Override
			public void onPullUpToLoad() {
				// Loads the next page only when pageUtils reports one and the footer is not
				// already loading, so repeated pulls do not stack requests.
				if (pageUtils.isHaveNext() && !footer.isLoadIng()) {
					nextPage(1);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Positions beyond the loaded comments are ignored.
				if (position >= list.size()) {
					return;
				}
				// 评价页以订单id（dataId）加载
				PlatformConstans.OBJECT_MAP.put("WORK_ID", list.get(position).getDataId());
				// ctx must be a FragmentActivity for this cast. idx 2 opens the detail screen; any
				// other idx opens the screen for writing a review.
				ActivityAnimationUtils.commonTransition((FragmentActivity) ctx,
						idx == 2 ? AccessDetailViewActivity.class : AccessStartViewActivity.class, 7);
			}
		});
	}

	@Override
	protected void executeSearch(int page, boolean isAll) {
		// pageUtils is replaced by the service's result, which searchDatCallBack checks for null
		// before reading its items.
		pageUtils = WodeControlService.getZzhCommentListAction(ctx, page, pageUtils.getPageSize(), idx);
		// Kept for the callback: false replaces list with the new page, true appends the page to
		// it.
		isAllBySearch = isAll;
	}

	@Override
	public void searchDatCallBack() {
		if (pageUtils != null && pageUtils.getItem() != null) {
			if (!isAllBySearch) list.clear();
			list.addAll((List<Comment>) pageUtils.getItem());
		}
		super.searchDatCallBack();
		// The empty-state panel shows whenever list is still empty after the update, including
		// after a failed first load.
		tempImgPanel.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
		pullListView.setLastRefreshTime(JEREHCommonDateTools.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
	}

	/**
	 * 评价行: 农户、作业类型、日期, 已评价显示评价内容
	 */
	private class Item extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflated without a parent. A recycled row is reused, and only its four texts are
				// reset.
				convertView = LayoutInflater.from(ctx).inflate(R.layout.item_assess_start, null);
			}
			Comment bean = list.get(position);
			((TextView) convertView.findViewById(R.id.item1)).setText(StringUtil.formatString(bean.getUsern()));
			((TextView) convertView.findViewById(R.id.item2)).setText(StringUtil.formatString(bean.getWorkTypeName()));
			((TextView) convertView.findViewById(R.id.item3)).setText(StringUtil.formatString(bean.getAddDate()));
			((TextView) convertView.findViewById(R.id.item4)).setText(idx == 2 ? StringUtil.formatString(bean.getContent()) : "去评价");
			return convertView;
		}
	}
}
