/*
 * Shows the user's recommendation QR image, two tabs swapped by an animated underline cursor, a
 * share dialog, and a form that submits a referrer's phone number. onCreate builds the views,
 * sizes the cursor, then runs the QR fetch on a background thread into the inherited `result`. It
 * posts back to the UI thread so initLoadData can load the returned URL into `img`. The same `url`
 * is later used as the link and image for sharing. Submission goes through
 * onSubmitFormDataListener(1), and executeSubmitFormData overwrites `result` with the recommendMe
 * response.
 */
package com.dorsara.system.activity.wode;

import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.ShareText;
import com.dorsara.platform.activity.ShareWeinXinActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.popwindow.DialogShareChioce;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.utils.AddressActivity;
import com.valdafen.driver_mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class RecommendActivity extends JEREHBaseFormActivity {

	private TextView myRecommend;
	private TextView recommendMe;
	private LinearLayout fragment1;
	private ImageView img;
	private LinearLayout fragment2;
	// 游标
	private ImageView cursor;
	// 游标宽度
	private int bmpW;
	// 游标位移
	private int offset = 0;
	// 游标Id
	private int currIndex = 0;
	// 导航条个数
	private int barSum = 2;
	/**
	 * QR image URL; it is "" until a successful fetch and is reused when sharing.
	 */
	private String url;
	private ShareText shareText;
	private float x1;
	private float y1;
	private DialogShareChioce picDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recommend);

		shareText = new ShareText();
		initView();
		// Runs after initView because it sizes the `cursor` view found there.
		initCursor();
		newThreadToData();
	}

	private void initView() {

		((TextView) findViewById(R.id.top_title)).setText("我的推荐");
		UIControlUtils.UIStyleControlUtils.setVisibility(
				findViewById(R.id.tvBtnSubmit), true);
		UIControlUtils.UITextControlsUtils.setUIText(
				findViewById(R.id.tvBtnSubmit),
				2, "推荐明细");

		cursor = (ImageView) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_12);
		myRecommend = (TextView) findViewById(R.id.myRecommend);
		img = (ImageView) findViewById(R.id.img);
		recommendMe = (TextView) findViewById(R.id.recommendMe);
		fragment1 = (LinearLayout) findViewById(R.id.fragment1);
		img = (ImageView) findViewById(R.id.img);
		fragment2 = (LinearLayout) findViewById(R.id.fragment2);

		myRecommend.setTextColor(getResources().getColor(R.color.red_content1));
		myRecommend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CursorAnimation(0);
				fragment1.setVisibility(View.VISIBLE);
				fragment2.setVisibility(View.GONE);
				myRecommend.setTextColor(getResources().getColor(
						R.color.red_content1));
				recommendMe.setTextColor(getResources().getColor(
						R.color.text_sort0));
			}
		});

		recommendMe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CursorAnimation(1);
				fragment2.setVisibility(View.VISIBLE);
				fragment1.setVisibility(View.GONE);
				recommendMe.setTextColor(getResources().getColor(
						R.color.red_content1));
				myRecommend.setTextColor(getResources().getColor(
						R.color.text_sort0));
			}
		});

		findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_hud_button).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						share();

					}
				});

		findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_mileage).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sends the referrer form through the base submission with tag 1.
						onSubmitFormDataListener(1);

					}
				});

	}

	public void newThreadToData() {
		try {
			// Created on the UI thread so initLoadData runs there and can update `img`.
			final Handler han = new Handler();
			final Runnable rn = new Runnable() {
				public void run() {
					try {
						initLoadData();
					} catch (Exception ex) {
						ex.getStackTrace();
					}
				}
			};
			Thread th = new Thread() {
				public void run() {
					try {
						loadData();
					} catch (Exception ex) {

					}
					// Posted even if loadData threw; initLoadData checks `result` for null first.
					han.post(rn);
				}
			};
			th.start();
		} catch (Exception ex) {

		}

	}

	private void loadData() {

		result = FindDetailService.qrcode(this);

	}

	private void initLoadData() {

		// Reset first, so a failed or non-success fetch leaves the URL empty.
		url = "";
		if (result != null && PlatformConstans.CodeFactroy.CODE_SUCCESS.equalsIgnoreCase(result.getResultCode())) {

			// On success the result object's string form is taken as the image URL.
			url = result.getResultObject().toString();

		}
		try {
			ImageLoader.getInstance().displayImage(url,
					new ImageViewAware(img),
					CustomApplication.getInstance().getOptions(), null, null);
		} catch (Exception e) {
			e.printStackTrace();
			// The logo is shown only when displayImage itself throws.
			img.setImageResource(R.drawable.logo);
		}

	}

	/**
	 * Opens RecommendListActivity with transition code 7.
	 */
	public void execRightBtnListener(Integer tg) {
		try {
			ActivityAnimationUtils.commonTransition(RecommendActivity.this,
					RecommendListActivity.class,
					7);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * 初始化游标
	 */
	private void initCursor() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;

		ViewGroup.LayoutParams layoutParams = cursor.getLayoutParams();
		// The cursor is a 4-pixel-high bar as wide as one tab.
		layoutParams.height = 4;
		layoutParams.width = screenW / 2;

		bmpW = layoutParams.width;
		cursor.setLayoutParams(layoutParams);

		// For a 1080-pixel screen: bmpW is 540, so offset is ((1080 / 2) - 540) / 2 = 0.
		offset = ((screenW / barSum) - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	public void share() {
		// Built on first use and reused for later shares.
		if (picDialog == null) {
			picDialog = new DialogShareChioce(this, this);
		}
		picDialog.showDialog();
	}

	/**
	 * 游标动画
	 */
	public void CursorAnimation(int showIndex) {
		// `x` is one tab step; at 1080 pixels it is 540, so moving from tab 0 to tab 1 animates
		// from 0 to 540.
		int x = offset * 2 + bmpW;
		Animation translateAnimation;

		// From tab 0 the animation starts at `offset`; from any other tab it starts at that tab's
		// step position.
		if (currIndex == 0) {

			translateAnimation = new TranslateAnimation(offset, x * showIndex,
					0, 0);
		} else {
			translateAnimation = new TranslateAnimation(currIndex * x, x
					* showIndex, 0, 0);
		}
		currIndex = showIndex;

		translateAnimation.setInterpolator(AnimationUtils.loadInterpolator(
				RecommendActivity.this, android.R.anim.overshoot_interpolator));

		// Keeps the cursor at its end position after the animation.
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(300);
		cursor.startAnimation(translateAnimation);
	}

	/**
	 * Fills `shareText` from `url` for every choice. Choices 1 and 2 set type 1 or 0, store it
	 * under "SHARETEXT" in the shared map and call share(). Choice 3 opens AddressActivity, and
	 * any other value does nothing more.
	 */
	public void onShareClickListener(Integer idx) {
		shareText.setTitle("禾苗分享");
		shareText.setContent("扫一扫关注禾苗农服");
		shareText.setUrl(url);
		shareText.setImg(url);
		ShareWeinXinActivity weixin = new ShareWeinXinActivity(
				RecommendActivity.this);
		switch (idx) {
		case 1:
			shareText.setType(1);
			PlatformConstans.OBJECT_MAP.put("SHARETEXT", shareText);
			weixin.share();
			break;
		case 2:
			shareText.setType(0);
			PlatformConstans.OBJECT_MAP.put("SHARETEXT", shareText);
			weixin.share();
			break;
		case 3:
			ActivityAnimationUtils.commonTransition(RecommendActivity.this,
					AddressActivity.class,
					7);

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
		// Sends the trimmed-check phone field's raw text and replaces the QR `result` with the
		// response.
		result = FindDetailService.recommendMe(this, ((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_navi))
						.getText().toString());
	}

	@Override
	public boolean checkFormData() {
		// Rejects a phone field that is blank after trimming.
		if (((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_navi)).getText().toString()
				.trim().equals("")) {
			commonToast("请输入推荐人手机号");
			return false;
		}

		return true;
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {
	}

	@Override
	public void jumpToActivity() {
		
        // Records a behaviour event before the base navigation runs.
        CustomApplication.getInstance().subBehavior(198, "RecommendActivity", "MainActivity/WodeFragment", "推荐返回首页");
        super.jumpToActivity();
	}
}
