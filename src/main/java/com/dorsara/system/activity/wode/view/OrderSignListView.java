/*
 * Shows the user's orders in a pull-to-refresh list, loaded page by page through
 * ListService.orderListJson, with a placeholder panel when nothing is listed. executeSearch swaps
 * in a new pageUtils holding the fetched page and records whether it should append.
 * searchDatCallBack then passes that page to dealDataCenter, which clears or extends list and
 * rebinds the adapter. Row taps and shortcut menu items put order ids into
 * PlatformConstans.OBJECT_MAP before opening another screen, which reads them back from there.
 * Status changes run on a worker thread and report back through a Handler callback, sharing the
 * inherited result field.
 */
package com.dorsara.system.activity.wode.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dorsara.platform.activity.BasePage;
import com.dorsara.platform.activity.FooterView;
import com.dorsara.platform.activity.JEREHBaseActivity;
import com.dorsara.platform.activity.PullToRefreshBase;
import com.dorsara.platform.activity.PullToRefreshListView;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.tools.JEREHCommonDateTools;
import com.dorsara.platform.tools.JEREHCommonStrTools;
import com.dorsara.platform.tools.JEREHPageUtils;
import com.dorsara.platform.ui.popwindow.JEREHConfirmPopWindow;
import com.dorsara.system.activity.fragment.OrderViewActivity;
import com.dorsara.system.activity.wode.AccessDetailViewActivity;
import com.dorsara.system.activity.wode.service.ChangeStatusService;
import com.dorsara.system.activity.wode.service.ListService;
import com.dorsara.system.adapter.MyOrderListAdapter;
import com.dorsara.system.entity.MachinerOrder;
import com.dorsara.system.im.IMHelper;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：订单列表
 */
public class OrderSignListView extends BasePage {
	/**
	 * Created over the same list instance that dealDataCenter later fills and passes back to it on
	 * every refresh.
	 */
	private MyOrderListAdapter adapter;
	/**
	 * Set by executeSearch so that searchDatCallBack knows whether the finished page is appended
	 * (true) or replaces the rows (false).
	 */
	private boolean isAllBySearch;
	/**
	 * Holds a copy of the current page's items, refilled by executeSearchByLocal.
	 */
	private List<MachinerOrder> cacheList;
	/**
	 * Rows shown by the adapter; click positions and shortcut menu positions index into it, so it
	 * must stay in step with the adapter's data.
	 */
	private List<MachinerOrder> list;
	
	/**
	 * Order matters: initPages creates view and pageUtils, initListView needs both, and the search
	 * starts only once the adapter exists. The search menu is hidden here, so
	 * initSearchOnClickListener is not called from the constructor.
	 */
	public OrderSignListView(Context ctx){
		this.cacheList = new ArrayList<MachinerOrder>();
		this.list = new ArrayList<MachinerOrder>();
		this.ctx = ctx;
		this.initPages();
		this.initListView();
		this.isOpenSearchMenu(false);
		startSearchData(false, false);
	}

	// 初始化页面
	public void initPages() {
		try {
			// Inflated without a parent; tempImgPanel is the placeholder that tempImgPanelVisible
			// toggles according to the size of list.
			view = LayoutInflater.from(ctx).inflate(R.layout.common_list_view_divider, null);
			tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
			pageUtils = new JEREHPageUtils();
			// Ten rows per page; executeSearch passes this size on with every page request.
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
		// list gets a fresh instance just before the adapter is built over it, so the field and
		// the adapter share one object.
		list = new ArrayList<MachinerOrder>();
		pullListView = (PullToRefreshListView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
		listView = pullListView.getRefreshableView();
		// The footer tracks whether a load is running, and onPullUpToLoad checks that before it
		// asks for another page.
		footer = new FooterView(ctx, this);
		listView.addFooterView(footer.getView());
		adapter = new MyOrderListAdapter(ctx,
				list, this);// 初始化适配器
		listView.setAdapter(adapter);

		pullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					public void onRefresh() {// 重新加载
						if(menuPg != null){
							menuPg.setVisibility(View.VISIBLE);
						}
						OrderSignListView.this.flushPage();// 刷新
					}

					@Override
					public void onPullUpToLoad() {// 拉起加载更多
						// Another page is requested only when pageUtils reports one exists and the
						// footer is not already loading.
						if (pageUtils.isHaveNext()
								&& !footer.isLoadIng()) {
							OrderSignListView.this.nextPage(1);
						}
					}
				});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// A disabled entry (flag "1") only shows a confirm popup with a notice and does
				// not open the order.
				if(StringUtil.formatString(list.get(position).getIsDisable()).equals("1")){
					JEREHConfirmPopWindow callBackWindow2 = new JEREHConfirmPopWindow();
					callBackWindow2.init(ctx, "该报价单已被禁用", OrderSignListView.this,"deleteMachine", "");
				}else{
					// The order screen reads its id and comment status from this shared map, so
					// both keys are set before the transition starts.
					PlatformConstans.OBJECT_MAP.put("MACHINEORDERID", list.get(position).getId());
					PlatformConstans.OBJECT_MAP.put("ORDERISACCESS", list.get(position).getCommentStatus());//是否评价
					ActivityAnimationUtils.commonTransition((FragmentActivity) ctx, OrderViewActivity.class,7);
				}
		}
       });
	}
	
	/**
	 * 功能描述：快捷菜单事件<br>
	 * pos:位置<br>
	 * idx:菜单ID<br>
	 */
	public void onShortcutMenuClickListener(Integer pos, Integer idx) {
		// pos indexes list, so a position outside it throws here before any action runs.
		final MachinerOrder temp = list.get(pos);
		// 531 changes the order status in the background, and 538 opens the access detail for the
		// order id. 534, 535 and every other id start an IM conversation with the order's user.
		switch (idx) {
		case 531:
			newThreadToChange(temp);
			break;
		case 538:
			PlatformConstans.OBJECT_MAP.put("WORK_ID", temp.getId());
			ActivityAnimationUtils.commonTransition((FragmentActivity)ctx, AccessDetailViewActivity.class, 7);
			break;
		case 534:
			IMHelper.newIMHelper(ctx).startConversation(temp.getUsern(), (Activity) ctx);
			break;
		default:
			IMHelper.newIMHelper(ctx).startConversation(temp.getUsern(), (Activity) ctx);
			break;
		}
	}
	
	/**
	 * 功能：新开线程 更改订单状态
	 */
	public void newThreadToChange(final MachinerOrder temp) {
		// The Handler is created on the calling thread, so callBack runs on that thread once the
		// worker has finished.
		Handler handler;
		Runnable callBack;
		Thread thread;
		try {
			handler = new Handler();
			callBack = new Runnable() {
				public void run() {
					try {
						OrderSignListView.this.submitFormDataCallBack2();
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};
			thread = new Thread() {
				public void run() {
					try {
						// Only an order whose quote status is 531 is sent to the service; in any
						// other case result keeps its earlier value.
						if(temp.getQuoteStatus() == 531){
							result = ChangeStatusService.hurrySeeOrder(ctx,temp.getId());
						}
					} catch (Exception e) {
						
					}
					// Posted even after an exception, so submitFormDataCallBack2 runs on every
					// path.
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
		// The dialog is shown first so that it is visible while the inherited submit thread runs.
		showSubmitDialog();
		submitThreadStart();
	}
	
	public void executeSubmitFormData() {
		
	}
	
	/**
	 * Tag 0 starts the inherited submit thread, tag 1 calls flushPage, tag 2 restarts the search,
	 * and any other tag is ignored.
	 */
	public void callBackConfirm(Integer tag) {// 弹出框返回值回调事件
		switch (tag) {
		case 0:
			newThreadToSubmit();
			break;
		case 1:
			this.flushPage();
			break;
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
		// The cache is cleared first, so a null or empty page leaves it empty.
		this.cacheList.clear();
			if (null != this.pageUtils.getItem()&& !this.pageUtils.getItem().isEmpty()) {
				List<MachinerOrder> item = (List<MachinerOrder>) this.pageUtils.getItem();
				this.cacheList.addAll(item);
			}
	}
	
	public void executeSearch(int page, boolean isAll) {// 执行查询
		// Replaces pageUtils with the object the service returns; only the page size carries over
		// from the old one.
		this.pageUtils = ListService.orderListJson(ctx, page, this.pageUtils.getPageSize(), 2);
		isAllBySearch = isAll;
	}
	
	/**
	 * When isCache is true, merging is skipped and the adapter is only rebound. Otherwise, isAll
	 * false replaces the rows and true appends them: 10 shown rows plus a page of 10 gives 20.
	 */
	public void dealDataCenter(boolean isCache, boolean isAll) {
		if (!isCache) {
			if (!isAll) {
				list.clear();
			}
			List<MachinerOrder> item = (List<MachinerOrder>) pageUtils.getItem();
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
		// Merges only when a page came back; the inherited callback and the placeholder update run
		// in every case.
		if (null != pageUtils && null != pageUtils.getItem()) {
			dealDataCenter(false, isAllBySearch);
		}
		super.searchDatCallBack();
		tempImgPanelVisible();
		// The refresh time is stamped whenever pageUtils exists, even if its item list was null.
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
		// One row is enough to hide the placeholder; an empty list shows it.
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
			// Opening the menu also installs the search listeners; closing it only hides the menu.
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

			// The button cannot take focus, so tapping it does not pull focus away from the search
			// text.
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
					// When the field becomes empty, paging goes back to page one and the
					// unfiltered search runs again.
					if (JEREHCommonStrTools.getFormatStr(
							nameEditText.getText()).equalsIgnoreCase("")) {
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
						// A non-empty keyword restarts from page one. An empty one only shows a
						// toast, which needs ctx to be a JEREHBaseActivity.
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
	 * @return the view
	 */
	public View getView() {
		return view;
	}

	/**
	 * @param view the view to set
	 */
	public void setView(View view) {
		// Replacing view does not update tempImgPanel, pullListView or listView, which still point
		// at the views found during construction.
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
