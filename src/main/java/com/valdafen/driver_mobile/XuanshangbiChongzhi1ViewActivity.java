/*
 * Lets the user pick a coin top-up amount, either from seven preset check boxes that act as a
 * single choice or by typing a custom figure in box8. The amount is kept as text in tv2, which the
 * check-box listener and the box8 text listener both write, so tv2 holds the most recent preset or
 * typed value. Pressing save rejects a zero amount. Otherwise it stores tv2's text in the shared
 * PlatformConstans.OBJECT_MAP under "XUANSHANGBI" and opens XuanshangbiChongzhi2ViewActivity,
 * which reads that key back.
 */
package com.valdafen.driver_mobile;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.expert.OpenWebViewUtil;
import com.dorsara.system.activity.fragment.WebviewOnlyActivity2;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.constant.SystemConstant;
import com.dorsara.system.utils.DataUtil;

public class XuanshangbiChongzhi1ViewActivity extends JEREHBaseFormActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	/**
	 * tv1 shows the member's nickname. tv2 is the amount that onClick reads and passes on, so
	 * every selection path must write it.
	 */
	private TextView tv1;
	private TextView tv2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android accepts window features only before content is set, so this call must stay ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xuanshangbi_chongzhi);
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title), 2, "金币充值");
		initView();
	}
	
	private void initView(){
		tv1 = (TextView)findViewById(R.id.tv1);
		tv2 = (TextView)findViewById(R.id.tv2);

		// The member and its account must both be non-null before the nickname is shown; otherwise
		// tv1 keeps the layout's text.
		if(CustomApplication.getInstance().getMember()!=null&&CustomApplication.getInstance().getMember().getAccount()!=null){
			tv1.setText(CustomApplication.getInstance().getMember().getNickName());
		}
		findViewById(R.id.saveBtn).setOnClickListener(this);
		
		box1 = (CheckBox)findViewById(R.id.box1);
		box2 = (CheckBox)findViewById(R.id.box2);
		box3 = (CheckBox)findViewById(R.id.box3);
		box4 = (CheckBox)findViewById(R.id.box4);
		box5 = (CheckBox)findViewById(R.id.box5);
		box6 = (CheckBox)findViewById(R.id.box6);
		box7 = (CheckBox)findViewById(R.id.box7);
		
		// This activity listens to all seven boxes, and onCheckedChanged keeps at most one of them
		// checked.
		box1.setOnCheckedChangeListener(this);
		box2.setOnCheckedChangeListener(this);
		box3.setOnCheckedChangeListener(this);
		box4.setOnCheckedChangeListener(this);
		box5.setOnCheckedChangeListener(this);
		box6.setOnCheckedChangeListener(this);
		box7.setOnCheckedChangeListener(this);
		
		box8 = (EditText)findViewById(R.id.box8);
		// Typing a custom amount clears the preset choices
		box8.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Only gaining focus matters. Unchecking the boxes fires onCheckedChanged with
				// isChecked false, which does nothing, so tv2 keeps the old preset until the user
				// types: pick box3 (tv2 "25"), tap box8, and tv2 still reads "25".
				if(hasFocus){
					box1.setChecked(false);
					box2.setChecked(false);
					box3.setChecked(false);
					box4.setChecked(false);
					box5.setChecked(false);
					box6.setChecked(false);
					box7.setChecked(false);
				}
			}
		});
		
		box8.addTextChangedListener(new TextWatcher() {
			

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				// This runs before the edit is applied, so it copies the previous text into tv2.
				// afterTextChanged then replaces it with the new value.
				final String tmp = box8.getText().toString().trim();
				if ("".equalsIgnoreCase(tmp)){
					tv2.setText("0");
				}else{
					tv2.setText(box8.getText().toString().trim());
				}
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				final String temp = box8.getText().toString().trim();
				// An emptied field shows "0" rather than a blank, so the save check still has a
				// number to parse; deleting both digits of "12" leaves tv2 at "0".
				if ("".equalsIgnoreCase(temp)){
					tv2.setText("0");
				}else{
					tv2.setText(DataUtil.StringToInteger(box8.getText().toString().trim()));
				}
			}
		});
		
		// Opens the rules page, built from SystemConstant.H5URL plus SystemConstant.GOLDMARGIN, in
		// WebviewOnlyActivity2.
		findViewById(R.id.role).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpenWebViewUtil.getInstance().openNewWindow2(XuanshangbiChongzhi1ViewActivity.this, SystemConstant.H5URL+SystemConstant.GOLDMARGIN, WebviewOnlyActivity2.class,"金币规则");
		        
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
		return false;
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {
		
	}
	CheckBox box1,box2,box3,box4,box5,box6,box7;
	EditText box8;
	
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.saveBtn:
			// tv2 holds "0" when the field was emptied, so this blocks moving on without an
			// amount; typing "0" also shows the toast and stays here.
			if (Double.parseDouble(tv2.getText().toString().trim())==0){
				commonToastDefined("充值金额不能为0",14);
			}else{
				// The static map is the only hand-off to the next screen. That screen reads this
				// key as a String in its onCreate, so the key and the value type must match there.
				PlatformConstans.OBJECT_MAP.put("XUANSHANGBI", tv2.getText().toString().trim());
				ActivityAnimationUtils.commonTransitionAdd(XuanshangbiChongzhi1ViewActivity.this, XuanshangbiChongzhi2ViewActivity.class, 7);
			}
			break;
		}
	
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()){
		case R.id.box1:
			// Only a box becoming checked acts. The setChecked(false) calls below re-enter this
			// listener with isChecked false and fall through, and setChecked(true) on an already
			// checked box raises no event, so the cascade stops after one pass.
			if(isChecked){
				box1.setChecked(true);
				box2.setChecked(false);
				box3.setChecked(false);
				box4.setChecked(false);
				box5.setChecked(false);
				box6.setChecked(false);
				box7.setChecked(false);
				// Clearing focus and hiding the keyboard ends custom entry. box8's focus listener
				// acts only on gaining focus, so the chosen box stays checked, and box8 keeps its
				// typed text while tv2 takes the preset.
				box8.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(box8.getWindowToken(), 0); 
				// The presets map box1 to box7 onto 5, 10, 25, 50, 100, 500 and 1000.
				tv2.setText("5");
			}
			break;
		case R.id.box2:
			if(isChecked){
				box1.setChecked(false);
				box2.setChecked(true);
				box3.setChecked(false);
				box4.setChecked(false);
				box5.setChecked(false);
				box6.setChecked(false);
				box7.setChecked(false);
				box8.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(box8.getWindowToken(), 0); 
				tv2.setText("10");
			}
			break;
		case R.id.box3:
			if(isChecked){
				box1.setChecked(false);
				box2.setChecked(false);
				box3.setChecked(true);
				box4.setChecked(false);
				box5.setChecked(false);
				box6.setChecked(false);
				box7.setChecked(false);
				box8.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(box8.getWindowToken(), 0); 
				tv2.setText("25");
			}
			break;
		case R.id.box4:
			if(isChecked){
				box1.setChecked(false);
				box2.setChecked(false);
				box3.setChecked(false);
				box4.setChecked(true);
				box5.setChecked(false);
				box6.setChecked(false);
				box7.setChecked(false);
				box8.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(box8.getWindowToken(), 0); 
				tv2.setText("50");
			}
			break;
		case R.id.box5:
			if(isChecked){
				box1.setChecked(false);
				box2.setChecked(false);
				box3.setChecked(false);
				box4.setChecked(false);
				box5.setChecked(true);
				box6.setChecked(false);
				box7.setChecked(false);
				box8.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(box8.getWindowToken(), 0); 
				tv2.setText("100");
			}
			break;
		case R.id.box6:
			if(isChecked){
				box1.setChecked(false);
				box2.setChecked(false);
				box3.setChecked(false);
				box4.setChecked(false);
				box5.setChecked(false);
				box6.setChecked(true);
				box7.setChecked(false);
				box8.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(box8.getWindowToken(), 0); 
				tv2.setText("500");
			}
			break;
		case R.id.box7:
			if(isChecked){
				box1.setChecked(false);
				box2.setChecked(false);
				box3.setChecked(false);
				box4.setChecked(false);
				box5.setChecked(false);
				box6.setChecked(false);
				box7.setChecked(true);
				box8.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(box8.getWindowToken(), 0); 
				tv2.setText("1000");
			}
			break;
		default:
			break;
		}

	}
	
}
