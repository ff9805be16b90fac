package com.dorsara.platform.activity.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * <p>
 * Description: 文字图标工具类
 * </p>
 */
public class DrawableUtil {

	/**
	 * 设置文字的图标, position 0左 1上 2右 3下, 同 setCompoundDrawables 的参数顺序
	 */
	public static void setTextIcon(Context ctx, int drawableId, int position, TextView textView) {
		Drawable icon = ctx.getResources().getDrawable(drawableId);
		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		Drawable[] icons = new Drawable[4];
		icons[position] = icon;
		textView.setCompoundDrawables(icons[0], icons[1], icons[2], icons[3]);
	}
}
