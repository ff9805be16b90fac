package com.dorsara.platform.activity.utils;

import android.view.View;
import android.widget.TextView;

/**
 * <p>
 * Description: 界面控件工具类
 * </p>
 */
public class UIControlUtils {

	/**
	 * 文字控件
	 */
	public static class UITextControlsUtils {

		/**
		 * type 1 设置提示文字, 其余设置显示文字. view 为空或不是文字控件时不处理
		 */
		public static void setUIText(View view, int type, String text) {
			if (view instanceof TextView) {
				if (type == 1) {
					((TextView) view).setHint(text);
				} else {
					((TextView) view).setText(text);
				}
			}
		}
	}

	/**
	 * 控件样式
	 */
	public static class UIStyleControlUtils {

		/**
		 * true 显示, false 隐藏(GONE). view 为空时不处理
		 */
		public static void setVisibility(View view, boolean visible) {
			if (view != null) {
				view.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		}
	}
}
