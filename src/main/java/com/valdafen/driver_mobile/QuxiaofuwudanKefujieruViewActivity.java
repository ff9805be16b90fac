/*
 * Shows, read-only, the reason and remark of a cancelled order for the order id left in
 * PlatformConstans.OBJECT_MAP under "WORK_ID". onCreate builds the page, shows a loading dialog
 * and calls newThreadToData. Its TaskThread listener loads a CancelReasonInfo in start; in setData
 * it closes the dialog and either fills the two views or shows a network-error toast. The info
 * field carries the result from start to setData. checkFormData returns true, and the other form
 * hooks of JEREHBaseFormActivity do nothing.
 */
package com.valdafen.driver_mobile;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.wode.service.WodeControlService;
import com.dorsara.system.model.CancelReasonInfo;
import com.dorsara.system.utils.TaskThread;

/**
 * Cancel reason (customer service case): the reason and remark an order was cancelled with, read
 * for the order id in OBJECT_MAP "WORK_ID".
 */
public class QuxiaofuwudanKefujieruViewActivity extends JEREHBaseFormActivity {

	private TextView reason, remark;

	private CancelReasonInfo info;

	private int workId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android throws if a window
		// feature is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_quxiaofuwudan_kefujieru_view);
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title), 2, "取消原因");
		UIControlUtils.UIStyleControlUtils.setVisibility(findViewById(R.id.returnBtn), true);
		// Without the key, workId keeps its default 0 and the request is sent with "0". A value
		// that is not an Integer makes the cast throw.
		if (PlatformConstans.OBJECT_MAP.get("WORK_ID") != null) {
			workId = (Integer) PlatformConstans.OBJECT_MAP.get("WORK_ID");
		}
		reason = (TextView) findViewById(R.id.reason);
		remark = (TextView) findViewById(R.id.remark);
		// The loading dialog shown here is closed by dismissDialog in setData, on both the failure
		// path and the success path.
		showSearchLoad();
		newThreadToData();
	}

	/**
	 * 加载取消原因
	 */
	public void newThreadToData() {
		new TaskThread(new TaskThread.OnThreadLintener() {
			@Override
			public void start() {
				info = new WodeControlService(QuxiaofuwudanKefujieruViewActivity.this)
						.selectCancelInfoAction(QuxiaofuwudanKefujieruViewActivity.this, String.valueOf(workId));
			}

			@Override
			public void setData() {
				dismissDialog();
				// null: the request failed
				if (info == null) {
					commonToast(getString(R.string.control_net_error));
					return;
				}
				reason.setText(StringUtil.formatString(info.getReason()));
				String text = StringUtil.formatString(info.getRemark());
				// An empty remark after formatting shows the placeholder 无备注 instead of a blank
				// line.
				remark.setText("".equals(text) ? "无备注" : text);
			}
		}).newThreadToData();
	}

	@Override
	public void initLayoutData() {
	}

	@Override
	public void initFormObject() {
	}

	@Override
	public boolean checkFormData() {
		return true;
	}

	@Override
	public void executeSubmitFormData() {
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {
	}
}
