package com.dorsara.platform.activity;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.popwindow.JEREHConfirmPopWindow;
import com.dorsara.platform.ui.popwindow.JEREHSubmitCallBackPopWindow4;

import java.lang.reflect.Method;

/**
 * <p>
 * Description: base class of the form screens; checks and submits the form and shows the result
 * </p>
 * Submit life cycle: onSubmitFormDataListener(tag) checks the form (checkFormData shows its own
 * message and returns false), then submitThreadStart(tag) shows the progress dialog and
 * newThreadToSubmit runs executeSubmitFormData on a worker thread, which fills result. On the UI
 * thread the dialog closes and submitFormDataCallBack reports result in a
 * JEREHSubmitCallBackPopWindow4: confirm calls callBackConfirm(1) on success (leave the screen)
 * or callBackConfirm(0) on failure (submit again), cancel calls callBackCancel(0).
 */
public abstract class JEREHBaseFormActivity extends JEREHBaseActivity {

	// 提交结果
	protected DataControlResult result;

	// 提交结果回调窗口
	protected JEREHSubmitCallBackPopWindow4 callBackWindow;

	// 提交按钮
	protected View saveBtn;

	// 提交失败时为true: 返回键只关闭结果窗口; 成功时返回键离开页面
	protected boolean isBackPressed;

	/**
	 * 初始化页面数据
	 */
	public abstract void initLayoutData();

	/**
	 * 初始化表单对象
	 */
	public abstract void initFormObject();

	/**
	 * 校验表单, 不通过时提示并返回false
	 */
	public abstract boolean checkFormData();

	/**
	 * 提交表单, 在后台线程执行, 结果写入result
	 */
	public abstract void executeSubmitFormData();

	/**
	 * 保存草稿
	 */
	public abstract void saveFormDataAsDraft(Integer tg);

	/**
	 * 提交按钮事件: 校验通过后提交
	 */
	public void onSubmitFormDataListener(Integer tg) {
		if (checkFormData()) {
			submitThreadStart(tg);
		}
	}

	/**
	 * 显示提交提示框并在后台提交
	 */
	public void submitThreadStart(Integer tg) {
		showSearchLoad("正在提交数据,请稍后...");
		newThreadToSubmit();
	}

	/**
	 * Must be called on the UI thread: the Handler binds to it, so submitFormDataCallBack runs
	 * there. A submit that throws still ends in the callback, with whatever result holds.
	 */
	public void newThreadToSubmit() {
		try {
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {
				public void run() {
					dismissDialog();
					submitFormDataCallBack();
				}
			};
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						executeSubmitFormData();
					} catch (Exception e) {
						Log.e("Systemout", e.toString());
					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
		}
	}

	/**
	 * 提交结果: 确认调用 callBackConfirm
	 */
	public void submitFormDataCallBack() {
		showCallBackWindow("callBackConfirm", "重新提交");
	}

	/**
	 * 操作结果: 确认调用 callBackFlush
	 */
	public void submitFormDataCallBack3() {
		showCallBackWindow("callBackFlush", "确定");
	}

	/**
	 * 状态修改结果: 确认调用 callBackConfirm2
	 */
	public void submitFormDataCallBackNo() {
		showCallBackWindow("callBackConfirm2", "确定");
	}

	private void showCallBackWindow(String confirmMethod, String failText) {
		dismissDialog();
		callBackWindow = new JEREHSubmitCallBackPopWindow4();
		callBackWindow.createConfirmPanelPop(this, result, this, confirmMethod, "callBackCancel", failText);
		isBackPressed = !(result != null && PlatformConstans.CodeFactroy.CODE_SUCCESS.equalsIgnoreCase(result.getResultCode()));
	}

	/**
	 * 结果窗口确认: 0 重新提交, 1 离开页面
	 */
	public void callBackConfirm(Integer tg) {
		switch (tg) {
		case 0:
			newThreadToSubmit();
			break;
		case 1:
			jumpToActivity();
			break;
		default:
			break;
		}
	}

	public void callBackConfirm2(Integer tg) {
		callBackConfirm(tg);
	}

	/**
	 * 操作结果确认后刷新页面, 由页面实现
	 */
	public void callBackFlush(Integer tg) {
	}

	/**
	 * 结果窗口取消: 窗口已关闭, 停留在本页
	 */
	public void callBackCancel(Integer tg) {
	}

	/**
	 * 确认窗口(JEREHConfirmPopWindow2)的取消
	 */
	public void callBackCancel() {
	}

	/**
	 * 长按删除行: 确认后调用页面的 itemSelete() 删除该行
	 */
	public void itemDelete() {
		new JEREHConfirmPopWindow().init(this, "确认删除吗？", this, "itemSelete", "");
	}

	/**
	 * 为 view 绑定点击事件: 点击时以 parameter 调用 obj 的 methodName(classes)
	 */
	public void initViewOnclickListener(View view, Class<?> cls, final Object obj, String methodName,
			final Object[] parameter, Class<?>... classes) {
		try {
			final Method method = cls.getMethod(methodName, classes);
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						method.invoke(obj, parameter);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		if (callBackWindow != null && callBackWindow.isShow()) {
			callBackWindow.dismiss();
			if (!isBackPressed) {
				jumpToActivity();
			}
			return;
		}
		super.onBackPressed();
	}
}
