/*
 * Shows a user's work-power entries in a paged pull-to-refresh list and lets the user add, edit,
 * delete or toggle the default flag on each one. The constructor inflates the layout, wires the
 * list, hides the search bar and starts the first load. Searches run through BasePage:
 * executeSearch fetches a page into pageUtils, then searchDatCallBack copies its items into list
 * through dealDataCenter. The adapter holds the same list instance, so each change is followed by
 * setList and notifyDataSetChanged. Row actions reach onShortcutMenuClickListener, and server
 * calls run off the main thread before their results are applied.
 */
package com.dorsara.system.activity.wode.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.tools.JEREHCommonDateTools;
import com.dorsara.platform.tools.JEREHCommonStrTools;
import com.dorsara.platform.tools.JEREHPageUtils;
import com.dorsara.platform.ui.popwindow.JEREHConfirmPopWindow;
import com.dorsara.system.activity.fragment.OrderViewActivity;
import com.dorsara.system.activity.shouye.BuXuqiudanBaojiachenggongViewActivity;
import com.dorsara.system.activity.wode.DriverPowerActivity;
import com.dorsara.system.activity.wode.RechargeMarginActivity;
import com.dorsara.system.activity.wode.service.ChangeStatusService;
import com.dorsara.system.activity.wode.service.ListService;
import com.dorsara.system.activity.wode.tasks.UserWorkOperationView;
import com.dorsara.system.adapter.WorkPowerListAdapter;
import com.dorsara.system.entity.MachinerOrder;
import com.dorsara.system.utils.TaskThread;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：作业能力列表UI类
 */
public class WorkPowerListView extends BasePage {
    /**
     * Built in initListView over list; it must be notified after every change to list.
     */
    private WorkPowerListAdapter adapter;
    /**
     * Filled only by executeSearchByLocal, as a copy of the last page's items.
     */
    private List<MachinerOrder> cacheList = new ArrayList<MachinerOrder>();
    /**
     * Rows on screen; replaced in initListView, then shared with the adapter and changed in place.
     */
    private List<MachinerOrder> list = new ArrayList<MachinerOrder>();
    /**
     * Saved by executeSearch so searchDatCallBack knows whether to append the page or replace the
     * rows.
     */
    private boolean isAllBySearch;
    /**
     * Row index saved when delete is chosen, so deleteWorkData can find the row once the user
     * confirms.
     */
    private int clickId;
    private int defaultNum;
    /**
     * The balance popup that toPayOrNot shows; kept in a field so its button listeners can dismiss
     * it.
     */
    PopupWindow window;
    /**
     * Told to refresh user info after a default toggle or a delete succeeds.
     */
    private final UserWorkOperationView operationView;
    /**
     * initPages must run before initListView, because it inflates view, which initListView
     * searches. The search bar starts hidden, and the first page is then requested.
     */
    public WorkPowerListView(@NonNull UserWorkOperationView operationView, Context ctx) {
        this.ctx = ctx;
        this.operationView = operationView;
        initPages();
        initListView();
        isOpenSearchMenu(false);
        startSearchData(false, false);
    }

    public void initPages() {
        try {
            view = LayoutInflater.from(ctx).inflate(R.layout.common_list_view_divider_power, null);
            tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
            pageUtils = new JEREHPageUtils();
            // Each request asks for 10 rows.
            pageUtils.setPageSize(10);
            if ( menuPg != null){
                menuPg.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            // Errors while inflating are caught here, so the constructor goes on.
            String s = "" + ex;
        }
    }

    public void initListView() {
        // The adapter below gets this new instance, so later edits to list show in the adapter
        // too.
        list = new ArrayList<MachinerOrder>();
        pullListView = (PullToRefreshListView) view.findViewById(R.id.fmListView);
        listView = pullListView.getRefreshableView();
        footer = new FooterView(ctx, this);
        // The footer is added before setAdapter, which older Android releases require for footers.
        listView.addFooterView(footer.getView());
        adapter = new WorkPowerListAdapter(ctx, list, this);
        listView.setAdapter(adapter);

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if ( menuPg != null){
                    menuPg.setVisibility(View.VISIBLE);
                }
                // A pull-down reloads the list from the start through BasePage.
                flushPage();
            }

            @Override
            public void onPullUpToLoad() {
                // Loads more only when pageUtils reports another page and the footer is not
                // already loading, so one pull fires one request.
                if (pageUtils.isHaveNext() && !footer.isLoadIng()) {
                    nextPage(1);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View viewItem, int index, long l) {
                // The order id and comment status go into the shared OBJECT_MAP under fixed keys,
                // for OrderViewActivity to read.
                PlatformConstans.OBJECT_MAP.put("MACHINEORDERID", list.get(index).getId());
                PlatformConstans.OBJECT_MAP.put("ORDERISACCESS", list.get(index).getCommentStatus());
                ActivityAnimationUtils.commonTransition((JEREHBaseActivity) ctx, OrderViewActivity.class, 7);
            }
        });

        view.findViewById(R.id.bu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // USERWORK is set to null, so DriverPowerActivity opens with no entry id; case 3
                // of the row menu passes an id instead.
                PlatformConstans.OBJECT_MAP.put("USERWORK", null);
                ActivityAnimationUtils.commonTransition((JEREHBaseActivity) ctx, DriverPowerActivity.class, 7);
            }
        });

        view.findViewById(R.id.addPower).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlatformConstans.OBJECT_MAP.put("USERWORK", null);
                ActivityAnimationUtils.commonTransition((JEREHBaseActivity) ctx, DriverPowerActivity.class, 7);
            }
        });
    }

    /**
     * tag picks the action and idx the row: 1 toggles default, 2 asks before deleting, 3 opens the
     * entry for editing, 4 shows the limit toast.
     */
    public void onShortcutMenuClickListener(Integer tag, Integer idx) {
        final MachinerOrder temp = list.get(idx);
        switch (tag) {
            case 1:
                showSubmitDialog2();
                // The request runs in start on a worker thread, and setData applies the result
                // after it.
                new TaskThread().newThreadToData(new TaskThread.OnThreadLintener() {
                    @Override
                    public void start() {
                        // Stored in the inherited result field, which setData reads next.
                        result = ChangeStatusService.defaultWorkPowerAction((JEREHBaseActivity) ctx, temp.getId());
                    }

                    @Override
                    public void setData() {
                        dismissSearchLoad2();
                        if(result.getResultCode() == PlatformConstans.CodeFactroy.CODE_SUCCESS){
                            // Flips the flag in place: 1 becomes 0, and 0 or any other value
                            // becomes 1.
                            list.get(idx).setIsDefault(list.get(idx).getIsDefault() == 1 ? 0 : 1);
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                            operationView.flushUserInfo();
                        }else{
                            // On failure, the list is left as it was and the BasePage failure
                            // callback runs.
                            submitFormDataCallBack();
                        }
                    }
                });
                break;
            case 2:
                clickId = idx;
                // The confirm window gets this page and the name deleteWorkData, which runs after
                // the user confirms.
                JEREHConfirmPopWindow callBackWindow = new JEREHConfirmPopWindow();
                callBackWindow.init(ctx, "确认删除吗？", this, "deleteWorkData", "");
                break;
            case 3:
                // Passes the row id, so DriverPowerActivity opens this entry rather than a blank
                // one.
                PlatformConstans.OBJECT_MAP.put("USERWORK", temp.getId());
                ActivityAnimationUtils.commonTransition((JEREHBaseActivity) ctx, DriverPowerActivity.class, 7);
                break;
            case 4:
                // The toast says at most three work powers can be default.
                commonToastDefined((JEREHBaseActivity)ctx, "默认作业能力最多三个");
                break;
        }
    }

    public void deleteWorkData() {
        // The row is read through clickId, which case 2 of onShortcutMenuClickListener set.
        final MachinerOrder temp = list.get(clickId);
        new TaskThread().newThreadToData(new TaskThread.OnThreadLintener() {
            @Override
            public void start() {
                ChangeStatusService.deleteWorkPowerAction((JEREHBaseActivity) ctx, temp.getId());
            }

            @Override
            public void setData() {
                operationView.flushUserInfo();
                if (list.size() == 0) {
                    flushPage();
                }
            }
        });
        // The row is dropped from the screen right away rather than in setData, and the delete
        // result is not checked. An emptied list is reloaded once the delete is done, so the
        // empty placeholder can show.
        list.remove(temp);
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 多线程调用
     */
    public void newThreadToBu(final MachinerOrder temp) {
        // The Handler is made on the calling thread, so the callback runs on that thread's Looper,
        // which is the UI thread when called from the screen.
        try {
            final Handler handler = new Handler();
            Runnable callBack = new Runnable() {
                public void run() {
                    try {
                        // Reads result set by the worker thread below; success opens the
                        // quote-success screen, and any other code leads to the recharge prompt.
                        if (result.getResultCode() == PlatformConstans.CodeFactroy.CODE_SUCCESS) {
                            ActivityAnimationUtils.commonTransition((JEREHBaseActivity) ctx, BuXuqiudanBaojiachenggongViewActivity.class, 7);
                        } else {
                            toPayOrNot(temp);
                        }
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                }
            };
            Thread thread = new Thread() {
                @SuppressWarnings("deprecation")
                public void run() {
                    try {
                        // If this call throws, the exception is caught and the callback is never
                        // posted, so nothing on screen changes.
                        result = ChangeStatusService.updateMachinerQuote((JEREHBaseActivity) ctx, temp.getId(), temp.getWorkId());
                        handler.post(callBack);
                    } catch (Exception ex) {
                    }
                }
            };
            thread.start();
        } catch (Exception ex) {
        }
    }

    /**
     * Shows a full-screen confirm popup saying the deposit balance is too low and asking whether
     * to recharge.
     */
    private void toPayOrNot(MachinerOrder temp) {
        //拿到弹出框控件
        View view = LayoutInflater.from(ctx).inflate(R.layout.submit_confirm_pop_menu, null);
        ((TextView) view.findViewById(R.id.confirmMsg)).setText(("保证金余额不足" + "!是否去充值?"));
        Button confirmBtn = (Button) view.findViewById(R.id.confirmBtn);
        Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);

        window = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        window.setAnimationStyle(R.style.JEREHPopWindow);
        window.showAtLocation(view, Gravity.CENTER, 0, 0);

        // Stored as soon as the popup opens, before the user chooses, so RechargeMarginActivity
        // can read the amount.
        PlatformConstans.OBJECT_MAP.put("BAOZHENGJINJS", temp.getMachineSum());

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the new screen opens, so it is not left over the
                // page.
                window.dismiss();
                ActivityAnimationUtils.commonTransition((JEREHBaseActivity) ctx, RechargeMarginActivity.class, 4);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * 多线程调用
     */
    public void newThreadToChange(final MachinerOrder temp) {
        // Same thread-and-Handler pattern as newThreadToBu.
        try {
            final Handler handler = new Handler();
            Runnable callBack = new Runnable() {
                public void run() {
                    try {
                        submitFormDataCallBack2();
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                }
            };
            Thread thread = new Thread() {
                @SuppressWarnings("deprecation")
                public void run() {
                    try {
                        // The request is only sent for quote status 531; for any other status,
                        // result keeps its earlier value.
                        if(temp.getQuoteStatus() == 531){
                            result = ChangeStatusService.hurrySeeOrder(ctx, temp.getId());
                        }
                    } catch (Exception ex) {
                    }
                    // Posted outside the try, so submitFormDataCallBack2 runs even when no request
                    // was made or it threw.
                    handler.post(callBack);
                }
            };
            thread.start();
        } catch (Exception ex) {
        }
    }

    public void submitToGetServAppeal() {
        submitData();
    }

    /**
     * 显示提交提示框并开启提交线程
     */
    private void submitData() {
        // The dialog is shown first, so it is up before the submit thread starts.
        showSubmitDialog();
        submitThreadStart();
    }

    @Override
    public void executeSubmitFormData() {

    }

    public void callBackConfirm(Integer tag) {
    }

    public void callBackCancel(Integer tag) {
        switch (tag) {
            case 1:
                break;
        }
    }

    /**
     * 执行本地查询
     */
    @Override
    public void executeSearchByLocal(int type, boolean isAll) {
        // Cleared first, so a page with no items leaves cacheList empty and not stale.
        cacheList.clear();
        if (pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()) {
            List<MachinerOrder> item = (List<MachinerOrder>) pageUtils.getItem();
            cacheList.addAll(item);
        }
    }

    /**
     * 实际执行查询操作
     */
    @Override
    public void executeSearch(int type, boolean isAll) {
        // Asks for page type (BasePage passes the page index here) with the current page size and
        // idx 1, then replaces pageUtils with the returned object. The isAll flag is kept so that
        // searchDatCallBack can decide between append and replace.
        pageUtils = ListService.workPowerListAction(ctx, type, pageUtils.getPageSize(), 1);
        isAllBySearch = isAll;
    }

    /**
     * 处理数据
     */
    @Override
    public void dealDataCenter(boolean isCache, boolean isAll) {
        // isCache true skips the copy and only refreshes the adapter; isAll false clears list
        // first, so page 1 replaces and later pages append.
        int i = 0;
        if (!isCache) {
            if (!isAll) {
                list.clear();
            }
            // Example: with 10 rows shown and an isAll page of 10 items, list grows to 20.
            List<MachinerOrder> item = (List<MachinerOrder>) pageUtils.getItem();
            for (; i < item.size(); i++) {
                list.add(item.get(i));
            }
        }
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void searchDatCallBack() {
        // Rows are merged only when the search returned a page with items; otherwise list keeps
        // its current rows.
        if (pageUtils != null && pageUtils.getItem() != null) {
            dealDataCenter(false, isAllBySearch);
        }
        super.searchDatCallBack();
        // Runs after the merge, so the empty placeholder reflects the new row count.
        tempImgPanelVisible();
        if (pageUtils != null) {
            pullListView.setLastRefreshTime(JEREHCommonDateTools.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        }
    }

    @Override
    public void searchDatCallBackByLocal() {
        super.searchDatCallBackByLocal();
        tempImgPanelVisible();
    }

    /**
     * When rows exist, the list and add button show and the placeholder hides; with zero rows the
     * placeholder shows, and the list and add button hide.
     */
    public void tempImgPanelVisible() {
        if (list.size() > 0) {
            view.findViewById(R.id.addPower).setVisibility(View.VISIBLE);
            pullListView.setVisibility(View.VISIBLE);
            tempImgPanel.setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.addPower).setVisibility(View.GONE);
            tempImgPanel.setVisibility(View.VISIBLE);
            pullListView.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the search bar and attaches its listeners; false only hides it, with no listeners
     * set.
     */
    private void isOpenSearchMenu(boolean flag) {
        if (flag) {
            UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.searchMenu), true);
            initSearchOnClickListener();
        } else {
            UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.searchMenu), false);
        }
    }

    public void initSearchOnClickListener() {
        try {
            ImageButton imageBtn = (ImageButton) view.findViewById(R.id.searchBtn);
            final EditText nameEditText = (EditText) view.findViewById(R.id.search_text);

            // The button cannot take focus, so the request lands nowhere and the text box is not
            // focused when the page opens.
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
                    // Clearing the box resets to page 1 and reloads the list unfiltered.
                    if (JEREHCommonStrTools.getFormatStr(nameEditText.getText()).equalsIgnoreCase("")) {
                        pageUtils.setPageIndex(1);
                        startSearchData(false, false);
                    }
                }
            });

            imageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input only shows a toast; otherwise the page resets to 1 and a search
                    // runs.
                    if (!JEREHCommonStrTools.getFormatStr(nameEditText.getText()).equalsIgnoreCase("")) {
                        pageUtils.setPageIndex(1);
                        startSearchData(false, false);
                    } else {
                        ((JEREHBaseActivity) ctx).commonToastDefined("请输入查询关键字", 14.0F);
                    }
                }
            });
        } catch (Exception ex) {

        }
    }

    @Override
    public View getView() {
        // Returns the root inflated in initPages; it is null if inflation failed.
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
