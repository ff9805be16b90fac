/*
 * Shows a paged, pull-to-refresh list of FarmWork items on a BasePage. The constructor inflates
 * the layout, wires the list, footer and adapter, sets date-descending sort with all filter ids at
 * 0, and starts the first search. Filters live in fields (sort and sortType from selete1,
 * area/city/province ids, typeId, keyWord) that executeSearch passes to
 * ListService.TopFarmerWorkListAction. The resulting pageUtils is merged into list by
 * dealDataCenter from searchDatCallBack: the list is replaced when isAllShow is false and appended
 * to when it is true. Tapping a row stores the item in PlatformConstans.OBJECT_MAP and opens its
 * detail page, sending the user through login first if not logged in.
 */
package com.dorsara.system.activity.shouye.view;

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
import com.dorsara.system.constant.SystemConstant;
import com.dorsara.system.login.DengluViewActivity;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

public class FindWorksListView extends BasePage {

    private FindWorksListAdapter adapter;
    /**
     * cacheList holds only the last page copied by executeSearchByLocal; list is the collection
     * the adapter displays.
     */
    private List<FarmWork> cacheList = new ArrayList<FarmWork>();
    private List<FarmWork> list = new ArrayList<FarmWork>();
    private int status = 1;
    private TextView balanceMoney;
    /**
     * Written by the worker thread in newThreadToData and read by the callback posted back to the
     * handler's thread.
     */
    private String scoreSum;
    private String sort;
    /**
     * Either "desc" or "asc"; always set together with sort by selete1.
     */
    private String sortType = "desc";

    private String keyWord;
    private int areaId ;
    private int cityId ;
    private int pid ;
    private int typeId ;
    
    /**
     * Remembers isAllShow from the last executeSearch so searchDatCallBack knows whether to clear
     * list or append to it.
     */
    private boolean isAllBySearch;

    public FindWorksListView(Context ctx) {
        this.ctx = ctx;
        initPages();
        initListView();
       
       
        // The sort is set before the first search so the initial load is by date, newest first.
        selete1(1);
        areaId = 0;
        cityId = 0;
        pid = 0;
        typeId = 0;
        // keyWord is still null at this point, so the first request carries no keyword.
        startSearchData(false, false);
        
    }

    @Override
    public void executeSearch(int first, boolean isAllShow) {
        
        // pageUtils is replaced by the returned object; the page size is read from the current
        // one, which initPages set to 10.
        pageUtils = ListService
                .TopFarmerWorkListAction(ctx, first, pageUtils.getPageSize(),sort,areaId,cityId,pid,typeId,
                        keyWord,sortType);
        this.isAllBySearch = isAllShow;
    }
    
    
    /**
     * Maps index to sort key and direction: 1 date desc, 2 price desc, 3 distance asc, 4 score
     * desc; any other index leaves both unchanged. It does not start a search itself.
     */
    public void selete1(int index){
     switch(index){
     case 1:
        sort =  "date";
        sortType = "desc";
        break;
     case 2:
        sort = "price";
        sortType = "desc";
        break;
     case 3:
        sort = "distance";
        sortType = "asc";
        break;
     case 4:
        sort = "score";
        sortType = "desc";
        break;
     }
     
    }
    
    
  /**
   * Sets only areaId, the same as setAreaId; the caller must start the search.
   */
  public void selete2(int index){
     areaId = index; 
    }

  /**
   * 获取省id
   * @return
   */
    public int getPid() {
        return pid;
    }
    /**
     * 设置省id
     * @param pid
     */
    public void setPid(int pid) {
        this.pid = pid;
    }
    /**
     * 获取城市id
     * @return
     */
    public int getCityId() {
        return cityId;
    }
    /**
     * 设置城市id
     * @param cityId
     */
    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
    
    /**
     * 获取区域id
     * @return
     */
    public int getAreaId() {
        return areaId;
    }
    /**
     * 设置区域id
     * @param areaId
     */
    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }
    
    /**
     * Sets the type filter only; the new value takes effect on the next search.
     */
    public void selete3(int index){
       typeId = index;
    }
    
    
    
    public void initPages() {
        try {
            view = LayoutInflater.from(ctx).inflate(
                    R.layout.common_list_view_divider_find_works2, null);

            tempImgPanel = (LinearLayout) view
                    .findViewById(R.id.tempImgPanel);
            // pageUtils must exist before initListView and executeSearch, which both read it;
            // pages hold 10 items.
            pageUtils = new JEREHPageUtils();
            pageUtils.setPageSize(10);
            if (menuPg != null) {
                menuPg.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    public void initListView() {
        // A fresh list is created and handed to the adapter, so list and the adapter start out
        // sharing one instance.
        list = new ArrayList<FarmWork>();
        pullListView = (PullToRefreshListView) view
                .findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
        balanceMoney = (TextView) view
                .findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_route_node_desc_format_night);

        listView = pullListView.getRefreshableView();
        footer = new FooterView(ctx, this);
        // The footer is added before setAdapter, which older Android versions require for footers
        // to appear.
        listView.addFooterView(footer.getView());
        adapter = new FindWorksListAdapter(ctx, list, FindWorksListView.this);
        listView.setAdapter(adapter);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (menuPg != null) {
                    menuPg.setVisibility(View.VISIBLE);
                }
                // Pull-down clears keyWord, so a refresh shows the list without the keyword
                // filter.
                keyWord="";
                flushPage();
            }

            @Override
            public void onPullUpToLoad() {
                // The next page loads only when pageUtils reports more pages and the footer isn't
                // already loading, which prevents duplicate page requests.
                if (pageUtils.isHaveNext() && !footer.isLoadIng()) {
                    nextPage(1);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FarmWork farmWork = list.get(position);
                // The detail activity's item is passed through OBJECT_MAP under the "FARMWORK" key
                // rather than through the intent.
                PlatformConstans.OBJECT_MAP.put("FARMWORK", farmWork);
                if (SystemConstant.isLogin()) {
                    ActivityAnimationUtils.commonTransitionAdd((JEREHBaseActivity) ctx,
                            ZuoyexuqiudanXiangqingViewActivity.class,7);
                }
                else{
                    // Before opening login, loginToClass is set to the detail activity as the page
                    // to go to after login.
                    PlatformConstans.CommParams.loginToClass=ZuoyexuqiudanXiangqingViewActivity.class;
                    ActivityAnimationUtils.commonTransition((JEREHBaseActivity) ctx,
                            DengluViewActivity.class,4);
                }

            }
        });

    }

    public void onShortcutMenuClickListener(Integer which, Integer keyCode) {
        switch (which) {
        case 1:

            ActivityAnimationUtils
                    .commonTransition((FragmentActivity) ctx, AccessStartViewActivity.class,7);
            break;

        }
    }

    /**
     * Fetches the score sum on a worker thread and posts the TextView update back through a
     * Handler made on the calling thread, so the view is only touched on that thread; it must be
     * called from a thread with a Looper, such as the UI thread.
     */
    public void newThreadToData() {
        try {
            final Handler handler = new Handler();
            final Runnable callBack = new Runnable() {
                @Override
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
                        scoreSum = MyInfoService.scoreSum(ctx);
                    } catch (Exception e) {
                    }
                    // The callback is posted even when scoreSum throws, so the TextView then shows
                    // the earlier or null value.
                    handler.post(callBack);
                }
            };
            thread.start();
        } catch (Exception e) {
        }
    }

    public void submitToGetServAppeal() {
        submitData();
    }

    private void submitData() {
        showSubmitDialog();
        submitThreadStart();
    }

    @Override
    public void executeSubmitFormData() {

    }

    /**
     * 0 submits; 1 has no break, so it flushes the page and then also runs startSearchData; 2 only
     * runs startSearchData. Other values do nothing.
     */
    public void callBackConfirm(Integer isRefresh) {
        switch (isRefresh) {
        case 0:
            this.newThreadToSubmit();
            break;
        case 1:
            this.flushPage();
        case 2:
            this.startSearchData(false, false);
            break;
        }
    }

    public void callBackCancel(Integer isRefresh) {
        switch (isRefresh) {
        case 1:
            break;
        }
    }

    @Override
    public void executeSearchByLocal(int first, boolean isAllShow) {
        // cacheList is cleared first, so a missing or empty page leaves it empty.
        cacheList.clear();
        if (null == pageUtils.getItem() || pageUtils.getItem().isEmpty()) {
            return;
        }
        List<FarmWork> pageItemList = (List<FarmWork>) pageUtils.getItem();
        cacheList.addAll(pageItemList);

    }

    @Override
    public void dealDataCenter(boolean isApkPackage, boolean isAllShow) {
        // With isApkPackage true nothing is merged and the adapter only redraws the current list.
        if (!isApkPackage) {
            if (!isAllShow) {
                list.clear();
            }

            // Items are appended in page order, e.g. 10 shown plus a page of 10 gives 20 when
            // isAllShow is true.
            List<FarmWork> pageItemList = (List<FarmWork>) pageUtils.getItem();
            for (int i = 0; i < pageItemList.size(); i++) {
                list.add(pageItemList.get(i));
            }
        }
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void searchDatCallBack() {
        // Data is merged only when a page came back; the base callback, empty-state panel and
        // refresh time still run either way.
        if (null != pageUtils && null != pageUtils.getItem()) {
            dealDataCenter(false, this.isAllBySearch);
        }
        super.searchDatCallBack();
        tempImgPanelVisible();
        if (null != pageUtils) {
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
     * tempImgPanel acts as the empty-state view: it is shown only when list has no items.
     */
    public void tempImgPanelVisible() {
        if (this.list.size() > 0) {
            this.tempImgPanel.setVisibility(View.GONE);
        } else {
            this.tempImgPanel.setVisibility(View.VISIBLE);
        }
    }

    private void isOpenSearchMenu(boolean onOff) {
        if (onOff) {
            UIControlUtils.UIStyleControlUtils.setVisibility(
                    view.findViewById(R.id.searchMenu), true);
            this.initSearchOnClickListener();
        } else {
            UIControlUtils.UIStyleControlUtils.setVisibility(
                    view.findViewById(R.id.searchMenu), false);
        }

    }

    public void initSearchOnClickListener() {
        try {
            ImageButton imageBtn = (ImageButton) view.findViewById(R.id.searchBtn);
            final EditText nameEditText = (EditText) view
                    .findViewById(R.id.search_text);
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
                    // Clearing the field restarts the search from page 1 with whatever keyWord was
                    // last set.
                    if (JEREHCommonStrTools.getFormatStr(nameEditText.getText())
                            .equalsIgnoreCase("")) {
                        pageUtils.setPageIndex(1);
                        startSearchData(false, false);
                    }
                }
            });

            imageBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // A non-empty formatted text becomes keyWord and the search restarts at page
                    // 1; empty text only shows a toast asking for a keyword.
                    if (!JEREHCommonStrTools.getFormatStr(nameEditText.getText()).equalsIgnoreCase(
                            "")) {
                        keyWord = JEREHCommonStrTools.getFormatStr(nameEditText.getText());
                        pageUtils.setPageIndex(1);
                        startSearchData(false, false);
                    } else {
                        ((JEREHBaseActivity) ctx).commonToastDefined("请输入查询关键字", 14f);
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

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

   
    
   
}
