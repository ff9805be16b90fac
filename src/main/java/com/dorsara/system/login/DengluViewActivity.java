/*
 * Runs the login screen, which has two tabs: account and password, or phone number and SMS code.
 * An animated cursor under the tabs moves between them. Tapping the send-code view validates the
 * phone, requests a code on a worker thread, and starts the countdown on success. Login goes
 * through the inherited form flow: checkFormData validates, executeSubmitFormData fills the
 * inherited result field, and submitFormDataCallBack stores the member, logs into IM, reports the
 * location and navigates, or shows an error popup. A ZHUCESUCCESS flag of 1 in the shared object
 * map makes onStart log in automatically after registration.
 */
package com.dorsara.system.login;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.db.JEREHDBService;
import com.dorsara.platform.system.SystemInfoUtils;
import com.dorsara.platform.tools.constans.Constans;
import com.dorsara.platform.ui.popwindow.JEREHSubmitCallBackPopWindow4;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.activity.wode.service.SubDetailService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.im.IMHelper;
import com.dorsara.system.login.datacontrol.UserControlService;
import com.dorsara.system.register.SignInActivity;
import com.dorsara.system.utils.ClearEditText;
import com.dorsara.system.view.TimeTextView;
import com.valdafen.driver_mobile.FindPasswordActivity;
import com.valdafen.driver_mobile.R;
import com.valdafen.driver_mobile.wxapi.PayUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * @Description 手机号登录
 * 
 */
public class DengluViewActivity extends JEREHBaseFormActivity implements
		View.OnClickListener {

	
	private LinearLayout loginContent;

	private LinearLayout quickLoginContent;

	private int offset = 0;// 动画图片偏移量

	private int currIndex = 0;// 当前页卡编号

	private int cursorWidth;// 动画图片宽度

	/**
	 * Divides the screen width in initImageView; the cursor there is sized as half the screen,
	 * which matches two tabs.
	 */
	private int tabCount = 2;

	private ImageView cursor;

	private TextView loginTab;

	private TextView quickLoginTab;

	/**
	 * 1 means registration just succeeded, so executeSubmitFormData logs in with the stored
	 * member; it is set back to 0 after that one use.
	 */
	private int autoLoginFlag = 0;

	/**
	 * The typed password is kept here so submitFormDataCallBack can put it back on the member in
	 * place of the server's value.
	 */
	private String pwd;

	private Member member;

	private  ClearEditText account;
	private  ClearEditText account2;

	private TextView shoujihaokuaisudenglu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_denglu_view);
		// initView must run first: it binds the tab and content views that initChange uses.
		// initImageView then sizes the cursor for startAnimation.
		this.initView();
		this.initData();
		this.initImageView();
	}

	private TextView loginButton;

	private ClearEditText code;

	private TimeTextView sendId;

	private ClearEditText password;

	// 初始化控件
	private void initView() {
		loginTab = (TextView) this.findViewById(R.id.huyanMoshi7);
		quickLoginTab = (TextView) this.findViewById(R.id.guanlirenyuanText);
		loginContent = (LinearLayout) this
				.findViewById(R.id.registerLayout3);
		quickLoginContent = (LinearLayout) this
				.findViewById(R.id.registerLayout5);
		loginButton = (TextView) this
				.findViewById(R.id.jumpToLogin);
		sendId = (TimeTextView) this.findViewById(R.id.shoujihaoText);
		regWx = (ImageView) this.findViewById(R.id.imageView5);
		loginTab.setTextColor(this.getResources().getColor(R.color.comm_progressdlg));
		loginTab.setOnClickListener(new MyOnClickListener(0));
		quickLoginTab.setOnClickListener(new MyOnClickListener(1));
		sendId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty phone field shows a toast and no request is sent.
				if ("".equalsIgnoreCase(((ClearEditText) DengluViewActivity.this
						.findViewById(R.id.phone2))
						.getText().toString().trim())) {
					DengluViewActivity.this.commonToastDefined("请输入手机号", 14);
					return;
				}
				// The pattern needs exactly 11 digits starting with 1: "12345678901" passes, while
				// "1234567890" (10 digits) fails.
				boolean result = DengluViewActivity.checkResult(((ClearEditText) DengluViewActivity.this
						.findViewById(R.id.phone2))
						.getText().toString().trim(),"1[0-9]{10}");
				if(result == false){
					DengluViewActivity.this.commonToastDefined("请输入正确的手机号", 14);
					return;
				} else{
					DengluViewActivity.this.newThreadToData();
				}
			}

		});

		//微信登陆
		regWx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Disabled before the login starts so repeated taps cannot start it twice; the
				// screen then finishes.
				regWx.setEnabled(false);
				PayUtil.loginWx(DengluViewActivity.this);
				finish();
			}
		});
	}

	/**
	 * matches() requires the whole input to fit the pattern, so "a12345678901" fails. The pattern
	 * is compiled again on every call.
	 */
	public static boolean checkResult(String pPwd , String s) {
		Pattern p = Pattern.compile(s);
		Matcher m = p.matcher(pPwd);
		return m.matches();
	}

	/**
	 * Index 0 shows the password form and labels the button "登录". Any other index shows the
	 * SMS-code form with "验证并登录", and the tab colours are swapped to match.
	 */
	private void initChange(int index) {
		if (index == 0) {
			loginContent.setVisibility(View.VISIBLE);
			quickLoginContent.setVisibility(View.GONE);
			loginButton.setText("登录");
			loginTab.setTextColor(this.getResources().getColor(R.color.comm_progressdlg));
			quickLoginTab.setTextColor(this.getResources().getColor(
					R.color.text_sort0));
		} else {
			loginContent.setVisibility(View.GONE);
			quickLoginContent.setVisibility(View.VISIBLE);
			loginButton.setText("验证并登录");
			loginTab.setTextColor(this.getResources().getColor(
					R.color.text_sort0));
			quickLoginTab.setTextColor(this.getResources().getColor(R.color.comm_progressdlg));
		}
	}

	private void initImageView() {
		cursor = (ImageView) this
				.findViewById(R.id.imageView20);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: a 1080-pixel-wide screen gives a 4-pixel-high cursor 540 pixels wide, and an
		// offset of (1080/2 − 540)/2 = 0.
		int screenW = dm.widthPixels;
		ViewGroup.LayoutParams para;
		para = cursor.getLayoutParams();
		para.height = 4;
		para.width = screenW / 2;
		cursorWidth = para.width;
		cursor.setLayoutParams(para);
		offset = (screenW / tabCount - cursorWidth) / 2;
		setMat(offset);
	}

	/**
	 * The shift is applied through the image matrix, so only the drawn image moves; the view's
	 * layout position does not change.
	 */
	private void setMat(int offset) {
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	private void startAnimation(int index) {

		TranslateAnimation anim;
		// One tab step is the cursor width plus its margins on both sides. With the 1080 example,
		// moveLength = 0·2 + 540 = 540, so moving from tab 0 to tab 1 animates from x=0 to x=540.
		int moveLength = offset * 2 + cursorWidth;
		if (currIndex == 0) {
			anim = new TranslateAnimation(offset, index * moveLength, 0, 0);
		} else {
			anim = new TranslateAnimation(currIndex * moveLength, index
					* moveLength, 0, 0);
		}
		// currIndex is updated here. checkFormData and executeSubmitFormData read it to choose
		// between password and SMS-code login.
		currIndex = index;
		anim.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.overshoot_interpolator));
		// A TranslateAnimation does not move the view itself, so fillAfter keeps the cursor drawn
		// at its end position.
		anim.setFillAfter(true);
		anim.setDuration(300);
		cursor.startAnimation(anim);
		this.initChange(index);
	}

	// 初始化数据
	private void initData() {
		findViewById(R.id.right_layout1).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// jumpToLogin, registerText, imageview2 and passText are all routed to this activity's
		// onClick switch.
		findViewById(R.id.jumpToLogin).setOnClickListener(this);
		findViewById(R.id.registerText).setOnClickListener(this);
		findViewById(R.id.imageview2).setOnClickListener(this);
		findViewById(R.id.passText).setOnClickListener(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The flag is read on every onStart, not only the first; any value other than 1 resets
		// autoLoginFlag to 0.
		if (PlatformConstans.OBJECT_MAP.get("ZHUCESUCCESS") != null) {
			autoLoginFlag = (Integer) PlatformConstans.OBJECT_MAP
					.get("ZHUCESUCCESS");
			if (autoLoginFlag == 1) {
				super.submitThreadStart(3);
			} else {
				autoLoginFlag = 0;
			}
		} else {
			autoLoginFlag = 0;
		}
	}

	/**
	 * @Description 数据装载：在子线程中执行
	 *
	 */
	public void newThreadToData() {
		// sendId stays disabled until the background send finishes. The Handler belongs to the
		// calling UI thread, so callBack runs there. Exceptions from loadData clear result and
		// the callback is still posted.
		try {
			sendId.setEnabled(false);
			Handler handler = new Handler();
			Runnable callBack = new Runnable() {
				@Override
				public void run() {
					try {
						sendId.setEnabled(true);
						initLoadData();
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						loadData();
					} catch (Exception e) {
						result = null;
					}
					handler.post(callBack);
				}
			};
			thread.start();//启动线程
		} catch (Exception e) {
		}
	}

	/**
	 *
	 * @Description 数据处理(子线程)
	 * 
	 */
	private void loadData() {
		// Reads the phone field and stores the send-code response in the inherited result field
		// for initLoadData to check.
		String mobile = ((ClearEditText) DengluViewActivity.this
				.findViewById(R.id.phone2)).getText()
				.toString().trim();
		result = MyInfoService.sendCodeId2(DengluViewActivity.this,mobile);
	}

	/**
	 *
	 * @Description 更新UI
	 * 
	 */
	private void initLoadData() {
		if (result != null && Constans.CodeFactory.CODE_SUCCESS.equals(result.getResultCode())) {
			((TimeTextView) this.findViewById(R.id.shoujihaoText))
					.startTime();
		} else {
			// A failed send-code result goes through the same handler used after login, which shows the error.
			submitFormDataCallBack();
		}
	}

	@Override
	public void initLayoutData() {
	}

	@Override
	public void initFormObject() {

	}

	@Override
	public void executeSubmitFormData() {
		String account;
		UserControlService userControlService = new UserControlService(this);
		if (autoLoginFlag == 1) {
			// Auto-login uses the mobile number and password of the member held by
			// CustomApplication. The map flag is then cleared, so the next onStart does not log in
			// again.
			result = userControlService.userLogin(CustomApplication
					.getInstance().getMember().getMobile(), CustomApplication
					.getInstance().getMember().getPassword());
			PlatformConstans.OBJECT_MAP.put("ZHUCESUCCESS", 0);
			autoLoginFlag = 0;
		} else {
			// currIndex picks the mode: tab 0 sends account and password, tab 1 sends the SMS
			// code.
			if (currIndex == 0) {
				account = ((EditText) this.findViewById(R.id.userAccount))
						.getText().toString().trim();
				pwd = ((EditText) this.findViewById(R.id.userPass1))
						.getText().toString().trim();
				result = userControlService.userLogin(account, pwd);
			} else {
				account = ((ClearEditText) this.findViewById(R.id.userCode))
						.getText().toString().trim();
				String phone = ((ClearEditText) this
						.findViewById(R.id.phone2)).getText().toString()
						.trim();
				// The code is passed first and the phone number second.
				result = userControlService.userLoginBycode(account,phone);
			}
		}
	}

	@Override
	public boolean checkFormData() {
		// Each tab checks its own fields and stops at the first empty one after showing a toast.
		if (currIndex == 0) {
			if ("".equalsIgnoreCase(((ClearEditText) this
					.findViewById(R.id.userAccount)).getText().toString().trim())) {
				this.commonLongToastDefined("请输入账号", false);
				return false;
			}
			if ("".equalsIgnoreCase(((ClearEditText) this
					.findViewById(R.id.userPass1)).getText().toString().trim())) {
				this.commonToastDefined("请输入密码", 14);
				return false;
			}
		} else {

			if ("".equalsIgnoreCase(((ClearEditText) this.findViewById(R.id.phone2)).getText().toString().trim())) {
				this.commonToastDefined("请输入手机号", 14);
				return false;
			}
			if ("".equalsIgnoreCase(((ClearEditText) this.findViewById(R.id.userCode)).getText().toString().trim())) {
				this.commonToastDefined("请输入验证码", 14);
				return false;
			}
		}
		return true;
	}

	@Override
	public void saveFormDataAsDraft(Integer integer) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.registerText:
			ActivityAnimationUtils.commonTransitionFinish(this,
					SignInActivity.class,
					7);
			break;
		case R.id.jumpToLogin:
			// Validation runs first; only a form that passes and a working network lead to
			// submitThreadStart(1).
			if (checkFormData()) {
				if (SystemInfoUtils.checkNetWork(this)) {
					super.submitThreadStart(1);
				} else {
					this.commonLongToastDefined("请检查网络", false);
				}
			}
			break;
		case R.id.passText:
			try {
				ActivityAnimationUtils.commonTransition(this, FindPasswordActivity.class,7);
			}catch (Exception e){
				System.out.println(e.getMessage());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void submitFormDataCallBack() {
		// Success is tested case-insensitively against CODE_SUCCESS; a null result or a null code
		// takes the error branch.
		if (this.result != null && this.result.getResultCode() != null
				&& this.result.getResultCode().equalsIgnoreCase(PlatformConstans.CodeFactroy.CODE_SUCCESS)) {

			member = (Member) this.result.getResultObject();
			// The server's password value is kept as pwdJm, and password is overwritten with the
			// text the user typed.
			String pwdEncrypted = member.getPassword();
			member.setPwdJm(pwdEncrypted);
			member.setPassword(pwd);
			CustomApplication.getInstance().setMember(member);
			// A town id of 1 skips local persistence and IM login: the member is put in the shared
			// map, ISNEEDCOMINFO is set to "1", and loginToClass is cleared before jumping.
			if (member.getTownId() == 1) {
				PlatformConstans.CommParams.loginToClass = null;
				PlatformConstans.OBJECT_MAP.put("MEMBERINFO", member);
				PlatformConstans.OBJECT_MAP.put("ISNEEDCOMINFO", "1");
				jumpToActivity();
			} else {
				// All stored Member rows are deleted before saving, so at most one member is kept
				// locally.
				JEREHDBService.deleteAll(this, Member.class);
				JEREHDBService.saveOrUpdate(this, member);
				// The coordinates are looked up from the member's area name and sent on a
				// background thread by gotoLoc.
				gotoLoc(CustomApplication.getLontitude(CustomApplication
								.getInstance().getMember().getAreaName()),

						CustomApplication.getLatitude(CustomApplication
								.getInstance().getMember().getAreaName()));
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				//im登录
                IMHelper.newIMHelper(this).manualLogin(member.getAccount(),
                        member.getImSig(),
                        member.getImgUrl(),
                        member.getNickName(),
                        member.getAreaName());
				try {
					// If no destination was set before login, the default jump is used; otherwise
					// the stored class is opened and this screen finishes.
					if (PlatformConstans.CommParams.loginToClass == null) {
						jumpToActivity();
					} else {
						ActivityAnimationUtils.commonTransitionFinish(this,
								PlatformConstans.CommParams.loginToClass,
								4);
					}
				} catch (Exception e) {
					String message = e + "";
				}
			}
		} else {
			// Failure path: the progress dialog is dismissed, and the server's message is kept if
			// a code came back; otherwise "服务器连接失败" is used. The result is then shown in a confirm
			// popup.
			if (progressDoalog != null) {
				progressDoalog.dismiss();
			}
			
			if (this.result != null && this.result.getResultCode() != null) {
				this.result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,
						this.result.getResultMessage());
			} else {
				this.result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,
						"服务器连接失败");
			}
			new JEREHSubmitCallBackPopWindow4().createConfirmPanelPop(this,
					this.result, this, "", "", "确定");

			
		}
	}

	private ImageView regWx;

	/**
	 * Each tab's listener carries its fixed index (0 or 1) and animates the cursor to it, which
	 * also switches the visible form.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			startAnimation(index);
		}

	};

	public LocationClient mLocationClient;

	/*
	 * 在子线程中上报当前位置
	 */

	public void gotoLoc(final Double lontitude, final Double latitude) {
			try {
				Thread thread = new Thread() {

					@Override
					public void run() {
						try {
							SubDetailService.submitPosition(
                                    DengluViewActivity.this,
									lontitude.toString(),
									latitude.toString());
						} catch (Exception e) {
						}
					}
				};
				thread.start();
			} catch (Exception e) {
			}
	}
}
