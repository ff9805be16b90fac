/*
 * Loads a pull-to-refresh, paged list of GoldCoin records and the user's coin balance into the
 * page hosted by the activity. The constructor inflates the layout, wires the list and footer,
 * hides the search bar and starts the first query. The base page then drives executeSearch, which
 * swaps in the page object returned by WodeControlService, and searchDatCallBack, which copies
 * that page's items into the adapter's list and toggles the empty placeholder. Pulling down
 * refreshes, and pulling up asks for the next page when one remains. newThreadToData fetches the
 * balance on a worker thread and posts it back to the balance label.
 */
package com.valdafen.driver_mobile;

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
import com.dorsara.platform.tools.JEREHCommonDateTools;
import com.dorsara.platform.tools.JEREHCommonStrTools;
import com.dorsara.platform.tools.JEREHPageUtils;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.activity.wode.service.WodeControlService;
import com.dorsara.system.adapter.XuanshangbiListAdapter;
import com.dorsara.system.model.GoldCoin;

import java.util.ArrayList;
import java.util.List;

public class XuanshangbiListView extends BasePage {

	private XuanshangbiListAdapter adapter;
	/**
	 * Refilled by executeSearchByLocal from the current page's items; it is cleared first, so an
	 * empty page leaves it empty.
	 */
	private List<GoldCoin> cacheList = new ArrayList<GoldCoin>();
	// 本地
	private List<GoldCoin> list = new ArrayList<GoldCoin>();
	/**
	 * Written on the worker thread in newThreadToData and read on the main thread by the posted
	 * callback; it keeps its previous value, initially null, if the service call throws.
	 */
	private String scoreSum;
	private TextView balanceMoney;

	/**
	 * 构造函数
	 * 
	 * @param ctx
	 */
	public XuanshangbiListView(Context ctx) {
		this.ctx = ctx;
		// 1.初始化页面
		this.initPages();
		// 2.初始化下拉刷新自定义ListView
		this.initListView();
		isOpenSearchMenu(false);
		// 3.自动查询数据
		this.startSearchData(false, false);
	}

	public void initPages() {
		try {
			view = LayoutInflater.from(ctx).inflate(
					R.layout.common_list_view_divider_moneu, null);
			tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
			pageUtils = new JEREHPageUtils();
			// Ten rows per request. executeSearch reads this size before replacing pageUtils, so
			// later requests use whatever size the returned page object carries.
			pageUtils.setPageSize(10);
			if (menuPg != null) {
				menuPg.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			String aa = "" + e;
		}

	}
	

	/**
	 * 初始化下拉刷新自定义ListView
	 */
	public void initListView() {
		list = new ArrayList<GoldCoin>();
		pullListView = (PullToRefreshListView) view
				.findViewById(R.id.listview);
		balanceMoney = (TextView) view
				.findViewById(R.id.balanceMoney);
		listView = pullListView.getRefreshableView();
		footer = new FooterView(ctx, this);
		// The footer's loading flag is what onPullUpToLoad checks, so a second next-page request
		// is not started while one is running.
		listView.addFooterView(footer.getView());
		adapter = new XuanshangbiListAdapter(ctx, list, this);
		listView.setAdapter(adapter);
		// 设置刷新事件
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (menuPg != null) {
					menuPg.setVisibility(View.VISIBLE);
				}
				flushPage();
			}

			@Override
			public void onPullUpToLoad() {
				// A next page is requested only when the page object reports more rows and the
				// footer is not already loading.
				if (pageUtils.isHaveNext()) {
					if (!footer.isLoadIng()) {
						nextPage(1);
					}
				}
			}
		});
		// ListView点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}
	/**
	 * 初始化界面数据 （开启新线程查询，并展示）
	 */
	public void newThreadToData() {
		try {

			/**
			 * 调用线程相关变量
			 */
			final Handler handler = new Handler();
			// The Handler is bound to the calling thread's Looper, so this method must run on a
			// thread that has one, normally the main thread, where the label update then executes.
			Runnable callBack = new Runnable() {
				public void run() {
					try {
						balanceMoney.setText(scoreSum);
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};
			Thread thread = new Thread() {
				public void run() {
					try {
						
						scoreSum =  MyInfoService.scoreSum(ctx);
					} catch (Exception e) {
					}
					// Posted even when the fetch fails, so the label shows whatever scoreSum holds
					// at that point.
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {
		}
	}

	public void submitToGetServAppeal() {
		this.submitData();
	}

	private void submitData() {
		// 1.显示进度条
		this.showSubmitDialog();
		// 2.提交表单数据
		this.submitThreadStart();
	}

	@Override
	public void executeSubmitFormData() {

	}

	public void callBackConfirm(Integer tag) {
		switch (tag) {
		// 提交表单数据
		case 0:
			this.newThreadToSubmit();
			break;
		// 查询数据
		case 1:
			this.flushPage();
		case 2:
			this.startSearchData(false, false);
			break;
		default:
			break;
		}
	}

	public void callBackCancel(Integer tag) {
		switch (tag) {
		case 0:
			break;
		case 1:
			break;
		default:
			break;
		}
	}


	@Override
	public void executeSearchByLocal(int page, boolean isAll) {
		// Clearing first means a null or empty item list leaves the cache empty rather than
		// holding the previous page.
		cacheList.clear();
		if (pageUtils.getItem() == null  ||  pageUtils.getItem().isEmpty()) {
			return;
		}
		// 查询出来的
		List<GoldCoin> zz = (List<GoldCoin>) pageUtils.getItem();
		cacheList.addAll(zz);
	}

	// 线程运行，远程查询
	@Override
	public void executeSearch(int page, boolean isAll) {
		try {
			// The returned object replaces pageUtils entirely, including its items and next-page
			// state. isAll is kept because searchDatCallBack has no parameters and needs it to
			// decide whether to append.
			pageUtils = WodeControlService.coinAmountList(ctx, page, pageUtils.getPageSize());
			isAllBySearch = isAll;
		} catch (Exception e) {
			e.getMessage();
		}
	}

	private boolean isAllBySearch;

	// 查询本地数据
	@SuppressWarnings("unchecked")
	@Override
	public void dealDataCenter(boolean isLoaclSearch, boolean isAll) {
		// 远程分页
		if (!isLoaclSearch) {
			// With isAll false the rows are replaced, e.g. a refresh returning 10 items leaves
			// exactly 10 rows; with isAll true those 10 are appended after the rows already shown.
			if (!isAll) {
				list.clear();
			}
			List<GoldCoin> items = (List<GoldCoin>) pageUtils.getItem();
			// 本地缓存数据，减压功能
			for (int i = 0; i < items.size(); i++) {
				list.add(items.get(i));
			}
		}
		// Local searches skip the copy and only re-notify the adapter with the current rows.
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}

	// 查询请求成功之后的返回函数，可以在这里面初始化分页对象
	@SuppressWarnings("unchecked")
	@Override
	public void searchDatCallBack() {
		 // Skipped when the request left no page or items, so the rows already shown stay on
		 // screen.
		 if (pageUtils != null && pageUtils.getItem() != null) {
			 dealDataCenter(false, isAllBySearch);
		 }
		 super.searchDatCallBack();
		 tempImgPanelVisible();
		if (pageUtils != null) {
			pullListView.setLastRefreshTime(JEREHCommonDateTools
			 .getCurrentDate("yyyy-MM-dd HH:mm:ss"));
		}
	}

	@Override
	public void searchDatCallBackByLocal() {
		super.searchDatCallBackByLocal();
		tempImgPanelVisible();
	}

	/**
	 * 缺省图片显示
	 */
	public void tempImgPanelVisible() {
		// The placeholder panel is visible only while the list is empty.
		if(list.size() > 0 ){
			tempImgPanel.setVisibility(View.GONE);
		} else {
			tempImgPanel.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 
	 * @Title: isOpenSearchMenu
	 * @Description: 是否启用搜索功能
	 * @param isOpen
	 * @return: void
	 */
	private void isOpenSearchMenu(boolean isOpen) {
		// The constructor passes false, so the search listeners are wired only when this is called
		// with true.
		if (isOpen) {
			UIControlUtils.UIStyleControlUtils
					.setVisibility(view.findViewById(R.id.searchMenu), true);
			initSearchOnClickListener();
		} else {
			UIControlUtils.UIStyleControlUtils
					.setVisibility(view.findViewById(R.id.searchMenu), false);
		}
	}
	/**
	 * 
	 * @Title: initSearchOnClickListener
	 * @Description: 初始化搜索查询点击事件
	 * @return: void
	 */
	public void initSearchOnClickListener() {
		try {
			// 查询菜单按钮
			final ImageButton imageBtn = (ImageButton) view
					.findViewById(R.id.searchBtn);
			final EditText nameEditText = (EditText) view
					.findViewById(R.id.search_text);
			imageBtn.setFocusable(false);
			imageBtn.setFocusableInTouchMode(false);
			imageBtn.requestFocus();
			nameEditText.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
					if (JEREHCommonStrTools.getFormatStr(
							nameEditText.getText()).equalsIgnoreCase("")) {
						// Clearing the search box resets to page 1 and reloads.
						pageUtils.setPageIndex(1);
						startSearchData(false, false);
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}
			});
			imageBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A non-empty keyword restarts from page 1; an empty one only shows a toast
					// asking for a keyword.
					if (!JEREHCommonStrTools.getFormatStr(
							nameEditText.getText()).equalsIgnoreCase("")) {
						pageUtils.setPageIndex(1);
						startSearchData(false, false);
					} else {
						((JEREHBaseActivity) ctx).commonToastDefined("请输入查询关键字",
								14);
					}
				}
			});

		} catch (Exception e) {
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

}
