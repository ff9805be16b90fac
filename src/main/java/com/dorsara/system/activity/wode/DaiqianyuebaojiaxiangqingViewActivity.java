/*
 * Detail screen for a quote awaiting signing: one button opens the start-cooperation screen and
 * another opens the cancel-service-order screen, both through the shared animated transition
 * helper with the argument 7.
 */
package com.dorsara.system.activity.wode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.valdafen.driver_mobile.R;

//名称：待签约报价详情activity(接单者状态)
public class DaiqianyuebaojiaxiangqingViewActivity extends Activity{
    /** Called when the activity is first created. */  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The button ids looked up in initData must exist in this layout, or findViewById returns
        // null and setting the listener fails.
        setContentView(R.layout.activity_daiqianyuebaojiaxiangqing_view);
        initData();
    }  
    //初始化控件及添加监听事件（待签约报价详情）
    private  void initData(){
    	//开始合作按钮
		findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_5).setOnClickListener(new View.OnClickListener() {  
            // Each listener only navigates; nothing on this screen is read or changed before
            // leaving.
            public void onClick(View paramView) {  
               ActivityAnimationUtils.commonTransition(DaiqianyuebaojiaxiangqingViewActivity.this,KaishihezuoViewActivity.class,7);
            }  
        });  
		//取消服务单按钮
		findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_4).setOnClickListener(new View.OnClickListener() {  
            public void onClick(View paramView) {  
               ActivityAnimationUtils.commonTransition(DaiqianyuebaojiaxiangqingViewActivity.this,QuxiaofuwudanXuquerenViewActivity.class,7);
            }  
        });  
    }
}
