/*
 * Shows the user's machines as a paged pull-to-refresh list where one machine can be marked, built
 * on BasePage, which calls the overridden hooks during search and submit. Each data pass in
 * dealDataCenter marks the row whose id matches the work machine id held in the shared object map.
 * Menu clicks either toggle that mark or open the detail screen for a row. A long press records
 * the row's id in deleteId and opens a confirm window naming deleteMachine, which leads to
 * executeSubmitFormData sending the delete.
 */
package com.dorsara.system.activity.wode.view;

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
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.tools.JEREHCommonDateTools;
import com.dorsara.platform.tools.JEREHCommonStrTools;
import com.dorsara.platform.tools.JEREHPageUtils;
import com.dorsara.platform.ui.popwindow.JEREHConfirmPopWindow;
import com.dorsara.system.activity.entity.MachineInfo;
import com.dorsara.system.activity.wode.MyMachineSeleteListActivity;
import com.dorsara.system.activity.wode.MyMachineViewActivity;
import com.dorsara.system.activity.wode.service.ChangeStatusService;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.adapter.MyMachineSeleteListAdapter;
import com.dorsara.system.contans.BusinessModelContans;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 机械列表
 */
public class MyMachineSeleteListView extends BasePage {

	/**
	 * Shares the list instance; each change to list is followed by setList and
	 * notifyDataSetChanged.
	 */
	private MyMachineSeleteListAdapter adapter;
	
	// 缓存list(缓存本地数据)
	private List<MachineInfo> cacheList = new ArrayList<MachineInfo>();
	/**
	 * Rows on screen; menu indices and long-press positions index straight into it.
	 */
	private List<MachineInfo> list = new ArrayList<MachineInfo>();
	
	/**
	 * Id of the last long-pressed row, used when the delete request is built.
	 */
	private int deleteId;
	/**
	 * Passes the append-or-replace flag from executeSearch to searchDatCallBack.
	 */
	private boolean isAllBySearch;
	
	/**
	 * initPages must run first because initListView reads view and the search uses pageUtils and
	 * the adapter.
	 */
	public MyMachineSeleteListView(Context ctx) {
		this.ctx = ctx;
		this.initPages();
		this.initListView();
		this.startSearchData(false,false);
	}
	
	/**
	 * Returns the first marked machine, or null when none is marked, which happens after a toggle
	 * clears the only mark.
	 */
	public MachineInfo getSelete(){
		for(MachineInfo machineInfo : list){
			if(machineInfo.isSelete()){
				return machineInfo;
			}
		}
		return null;
	}

	/**
	 * 初始化界面各参数
	 * 
	 */
	public void initPages() {
		try{
			view = LayoutInflater.from(ctx).inflate(R.layout.common_list_view_divider_machine, null);
			tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
			pageUtils = new JEREHPageUtils();
			// Page size used by every fetch in executeSearch.
			pageUtils.setPageSize(10);
			if (menuPg != null) {
				menuPg.setVisibility(View.VISIBLE);
			}
		}catch (Exception e) {
		}
	}
	
	/**
	 * 初始化PullListView、listView、Adapter等
	 */
	public void initListView(){
		// Created before the adapter so both refer to one instance.
		list = new ArrayList<MachineInfo>();
		pullListView = (PullToRefreshListView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
		listView = pullListView.getRefreshableView();
		footer = new FooterView(ctx, MyMachineSeleteListView.this);
		// Added before setAdapter, as older ListView versions require for footers.
		listView.addFooterView(footer.getView());
        adapter = new MyMachineSeleteListAdapter(ctx, list, this);
        listView.setAdapter(adapter);
		
		// 下拉刷新监听事件
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener(){
			@Override
			public void onRefresh() {
				if (menuPg != null) {
					menuPg.setVisibility(View.VISIBLE);
				}
				flushPage();
			}
		
			@Override
			public void onPullUpToLoad() {
				// Guarded so a pull during loading or on the last page starts nothing.
				if (pageUtils.isHaveNext() && !footer.isLoadIng()) {
					nextPage(1);
				}
			}
		});
		
		// 长按监听事件
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				JEREHConfirmPopWindow callBackWindow2 = new JEREHConfirmPopWindow();
				callBackWindow2.init(ctx, "确认删除吗？", MyMachineSeleteListView.this, "deleteMachine", "");
				// Read by executeSubmitFormData only after the user confirms; returning true
				// consumes the press.
				deleteId = list.get(position).getId();
				return true;
			}
		});
	}
	
	/**
	 * Runs the submit path: dialog, thread, then executeSubmitFormData.
	 */
	public void deleteMachine(){
		submitToGetServAppeal();
	}
	
	/**
	 * 菜单的点击事件
	 * 
	 * @param t
	 *            点击类型
	 * @param idx
	 *            菜单所在的索引
	 */
	public void onShortcutMenuClickListener(Integer t, Integer idx) {
		switch (t) {
		case 1:
			for(int i = 0; i < list.size(); i++){
				// The row at idx flips and all others clear, e.g. false, true, false with idx 1
				// gives all false, with idx 2 gives false, false, true.
				if(i == idx){
					list.get(i).setSelete(!list.get(i).isSelete());
				}else{
					list.get(i).setSelete(false);
				}
			}
			adapter.setList(list);
			adapter.notifyDataSetChanged();
			break;
		case 2:
			// ctx must be a MyMachineSeleteListActivity or the cast throws; the row is put into
			// the shared map before the transition starts.
			PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINEINFODETAIL, list.get(idx));
			ActivityAnimationUtils.commonTransition((MyMachineSeleteListActivity) ctx, MyMachineViewActivity.class, 7);
			break;
			default :
				break;
		}
	}
	
	/**
	 * 提交表单数据
	 */
	public void submitToGetServAppeal() {
			this.submitData();
	}
	
	private void submitData() {
		this.showSubmitDialog();
		this.submitThreadStart();
	}

	/**
	 * 执行异步请求（别名）
	 */
	@Override
	public void executeSubmitFormData() {
		// Stores the response in result for BasePage to process.
		result = ChangeStatusService.deleteMachine(ctx, deleteId);
	}
	
	public void callBackConfirm(Integer tag) {
		// Tag 0 submits again, tags 1 and 2 reload, others do nothing.
		switch (tag) {
		case 0:
			newThreadToSubmit();
			break;
		case 1:
		case 2:
			flushPage();
			break;
		default:
			break;
		}
	}

	public void callBackCancel(Integer tag) {
		// Every tag is ignored.
		switch (tag) {
		case 1:
			break;
		default:
			break;
		}
	}

	/**
	 * 执行本地查询操作（别名）
	 * 
	 * @param pageNo
	 *            当前页
	 * @param isAll
	 *            标示是加载下一页（ture），刷新当前页（false）
	 */
	@Override
	public void executeSearchByLocal(int pageNo, boolean isAll) {
		// Snapshots the current page into cacheList; null or empty pages leave it cleared.
		cacheList.clear();
		if (pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()) {
			List<MachineInfo> item = (List<MachineInfo>) pageUtils.getItem();
			cacheList.addAll(item);
		}
	}

	/**
	 * 执行网络查询
	 * 
	 * @param pageNo
	 *            当前页
	 * @param isAll
	 *            标示是加载下一页（ture），刷新当前页（false）
	 */
	@Override
	public void executeSearch(int pageNo, boolean isAll) {
		// The old pageUtils supplies the page size before it is replaced by the service result.
		pageUtils = MyInfoService.machineList(ctx, pageNo, pageUtils.getPageSize());
		isAllBySearch = isAll;
	}
	
	/**
	 * 处理页面数据
	 * 
	 * @param isCache
	 *            是否是缓存数据
	 * @param isAll
	 *            标示是加载下一页（ture），刷新当前页（false）
	 */
	@Override
	public void dealDataCenter(boolean isCache, boolean isAll) {
		// Fresh data either replaces (isAll false) or extends the list; cached passes keep the
		// rows as they are.
		if (!isCache) {
			if (!isAll) {
				list.clear();
			}
			List<MachineInfo> item = (List<MachineInfo>) pageUtils.getItem();
			for (int i = 0; i < item.size(); i++) {
				list.add(item.get(i));
			}
		}
		// 标记当前作业机械为选中
		int temp = (Integer) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.WORKMACHINEID);
		for(int i = 0; i < list.size(); i++){
			// E.g. work machine id 7 with rows 3, 7, 9 marks only the second row; with no match
			// nothing is marked.
			list.get(i).setSelete(list.get(i).getId() == temp);
		}
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 网络查询请求返回结果后，继续处理本地数据
	 */
	@Override
	public void searchDatCallBack() {
		// Merges only when items came back, then toggles the empty hint after the merge and stamps
		// the refresh time.
		if (pageUtils != null && pageUtils.getItem() != null) {
			dealDataCenter(false, isAllBySearch);
		}
		super.searchDatCallBack();
		tempImgPanelVisible();
		if (pageUtils != null) {
			pullListView.setLastRefreshTime(JEREHCommonDateTools.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
		}
	}

	/**
	 * 本地查询请求返回结果后，继续处理本地数据
	 */
	@Override
	public void searchDatCallBackByLocal() {
		super.searchDatCallBackByLocal();
		tempImgPanelVisible();
	}
	
	/**
	 * 设置提示图片
	 * 
	 */
	public void tempImgPanelVisible(){
		// The hint panel is hidden once any row exists.
		if (list.size() > 0) {
			tempImgPanel.setVisibility(View.GONE);
		} else {
			tempImgPanel.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Shows or hides the search bar, wiring its listeners when shown.
	 */
	private void isOpenSearchMenu(boolean bool) {
		if (bool) {
			UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.searchMenu), true);
			initSearchOnClickListener();
		} else {
			UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.searchMenu), false);
		}
	}
	
	/**
	 * 初始化搜索事件
	 * 
	 */
	public void initSearchOnClickListener() {
		try {
			ImageButton imageBtn = (ImageButton) view.findViewById(R.id.searchBtn);
			final EditText nameEditText = (EditText) view.findViewById(R.id.search_text);
			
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
					// An emptied box returns to page 1 and reloads.
					if(JEREHCommonStrTools.getFormatStr(nameEditText.getText()).equalsIgnoreCase("")){
						pageUtils.setPageIndex(1);
						startSearchData(false, false);
					}
				}
			});
			
			imageBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Empty text shows a toast instead of searching.
					if (!JEREHCommonStrTools.getFormatStr(nameEditText.getText()).equalsIgnoreCase("")) {
						pageUtils.setPageIndex(1);
						startSearchData(false, false);
					}else{
						((JEREHBaseActivity) ctx).commonToastDefined("请输入查询关键字", 14.0F);
					}
				}
			});
			
		} catch (Exception e) {
		}
	}

	/**
	 * 获取页面对象
	 */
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
