package com.dorsara.platform.activity;

import android.view.View;

import com.dorsara.platform.activity.utils.UIControlUtils;
import com.valdafen.driver_mobile.R;

/**
 * <p>
 * Description: 列表页面基类, 页面内容由 BaseListActivityView 承载列表
 * </p>
 */
public class JEREHBasePullListActivity extends JEREHBaseActivity {

	/**
	 * 设置列表页面顶部栏: 标题文字, 是否显示返回按钮
	 */
	public void setTopTitle(View view, String title, boolean showReturn) {
		UIControlUtils.UITextControlsUtils.setUIText(view.findViewById(R.id.top_title), 2, title);
		UIControlUtils.UIStyleControlUtils.setVisibility(view.findViewById(R.id.returnBtn), showReturn);
	}
}
