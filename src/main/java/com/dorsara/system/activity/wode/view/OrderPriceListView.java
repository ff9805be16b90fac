/*
 * Lists the user's orders fetched by ListService with status argument 1 in a pull-to-refresh list,
 * ten rows per page, with a footer row for loading more. The constructor builds the views, hides
 * the search bar and starts the first load through BasePage's search flow. That flow has
 * executeSearch replace pageUtils with the fetched page, and then searchDatCallBack merges the
 * items into list and refreshes the adapter and the empty-state panel. Row menu actions arrive
 * with a row index and an action code. Code 609 sends an update request on a worker thread and,
 * when it is not accepted, shows a popup that offers the recharge screen.
 */
package com.dorsara.system.activity.wode.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.dorsara.system.activity.shouye.BuXuqiudanBaojiachenggongViewActivity;
import com.dorsara.system.activity.wode.AccessDetailViewActivity;
import com.dorsara.system.activity.wode.RechargeMarginActivity;
import com.dorsara.system.activity.wode.service.ChangeStatusService;
import com.dorsara.system.activity.wode.service.ListService;
import com.dorsara.system.adapter.MyOrderListAdapter;
import com.dorsara.system.entity.MachinerOrder;
import com.dorsara.system.im.IMHelper;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的订单 【待报价】tab
 */
public class OrderPriceListView extends BasePage {
	
	/**
	 * Built over the same list instance as the list field, so adding to list and calling
	 * notifyDataSetChanged is enough to update the rows.
	 */
	private MyOrderListAdapter adapter ;
	
	/**
	 * Holds the isAll flag of the last remote search until searchDatCallBack hands it to
	 * dealDataCenter: true appends, false replaces.
	 */
	private boolean isAllBySearch ;
	
	private  List<MachinerOrder> cacheList = new ArrayList<MachinerOrder>() ;//缓存序列
	
	/**
	 * Rows in display order; both tap positions and the menu's tag index into it.
	 */
	private List<MachinerOrder> list = new ArrayList<MachinerOrder>() ;

	/**
	 * The order matters: initPages inflates view and creates pageUtils, initListView needs view,
	 * and startSearchData needs pageUtils and the adapter.
	 */
	public OrderPriceListView(Context ctx){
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
			// executeSearch sends this value back as the requested page size.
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
		// A fresh list made just before the adapter is created keeps the adapter and this class on
		// one shared list.
		list = new ArrayList<MachinerOrder>() ;
		pullListView =(PullToRefreshListView)view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
		listView =pullListView.getRefreshableView();
		
		footer = new FooterView(ctx, this) ;
		// The footer is added before setAdapter, which older Android versions require.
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
				flushPage() ;
			}
			
			@Override
			public void onPullUpToLoad() {
				// Loads more only if another page exists and the footer is not already loading, so
				// repeated pull-ups do not request the same page twice.
				if(pageUtils.isHaveNext() && !footer.isLoadIng()) {
					//加载下一页
					nextPage(1) ;
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, android.view.View view,
					int position, long id) {
				// Positions at or past list.size(), such as the footer at position 10 under ten
				// rows, fall outside the data and are ignored.
				if(position >= list.size()) return ;
				
				// When the disable flag formats to "1", a confirm popup with this page as its
				// callback replaces navigation.
				if(StringUtil.formatString(list.get(position).getIsDisable()).equals("1")) {
					
					JEREHConfirmPopWindow callBackWindow2 = new JEREHConfirmPopWindow();
					callBackWindow2.init(ctx,"该报价单已被禁用", OrderPriceListView.this,
									"deleteMachine","");
				} else {
					// The order id and comment status go to the next screen through the shared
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
	public void onShortcutMenuClickListener(Integer tag, Integer idx) {
		
		// tag must be a valid index into list, or get throws; idx selects the action, and unlisted
		// codes start a chat with the order's user.
		MachinerOrder temp = list.get(tag) ;
		
		switch (idx) {
		
		case 531:
			newThreadToChange(temp);
			break;
		case 534:
			IMHelper.newIMHelper(ctx).startConversation(temp.getUsern(), (Activity)ctx);
			break ;
		case 538:
			PlatformConstans.OBJECT_MAP.put("WORK_ID",temp.getId());
			ActivityAnimationUtils.commonTransition(((FragmentActivity)ctx), AccessDetailViewActivity.class, 7) ;
			break;
		// Code 609 starts the update request in newThreadToBu.
		case 609:
			newThreadToBu(temp);
			break;
			default:
				IMHelper.newIMHelper(ctx).startConversation(temp.getUsern(), (Activity)ctx);
				break;
		}
		
	}
	/**
	 * The latest popup of `toPayOrNot`. Each call replaces it with a new popup, whose buttons
	 * dismiss that popup.
	 */
	PopupWindow window;
	  /**
     * 功能：补发订单的具体新线程操作
     */
    public  void newThreadToBu(final MachinerOrder temp) {
 		try {
 			// The Handler binds to the caller's Looper, so calling this on the UI thread makes
 			// callBack's navigation and popup run there.
 			final Handler handler = new Handler();
 			final Runnable callBack = new Runnable() {
 				@Override
 				public void run() {
 					try {
 						// A success code opens the success screen; any other code shows the
 						// recharge prompt. When result is null the call throws, and the catch
 						// below swallows it, so neither appears.
 						if(result.getResultCode() == PlatformConstans.CodeFactroy.CODE_SUCCESS) {
 							ActivityAnimationUtils.commonTransition(((FragmentActivity)ctx), BuXuqiudanBaojiachenggongViewActivity.class, 7) ;
	 					} else {
	 						//未成功时提示去充值保证金
	 						toPayOrNot(temp);
	 					}
 					
 					} catch (Exception e) {
 						e.getStackTrace();
 					}
 				}
 			};
 			Thread thread = new Thread() {
 				public void run() {
 					try {
 						// Sends the order's id and work id; the result is shared through the
 						// inherited result field that callBack reads.
 						result =ChangeStatusService.updateMachinerQuote(((FragmentActivity)ctx),temp.getId(),temp.getWorkId());
					 }
 					catch (Exception e) { result = null ; }
 					// Posted whether or not the call threw. When it throws, `result` is cleared
 					// so no earlier outcome is acted on.
 					handler.post(callBack);
 				}
 			};
 			
 			thread.start();
 		} catch (Exception e) {}

 	}
    /**
     * 功能：保证金不足提示
     */
    private void toPayOrNot(MachinerOrder temp) {
 	    
 		// A fresh view and popup are inflated on every call; the popup fills the screen and is
 		// centred.
 		View view = LayoutInflater.from(ctx).inflate(R.layout.submit_confirm_pop_menu, null);
 		((TextView)view.findViewById(R.id.confirmMsg)).setText("保证金余额不足!是否去充值?");
 		Button confirmBtn = (Button)view.findViewById(R.id.confirmBtn) ;
 		Button cancelBtn = (Button)view.findViewById(R.id.cancelBtn) ;
 		window = new PopupWindow(view,android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
 		// Captured in a final local so each button dismisses the popup it belongs to, even after
 		// window points to a newer one.
 		final PopupWindow shownWindow = window ;
 		//窗口动画
 		window.setAnimationStyle(R.style.JEREHPopWindow);
 		//居中显示窗口
 		window.showAtLocation(view, Gravity.CENTER, 0, 0) ;
 		// Stores the order's machine sum in the shared map before either button can open the
 		// recharge screen.
 		PlatformConstans.OBJECT_MAP.put("BAOZHENGJINJS", temp.getMachineSum()) ;
 		confirmBtn.setOnClickListener(new View.OnClickListener() {

 			@Override
 			public void onClick(View v) {
 				shownWindow.dismiss() ;
 				// The popup is dismissed before the transition, so it is not left over the next
 				// screen.
 				ActivityAnimationUtils.commonTransition(( (FragmentActivity)ctx ), RechargeMarginActivity.class, 4) ;
 			}
 		});
 		cancelBtn.setOnClickListener(new View.OnClickListener() {

 			@Override
 			public void onClick(View v) {
 				shownWindow.dismiss() ;
 			}
 		});
 	}
	
	
	/**
	 * 功能：改变状态的方法
	 */
    public  void newThreadToChange(final MachinerOrder temp) {
 		try {
 			// The Handler is created on the calling thread, so the callback runs on that thread's
 			// Looper.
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
 						// Only orders whose quote status is 531 send the request; otherwise result
 						// is left unchanged and the callback still runs.
 						if(temp.getQuoteStatus()==531) {
 							result = ChangeStatusService.hurrySeeOrder(ctx,temp.getId()) ;
 						}
 					} catch (Exception e) { }
 					// Posted even when the request threw, so submitFormDataCallBack2 always runs.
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
		// is ignored.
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
		
		// Cleared first so that only the latest page's items are copied, or none when pageUtils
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

		// Status argument 1 selects this tab's orders; the page size is read before pageUtils is
		// replaced by the returned page.
		pageUtils = ListService.orderListJson(ctx, page, pageUtils.getPageSize(), 1) ;
		isAllBySearch  = isAll ;

	}
	/**
	 * @Title: dealDataCenter 
	 * @Description: 数据处理中心（本地数据检索、远程接口数据完毕回调）
	 */
	@Override
	public void dealDataCenter(boolean isCache, boolean isAll) {
		// isCache true only rebinds. Otherwise a first page of 10 replaces list, and a later page
		// with isAll true appends to make 20 rows.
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
		
		// With no pageUtils or no items the merge is skipped, but the base callback and the
		// empty-state check still run.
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
		// The empty-state panel is visible only while list has no rows.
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
		// The constructor passes false, so the search listeners below are attached only when the
		// menu is opened.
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
		// The button is made non-focusable, so requestFocus leaves focus with the text field.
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
				// Emptying the search text resets to page one and reloads.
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
