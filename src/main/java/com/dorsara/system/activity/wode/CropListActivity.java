/*
 * Two-step picker: the list first shows crops, and tapping one stores it in the shared object map,
 * empties the list and reloads it with the work types for that crop's id. Tapping a work type
 * stores that selection as well and leaves through jumpToActivity. The stage counter idx decides
 * both what loadData fetches and what a tap does. Each load runs the service call on a new thread,
 * then posts back through a Handler so the adapter is updated on the thread that started the load.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.dorsara.system.adapter.CropsListAdapter;
import com.dorsara.system.contans.BusinessModelContans;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 先选择作物，再选择作业类型
 */
public class CropListActivity extends JEREHBaseFormActivity{
    /**
     * Current rows; each load replaces the whole list rather than editing it, so the adapter must
     * be handed the new reference every time.
     */
    private List<ItemIdName> list;
    private CropsListAdapter madapter;
    private ListView listview;
    private TextView title;
    private ItemIdName temp;
    /**
     * Id of the crop picked in stage 1, passed to the work-type query.
     */
    private int typeId;
    /**
     * Stage: 1 means crops are shown, 2 means work types; it stays 0 until onCreate sets it.
     */
    private int idx=0;
    /**
     * Called when the activity is first created.
     * @param savedInstanceState If the activity is being re-initialized after
     * previously being shut down then this Bundle contains the data it most
     * recently supplied in onSaveInstanceState(Bundle). <b>Note: Otherwise it is null.</b>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_crop_list_approve);
        initView();
        // Must be set before the first load, because loadData treats any value other than 1 as the
        // work-type stage, so 0 would fetch work types for typeId 0.
        idx=1;
        newThreadToData();
    }
    private void initView(){
        UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title),2,"选择作业类型");
        temp=new ItemIdName();
        list=new ArrayList<ItemIdName>();
        title=(TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_status_on);
        listview=(ListView)findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_1);
        madapter = new CropsListAdapter(this, list,this);
        listview.setAdapter(madapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(idx==1){
                    title.setText("选择作业类型");
                    idx=2;
                    typeId=list.get(i).getId();
                    PlatformConstans.OBJECT_MAP.put(BusinessModelContans.CROPTYPEMACHINE2,list.get(i));
                    // A fresh empty list clears the crop rows at once while the work types load.
                    list=new ArrayList<ItemIdName>();
                    madapter.setList(list);
                    madapter.notifyDataSetChanged();
                    newThreadToData();
                }else if(idx==2){

                    PlatformConstans.OBJECT_MAP.put(BusinessModelContans.CROPTYPEMACHINE,list.get(i));
                    jumpToActivity();
                }
            }
        });
    }
    public void newThreadToData() {
        try {
            // Created on the calling thread, so the posted callback runs on that thread's looper,
            // here the UI thread, since loads start from onCreate or a click.
            Handler handler = new Handler();
            final Runnable callBack = new Runnable() {
                @Override
                public void run() {
                    try {
                        initLoadData();
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                }
            };

            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        loadData();
                    } catch (Exception e) {
                    }
                    // Posted even when loadData threw, because that exception is swallowed; the
                    // adapter then gets whatever list holds, for example the empty list set at the
                    // stage change.
                    handler.post(callBack);
                }
            };
            thread.start();
        } catch (Exception e) {
        }
    }
    private void loadData(){
        if(idx==1){
            list= RegisterControlService.getCrops(this);
        }else{
            list= RegisterControlService.getWorkTypes(this,typeId);
        }

    }
    private void initLoadData(){
        madapter.setList(list);
        madapter.notifyDataSetChanged();
    }

    @Override
    public void initLayoutData() {

    }

    @Override
    public void initFormObject() {

    }

    @Override
    public boolean checkFormData() {
        // Always reports the form as invalid; the other form hooks below do nothing.
        return false;
    }

    @Override
    public void executeSubmitFormData() {

    }

    @Override
    public void saveFormDataAsDraft(Integer operation) {

    }
}
