/*
 * Lists the user's orders fetched by ListService with status argument 3 in a pull-to-refresh list,
 * ten rows per page, with a footer row for loading more. The constructor builds the views, hides
 * the search bar and starts the first load through BasePage's search flow. That flow calls
 * executeSearch, which replaces pageUtils with the fetched page, and then searchDatCallBack, which
 * merges those items into list through dealDataCenter and refreshes the adapter and the
 * empty-state panel. Row taps and row menu actions both index into list, so its order must match
 * the adapter's positions.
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
 * 功能：我的订单 【已完成】tab
 * 订单列表展示，点击进入详情（OrderViewActivity）
 */
public class OrderFinfishListView extends BasePage {
	
	/**
	 * Built over the same list instance as the list field; dealDataCenter also passes that list
	 * back to it before each refresh.
	 */
	private MyOrderListAdapter adapter ;
	
	/**
	 * Remembers the isAll flag of the last remote search so searchDatCallBack can pass it on: true
	 * appends the page to list, false replaces list's contents.
	 */
	private boolean isAllBySearch ;
	
	/**
	 * Filled by executeSearchByLocal with a copy of the current page's items.
	 */
	private  List<MachinerOrder> cacheList = new ArrayList<MachinerOrder>() ;//缓存序列
	
	/**
	 * Rows in display order; a list position from the ListView or a row menu maps directly to an
	 * index here.
	 */
	private List<MachinerOrder> list = new ArrayList<MachinerOrder>() ;

	/**
	 * initPages must run first because it inflates view and creates pageUtils, which initListView
	 * and startSearchData both use.
	 */
	public OrderFinfishListView(Context ctx){
		this.ctx = ctx ;
		initPages();
		initListView() ;
		isOpenSearchMenu(false) ;
		//加载信息
		startSearchData(false,false) ;
	}
	
	/**
	 * 功能：初始化方法
	 */
	public void initPages() {
		try {
			//获取加载视图
			view = LayoutInflater.from(ctx).inflate(
					R.layout.common_list_view_divider, null);
			tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel) ;
			//工具类
			pageUtils = new JEREHPageUtils() ;
			// executeSearch reads this size back, so each request asks for ten orders.
			pageUtils.setPageSize(10) ;
			if(menuPg != null) {
				menuPg.setVisibility(View.VISIBLE) ;
			}
			
		} catch (Exception e) {
			String excep=e+"";
		}

	}
	
	/**
	 * 功能：前端视图初始化
	 */
	public  void initListView(){
		// Created before the adapter so that the adapter and this class share the same list
		// object.
		list = new ArrayList<MachinerOrder>() ;
		pullListView =(PullToRefreshListView)view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
		listView =pullListView.getRefreshableView();
		
		// On older Android versions a footer has to be added before setAdapter, so these two steps
		// come first.
		footer = new FooterView(ctx, this) ;
		listView.addFooterView(footer.getView());
		
		adapter = new MyOrderListAdapter(ctx, list, this) ;
		listView.setAdapter(adapter); 
		
		//刷新视图
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				if(menuPg != null) {
					menuPg.setVisibility(View.VISIBLE) ;
				}
				// Pull-down hands the reload to BasePage's flushPage.
				flushPage() ;
			}
			
			@Override
			public void onPullUpToLoad() {
				// Asks for the next page only when pageUtils reports one and the footer is not
				// already loading, so one pull cannot send two requests for the same page.
				if(pageUtils.isHaveNext() && !footer.isLoadIng()) {
					//加载下一页
					nextPage(1) ;
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ignores positions at or past the data, such as the footer row at position 10
				// when ten orders are shown.
				if(position >= list.size()) {
					return ;
				}
				
				// When the order's disable flag formats to "1", a confirm popup with this page as
				// its callback replaces navigation.
				if(StringUtil.formatString(list.get(position).getIsDisable()).equals("1")) {
					
					JEREHConfirmPopWindow callBackWindow2 = new JEREHConfirmPopWindow();
					callBackWindow2.init(ctx,"该报价单已被禁用", OrderFinfishListView.this,
									"deleteMachine","");
				} else {
					// Hands the order id and comment status to the next screen through the shared
					// static map under these keys.
					PlatformConstans.OBJECT_MAP.put("MACHINEORDERID", list.get(position).getId()) ;
					PlatformConstans.OBJECT_MAP.put("ORDERISACCESS", list.get(position).getCommentStatus()) ;
					ActivityAnimationUtils.commonTransition(((FragmentActivity)ctx), OrderViewActivity.class, 7) ;
				}
				
			}
		});
	
		
	}

	
	/**
	 * 功能：点击不同菜单具体操作
	 */
	public void onShortcutMenuClickListener(Integer pos, Integer idx) {
		
		// pos must be a valid index into list; the switch below then picks the action by idx.
		MachinerOrder temp = list.get(pos) ;
		
		// 534 and any code not listed (535 too) start a chat with the order's user.
		switch (idx) {
		
		// Code 531 sends the status-change request on a background thread.
		case 531:
			newThreadToChange(temp);
			break;
		case 534:
			IMHelper.newIMHelper(ctx).startConversation(temp.getUsern(), (Activity)ctx);
			break ;
		// Code 538 stores the order id as WORK_ID before opening AccessDetailViewActivity.
		case 538:
			PlatformConstans.OBJECT_MAP.put("WORK_ID",temp.getId());
			ActivityAnimationUtils.commonTransition(((FragmentActivity)ctx), AccessDetailViewActivity.class, 7) ;
			break;
			default:
				IMHelper.newIMHelper(ctx).startConversation(temp.getUsern(), (Activity)ctx);
				break;
		}
		
	}
	
	/**
	 * 功能：改变状态的方法
	 */
	 public  void newThreadToChange(final MachinerOrder temp) {
	 		try {
	 			// The Handler binds to the calling thread's Looper, so this method must be called
	 			// on the UI thread for callBack to run there.
	 			final Handler handler = new Handler();
	 			final Runnable callBack = new Runnable() {
	 				@Override
	 				public void run() {
	 					try {
	 						submitFormDataCallBack2() ;
	 					
	 					} catch (Exception e) {
	 						e.getStackTrace();
	 					}
	 				}
	 			};
	 			Thread thread = new Thread() {
	 				public void run() {
	 					try {
	 						// The request is sent only when the order's quote status is 531; in
	 						// any other case result is left as it was and the callback still runs.
	 						if(temp.getQuoteStatus()==531) {
	 							result = ChangeStatusService.hurrySeeOrder(ctx,temp.getId()) ;
	 						}
	 					} catch (Exception e) { }
	 					// Posted whether or not the request threw, so BasePage's
	 					// submitFormDataCallBack2 always runs on the handler's thread.
	 					handler.post(callBack);
	 				}
	 			};
	 			thread.start();
	 		} catch (Exception e) {}

	 	}
	
	 
	
	/**
	 * 功能：提交操作
	 */
	public void submitToGetServAppeal() {
		
		submitData();
		
	}
	
	/**
	 * 功能：数据提交
	 */
	private void submitData() {
		
		// 显示提交Dialog
		showSubmitDialog();
		// 开启Handler线程
		submitThreadStart();
		

	}
	
	

	
	@Override
	public void executeSubmitFormData() {
		
	}


	
	/**
	 * @MethodName : callBackConfirm
	 * @Description : 回调信息确认
	 */
	public void callBackConfirm(Integer tag) 
	{
		
		// Tag 0 submits, tag 1 reloads through flushPage, tag 2 restarts the search; any other tag
		// does nothing.
		switch (tag) 
		{
			case 0:
				newThreadToSubmit();
				break;
			case 1:
				flushPage();
				break;
			case 2:
				//刷新页面数据
				startSearchData(false,false) ;
				break ;
		}

	}
	
	/**
	 * 功能：取消之后的回调
	 */
	public void callBackCancel(Integer tag) {
		if(tag==1) {
			
		}
	}
	
	
	/**
	 * @Title: executeSearchByLocal 
	 * @Description: 本地数据检索
	 */
	@Override
	public void executeSearchByLocal(int page, boolean isAll) {
		
		// Cleared first so cacheList holds only the latest page, and stays empty when pageUtils
		// has no items.
		cacheList.clear() ;
		if(pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()) {
			List<MachinerOrder> item = (List<MachinerOrder>)pageUtils.getItem() ;
			cacheList.addAll(item) ;
		}
	}
	/**
	 * @Title: executeSearch 
	 * @Description: 远程接口检索
	 */
	@Override
	public void executeSearch(int page, boolean isAll) {

		// The page size is read from the old pageUtils before the object is replaced by the
		// service's result.
		pageUtils = ListService.orderListJson(ctx, page, pageUtils.getPageSize(), 3) ;
		isAllBySearch  = isAll ;

	}
	/**
	 * @Title: dealDataCenter 
	 * @Description: 数据处理中心（本地数据检索、远程接口数据完毕回调）
	 */
	@Override
	public void dealDataCenter(boolean isCache, boolean isAll) {
		// A cached callback skips merging and only rebinds; otherwise page one of 10 replaces
		// list, and a following page with isAll true appends to give 20 rows.
		if(!isCache) {
			//清理列表
			if(!isAll) list.clear() ;
			List<MachinerOrder> item = (List<MachinerOrder>)pageUtils.getItem() ;
			for (int i = 0; i < item.size(); i++) {
				list.add(item.get(i)) ;
			}
		}
		
		adapter.setList(list) ;
		adapter.notifyDataSetChanged() ;
	}
	
	
	/**
	 * @Title: searchDatCallBack 
	 * @Description: 接口调用回调
	 */
	@Override
	public void searchDatCallBack() {
		
		// Merging is skipped when the service returned no pageUtils or no items, but the base
		// callback and the empty-state panel still run.
		if(pageUtils != null && pageUtils.getItem() != null) {
			dealDataCenter(false,isAllBySearch) ;
		}
		super.searchDatCallBack();
		tempImgPanelVisible() ;
		//显示刷新时间
		if(pageUtils != null) {
			pullListView.setLastRefreshTime(JEREHCommonDateTools.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
		}
	}
	/**
	 * @Title: searchDatCallBackByLocal 
	 * @Description: 本地查询后回调（用于计算总页数，本地分页）
	 */
	@Override
	public void searchDatCallBackByLocal() {
		super.searchDatCallBackByLocal();
		tempImgPanelVisible() ;
	}
	
	/**
	 * @Title: tempImgPanelVisible 
	 * @Description: 判断数据加载缺省图是否显示
	 */
	public void tempImgPanelVisible() {
		// Shows the empty-state panel exactly when list has no rows.
		if(list.size() > 0) {
			tempImgPanel.setVisibility(View.GONE) ;
		} else {
			tempImgPanel.setVisibility(View.VISIBLE) ;
		}
	}
	
	/**
	 * @Title: isOpenSearchMenu 
	 * @Description: 是否打开检索菜单
	 */
	private  void isOpenSearchMenu(boolean isOpen) {
		// The constructor passes false, so search listeners are attached only if the menu is
		// opened with true.
		if(isOpen) {
			UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.searchMenu), true) ;
			initSearchOnClickListener() ;
		} else {
			UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.searchMenu), false) ;
		}
	}
	
	/**
	 * @Title: initSearchOnClickListener 
	 * @Description: 搜索按钮监听
	 */
	public void initSearchOnClickListener() {
		try {
		final ImageButton imageBtn = (ImageButton) view.findViewById(R.id.searchBtn);
		final EditText nameEditText = (EditText) view.findViewById(R.id.search_text);
		// The button is made non-focusable, so requestFocus does not take focus away from the text
		// field.
		imageBtn.setFocusable(false);
		imageBtn.setFocusableInTouchMode(false);
		imageBtn.requestFocus();
		nameEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the text resets to page one and reloads the list.
				if(JEREHCommonStrTools.getFormatStr(nameEditText.getText()).equalsIgnoreCase("")) {
					pageUtils.setPageIndex(1) ;
					startSearchData(false,false) ;
				}
					
			}
		});
			
		imageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty keyword only shows a toast; otherwise the search restarts from page
				// one.
				if(JEREHCommonStrTools.getFormatStr(nameEditText.getText()).equalsIgnoreCase("")) {
					((JEREHBaseActivity)ctx).commonToastDefined("请输入查询关键字", 14);
				} else {
					pageUtils.setPageIndex(1) ;
					startSearchData(false,false) ;
				}
			}
		});
		
		}catch (Exception e) {}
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
