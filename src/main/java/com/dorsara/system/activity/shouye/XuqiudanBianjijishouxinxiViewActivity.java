/*
 * Shows the operator's details read from shared state: the member's real name and mobile from the
 * application, the work type name from the "FARMWORK" map entry, and tags from the "M_TAGS" map
 * entry. Each source is optional, and a view keeps its layout text when its source is absent.
 * Tapping tv5 closes the screen. The form hooks are empty, and checkFormData always returns false.
 */
package com.dorsara.system.activity.shouye;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.Tag;
import com.dorsara.platform.activity.TagListView;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.entity.FarmWork;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.application.CustomApplication;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

public class XuqiudanBianjijishouxinxiViewActivity extends JEREHBaseFormActivity {

	TextView tv1;
	TextView tv2;
	TextView tv3;
	TextView tv4;
	TextView tv5;

	private Member register;
	
	private FarmWork farmWork;
	
	private TagListView mTagListView;

	List<Tag> mTags = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xuqiudan_bianjijishouxinxi_view);

		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title),
				2, "机手信息");
		
		tv1 = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_cancel);
		tv2 = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_downloading);
		tv3 = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_size);
		tv4 = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_network_unconnected);
		tv5 = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_is_wifi_notification);

		mTagListView = (TagListView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_alert_setting);

		// 获取注册对象
		if (CustomApplication.getInstance().getMember() != null) {
			register = CustomApplication.getInstance().getMember();
			tv1.setText(StringUtil.formatString(register.getRealName()));
			tv2.setText(StringUtil.formatString(register.getMobile()));
		} else {
			// With no member on the application, an empty Member is used, and tv1 and tv2 keep
			// their layout text.
			register = new Member();
		}

		if(PlatformConstans.OBJECT_MAP.get("FARMWORK")!=null){
			// The farm work entry is optional, and tv3 is set only when it exists.
			farmWork = (FarmWork) PlatformConstans.OBJECT_MAP.get("FARMWORK");
			
			String workTypeName = StringUtil.formatString(farmWork.getWorkTypeName());
			tv3.setText(StringUtil.formatString(workTypeName));
		}
		
		if(PlatformConstans.OBJECT_MAP.get("M_TAGS")!=null){
			// The list object from the map is used directly, so mTags and the map entry refer to
			// the same list.
			mTags = (List<Tag>) PlatformConstans.OBJECT_MAP.get("M_TAGS");
			mTagListView.setTags(mTags);
		}else{
			// When there are no shared tags, the tag view is never given a list.
			mTags = new ArrayList<>();
		}


		initData();
	}

	private void initData() {

		tv5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing this activity returns to the screen that opened it.
				finish();
			}
		});
	}

	/**
	 * 初始化LAYOUT布局
	 */
	@Override
	public void initLayoutData() {

	}

	/**
	 * 初始化实体对象
	 */
	@Override
	public void initFormObject() {

	}

	/**
	 * 执行数据保存操作
	 */
	@Override
	public void executeSubmitFormData() {

	}

	@Override
	public boolean checkFormData() {
		// Always reports the form as failing its check.
		return false;
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {

	}

}
