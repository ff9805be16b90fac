/*
 * Lets the user pick a machine type and a brand on other screens and enter a count, then passes
 * the result on as an AddMachine stored under MACHINE_ITEM in the shared OBJECT_MAP before calling
 * jumpToActivity. Picks come back through OBJECT_MAP. onResume copies the stored type and brand
 * items into the two fields and into temp each time this screen returns to the front. onDestroy
 * clears the type and brand entries, so a later visit starts without the old picks.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.entity.AddMachine;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.contans.BusinessModelContans;
import com.dorsara.system.utils.ClearEditText;

public class AddMachineActivity extends JEREHBaseFormActivity {
	private EditText text1, text2;
	private ClearEditText text3;
	private LinearLayout saveBtn;
	private RelativeLayout typeBtn, blandBtn;
	/**
	 * A single instance filled by initData and by the save button; this same object is put into
	 * OBJECT_MAP on save.
	 */
	private AddMachine temp = new AddMachine();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nsdk_layout_rg_main_layout);
		initView();

	}

	private void initData() {
		ItemIdName type = new ItemIdName();
		// Without a stored pick, a fresh ItemIdName is used, so both the text field and temp
		// receive that empty object's name and id.
		if (PlatformConstans.OBJECT_MAP
				.get(BusinessModelContans.MACHINE_TYPE_ITEM) != null) {
			type = (ItemIdName) PlatformConstans.OBJECT_MAP
					.get(BusinessModelContans.MACHINE_TYPE_ITEM);
		}
		ItemIdName bland = new ItemIdName();
		if (PlatformConstans.OBJECT_MAP
				.get(BusinessModelContans.MACHINE_BLAND_ITEM) != null) {
			bland = (ItemIdName) PlatformConstans.OBJECT_MAP
					.get(BusinessModelContans.MACHINE_BLAND_ITEM);
		}
		text1.setText(type.getName());
		text2.setText(bland.getName());
		temp.setBrandId(bland.getId());
		temp.setBrandName(bland.getName());
		temp.setTypeId(type.getId());
		temp.setTypeName(type.getName());
	}

	private void initView() {
		((TextView) findViewById(com.valdafen.driver_mobile.R.id.top_title))
				.setText("添加农机");
		text3 = (ClearEditText) findViewById(R.string.nsdk_string_rg_menu_its_switch);
		text1 = (EditText) findViewById(R.string.nsdk_string_rg_yawing);
		text2 = (EditText) findViewById(R.string.nsdk_string_rg_menu_voice_mode);
		saveBtn = (LinearLayout) findViewById(R.string.nsdk_string_rg_hud_button);
		blandBtn = (RelativeLayout) findViewById(R.string.nsdk_string_rg_menu_voice_mode_silence);
		typeBtn = (RelativeLayout) findViewById(R.string.nsdk_string_rg_menu_voice_mode_simple);
		// Tapping the brand field opens MachineListActivity2 and tapping the type field opens
		// MachineListActivity, both with 7. The choice is read back in onResume through
		// OBJECT_MAP.
		text2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityAnimationUtils.commonTransition(AddMachineActivity.this,
						MachineListActivity2.class, 7);
			}
		});
		text1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityAnimationUtils.commonTransition(AddMachineActivity.this,
						MachineListActivity.class, 7);
			}
		});
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is also compared with the field's prompt text, so a field still showing
				// the prompt counts as not chosen.
				if (text1.getText().toString().trim().equals("")
						|| text1.getText().toString().trim()
								.equals("选择农机类型")) {
					commonToast("请选择农机类型");
				} else if (text2.getText().toString().trim().equals("")
						|| text2.getText().toString().trim()
								.equals("选择农机品牌")) {
					commonToast("请选择农机品牌");
				} else if (text3.getText().toString().trim().equals("")) {
					commonToast("请输入农机数量");
				} else {
					// Non-numeric or out-of-range text is treated as a missing count. 50
					// is accepted and 51 is rejected.
					int count;
					try {
						count = Integer.valueOf(text3.getText().toString().trim());
					} catch (NumberFormatException e) {
						commonToast("请输入农机数量");
						return;
					}
					if (count > 50) {
						commonToast("农机数量不能大于50");
					} else {
						// Parses the same trimmed text again; it already parsed as count above, so
						// this yields the same value.
						temp.setMath(Integer.valueOf(text3.getText()
								.toString().trim()));
						// temp is stored before jumpToActivity runs, so it is already in
						// OBJECT_MAP when the base class moves on.
						PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_ITEM, temp);
						jumpToActivity();
					}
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

	}

	@Override
	public boolean checkFormData() {
		// Always true, because all checks for this form run in the save button's listener instead.
		return true;
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {

	}

	@Override
	protected void onDestroy() {
		// Clears both picker results and the MACHINE_TYPE and MACHINE_BLAND entries; MACHINE_ITEM
		// is left in place.
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_TYPE, null);
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_TYPE_ITEM, null);
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_BLAND, null);
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_BLAND_ITEM, null);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display and again on every return from a picker, so the fields show the
		// latest choice stored in OBJECT_MAP.
		initData();
	}

}
