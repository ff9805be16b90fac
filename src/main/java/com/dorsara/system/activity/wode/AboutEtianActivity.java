/*
 * Shows an untitled about screen whose title bar and a text view are filled in initView, the
 * latter with the app's version name rendered through Html.fromHtml in a colored font span. The
 * inherited form hooks do nothing, and checkFormData returns false.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.DeviceUtil;

/**
 * 关于e田
 */
public class AboutEtianActivity extends JEREHBaseFormActivity {
	private  TextView version;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title removal has to be requested before setContentView; Android rejects the request
		// once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nsdk_layout_common_progress_dialog_animation);
		
		this.initView();
	}
	
	private void initView() {
		((TextView) this.findViewById(com.valdafen.driver_mobile.R.id.top_title)).setText("关于e田");
		version = (TextView)findViewById(R.string.nsdk_string_rg_nav_direction_unknown);

		String vStr = DeviceUtil.getVersionName(this);
		version.setText(Html.fromHtml(
                "e田版本号：<font color='#FF9200'>" + vStr + " </font>"
        ));

	}
	

	@Override
	public void saveFormDataAsDraft(Integer tag) {

	}

	@Override
	public boolean checkFormData() {

		return false;
	}

	@Override
	public void executeSubmitFormData() {

	}

	@Override
	public void initLayoutData() {
		
	}

	@Override
	public void initFormObject() {
	}

}
