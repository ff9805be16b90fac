/*
 * Shows score rules in a pull-to-refresh list on top of BasePage. The constructor inflates the
 * layout with a ten-row pager, binds the shared list to the adapter and starts the first search.
 * executeSearch replaces pageUtils with one page from ListService, and searchDatCallBack copies
 * that page's items into the list, refreshes the adapter, toggles the empty-state panel and stamps
 * the refresh time. Pulling down calls flushPage, and pulling up calls nextPage.
 */
package com.dorsara.system.activity.view;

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
import com.dorsara.system.activity.adapter.ScoreRuleListAdapter;
import com.dorsara.system.activity.entity.ScoreRule;
import com.dorsara.system.activity.wode.service.ListService;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分规则列表
 */
public class ScoreRuleListView extends BasePage {
	
	private ScoreRuleListAdapter adapter;

	private String keyWord;

	/**
	 * Rows shown by the adapter; dealDataCenter clears and refills this instance and hands it back
	 * through setList.
	 */
	private List<ScoreRule> list = new ArrayList<ScoreRule>();

	public ScoreRuleListView(Context ctx) {
		// The order matters: initPages needs ctx to inflate the layout, initListView looks up
		// views inside that layout, and the first search starts only once the adapter exists.
		this.ctx = ctx;
		initPages();
		initListView(); // 加载列表头
        startSearchData(false, false); // 加载列表数据
	}


	/**
	 * 初始化层
	 */
	public void initPages() {
		// Any failure here is swallowed, leaving view and pageUtils as they were for initListView
		// and later searches.
		try {
			LayoutInflater inflater = LayoutInflater.from(ctx);
			view = inflater.inflate(R.layout.activity_score_rule_list_view, null);

			tempImgPanel = (LinearLayout)view.findViewById(R.id.tempImgPanel);
			pageUtils = new JEREHPageUtils();
			pageUtils.setPageSize(10);
			if(this.menuPg != null) {
				this.menuPg.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}
	public void executeSearch(int pageNo, boolean isAll) {
        // The returned pager replaces pageUtils, so later page-size, next-page and item reads all
        // come from the service result.
        pageUtils = ListService.scoreMissionListAction(ctx, pageNo,
                pageUtils.getPageSize(), "");
    }


	  /**
     * 初始化列表
     */
	public void initListView() {
		list = new ArrayList<ScoreRule>();
		pullListView = (PullToRefreshListView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
		listView = pullListView.getRefreshableView();
		
		//初始化页脚
		footer = new FooterView(ctx, this);
		// The footer is added before setAdapter, which older Android list views require for
		// footers.
		listView.addFooterView(footer.getView());
		adapter = new ScoreRuleListAdapter(ctx, list, this);
		listView.setAdapter(adapter);
		
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			public void onRefresh() {
				if(menuPg != null) {
					menuPg.setVisibility(View.VISIBLE);
				}
				flushPage();
			}

			public void onPullUpToLoad() {
				// Loads more only when the pager reports another page and the footer is not
				// mid-load; otherwise a pull-up does nothing.
				if(pageUtils.isHaveNext() && !footer.isLoadIng()){
					nextPage(1); //下一页数据
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});


	}
	
	public void onShortcutMenuClickListener(Integer intValue, Integer value) {
		switch (intValue) {
		case 1:
			
			break;
		default:
			break;
		}
	}

	private void submitData() {
		showSubmitDialog();
		submitThreadStart();
	}

	@Override
	public void executeSubmitFormData() {
	}

	public void callBackConfirm(Integer tag) {
		switch (tag) {
		case 0:		//submit data
			newThreadToSubmit();
			break;
		case 1: 	//flush or delete..
		    flushPage();
			break;
		case 2: 	//callBack
		    startSearchData(false, false);
			break;
		default:
			break;
		}
	}

	public void callBackCancel(Integer tag) {
		switch (tag) {
		case 0: 	//submit data
			break;
		case 1:

			break;
		default:
			break;
		}
	}
	public void executeSearchByLocal(int pageNo, boolean isAll) {
	}

	@Override
	public void dealDataCenter(boolean isCache, boolean isAll) {
		// When isCache is true, the copy is skipped and the current rows are only bound again.
		// Otherwise isAll chooses replace or append: with 10 rows shown and a 10-item page, false
		// leaves 10 rows and true leaves 20.
		if(!isCache) {
			if(!isAll) { list.clear(); }
			List<ScoreRule> item = (List<ScoreRule>)pageUtils.getItem();
			for (int i = 0; i < item.size(); i++) {
				list.add(item.get(i));
			}
		}
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}
	public void searchDatCallBack() {
		// Guards the cast and loop in dealDataCenter against a missing pager or item list.
		if((pageUtils != null) && (pageUtils.getItem() != null)) {
			dealDataCenter(false, false);
		}
		super.searchDatCallBack();
		tempImgPanelVisible();
		if(pageUtils != null) {
			pullListView.setLastRefreshTime(JEREHCommonDateTools.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
		}

	}



	/**
	 * 加载本地数据时的回调方法
	 */
	public void searchDatCallBackByLocal() {
		super.searchDatCallBackByLocal();
		tempImgPanelVisible();
	}

	public void tempImgPanelVisible() {
		// The placeholder panel appears only when no rows are loaded.
		if(list.size() > 0){
			tempImgPanel.setVisibility(View.GONE);
		}else {
			tempImgPanel.setVisibility(View.VISIBLE);
		}
	}
	
	public View getView() {
		return this.view;
	}
	public void setView(View view) {
		this.view = view;
	}
	public Context getCtx() {
		return this.ctx;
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
