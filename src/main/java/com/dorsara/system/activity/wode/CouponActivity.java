/*
 * Lists the user's coupons and offers a coupon-code field with a submit button. onCreate builds
 * the views with an adapter over an empty list. It then starts a worker thread that fetches
 * MyInfoService.couponList(this, 1) and posts back to the main thread, which swaps the new list
 * into the adapter and shows the empty-state panel only when no coupons came back. checkFormData
 * refuses a blank or whitespace-only code with a toast.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.adapter.CouponListAdapter;
import com.dorsara.system.entity.Coupon;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends JEREHBaseFormActivity {
	
	private ListView listView;
	private CouponListAdapter adapter;
	/**
	 * Starting with an empty list lets the adapter and tempImgPanelVisible run before any data
	 * arrives.
	 */
	private List<Coupon> list = new ArrayList<Coupon>();
	private TextView keyBtn;
	private EditText key;
	
	protected LinearLayout tempImgPanel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coupon_base);
		
		initView();
		newThreadToData();
	};
	
	/**
	 * 快捷工作菜单点击事件的响应
	 * 
	 * @param tag
	 * @param idx
	 */
	public void onShortcutMenuClickListener(Integer tag, Integer idx) {
		// Every tag falls to the default branch, so this call has no effect.
		switch (tag) {
		
		default:
			break;
		}
	}
	
	private void initView() {
		UIControlUtils.UITextControlsUtils.setUIText(this.findViewById(R.id.top_title), 2, "优惠券");
		UIControlUtils.UIStyleControlUtils.setVisibility(this.findViewById(R.id.returnBtn), true);
		
		try {
			keyBtn = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_too_close);
			key = (EditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_dest5_deviate);
		} catch (Exception e) {
			String s = "" + e;
		}
		
		listView = (ListView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
		tempImgPanel = (LinearLayout) findViewById(R.id.tempImgPanel);
		
		// The adapter gets this initial list; loadData later replaces the field rather than
		// filling the list, which is why initLoadData must call setList.
		adapter = new CouponListAdapter(this, list, this, 1);
		listView.setAdapter(adapter);
		
		keyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSubmitFormDataListener(3);
			}
		});
	}
	
	public void newThreadToData() {
		try {
			// The Handler is created on the main thread during onCreate, so initLoadData runs
			// there.
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {
				@Override
				public void run() {
					try {
						initLoadData();
					} catch (Exception ex) {
						ex.getStackTrace();
					}
				}
				
			};
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						loadData();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The post runs even after a failed load, so the panel and adapter are
					// refreshed with whatever list is current.
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {
		}
	}
	
	private void loadData() {
		list = MyInfoService.couponList(this, 1);
	}
	
	public void tempImgPanelVisible() {
		// The empty-state panel is shown only when the list has no coupons.
		if (list.size() > 0) {
			tempImgPanel.setVisibility(View.GONE);
		} else {
			tempImgPanel.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 获取数据并设置数据
	 */
	private void initLoadData() {
		tempImgPanelVisible();
		adapter.setList(list);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void initLayoutData() {
		
	}
	
	@Override
	public void initFormObject() {
		
	}
	
	@Override
	public void executeSubmitFormData() {
		// This uses the same call with 3 that the key button makes.
		onSubmitFormDataListener(3);
	}
	
	@Override
	public boolean checkFormData() {
		boolean flag = true;
		// A code that is empty after trimming, such as "   ", shows the toast and fails the check.
		if (key.getText().toString().trim().equals("")) {
			this.commonToast("请输入优惠券码");
			flag = false;
		}
		return flag;
	}
	
	@Override
	public void saveFormDataAsDraft(Integer tg) {
		
	}
}
