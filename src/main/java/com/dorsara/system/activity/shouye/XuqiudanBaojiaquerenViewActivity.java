/*
 * Shows a quote confirmation screen and submits the MachinerQuote that an earlier screen left in
 * the shared PlatformConstans.OBJECT_MAP under "MACHINEPRICE2". onCreate fills two text lines from
 * the signed-in member and wires the clickable views, and tapping the confirm view starts the
 * inherited submission with submitThreadStart(3). executeSubmitFormData stores the service reply
 * in the inherited result field, and submitFormDataCallBack reads that same field to choose
 * between three outcomes. On success the new order id goes into the shared map and the success
 * screen opens. A "not enough margin" reply offers a recharge, and any other reply shows a failure
 * popup that offers a resubmit.
 */
package com.dorsara.system.activity.shouye;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.popwindow.JEREHSubmitCallBackPopWindow;
import com.dorsara.system.activity.entity.MachinerQuote;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.wode.RechargeMarginActivity;
import com.dorsara.system.activity.wode.UserInfoActivity;
import com.dorsara.system.activity.wode.service.ChangeStatusService;
import com.dorsara.system.application.CustomApplication;
import com.valdafen.driver_mobile.R;

/**
 *<p>Title:报价确认 </p>
 */
public class XuqiudanBaojiaquerenViewActivity extends JEREHBaseFormActivity implements OnClickListener {

	Member register;
	TextView t1;
	TextView t2;
	
	private MachinerQuote mq;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xuqiudan_baojiaqueren_view);
		
		// A fresh MachinerQuote is created first so that mq is never null when the shared map has
		// no "MACHINEPRICE2" entry; the submit and toPayOrNot can then still read it.
		mq = new MachinerQuote();
		t1 = (TextView) findViewById(R.id.t1);
		t2 = (TextView)findViewById(R.id.t2);
		
		if (PlatformConstans.OBJECT_MAP.get("MACHINEPRICE2") != null) {
			mq = (MachinerQuote) PlatformConstans.OBJECT_MAP.get("MACHINEPRICE2");
		}
		// Assumes a member is set on the application, because both text lines below call its
		// getters without a null check.
		Member member = CustomApplication.getInstance().getMember();
		t1.setText("报价人："+StringUtil.formatString(member
				.getRealName()) + "  "
				+ StringUtil.formatString(member.getMobile()));
		t2.setText(StringUtil.formatString(member.getProvinceName()) + StringUtil.formatString(member
				.getCityName()) + StringUtil.formatString(member.getAreaName()) + StringUtil.formatString(CustomApplication.getInstance().getMember()
						.getAddress()));
		initData();
	}
	
	/**
	 * 点击事件
	 */
	private void initData() {
		findViewById(R.id.baojiaqueren).setOnClickListener(this);
		
		findViewById(R.id.jishouxinxi).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both this view and changeInfo open the same UserInfoActivity with transition
				// code 7.
				ActivityAnimationUtils.commonTransition(XuqiudanBaojiaquerenViewActivity.this, UserInfoActivity.class, 7);
			}
		});
		findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_to_node_bubble_format).setOnClickListener(
				new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						// Hands the tap to jumpToActivity, which is inherited from the base
						// activity.
						jumpToActivity();		
					}
				});
		findViewById(R.id.changeInfo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityAnimationUtils.commonTransition(XuqiudanBaojiaquerenViewActivity.this, UserInfoActivity.class, 7);
			}
		});
	}
	

	/**
	 * 初始化LAYOUT布局
	 */
	@Override
	public void initLayoutData() {
		
	}

	/**
	 * 初始化实体对象
	 */
	@Override
	public void initFormObject() {
		
	}

	/**
	 * 执行数据保存操作
	 */
	@Override
	public void executeSubmitFormData() {
		// The quote type must already be in the shared map as an Integer under "FABUXUQIUDAN"; a
		// missing entry makes this unboxing throw a NullPointerException.
		int quoteType = (Integer) PlatformConstans.OBJECT_MAP.get("FABUXUQIUDAN");
		// The reply is kept in the inherited result field, which submitFormDataCallBack reads
		// after the submit.
		result = ChangeStatusService.addMachinerQuote(
				XuqiudanBaojiaquerenViewActivity.this, mq, quoteType);
	}

	@Override
	public boolean checkFormData() {
		// Always true, so no field check ever blocks the submit.
		return true;
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baojiaqueren:
			// Only the confirm view is routed through this listener; other views have their own
			// anonymous listeners.
			submitThreadStart(3);
			break;
		}
	}
	

	/**
	 * 提交数据后弹出框回掉相关方法
	 */
	@Override
	public void submitFormDataCallBack() {
		if (result != null && result.getResultCode() != null
				&& result.getResultCode().equalsIgnoreCase(PlatformConstans.CodeFactroy.CODE_SUCCESS)) {
			// On success the result object must be an Integer order id. It is stored in the shared
			// map under "MACHINEORDERID" so that later screens can pick it up.
			int id = (Integer)result.getResultObject();
			PlatformConstans.OBJECT_MAP.put("MACHINEORDERID", id);
			// Hides the soft keyboard before the screen changes, using the decor view's window
			// token.
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			ActivityAnimationUtils.commonTransitionFinish(XuqiudanBaojiaquerenViewActivity.this, XuqiudanBaojiachenggongViewActivity.class, 7);
		} else if (result != null && result.getResultCode() != null
				&& result.getResultCode().equalsIgnoreCase(PlatformConstans.CodeFactroy.SUCCESS_NO)){
			// SUCCESS_NO is the reply for a margin balance that is too low. The user is asked
			// whether to recharge instead of seeing an error.
			toPayOrNot();
		} else{
			
			// The progress dialog is dismissed only in this failure branch.
			if(progressDoalog != null){
				progressDoalog.dismiss();
			}
			// The server's message is kept when a reply code exists. With no reply at all, a fixed
			// connection-failure message is used instead.
			if (result != null && result.getResultCode() != null) {
				result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,result.getResultMessage());
			} else{
				result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,"服务器连接失败");
			}
			// The callBackConfirm and callBackCancel handlers are passed by name as strings, and
			// the confirm button is labelled as a resubmit.
			new JEREHSubmitCallBackPopWindow().createConfirmPanelPop(this, result, this, 
					"callBackConfirm", "callBackCancel","重新提交");
		}
	}
	
	/**
	 * 保证金余额不足时充值
	 */
	PopupWindow window;
	private void toPayOrNot() {
		View mPopupWindowType = LayoutInflater.from(this).inflate(R.layout.submit_confirm_pop_menu, null);
		TextView confirmMsg = (TextView) mPopupWindowType.findViewById(R.id.confirmMsg);
		confirmMsg.setText("保证金余额不足!是否去充值?");
		Button confirmBtn = (Button) mPopupWindowType.findViewById(R.id.confirmBtn);
		Button cancelBtn = (Button) mPopupWindowType.findViewById(R.id.cancelBtn);
		// A value of -1 for both width and height is ViewGroup.LayoutParams.MATCH_PARENT, so the
		// popup covers the whole window.
		window = new PopupWindow(mPopupWindowType, -1, -1);
		window.setAnimationStyle(R.style.JEREHPopWindow);
		window.showAtLocation(mPopupWindowType, Gravity.CENTER, 0,0);
		// The quote's machine sum is put under "BAOZHENGJINJS" before the user chooses, so the
		// recharge screen can read the amount if it is opened.
		PlatformConstans.OBJECT_MAP.put("BAOZHENGJINJS", mq.getMachineSum());
		confirmBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each call to toPayOrNot replaces the window field, so these listeners dismiss
				// the popup from the latest call.
				window.dismiss();
				ActivityAnimationUtils.commonTransition(XuqiudanBaojiaquerenViewActivity.this, 
						RechargeMarginActivity.class, 4);
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
	}
}
