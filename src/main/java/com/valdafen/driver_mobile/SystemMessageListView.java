/*
 * Builds and drives a paged, pull-to-refresh list of SystemNews entries for one message type. The
 * constructor inflates the layout, sets a page size of 10, wires the list, adapter and footer,
 * hides the search bar and starts the first query. BasePage calls executeSearch to fetch a page
 * through ListService with the stored type, then searchDatCallBack. That callback merges the page
 * into list, pushes it to the adapter, toggles the empty-state panel and stamps the refresh time.
 * Pull-down reloads the list; pull-up fetches the next page.
 */
package com.valdafen.driver_mobile;

import android.content.Context;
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
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.tools.JEREHCommonDateTools;
import com.dorsara.platform.tools.JEREHCommonStrTools;
import com.dorsara.platform.tools.JEREHPageUtils;
import com.dorsara.system.activity.wode.service.ListService;
import com.dorsara.system.adapter.SystemMessageAdapter;
import com.dorsara.system.model.SystemNews;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageListView extends BasePage implements View.OnClickListener
{
	
	private SystemMessageAdapter adapter;
	
	private int deleteId;
	
	private boolean isAllBySearch;
		
	/**
	 * Filled only by the isCache branch of dealDataCenter. The adapter is always given list, not
	 * this one.
	 */
	private List<SystemNews> cacheList = new ArrayList<SystemNews>();
	
	private List<SystemNews> list = new ArrayList<SystemNews>();
	
	/**
	 * Message type handed over by the activity and forwarded to ListService on every search.
	 */
	private int idx;
	
	public SystemMessageListView(Context ctx, int type)
	{
		this.ctx = ctx;
		this.idx = type;
		
		initPages();
		
		this.initListView();
		
		isOpenSearchMenu(false);
		startSearchData(false, false);
	}

	public void initPages()
	{
		try
		{
			view = LayoutInflater.from(ctx).inflate(R.layout.common_list_view_divider_exm, null);
			// 空值显示模板
			tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
			
			// 工具类
			pageUtils = new JEREHPageUtils();
			pageUtils.setPageSize(10);
		}
		catch (Exception e)
		{
		}
	}
	
	public void initListView()
	{
		list = new ArrayList<SystemNews>();
		
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		// onPullUpToLoad checks this footer's loading state, so a second page load cannot start
		// while one is running.
		footer = new FooterView(ctx, this);
		listView.addFooterView(footer.getView());
		adapter = new SystemMessageAdapter(ctx, list, this);
		listView.setAdapter(adapter);
		 
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener(){
			
	         @Override
			public void onRefresh() {
	        	 SystemMessageListView.this.flushPage();
	         }

			@Override
			public void onPullUpToLoad() {
				
				// Loads the next page only while pageUtils reports another page and no load is
				// under way; otherwise the pull-up gesture is ignored.
				if(SystemMessageListView.this.pageUtils.isHaveNext() && !SystemMessageListView.this.footer.isLoadIng())
				{
					SystemMessageListView.this.nextPage(1);
				}
			}
	         
	     });
		
		// 表格单项点击系统
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
		
		// 表格单项长按系统
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> arg0, View v, int position,
						long arg3) {
			
				return true;
					}

		});
	}
	
	/**
     * 删除设备
     */
    public void deleteMachine(Integer idx)
    {
    	 // Shows the progress dialog and starts the base class submit thread. The Integer argument
    	 // is not used.
    	 submitToGetServAppeal();
    }
    
	public void onShortcutMenuClickListener(Integer t, Integer idx) {
		
	}

	public void submitToGetServAppeal()
	{
		this.submitData();
	}
	
	private void submitData() {
		// 显示进度条
		showSubmitDialog();
		submitThreadStart();
	}
	
	
	@Override
	public void executeSubmitFormData()
	{
	}
	
	
	/**
	 * <p>callBackConfirm
	 * <p>用户确定动作的回调函数
	 * @param tag
	 */
	public void callBackConfirm(Integer tag)
	{
		// Tag 0 starts a submit thread, tags 1 and 2 reload the list, and any other tag does
		// nothing. A null tag throws NullPointerException when it is unboxed for the switch.
		switch(tag)
		{
			case 0:
				newThreadToSubmit();
				break;
			case 1:
			case 2:
				flushPage();
				break;
		}
	}
	
	public void callBackCancel(Integer tag)
	{
		switch(tag)
		{
			case 1:
				
				break;
		}
	}

	@Override
	public void executeSearchByLocal(int page, boolean isAll) {
		
		this.cacheList.clear();
		
	}

	@Override
	public void executeSearch(int page, boolean isAll) {
		
		// pageUtils is replaced by the object ListService returns. The page size is read from the
		// current object before that replacement, so the first load asks for 10 entries.
		pageUtils = ListService.getMessageListByMessageAction(ctx, page, this.pageUtils.getPageSize(), this.idx); 
		
		isAllBySearch = isAll;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void dealDataCenter(boolean isCache, boolean isAll) {
		
		// isExists always returns false, so every fetched item is appended and update never runs.
		// When isAll is false the target list is cleared first and the page replaces it. When
		// isAll is true the page is appended, so 10 shown entries plus a full page of 10 gives 20.
		if(isCache)
		{
			if (!isAll)
				this.cacheList.clear();
			
			List<SystemNews> item = (List<SystemNews>)this.pageUtils.getItem();
			for (int i=0; i<item.size(); i++)
			{
				if (isExists(item.get(i)))
				{
					update(item.get(i));
				}
				else
					this.cacheList.add(item.get(i));
			}
		}else{
			
			if (!isAll)
				this.list.clear();
			
			List<SystemNews> item = (List<SystemNews>)this.pageUtils.getItem();
			for (int i=0; i<item.size(); i++)
			{
				if (isExists(item.get(i)))
				{
					update(item.get(i));
				}
				else
					this.list.add(item.get(i));
			}
		}
		
		adapter.setList(list);
		// UI变动通知
		adapter.notifyDataSetChanged();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void searchDatCallBack()
	{
		// If pageUtils or its item list is null, merging is skipped and the entries already on
		// screen stay.
		if (this.pageUtils != null && this.pageUtils.getItem() != null)
			this.dealDataCenter(false, this.isAllBySearch);
		
		super.searchDatCallBack();
		
		tempImgPanelVisible();
		
		// The last-refresh time is stamped only when a pageUtils object came back from the search.
		if(this.pageUtils != null)
			pullListView.setLastRefreshTime(JEREHCommonDateTools.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
	}
	
	@Override
	public void searchDatCallBackByLocal()
	{
		super.searchDatCallBackByLocal();
		
		tempImgPanelVisible();
	}
	
	/**
	 * <p>tempImgPanelVisible
	 * <p>列表为空时显示空值模板，否则隐藏
	 */
	public void tempImgPanelVisible()
	{
		// Only list decides the empty-state panel; entries in cacheList do not count.
		if (list.size() > 0)
		{
			tempImgPanel.setVisibility(View.GONE);
		}
		else
		{
			tempImgPanel.setVisibility(View.VISIBLE);
		}
	}
	
	public boolean isExists(Object obj)
	{
		return false;
	}
	
	public void update(Object obj)
	{
		
	}
	
	/**
	 * The constructor passes false, so the search bar is hidden and its listeners are not attached
	 * when the page is built.
	 */
	private void isOpenSearchMenu(boolean isOpen)
	{
		if (isOpen)
		{
			UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.searchMenu), true);
			initSearchOnClickListener();
		}
		else
		{
			UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.searchMenu), false);
		}
	}
	
	public void initSearchOnClickListener()
	{
		// A missing view or a failed cast is swallowed here, which leaves the search controls
		// without listeners.
		try
		{
			final ImageButton imageBtn = (ImageButton) view.findViewById(R.id.searchBtn);
			final EditText nameEditText = (EditText) view.findViewById(R.id.search_text);
			// 清空焦点
			imageBtn.setFocusable(false);
			imageBtn.setFocusableInTouchMode(false);
			imageBtn.requestFocus();
			nameEditText.addTextChangedListener(new TextWatcher(){
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) { }
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
				@Override
				public void afterTextChanged(Editable s) {
					// 当用户的查询条件为空的时候，页面列表重新查询一次
					if (JEREHCommonStrTools.getFormatStr(nameEditText.getText()).equalsIgnoreCase(""))
					{
						// Resetting to page 1 makes the reload start from the first page instead
						// of the page last reached by pull-up.
						pageUtils.setPageIndex(1);
						startSearchData(false, false);
					}
				}
			});
			imageBtn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// 当用户的查询条件不为空的时候，查询表格信息
					if (!JEREHCommonStrTools.getFormatStr(nameEditText.getText()).equalsIgnoreCase(""))
					{
						pageUtils.setPageIndex(1);
						startSearchData(false, false);
					}
					// 当用户的查询条件为空的时候，提示用户请输入！
					else
					{
						((JEREHBaseActivity)ctx).commonToastDefined("请输入查询关键字", 14f);
					}
				}
			});
		}
		catch (Exception e)
		{
			
		}
	}

	/**
	 * <p>view
	 * <p>页面填充布局View
	 */
	@Override
	public View getView()
	{
		return view;
	}

	public void setView(View view)
	{
		this.view = view;
	}

	/**
	 * <p>ctx
	 * <p>上下文引用
	 */
	@Override
	public Context getCtx()
	{
		return ctx;
	}

	public void setCtx(Context ctx)
	{
		this.ctx = ctx;
	}

	@Override
	public void onClick(View v) {
	}

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

}
