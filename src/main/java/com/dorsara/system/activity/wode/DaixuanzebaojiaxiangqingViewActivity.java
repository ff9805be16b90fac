/*
 * Detail screen for a quote awaiting choice: its one wired button opens the awaiting-signing quote
 * detail screen through the shared animated transition helper, using the same argument 7 as its
 * sibling screens.
 */
package com.dorsara.system.activity.wode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.valdafen.driver_mobile.R;

//名称：待选择报价详情activity(承包经营者/机主状态)
public class DaixuanzebaojiaxiangqingViewActivity extends Activity {
	/** Called when the activity is first created. */  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_daixuanzebaojiaxiangqing_view);
        initData();
    }  
    //初始化控件及添加监听事件（待选择报价详情）
    private  void initData(){
    	//跳转到待签约报价详情
		findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_7).setOnClickListener(new View.OnClickListener() {  
            // Only navigation happens here; nothing on this screen is read before leaving.
            public void onClick(View paramView) {  
               ActivityAnimationUtils.commonTransition(DaixuanzebaojiaxiangqingViewActivity.this,DaiqianyuebaojiaxiangqingViewActivity.class,7);
            }  
        });  
    }
}
