/*
 * Builds a pull-to-refresh list of FarmWork entries, fetched in pages of ten through
 * ListService.farmWorkListCollect, and opens a detail screen when an entry is tapped. The
 * constructor must run initPages, then initListView, then the first search, because each step uses
 * views or pageUtils set up by the one before it. executeSearch swaps in the page returned by the
 * service and records whether to append. searchDatCallBack then merges that page into list through
 * dealDataCenter and toggles the empty-state panel. pageUtils and list are the state shared by the
 * refresh, paging, search and adapter code.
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
import android.widget.TextView;

import com.dorsara.platform.activity.BasePage;
import com.dorsara.platform.activity.FooterView;
import com.dorsara.platform.activity.JEREHBaseActivity;
import com.dorsara.platform.activity.PullToRefreshBase;
import com.dorsara.platform.activity.PullToRefreshListView;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.tools.JEREHCommonDateTools;
import com.dorsara.platform.tools.JEREHCommonStrTools;
import com.dorsara.platform.tools.JEREHPageUtils;
import com.dorsara.system.activity.entity.FarmWork;
import com.dorsara.system.activity.shouye.ZuoyexuqiudanXiangqingViewActivity;
import com.dorsara.system.activity.wode.AccessStartViewActivity;
import com.dorsara.system.activity.wode.service.ListService;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.adapter.FindWorksListAdapter;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

public class CollectDriverListView extends BasePage{
	private FindWorksListAdapter adapter;
	private List<FarmWork> cacheList = new ArrayList<FarmWork>();
	private List<FarmWork> list = new ArrayList<FarmWork>();
	private int status = 1;
	/**
	 * Written by the worker thread in newThreadToData and read by the callback it posts.
	 */
	private String scoreSum;
	private TextView balanceMoney;
	/**
	 * Set by executeSearch and read by searchDatCallBack to choose between appending to list and
	 * replacing it.
	 */
	private boolean isAllBySearch;
	
	/**
	 * The order matters: initListView looks up views in the layout that initPages inflates, and
	 * startSearchData runs after the adapter exists.
	 */
	public CollectDriverListView(Context ctx){
		this.ctx = ctx;
		initPages();
		initListView();
		startSearchData(false, false);
	}
	
	/**
	 * Passes search and the old page size to the service, then replaces pageUtils with the object
	 * it returns, so later getItem and isHaveNext calls see the new page; isAll is kept for
	 * searchDatCallBack.
	 */
	public void executeSearch(int search, boolean isAll){
		pageUtils = ListService.farmWorkListCollect(ctx, search, pageUtils.getPageSize());
		isAllBySearch = isAll;
	}
	
	public void initPages(){
		try{			
			view = LayoutInflater.from(ctx).inflate(R.layout.common_list_view_divider_find_works2, null);
			tempImgPanel = (LinearLayout)view.findViewById(R.id.tempImgPanel);
			
			pageUtils = new JEREHPageUtils();
			// executeSearch reads this size back, so every request asks for 10 items.
			pageUtils.setPageSize(10);
			if(menuPg != null){
				menuPg.setVisibility(View.VISIBLE);
			}
		}catch(Exception e){
		}
	}
	
	public void initListView(){
		// A fresh list is created before the adapter is built, so the adapter, dealDataCenter and
		// the click handler all share this one instance.
		list = new ArrayList<FarmWork>();
				
		pullListView = (PullToRefreshListView)view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
		balanceMoney = (TextView)view.findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_route_node_desc_format_night);
		listView = pullListView.getRefreshableView();
		footer = new FooterView(ctx,this);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footer.getView());
		adapter = new FindWorksListAdapter(ctx, list, this);
		
		listView.setAdapter(adapter);

		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
	        @Override
	        public void onRefresh()
	        {
	        	if(menuPg != null){
					menuPg.setVisibility(View.VISIBLE);
				}	   
	        	flushPage();
	        }

			@Override
			public void onPullUpToLoad() {
				// The next page is requested only when more pages remain and the footer is not
				// already loading, so repeated pull-ups do not start duplicate requests.
				if(pageUtils.isHaveNext()){
					if(!footer.isLoadIng()){
						nextPage(1);
					}
				}
			}
	        
	    });
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				FarmWork farmWork = list.get(position);
				// The tapped entry reaches the detail screen through the shared OBJECT_MAP under
				// the key FARMWORK.
				PlatformConstans.OBJECT_MAP.put("FARMWORK", farmWork);
				ActivityAnimationUtils.commonTransitionAdd((Activity)ctx,ZuoyexuqiudanXiangqingViewActivity.class,7);		
			}					
		});
	}
	
	
	/**
	 * 快捷菜单点击后执行的监听动作
	 */
	public void onShortcutMenuClickListener(Integer flag, Integer id){
		// Only flag 1 is handled and opens AccessStartViewActivity; other flags are ignored, and
		// id is not read.
		switch(flag){
			case 1 : 
				ActivityAnimationUtils.commonTransition((FragmentActivity)ctx,AccessStartViewActivity.class,7);							
			break;			
		}
	}
	
	/**
	 * 多线程请求积分合计
	 */
	public void newThreadToData()
	{
		try
		{
			// A Handler with no arguments binds to the calling thread's Looper, so this must be
			// called from a thread that has one (such as the main thread) for the label update to
			// run there; without a Looper, the constructor throws and the outer catch swallows it.
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {
				@Override
				public void run()
				{
					try
					{
						balanceMoney.setText(scoreSum);
					}catch(Exception e)
					{
						e.getStackTrace();
					}
				}
									
			};
			Thread thread = new Thread(){
				@Override
				public void run()
				{
					try
					{
						scoreSum = MyInfoService.scoreSum(ctx);
					}catch(Exception ex){
					}
					// The post happens even when the service call failed, so the label then shows
					// the previous scoreSum, which is null on the first run.
					handler.post(callBack);
				}		
			};
			thread.start();
		}catch(Exception e)
		{
		}
	}
	
	/**
	 * 提交信息
	 */
	public void submitToGetServAppeal(){
		submitData();
	}
	
	/**
	 * 提交操作
	 */
	private void submitData(){
		showSubmitDialog();
		submitThreadStart();
	}	
	@Override
	public void executeSubmitFormData() {		
	}
	
	public void callBackConfirm(Integer args){
    	// 0 starts a submit thread, 1 refreshes the page and 2 reruns the first search; any other
    	// value does nothing.
    	switch(args){
    		case 0 : 
    			newThreadToSubmit();
    			break;
    		case 1 : 
    			flushPage();
    			break;
    		case 2 : 
    			startSearchData(false, false); 
    			break;
    	}
    }
	public void callBackCancel(Integer args){
    	switch(args){
    		case 1 : 
		}
    }
	
	public void executeSearchByLocal(int search,boolean isAll){
		// cacheList is cleared first, so a null or empty page leaves it empty, not holding stale
		// entries.
		cacheList.clear();
		if(pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()){
			List<FarmWork> farmWorkList = (List<FarmWork>)pageUtils.getItem();
			cacheList.addAll(farmWorkList);
		}
	}
	
	/**
	 * With isCache true, nothing is copied and the adapter only rebinds. Otherwise
	 * pageUtils.getItem() must be non-null. For example, with 10 rows shown and a 10-item page,
	 * isAll true gives 20 rows and isAll false gives 10.
	 */
	public void dealDataCenter(boolean isCache,boolean isAll){
		if(!isCache){
			if(!isAll){
				list.clear();
			}
			List<FarmWork> farmWorkList = (List<FarmWork>)pageUtils.getItem();
			for(int i = 0; i < farmWorkList.size(); i++){
				list.add(farmWorkList.get(i));
			}
		}
		
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}	

	@Override
	public void searchDatCallBack() {
		// Rows are merged only when the page carries an item list. The empty panel is updated
		// after the merge, so it reflects the new row count.
		if(pageUtils != null && pageUtils.getItem() != null){
			dealDataCenter(false, isAllBySearch);
		}
		super.searchDatCallBack();
		
		tempImgPanelVisible();	
		if(pageUtils != null){
			pullListView.setLastRefreshTime(JEREHCommonDateTools.getCurrentDate("yyyy-MM-dd HH:mm:ss"));	
		}
	}
	
	public void searchDatCallBackByLocal(){
		super.searchDatCallBackByLocal();
		tempImgPanelVisible();	
	}
	
	public void tempImgPanelVisible() {
		//控制图片是否显示的
		if(list.size() > 0){
			tempImgPanel.setVisibility(View.GONE);
		}else{
			tempImgPanel.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 控制检索
	 */
	private void isOpenSearchMenu(boolean isOpen){
		if(isOpen){
			UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.searchMenu), true);
			initSearchOnClickListener();
		}else{
			UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.searchMenu), false);
		}
	}
	
	/**
	 * 检索
	 */
	public void initSearchOnClickListener(){
		try{
			final ImageButton imageBtn = (ImageButton)view.findViewById(R.id.searchBtn);
			final EditText nameEditText = (EditText)view.findViewById(R.id.search_text);
			// With focus disabled first, requestFocus on the button does not take focus.
			imageBtn.setFocusable(false);
			imageBtn.setFocusableInTouchMode(false);
			imageBtn.requestFocus();
			
			nameEditText.addTextChangedListener(new TextWatcher()
			{
			    @Override
			    public void onTextChanged(CharSequence s, int start, int before, int count)
			    {
			    }

			    @Override
			    public void beforeTextChanged(CharSequence s, int start, int count, int after)
			    {
			    }

			    @Override
			    public void afterTextChanged(Editable s){
			    	// Clearing the box resets to page 1 and reloads, so emptying the search
			    	// restores the full list.
			    	if(JEREHCommonStrTools.getFormatStr(nameEditText.getText()).equalsIgnoreCase("")){
			    		pageUtils.setPageIndex(1);
			    		startSearchData(false,false);
			    	}
			    }
			});
		
			imageBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A non-empty keyword restarts from page 1; an empty one only shows a toast
					// and does not search.
					if( !JEREHCommonStrTools.getFormatStr(nameEditText.getText()).equalsIgnoreCase("")){
						pageUtils.setPageIndex(1);
						startSearchData(false,false);
					}else{
						((JEREHBaseActivity)ctx).commonToastDefined("请输入查询关键字",14.0f);
					}
				}		
			});
		}catch(Exception ex){
		}
	}
	
	public View getView(){
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}
	
}
