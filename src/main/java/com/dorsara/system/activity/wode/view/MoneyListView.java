/*
 * Builds a pull-to-refresh list of MoneyList entries, fetched in pages of ten through
 * ListService.moneyListCollect2, with the search menu hidden and item taps ignored. Setup runs
 * initPages, then initListView, then hides the search menu, then starts the first search.
 * executeSearch swaps in the service's page and records whether to append, and searchDatCallBack
 * merges that page into list through dealDataCenter. newThreadToMath separately fetches a
 * recommendation count on a worker thread and writes it into a text view on the thread that
 * started it. pageUtils, list and the inherited result field are the shared state.
 */
package com.dorsara.system.activity.wode.view;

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
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.tools.JEREHCommonDateTools;
import com.dorsara.platform.tools.JEREHCommonStrTools;
import com.dorsara.platform.tools.JEREHPageUtils;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.activity.wode.service.ListService;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.adapter.MoneyListAdapter;
import com.dorsara.system.entity.MachinerOrderDetail;
import com.dorsara.system.entity.MoneyList;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

public class MoneyListView extends BasePage{
	private MoneyListAdapter adapter;
	private List<MoneyList> cacheList = new ArrayList<MoneyList>();
	private List<MoneyList> list = new ArrayList<MoneyList>();
	private int status = 1;
	private String scoreSum;
	private TextView balanceMoney;
	private boolean isAllBySearch;
	
	public MoneyListView(Context ctx){
		this.ctx = ctx;
		initPages();
		initListView();
		// The search menu is hidden here, so this path never attaches the search listeners.
		isOpenSearchMenu(false);
		startSearchData(false, false);
	}
	
	public void initPages(){
		try{			
			view = LayoutInflater.from(ctx).inflate(R.layout.common_list_view_divider_moneu, null);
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
		// The adapter and dealDataCenter share this one list instance.
		list = new ArrayList<MoneyList>();
				
		pullListView = (PullToRefreshListView)view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
		balanceMoney = (TextView)view.findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_route_node_desc_format_night);
		listView = pullListView.getRefreshableView();
		footer = new FooterView(ctx,this);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footer.getView());
		adapter = new MoneyListAdapter(ctx, list, this);
		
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
				// A new page is requested only when more pages remain and the footer is not
				// already loading, which avoids duplicate requests.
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
			}			
		});
	}
	
	/**
	 * 多线程请求积分合计
	 */
	public void newThreadToData()
	{
		try
		{
			// The Handler binds to the calling thread's Looper, and the label update is posted
			// back to that thread.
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
					// The post happens even after a failed call, so the label shows the previous
					// scoreSum, which is null the first time.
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
    	switch(args){
    		case 0 : 
    			newThreadToSubmit();
    			break;
    		case 1 : 
    			flushPage();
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
		// The list is cleared first, so a null or empty page leaves cacheList empty.
		cacheList.clear();
		if(pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()){
			List<MoneyList> moneyList = (List<MoneyList>)pageUtils.getItem();
			cacheList.addAll(moneyList);
		}
	}
	
	public void executeSearch(int search, boolean isAll){
		// The old pageUtils supplies the page size before being replaced by the returned page;
		// isAll is kept for searchDatCallBack.
		pageUtils = ListService.moneyListCollect2(ctx, search, pageUtils.getPageSize());
		isAllBySearch = isAll;
	}
	
	/**
	 * isCache true only rebinds. Otherwise getItem() must be non-null. For example, 10 shown rows
	 * plus a 10-item page gives 20 rows when isAll is true and 10 when it is false.
	 */
	public void dealDataCenter(boolean isCache,boolean isAll){
		if(!isCache){
			if(!isAll){
				list.clear();
			}
			List<MoneyList> moneyList = (List<MoneyList>)pageUtils.getItem();
			for(int i = 0; i < moneyList.size(); i++){
				list.add(moneyList.get(i));
			}
		}
		
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}	

	@Override
	public void searchDatCallBack() {
		// Rows are merged only when the page has items, and the placeholder is updated afterwards
		// so it matches the new row count.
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
			// Opening the menu also attaches the search listeners, each time it is opened.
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
			    	// Clearing the box goes back to page 1 and reloads the list.
			    	if(JEREHCommonStrTools.getFormatStr(nameEditText.getText()).equalsIgnoreCase("")){
			    		pageUtils.setPageIndex(1);
			    		startSearchData(false,false);
			    	}
			    }
			});
		
			imageBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty keyword only shows a toast; a non-empty one restarts from page 1.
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
	//多线程加载推荐统计
	public void newThreadToMath(){
		try{
			// Must be called on a thread with a Looper, since initLoadData is posted back to it
			// after the worker finishes loadData.
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {
				@Override
				public void run(){
					try{
						initLoadData();
					}catch(Exception e){
						e.getStackTrace();
					}
				}							
			};
			Thread thread = new Thread(){
				@Override
				public void run(){
					try{
						loadData();
					}catch(Exception e){}
					// The post runs even when loadData threw, and any exception in initLoadData,
					// including one from a null result, is caught in the callback.
					handler.post(callBack);
				}		
			};
			thread.start();
		}catch(Exception e){
		}
	}
	
	private void loadData(){
		// Stores into the inherited result field, which initLoadData reads after the worker posts
		// it.
		result = FindDetailService.recommendMath(ctx);
	}
	
	private void  initLoadData(){
		// The label changes only on a success code. For example, getNum() of 3 gives
		// "已推荐3人完成注册，0人作业超过50亩", and the second count is always the literal 0.
		if(result.getResultCode() == PlatformConstans.CodeFactroy.CODE_SUCCESS){
			MachinerOrderDetail temp = (MachinerOrderDetail)result.getResultObject();
			TextView view_supp = (TextView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_status_on);
			view_supp.setText("已推荐"+temp.getNum()+"人完成注册，0人作业超过50亩");
	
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
