/*
 * Shows a grower's details on one screen: contact name, certification status, two addresses,
 * distance, remark and a round head image. onCreate reads a FarmWork from the shared
 * PlatformConstans.OBJECT_MAP under the key "FARMWORK" and fills views t1 to t5 and applayGet
 * directly. A second path, newThreadToData, runs loadData on a worker thread, then posts
 * initLoadData back through a Handler. initLoadData fills the views bound by initView from a
 * FarmMember in result, so initView must run first.
 */
package com.dorsara.system.activity.shouye;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.IntentUtil;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.CircularImage;
import com.dorsara.system.activity.entity.FarmMember;
import com.dorsara.system.activity.entity.FarmWork;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.utils.DataUtil;
import com.valdafen.driver_mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class MemberViewActivity extends JEREHBaseFormActivity implements
		OnClickListener {
	/**
	 * t1 to t5 receive, in order, the contact name, first address, second address, formatted
	 * distance and remark.
	 */
	private TextView t1;
	private TextView t2;
	private TextView t3;
	private TextView t4;
	private TextView t5;
	private TextView applayGet;

	private FarmWork farmWork;
	/**
	 * Set only by initLoadData; the call button in initView reads its mobile number.
	 */
	private FarmMember farmMember;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.member_info_top);

		UIControlUtils.UITextControlsUtils.setUIText(
				findViewById(R.id.top_title),
				2, "种植户");
		
		t1 = (TextView) findViewById(R.id.t1);
		t2 = (TextView) findViewById(R.id.t2);
		t3 = (TextView) findViewById(R.id.t3);
		t4 = (TextView) findViewById(R.id.t4);
		t5 = (TextView) findViewById(R.id.t5);

		applayGet = (TextView) findViewById(R.id.applayGet);
		// With no "FARMWORK" entry, every view keeps its layout default.
		if (PlatformConstans.OBJECT_MAP.get("FARMWORK") != null) {
			farmWork = (FarmWork) PlatformConstans.OBJECT_MAP
					.get("FARMWORK");

			String link_man = StringUtil.formatString(farmWork.getLinkName());
			// Integer.valueOf throws on a null or non-numeric status; any value above zero shows
			// "认证" (certified), and zero or less shows "未认证".
			int memberStatus = Integer.valueOf(farmWork.getMemberStatus());
			String provinceNameStr = StringUtil.formatString(farmWork
					.getProvinceName());
			String cityNameStr = StringUtil.formatString(farmWork.getCityName());
			String areaNameStr = StringUtil.formatString(farmWork.getAreaName());
			String distanceStr = StringUtil.formatString(farmWork.getDistance());
			String remarkStr = StringUtil.formatString(farmWork.getRemark());
			t1.setText(link_man);
			if (memberStatus > 0) {
				applayGet.setText("认证");
			} else {
				applayGet.setText("未认证");
			}
			t2.setText(StringUtil.formatString(farmWork.getAddress()));
			t3.setText(StringUtil.formatString(farmWork.getAddress2()));
			// An empty distance leaves t4 unchanged; otherwise the string is read as kilometres.
			if (!"".equalsIgnoreCase(distanceStr)) {
				double dissd = Double.parseDouble(distanceStr);
				// distances below one kilometre are shown in metres
				if (dissd >= 1) {
					t4.setText(DataUtil.StringToDouble(distanceStr) + "公里");
				} else {
					// For example, "0.35" becomes 350.0, which goes through
					// DataUtil.StringToDouble and is shown with "米" (metres).
					double d = dissd * 1000;
					t4.setText(DataUtil.StringToDouble("" + d) + "米");
				}
			}

			// An empty remark is shown as "无" (none).
			if ("".equalsIgnoreCase(remarkStr)) {
				t5.setText("无");
			} else {
				t5.setText(remarkStr);
			}
			CircularImage headImg = (CircularImage) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_all);
			try {
				ImageLoader.getInstance().displayImage(farmWork.getUrl(),
						new ImageViewAware(headImg),
						CustomApplication.getInstance().getOptions(), null,
						null);
			} catch (Exception e) {
				// If displayImage throws while being called, the logo drawable is shown instead.
				e.printStackTrace();
				headImg.setImageResource(R.drawable.logo);
			}
		}
	}

	@Override
	public void initLayoutData() {

	}

	/**
	 * Binds the views that initLoadData fills and wires the call button; a click dials
	 * farmMember's mobile, so initLoadData must have set farmMember first.
	 */
	private void initView() {
		headImg = (CircularImage) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_all);
		userInfo = (TextView) findViewById(R.id.userInfo);

		address = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_27);

		applayGet = (TextView) findViewById(R.id.applayGet);

		ssq = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_wrong_version);

		remark = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_31);

		findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_28)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						IntentUtil.callMobile(MemberViewActivity.this,
								farmMember.getMobile());
					}
				});
	}

	public void newThreadToData() {
		try {
			// The Handler is bound to the calling thread's looper, so callBack runs on that
			// thread; it must be called from a thread that has a looper, such as the main thread.
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {
				public void run() {
					try {
						initLoadData();
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};

			Thread thread = new Thread() {
				public void run() {
					try {
						loadData();
					} catch (Exception e) {

					}
					// Posted after loadData whether or not it threw, so initLoadData is always
					// queued.
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {

		}
	}

	private void loadData() {
		
	}

	private TextView userInfo, address, ssq, remark;
	private CircularImage headImg;

	private void initLoadData() {
		// Views change only when result holds the success code; any other code leaves them as they
		// are.
		if (result.getResultCode() == PlatformConstans.CodeFactroy.CODE_SUCCESS) {

			farmMember = (FarmMember) result.getResultObject();

			try {
				ImageLoader.getInstance().displayImage(
						StringUtil.formatString(farmMember.getUrl()),
						new ImageViewAware(headImg),
						CustomApplication.getInstance().getOptions(), null,
						null);
			} catch (Exception e) {
				e.printStackTrace();
				headImg.setImageResource(R.drawable.logo);
			}

			userInfo.setText(StringUtil.formatString(farmMember.getRealName()));

			// Province, city and area names are joined with no separator.
			ssq.setText(StringUtil
					.formatString(farmMember.getProvinceName())
					+ StringUtil.formatString(farmMember.getCityName())
					+ StringUtil.formatString(farmMember.getAreaName()));

			address.setText(StringUtil.formatString(farmMember.getAddress()));

			remark.setText(StringUtil.formatString(farmMember.getWorkRemark()));

		}

	}


	@Override
	public boolean checkFormData() {
		// Always reports the form data as invalid; the other form hooks do nothing.
		return false;
	}

	@Override
	public void executeSubmitFormData() {

	}

	@Override
	public void saveFormDataAsDraft(Integer submit) {

	}

	@Override
	public void initFormObject() {

	}

	/**
	 * Click handler for the activity itself; it does nothing, and the call button uses its own
	 * listener instead.
	 */
	@Override
	public void onClick(View v) {

	}

}
