/*
 * Shows a screen with two password fields and a continue button, and moves on to
 * WanshanxinxiViewActivity only when both fields are filled and match. The back bar button just
 * finishes the activity.
 */
package com.dorsara.system.register;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.valdafen.driver_mobile.R;

public class ShezhimimaViewActivity extends JEREHBaseFormActivity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature above has to run before the content view is set, and initData looks
		// up views in this layout, so it must come after setContentView.
		setContentView(R.layout.activity_shezhimima_view);
		initData();
	}
	private void initData() {
		findViewById(R.id.bar_left_btn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShezhimimaViewActivity.this.finish();
			}
		});
		findViewById(R.id.jixuwanshanxinxi).setOnClickListener(this);
	}
	@Override
	public void initLayoutData() {
		
	}
	@Override
	public void initFormObject() {
		
	}
	@Override
	public void executeSubmitFormData() {
		String password1 = ((EditText)findViewById(R.id.password1)).getText().toString().trim();
	}
	@Override
	public boolean checkFormData() {
		boolean ischeckFrom = false;
		
		String password1 = ((EditText)findViewById(R.id.password1)).getText().toString().trim();
		String password2 = ((EditText)findViewById(R.id.password2)).getText().toString().trim();
		// The three empty branches leave ischeckFrom false when the first field is empty, the
		// second is empty, or they differ, and no message is shown. Both values are trimmed first,
		// so "abc" and "abc " count as equal.
		if("".equalsIgnoreCase(password1)){
		}else if("".equalsIgnoreCase(password2)){
		}else if(!password1.equals(password2)){
		}else{
			ischeckFrom = true;
		}
		return ischeckFrom;
	}
	@Override
	public void saveFormDataAsDraft(Integer tg) {
	}
	
	@Override
	public void onClick(View v) {
		String password1 = ((EditText)findViewById(R.id.password1)).getText().toString().trim();
		// When validation fails the click does nothing visible, because checkFormData reports no
		// reason.
		if(!checkFormData()){
			return;
		}
		ActivityAnimationUtils.commonTransition(this,WanshanxinxiViewActivity.class, 7);
	}

}
