/*
 * Provides the "load more" row under a paged list, inflated from a layout, with the whole row as
 * its click target. A click calls nextPage(Integer) on the delegate through reflection. It first
 * looks the method up among those declared on methodInnerClass, then falls back to a public method
 * on the delegate's own class. load sets the loading flag, while loadOver and setGone clear it;
 * BasePage drives these calls around each page load.
 */
package com.dorsara.platform.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsara.platform.tools.JEREHPageUtils;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;

/**
 * <p>
 * Description: 列表分页控制器
 * </p>
 */
public class FooterView implements android.view.View.OnClickListener {

	/**
	 * Kept only for its getter and setter; the constructors use their parameter directly for
	 * inflation.
	 */
	private Context ctx;
	// 尾页按钮组件
	private TextView loadBtn;
	// 尾页加载状态
	private boolean loadState;
	// 尾页全局变量
	private View view;
	// 尾页加载提示控件
	private ProgressBar progress;
	// 尾页单击处理反射对象
	private Object detegeObejct;
	// 内部类反射属性
	private Class<?> methodInnerClass;

	/**
	 * 创建分页控制条，单击时通过反射调用 nextPage
	 * 
	 * @param ctx
	 * @param detege
	 */
	public FooterView(Context ctx, Object detege) {
		// Sets the reflection lookup to BasePage, which declares nextPage as protected.
		this.ctx = ctx;
		this.detegeObejct = detege;
		this.methodInnerClass = BasePage.class;
		view = LayoutInflater.from(ctx).inflate(
				R.layout.jereh_load_more_status, null);
		loadBtn = (TextView) view.findViewById(R.id.bt_load);
		progress = (ProgressBar) view.findViewById(R.id.pg);
		view.setOnClickListener(this);
	}

	/**
	 * Use this form when the delegate's nextPage is declared on some class other than BasePage.
	 */
	public FooterView(Context ctx, Object detege, Class<?> c) {
		this.ctx = ctx;
		this.detegeObejct = detege;
		this.methodInnerClass = c;
		view = LayoutInflater.from(ctx).inflate(
				R.layout.jereh_load_more_status, null);
		loadBtn = (TextView) view.findViewById(R.id.bt_load);
		progress = (ProgressBar) view.findViewById(R.id.pg);
		view.setOnClickListener(this);
	}

	/**
	 * 显示分页提示
	 * 
	 * @param loadMsg
	 */
	public void load(String loadMsg) {
		loadBtn.setText(loadMsg);
		loadState = true;
	}

	/**
	 * 分页加载结束，隐藏等待提示
	 * 
	 * @param loadOverMsg
	 */
	public void loadOver(String loadOverMsg, JEREHPageUtils pageUtils) {
		// Both branches hide the row, so the text set here is only seen once show() is called.
		// Example: with more pages and getLastCount() of 25, the text becomes 剩余25条记录,点击加载更多....
		progress.setVisibility(View.GONE);
		loadState = false;
		if (pageUtils.isLoadError()) {
			loadBtn.setText("网络异常，请稍后重试");
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.GONE);
			if (pageUtils != null && pageUtils.isHaveNext()) {
				loadBtn.setText("剩余" + pageUtils.getLastCount() + "条记录,点击加载更多...");
			} else {
				loadBtn.setText("全部数据加载完毕");
			}
		}
	}

	/**
	 * 关闭加载标志
	 */
	public void setGone() {
		loadState = false;
	}

	/**
	 * 获取视图的加载状态
	 * 
	 * @return
	 */
	public boolean isLoadIng() {
		return loadState;
	}

	/**
	 * 尾页按钮事件
	 */
	@Override
	public void onClick(View v) {
		try {
			// getDeclaredMethod finds only methods declared on that exact class, not inherited
			// ones. setAccessible is needed because BasePage's nextPage is protected.
			Method method = methodInnerClass.getDeclaredMethod("nextPage",
					new Class[] { Class
							.forName("java.lang.Integer") });
			method.setAccessible(true);
			// The 0 is boxed to an Integer to match the nextPage(Integer) signature.
			method.invoke(detegeObejct, 0);
		} catch (Exception me) {
			try {
				// Fallback: getMethod searches the runtime class and its supertypes, but finds
				// only public methods.
				Method method = detegeObejct.getClass().getMethod("nextPage",
						new Class[] { Class
								.forName("java.lang.Integer") });
				method.invoke(detegeObejct, 0);
			} catch (Exception e) {
				e.printStackTrace();
				Log.i("marco", "buxi");
			}
		}

	}

	public void hidden() {
		view.setVisibility(View.GONE);
	}

	public void show() {
		view.setVisibility(View.VISIBLE);
	}

	public void show(String msg) {
		view.setVisibility(View.VISIBLE);
		loadBtn.setText(msg);
	}

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public ProgressBar getProgress() {
		return progress;
	}

	public void setProgress(ProgressBar progress) {
		this.progress = progress;
	}

	public TextView getLoadBtn() {
		return loadBtn;
	}

	public void setLoadBtn(TextView loadBtn) {
		this.loadBtn = loadBtn;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
