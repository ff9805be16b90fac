/*
 * Shows a full-screen dimmed popup after signing, with one control that opens the member-info
 * completion screen and one that just closes. Releasing a touch above or below the allHeight view
 * also closes it. chioceCustomer offers a reflective callback to the owner object's
 * finishCompleteInfo method.
 */
package com.dorsara.platform.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.system.register.CompleteMemberInfoActivity;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;

public class SignSuccessInfo extends PopupWindow {

	private Context ctx;

	private View mMenuView;
	
	private TextView signBtn;
	
	public Object object;
	
	@SuppressWarnings("deprecation")
	public SignSuccessInfo(Context context, Object obj) {
		super(context);
		ctx = context;
		object = obj;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.sign_success_info, null);
		initView();
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation1);
		// ARGB colour: alpha 0xB0 (176 of 255) over black dims the screen behind the content.
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(dw);
		// Measures against allHeight's top and bottom on each event. With allHeight spanning
		// 300–900, releasing at y=200 or y=950 dismisses and y=500 does not. Returning true
		// consumes every touch on the root view.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.allHeight).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || y > mMenuView.findViewById(R.id.allHeight).getBottom()) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	private void initView() {
		mMenuView.findViewById(R.id.servStatus1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The context passed to the constructor must be a FragmentActivity, otherwise this
				// cast throws on click. Request code 4 goes to the transition helper.
				ActivityAnimationUtils.commonTransition((FragmentActivity) ctx, CompleteMemberInfoActivity.class, 4);
				dismiss();
			}
		});
		mMenuView.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Closes without navigating anywhere.
				dismiss();
			}
		});
	}
	
	/**
	 * Dismisses before the reflective call, so a missing or failing finishCompleteInfo on the
	 * owner only prints a stack trace.
	 */
	public void chioceCustomer(){
		try {
			this.dismiss();
			Method cMethod = object.getClass().getMethod("finishCompleteInfo");
			cMethod.invoke(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
