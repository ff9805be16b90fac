package com.dorsara.platform.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.dorsara.system.view.CustomProgressDialog;
import com.valdafen.driver_mobile.R;

/**
 * <p>
 * Description: base class of the screens; handles notices, the loading dialog, going back and quitting
 * </p>
 * The top bar's buttons call execReturnBtnListener / execRightBtnListener by name (JEREHUI
 * onclick). Leaving a screen goes through jumpToActivity, which screens override to log first.
 */
public class JEREHBaseActivity extends FragmentActivity {

	// 加载提示框
	protected CustomProgressDialog progressDoalog;

	// 点击输入框以外时隐藏软键盘
	private boolean isHiddenKeyboard;

	/**
	 * 初始化地图导航, 在加载地图视图之前调用
	 */
	public void initNavi() {
		SDKInitializer.initialize(getApplicationContext());
	}

	/**
	 * 离开当前页面
	 */
	public void jumpToActivity() {
		dismissDialog();
		finish();
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	/**
	 * 顶部返回按钮
	 */
	public void execReturnBtnListener(Integer tg) {
		jumpToActivity();
	}

	/**
	 * 顶部右侧按钮, 由页面实现
	 */
	public void execRightBtnListener(Integer tg) {
	}

	/**
	 * 回到桌面并结束进程
	 */
	public void execQuitSystem(Integer tg) {
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 显示加载提示框; 可在后台线程调用
	 */
	public void showSearchLoad() {
		showSearchLoad("数据加载中,请稍后...");
	}

	public void showSearchLoad(final String msg) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (isFinishing()) {
					return;
				}
				if (progressDoalog == null) {
					progressDoalog = new CustomProgressDialog(JEREHBaseActivity.this, R.style.comm_progressdlg);
					progressDoalog.createDialog();
				}
				progressDoalog.setMessage(msg);
				progressDoalog.show();
			}
		});
	}

	/**
	 * 关闭加载提示框; 可在后台线程调用
	 */
	public void dismissDialog() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (progressDoalog != null && progressDoalog.isShowing()) {
					progressDoalog.dismiss();
				}
			}
		});
	}

	/**
	 * 系统样式的短提示
	 */
	public void commonToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 自定义样式的短提示, textSize 单位 dip
	 */
	public void commonToastDefined(String msg, float textSize) {
		View view = getLayoutInflater().inflate(R.layout.jereh_toast_layout, null);
		TextView message = (TextView) view.findViewById(R.id.message);
		message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		message.setText(msg);
		showToast(view, Gravity.CENTER, Toast.LENGTH_SHORT);
	}

	/**
	 * 自定义样式的长提示, 带成功或失败图标
	 */
	public void commonLongToastDefined(String msg, boolean success) {
		View view = getLayoutInflater().inflate(R.layout.jereh_toast_layout, null);
		((TextView) view.findViewById(R.id.message)).setText(msg);
		((ImageView) view.findViewById(R.id.tipImg)).setImageResource(success ? R.drawable.success_tip : R.drawable.faile_tip);
		showToast(view, Gravity.CENTER, Toast.LENGTH_LONG);
	}

	/**
	 * 底部按钮上方的长提示
	 */
	public void commonToastButton(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
		toast.show();
	}

	private void showToast(View view, int gravity, int duration) {
		Toast toast = new Toast(this);
		toast.setGravity(gravity, 0, 0);
		toast.setDuration(duration);
		toast.setView(view);
		toast.show();
	}

	/**
	 * 页面打开时不弹出软键盘, 点击输入框以外的地方时隐藏软键盘
	 */
	public void commHiddenKeyboard() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		isHiddenKeyboard = true;
	}

	/**
	 * 点击 view 时隐藏软键盘
	 */
	public void commHiddenKeyboard2(View view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				hiddenKeyboard(v);
				return false;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (isHiddenKeyboard && ev.getAction() == MotionEvent.ACTION_DOWN) {
			View focus = getCurrentFocus();
			if (focus instanceof TextView) {
				Rect rect = new Rect();
				focus.getGlobalVisibleRect(rect);
				if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
					hiddenKeyboard(focus);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private void hiddenKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
