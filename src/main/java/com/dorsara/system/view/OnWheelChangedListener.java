package com.dorsara.system.view;

/**
 * 滚轮选中项改变的监听
 */
public interface OnWheelChangedListener {

	/**
	 * wheel 的选中项由 oldValue 变为 newValue
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
