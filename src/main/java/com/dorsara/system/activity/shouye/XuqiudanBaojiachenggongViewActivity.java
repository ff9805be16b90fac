/*
 * Shows the page reached after a quote succeeds. Three buttons lead to the orders screen, the main
 * screen or the work list, another control closes the page, and a list of farm-work requests loads
 * on a background thread. On creation it finishes the application's tracked activities from the
 * last down to index 1, leaving index 0 open. Tapping a row stores that FarmWork in the shared map
 * under FARMWORK and opens the request detail screen.
 */
package com.dorsara.system.activity.shouye;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.ListViewForScroll;
import com.dorsara.system.activity.MainActivity;
import com.dorsara.system.activity.entity.FarmWork;
import com.dorsara.system.activity.fragment.OrderViewActivity;
import com.dorsara.system.activity.wode.service.ListService;
import com.dorsara.system.adapter.FindWorksListAdapter;
import com.dorsara.system.application.CustomApplication;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

public class XuqiudanBaojiachenggongViewActivity extends
        JEREHBaseFormActivity {
    /**
     * Request list shown inside a scrolling layout.
     */
    private ListViewForScroll listV;

    /**
     * Starts empty and is replaced by the worker thread. Row taps index into whichever list this
     * field holds at that moment.
     */
    private List<FarmWork> list;

    private FindWorksListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xuqiudan_baojiachenggong_view);
        initView();
        initList();
        List<Activity> activityTemp = CustomApplication
                .getInstance().getActivitys();
        // Stops before index 0, so the first tracked activity stays open.
        for (int i = activityTemp.size() - 1; i > 0; i--) {
            activityTemp.get(i).finish();
        }


    }

    private void initList() {
        listV = (ListViewForScroll) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_set_via_pt_btn);
        list = new ArrayList<FarmWork>();
        // The adapter is given the empty list first, so no rows appear until the worker thread
        // posts back.
        adapter = new FindWorksListAdapter(XuqiudanBaojiachenggongViewActivity.this,
                list, XuqiudanBaojiachenggongViewActivity.this);
        listV.setAdapter(adapter);
        listV.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 进入作业需求单详情页面
                FarmWork farmWork = list.get(position);
                PlatformConstans.OBJECT_MAP
                        .put("FARMWORK",farmWork);
                ActivityAnimationUtils.commonTransitionAdd(
                        XuqiudanBaojiachenggongViewActivity.this,
                        ZuoyexuqiudanXiangqingViewActivity.class, 7);
            }

        });
        newThreadTolist();
    }



    private void initView() {
        findViewById(R.id.seeOrder).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // Each navigation button opens its target and finishes this page.
                        ActivityAnimationUtils.commonTransitionFinish(
                                XuqiudanBaojiachenggongViewActivity.this,
                                OrderViewActivity.class,
                                7);
                    }
                });
        findViewById(R.id.backFirst).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ActivityAnimationUtils.commonTransitionFinish(
                                XuqiudanBaojiachenggongViewActivity.this,
                                MainActivity.class
                                , 7);
                    }
                });
        findViewById(R.id.moreWork).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ActivityAnimationUtils.commonTransitionFinish(
                        XuqiudanBaojiachenggongViewActivity.this,
                        FindWorksListActivity.class
                        , 7);
            }
        });
        findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_to_node_bubble_format).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

    }

    @Override
    public void initLayoutData() {

    }

    @Override
    public void initFormObject() {

    }

    @Override
    public boolean checkFormData() {
        // Always fails; this page submits no form.
        return false;
    }

    @Override
    public void saveFormDataAsDraft(Integer tg) {

    }

    @Override
    public void executeSubmitFormData() {

    }
    /**
     * The Handler is created on the main thread from onCreate, so the callback updates the adapter
     * on that thread. The callback is posted even if the fetch threw, leaving list as it was.
     */
    public void newThreadTolist(){
        try{
            Handler handler = new Handler();
            Runnable callBack = new Runnable(){
                public void run(){
                    try{
                        if(list != null && list.size()>0){
                            // The adapter gets the new list only when it has rows; otherwise it
                            // keeps its current list and is just refreshed.
                            adapter.setList(list);
                        }
                        adapter.notifyDataSetChanged();

                    }catch(Exception e){
                        // -----------返回了错误信息-----------
                        e.getStackTrace();
                    }
                }
            };
            Thread thread = new Thread(){
                public void run(){
                    try{
                        // --------异步获取作业需求单列表--------
                        list = ListService.shouyefarmWorkList(
                                XuqiudanBaojiachenggongViewActivity.this);
                    }catch(Exception e){
                    }
                    handler.post(callBack);
                }
            };
            thread.start();
        }catch(Exception e){
        }
    }



}
