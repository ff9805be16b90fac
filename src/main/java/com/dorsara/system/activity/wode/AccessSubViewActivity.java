/*
 * Shows a single text box for a written evaluation and sends its trimmed text with the work id of
 * the MachinerOrderDetail stored under BJDDETAIL in the shared OBJECT_MAP. The submit button calls
 * the base class's onSubmitFormDataListener. checkFormData rejects blank text with a toast, and
 * executeSubmitFormData does the send.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.wode.service.SubDetailService;
import com.dorsara.system.entity.MachinerOrderDetail;

public class AccessSubViewActivity extends JEREHBaseFormActivity {

	private TextView content;
	/**
	 * Maximum length, used both by the input filter and by the remaining-characters label.
	 */
	private int textSize = 100;
	private MachinerOrderDetail machinerOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nsdk_layout_rg_exitdialog_text);
		initView();
	}

	private void initView() {
		UIControlUtils.UITextControlsUtils.setUIText(this
				.findViewById(com.valdafen.driver_mobile.R.id.top_title),
				2, "评价");
		content = (TextView) findViewById(R.string.nsdk_string_rg_space_search_failed);
		findViewById(R.string.nsdk_string_rg_hud_button).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onSubmitFormDataListener(1);

					}

				});

		// Read once at creation; the entry is cast without a type check, so it must be a
		// MachinerOrderDetail.
		if (PlatformConstans.OBJECT_MAP.get("BJDDETAIL") != null) {
			machinerOrder = (MachinerOrderDetail) PlatformConstans.OBJECT_MAP
					.get("BJDDETAIL");
		}

		content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				textSize) });
		content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Counts the trimmed length against textSize: with 100 and "hello " typed, the
				// label shows 95.
				if (content.getText().toString().trim().equals("")) {
					((TextView) findViewById(R.string.nsdk_string_rg_yawing))
							.setText("还可输入" + textSize + "字");
				} else {
					int temp = textSize
							- content.getText().toString().trim().length();
					((TextView) findViewById(R.string.nsdk_string_rg_yawing))
							.setText("还可输入" + temp + "字");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same computation as onTextChanged, repeated once the edit has been applied.
				if (content.getText().toString().trim().equals("")) {
					((TextView) findViewById(R.string.nsdk_string_rg_yawing))
							.setText("还可输入" + textSize + "字");
				} else {
					int temp = textSize
							- content.getText().toString().trim().length();
					((TextView) findViewById(R.string.nsdk_string_rg_yawing))
							.setText("还可输入" + temp + "字");
				}
			}
		});
	}

	@Override
	public void initLayoutData() {

	}

	@Override
	public void initFormObject() {

	}

	@Override
	public void executeSubmitFormData() {
		// The work id comes from machinerOrder as read in initView. The text is trimmed the same
		// way checkFormData tests it.
		SubDetailService.submitAccess(this, content.getText().toString()
				.trim(), machinerOrder.getWorkId());

	}

	@Override
	public boolean checkFormData() {
		// Whitespace-only text counts as empty and blocks submission with a toast.
		if (content.getText().toString().trim().equals("")) {
			commonToast("请输入评价");
			return false;
		}
		return true;
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {

	}

}
