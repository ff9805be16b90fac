/*
 * First step of a two-screen flow: the back control closes this screen, and the next-step button
 * opens Xiugaimima2ViewActivity using transition code 7.
 */
package com.dorsara.system.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.valdafen.driver_mobile.R;

public class Xiugaimima1ViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, otherwise Android throws
        // when it is requested after the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xiugaimima1_view);
        initData();
    }

    private void initData() {
        findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_to_node_bubble_format).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.xiayibu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityAnimationUtils.commonTransition(Xiugaimima1ViewActivity.this, Xiugaimima2ViewActivity.class, 7);
            }
        });
    }
}
