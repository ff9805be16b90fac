/*
 * Runs the account settings screen. It shows the bound mobile number, the WeChat binding, the app
 * version and the size of a web cache folder. From here the user can clear that cache on a worker
 * thread, switch push notifications on or off with a sliding dot, open sub-screens and log out.
 * The push choice is saved in the "NEWSCALL" preferences under the member's mobile plus "isOff".
 * onCreate reads it, and on first focus a saved "off" state is replayed through CursorAnimation.
 * Each toggle flips isOpen and then initPush saves and applies it.
 */
package com.dorsara.system.activity.wode;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.DeviceUtil;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.db.JEREHDBService;
import com.dorsara.platform.tools.JEREHPropertiesTools;
import com.dorsara.platform.ui.popwindow.JEREHConfirmPopWindow;
import com.dorsara.platform.ui.popwindow.JEREHConfirmPopWindow2;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.im.IMHelper;
import com.dorsara.platform.tools.FileUtil;
import com.dorsara.system.utils.PushUtilGT;
import com.dorsara.system.utils.SwitchButton;
import com.valdafen.driver_mobile.R;
import com.valdafen.driver_mobile.wxapi.PayUtil;

import java.io.File;

public class SetActivity extends JEREHBaseFormActivity {

	/**
	 * btn_bg is the switch track; btn_dot is the thumb that CursorAnimation slides.
	 */
	private TextView btn_bg;
	private ImageView btn_dot;
	/**
	 * Horizontal pixel gap between the track and the dot, measured on first animation; 0 means not
	 * yet measured.
	 */
	private int offset = 0;// 偏移量
	/**
	 * Start x of the dot relative to its laid-out position; it stays 0, so the laid-out position
	 * is the "on" position.
	 */
	private int start = 0;// 开场动画（从哪个位置开始动）
	private int site = 0;// 开场的x值
	/**
	 * Set on first window focus so the saved state is replayed only once.
	 */
	private boolean isEnd;
	/**
	 * True means push is on; onCreate overwrites the default with the saved value.
	 */
	private boolean isOpen = true;

	private File appCacheDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set);
		initView();

		JEREHPropertiesTools propsHelper = new JEREHPropertiesTools(SetActivity.this, "NEWSCALL", Context.MODE_APPEND);
		SharedPreferences sharedPrefs = propsHelper.getSharePreferences();
		// The key is the mobile plus "isOff", e.g. "123" gives "123isOff"; a missing key reads
		// false, so push defaults to on.
		isOpen = !sharedPrefs.getBoolean(CustomApplication.getInstance().getMember().getMobile() + "isOff", false);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus comes after layout, so initCursor can read real screen positions here.
		if (!isEnd) {
			isEnd = true;
			if (!isOpen) {
				// In this branch isOpen is false, so this sets it true; CursorAnimation then flips
				// it back to false, slides the dot to off and initPush saves isOff again.
				isOpen = !isOpen ? true : false;
				btn_bg.setBackgroundDrawable(getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_branch_right_s));
				CursorAnimation();
			}
		}

	}

	public void clearWebViewCache() {
		// 清除webview缓存
		try {
			this.deleteDatabase("webview.db");
			this.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// WebView 缓存文件
		File appCacheDir123 = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/sevalo_cache");
		File webviewCacheDir = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/webviewCache");
		if (webviewCacheDir.exists()) {
			FileUtil.deleteFile(webviewCacheDir);
		}
		// 删除webview 缓存目录
		if (appCacheDir123.exists()) {
			FileUtil.deleteFile(appCacheDir123);
		}

	}

	private void initView() {

		// Cuts the files path at its last "/", e.g. "/data/data/pkg/files" becomes
		// "/data/data/pkg", then appends "/app_webview/Cache".
		appCacheDir = new File(getApplicationContext().getFilesDir().toString().substring(0, getApplicationContext().getFilesDir().toString().lastIndexOf("/")) + "/app_webview/Cache");
		((TextView) findViewById(R.id.top_title)).setText("设置");
		// Stays null if the size lookup throws, and the label below is then given null.
		String clearCache = null;
		try {
			clearCache = FileUtil.getAutoFileOrFilesSize(appCacheDir.getPath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.CheckVerContent)).setText(DeviceUtil.getVersionName(SetActivity.this) + "");
		((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_its_real_is_on)).setText(clearCache);
		((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_its_real_is_on)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JEREHConfirmPopWindow callBackWindow2 = new JEREHConfirmPopWindow();
				// The pop-up gets this activity and the method name "deleteCache", which names the
				// public method below.
				callBackWindow2.init(SetActivity.this, "确认清除缓存吗？", SetActivity.this, "deleteCache", "");
			}
		});
		btn_bg = (TextView) findViewById(R.id.btn_bg);
		btn_dot = (ImageView) findViewById(R.id.btn_dot);

		findViewById(R.id.bingPhoneBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityAnimationUtils.commonTransition(SetActivity.this, ChangePhoneActivity.class, 7);
			}
		});

		findViewById(R.id.bingwxBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled while binding is under way; onStart enables it again when the screen
				// returns.
				findViewById(R.id.bingwxBtn).setEnabled(false);
				PayUtil.bindWx(SetActivity.this);
			}
		});

		findViewById(R.id.changePwdBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityAnimationUtils.commonTransition(SetActivity.this, YanMemberActivity.class, 7);
			}
		});

		findViewById(R.id.CheckVerBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityAnimationUtils.commonTransition(SetActivity.this, CheckVersionActivity.class, 7);
			}
		});

		findViewById(R.id.aboutEBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityAnimationUtils.commonTransition(SetActivity.this, AboutEtianActivity.class, 7);
			}
		});

		btn_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The drawable is chosen before CursorAnimation flips isOpen, so it shows the new
				// state: when open, the "_s" drawable is shown as the switch goes off.
				if (isOpen) {
					btn_bg.setBackgroundDrawable(getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_branch_right_s));
				} else {
					btn_bg.setBackgroundDrawable(getResources().getDrawable(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_branch_right));
				}

				CursorAnimation();

			}
		});

		SwitchButton sb = (SwitchButton) this.findViewById(R.id.wiperSwitch1);
		sb.setOnChangeListener(new SwitchButton.OnChangeListener() {
			@Override
			public void onChange(SwitchButton sb, boolean state) {

			}
		});

		this.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_hud_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Logging out reports the action, clears the member in memory and in the database,
				// logs out of IM, then leaves through jumpToActivity.
				CustomApplication.getInstance().subBehavior(207, "SetActivity", "MainActivity/WodeFragment", "用户退出当前账号登录");
				CustomApplication.getInstance().setMember(null);
				JEREHDBService.deleteAll(SetActivity.this, Member.class);
				IMHelper.newIMHelper(SetActivity.this).logout();
				jumpToActivity();

			}
		});

	}

	@Override
	protected void onStart() {
		// Refreshed on each start so that changes made on the phone or WeChat binding screens
		// appear; a member must be set.
		super.onStart();
		((TextView) findViewById(R.id.bindPhoneContent)).setText(CustomApplication.getInstance().getMember().getMobile());
		((TextView) findViewById(R.id.bindWxContent)).setText(StringUtil.formatString(CustomApplication.getInstance().getMember().getWeixinNo()));
		findViewById(R.id.bingwxBtn).setEnabled(true);
	}

	public void deleteCache() {
		newThreadTodelete();
	}

	private void initCursor() {
		int[] location = new int[2];
		// Screen positions are only valid after layout, which is why this runs lazily.
		btn_bg.getLocationOnScreen(location);
		site = location[0];// 得到开场动画的x轴
		int[] location2 = new int[2];
		btn_dot.getLocationOnScreen(location2);
		// E.g. track at x=100 and dot at x=160 gives offset 60, so the dot slides 60 px left for
		// "off".
		offset = Math.abs(site - location2[0]);// 得到第二个小动画的x轴
	}

	/**
	 * 动画
	 */
	public void CursorAnimation() {
		// If the measured gap is 0, it is measured again on each call.
		if (offset == 0) {
			initCursor();
		}
		Animation animation;
		if (isOpen) {
			isOpen = false;
			// Off slides from 0 to -offset; setFillAfter keeps the dot there after the 300 ms run.
			animation = new TranslateAnimation(start, -offset, 0, 0);

		} else {
			isOpen = true;
			animation = new TranslateAnimation(-offset, start, 0, 0);
		}
		animation.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.overshoot_interpolator));
		animation.setFillAfter(true);
		animation.setDuration(300);
		btn_dot.startAnimation(animation);
		// Runs after isOpen has flipped, so the saved and applied state match the animation.
		initPush();
	}

	private void initPush() {
		JEREHPropertiesTools propsHelper = new JEREHPropertiesTools(SetActivity.this, "NEWSCALL", Context.MODE_APPEND);
		SharedPreferences sharedPrefs = propsHelper.getSharePreferences();
		SharedPreferences.Editor editor = sharedPrefs.edit();

		// Stored inverted, as "off", to match the read in onCreate.
		editor.putBoolean(CustomApplication.getInstance().getMember().getMobile() + "isOff", !isOpen);
		// commit writes synchronously, so the next onCreate sees the value.
		editor.commit();

		if (isOpen) {
			PushUtilGT.turnOnPush(this);
		} else {
			PushUtilGT.turnOffPush(this);
		}

	}

	/**
	 * 清除缓存
	 */
	public void newThreadTodelete() {
		try {
			// Created on the calling UI thread, so callBack runs on the main thread, where views
			// may be changed.
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {
				@Override
				public void run() {
					try {
						dismissDialog();
						((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_its_real_is_on)).setText("0B");
						
						JEREHConfirmPopWindow2 callBackWindow2 = new JEREHConfirmPopWindow2();
						callBackWindow2.init(SetActivity.this, "清除成功", SetActivity.this, "", "", false);
					} catch (Exception ex) {
						ex.getStackTrace();
					}
				}
			};
			Thread thread = new Thread() {
				public void run() {
					// Errors are swallowed, so the callback is always posted and shows success
					// even if deletion failed.
					try {
						showSearchLoad("正在删除，请稍后。。。");
						FileUtil.deleteFile(appCacheDir);
					} catch (Exception e) {
					}
					handler.post(callBack);
				};
			};
			thread.start();
		} catch (Exception e) {
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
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
		// Always false; this screen has no form to check.
		return false;
	}

	@Override
	public void saveFormDataAsDraft(Integer draftTypeId) {

	}

	@Override
	public void jumpToActivity() {
		// Reports behavior 201 before handing navigation to the base class.
		CustomApplication.getInstance().subBehavior(201, "SetActivity", "MainActivity/WodeFragment", "设置返回我的");
		super.jumpToActivity();
	}

}
