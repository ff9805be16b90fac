/*
 * Shows the details of one farm-work demand order and lets the user collect (bookmark) or
 * un-collect it. onCreate reads the work ID from PlatformConstans.OBJECT_MAP under "WORKDETARLID"
 * and loads the record through FindDetailService into farmWork. setData then fills the views from
 * it and calls initData, FnewThreadToCollent and newThreadToRemmeber in that order. The collect
 * state lives in isCollect and the shared result field. Background threads write these, and
 * callbacks posted through a Handler built on the calling thread apply them to the views.
 */
package com.dorsara.system.activity.shouye;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.DrawableUtil;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.CircularImage;
import com.dorsara.system.activity.entity.FarmWork;
import com.dorsara.system.activity.wode.service.ChangeStatusService;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.im.IMHelper;
import com.dorsara.system.utils.DataUtil;
import com.dorsara.system.utils.TaskThread;
import com.dorsara.system.utils.TaskThread.OnThreadLintener;
import com.valdafen.driver_mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 作业需求单详情
 */
public class ZuoyexuqiudanXiangqingCollectViewActivity extends
		JEREHBaseFormActivity implements OnClickListener {

	private TextView shoucang; // 收藏按钮

	/**
	 * Set from the server lookup in FnewThreadToCollent and flipped only after a collect or delete
	 * call succeeds; onClick reads it to pick which call to make.
	 */
	private boolean isCollect;// 是否被收藏

	private TextView t1;
	private TextView t2;
	private TextView t3;
	private TextView t4;
	private TextView t5;
	private TextView t6;
	private TextView t7;
	private TextView t8;
	private TextView t9;
	private TextView t10;
	private TextView t11;
	private TextView t12;
	private TextView t13;
	private TextView renzheng;
	private TextView remark;

	// 要收藏农活的ID和作业需求单的ID
	private FarmWork farmWork;
	/**
	 * Value returned by getFarmWorkCollent; zero is treated as "not collected" and any other value
	 * as collected.
	 */
	private int collectId;
	/**
	 * ID of the loaded work order, copied from farmWork in setData; every collect, delete,
	 * look-count and quote action uses it, so it stays 0 until loading finishes.
	 */
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zuoyexuqiudan_xiangqing_view);

		t1 = (TextView) findViewById(R.id.t1);
		t2 = (TextView) findViewById(R.id.t2);
		t3 = (TextView) findViewById(R.id.t3);
		t4 = (TextView) findViewById(R.id.t4);
		t5 = (TextView) findViewById(R.id.t5);
		t6 = (TextView) findViewById(R.id.t6);
		t7 = (TextView) findViewById(R.id.t7);
		t8 = (TextView) findViewById(R.id.t8);
		t9 = (TextView) findViewById(R.id.t9);

		t10 = (TextView) findViewById(R.id.t10);
		t11 = (TextView) findViewById(R.id.t11);
		t12 = (TextView) findViewById(R.id.t12);
		t13 = (TextView) findViewById(R.id.t13);
		renzheng = (TextView) findViewById(R.id.renzheng);
		remark = (TextView) findViewById(R.id.remark);

		TextView topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("需求单详情");
		// Gives farmWork a non-null default so the field is set even when no work ID is present
		// and nothing is loaded.
		farmWork = new FarmWork();
		findViewById(R.id.nonghu).setOnClickListener(this);

		// Nothing is loaded or rendered when no work ID was stored, leaving the layout in its
		// default state.
		if (PlatformConstans.OBJECT_MAP.get("WORKDETARLID") != null) {
			new TaskThread().newThreadToData(new OnThreadLintener() {

				@Override
				public void start() {
					showSearchLoad();
					// The map value is expected to be a numeric String; another type fails the
					// cast and non-numeric text fails Integer.valueOf.
					int workId = Integer.valueOf((String) PlatformConstans.OBJECT_MAP
							.get("WORKDETARLID"));
					farmWork = FindDetailService.getFarmerWorkInfoAction(
							ZuoyexuqiudanXiangqingCollectViewActivity.this,
							workId);
				}

				@Override
				public void setData() {
					// Hides the loader shown in start() and then calls the outer setData, since
					// this listener method has the same name.
					dismissDialog();
					ZuoyexuqiudanXiangqingCollectViewActivity.this.setData();
				}
			});
		}
	}

	private void setData() {
		
		id = farmWork.getId();
		String link_man = StringUtil.formatString(farmWork.getLinkName());
		int isRi = 0;
		// A null or empty member status leaves isRi at 0, so the "no_apply" badge is shown; any
		// positive number shows the "renzheng" badge.
		if (farmWork.getMemberStatus() != null && !farmWork.getMemberStatus().equals("")) {
			isRi = Integer.valueOf(farmWork.getMemberStatus());
		}

		String provinceName = StringUtil.formatString(farmWork
				.getProvinceName());
		String cityName = StringUtil.formatString(farmWork.getCityName());
		String areaName = StringUtil.formatString(farmWork.getAreaName());
		String distance = StringUtil.formatString(farmWork.getDistance());
		int leftDay = farmWork.getLeftDay();
		String acreage = StringUtil.formatString(farmWork.getAcreage());
		int chunk = farmWork.getChunk();
		String workTypeName = StringUtil
				.formatString(farmWork.getWorkTypeName());
		String workType = StringUtil.formatString(farmWork.getCropname());
		String expectPrice = StringUtil
				.formatString(farmWork.getExpectPrice());
		int score = farmWork.getScore();
		String[] workBeginTimeTemp = farmWork.getWorkBeginTime().split("-");
		int totalDay = farmWork.getTotalDay();
		String[] workEndTimeTemp = farmWork.getWorkEndTime().split("-");
		String machineSum = StringUtil.formatString(farmWork.getMachineSum());
		String remark2 = StringUtil.formatString(farmWork.getRemarkTags())+ " " +StringUtil.formatString(farmWork.getRemark());

		// The "baojia" (quote) button is visible only for work status "540" or "541"; any other or
		// null status hides it.
		if (farmWork.getWorkStatus() != null && (farmWork.getWorkStatus().equals("540") || farmWork.getWorkStatus().equals("541"))) {
			findViewById(R.id.baojia).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.baojia).setVisibility(View.GONE);
		}
		t1.setText(link_man);
		if (isRi > 0) {
			renzheng.setBackgroundResource(R.drawable.renzheng);
		} else {
			renzheng.setBackgroundResource(R.drawable.no_apply);
		}
		t2.setText(provinceName + cityName + areaName + StringUtil.formatString(farmWork.getAddress()));
		// An empty distance becomes "0" so parseDouble does not throw on it; a non-numeric string
		// would still throw here.
		if("".equalsIgnoreCase(distance))
		{
			distance="0";
		}
		double DIS = Double.parseDouble(distance);
		// Values of 1 or more are shown in kilometres; smaller ones are multiplied by 1000 and
		// shown in metres. For example "2.5" stays "2.5" km, while "0.35" becomes "350.0" and is
		// passed to StringToInteger for the metre label.
		if (DIS >= 1) {
			t3.setText("距离" + DataUtil.StringToDouble(distance) + "公里");
		} else {
			distance = (DIS * 1000)+"";
			t3.setText("距离" + DataUtil.StringToInteger(distance) + "米");	
		}
		t4.setText("距开始" + leftDay + "天");

		t5.setText(DataUtil.StringToInteger(acreage));
		t6.setText("亩" + "(" + chunk + "块地" + ")");

		t7.setText(workType + workTypeName);
		t8.setText(DataUtil.StringToDouble(expectPrice));

		t9.setText("奖励" + score + "积分");
				
		// Dates are split on "-" and the first two parts are shown as month and day, so "05-12"
		// displays as "05月12日"; with fewer than two parts t10 keeps its layout text.
		if (workBeginTimeTemp != null && workBeginTimeTemp.length> 1) {
			t10.setText(workBeginTimeTemp[0] + "月" + workBeginTimeTemp[1] + "日");
		}

		t11.setText(totalDay + "");
		
		if (workEndTimeTemp != null && workEndTimeTemp.length > 1) {
			t12.setText(workEndTimeTemp[0] + "月" + workEndTimeTemp[1] + "日");
		}
		t13.setText(machineSum);

		if ("".equalsIgnoreCase(remark2)) {
			remark.setText("无");
		} else {
			remark.setText(remark2);
		}

        CircularImage headImg = (CircularImage) findViewById(R.id.headimg);
		// A failure in displayImage falls back to the app logo; a load that fails later inside the
		// image loader is not caught here.
		try {  
			ImageLoader.getInstance().displayImage(farmWork.getUrl(), new ImageViewAware(headImg), CustomApplication.getInstance().getOptions(),null, null);
        } catch (Exception e) {  
        	e.printStackTrace();
        	headImg.setImageResource(R.drawable.logo);
        } 
		
		findViewById(R.id.farmMember).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// initData must run before FnewThreadToCollent because that method's callback draws on
		// shoucang, which initData assigns; id must also be set before these background calls read
		// it.
		initData();
		FnewThreadToCollent();
		newThreadToRemmeber();
	}

	// 记录查阅有多少了
	public void newThreadToRemmeber() {
		try {
			Thread thread = new Thread() {

				public void run() {
					try {
						ChangeStatusService.farmerWorkLook(
								ZuoyexuqiudanXiangqingCollectViewActivity.this,
								id);
					} catch (Exception e) {

					}
				}
			};
			thread.start();
		} catch (Exception e) {
		}
	}

	private void newThreadToInitView() {

		Handler handler = new Handler();

		Runnable callBack = new Runnable() {

			@Override
			public void run() {
			}
		};
		Thread thread = new Thread() {

			public void run() {

				handler.post(callBack);
			}
		};
		thread.start();
	}

	private void initData() {
		findViewById(R.id.baojia).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the order ID to XuqiudanBaojiaViewActivity through the shared static map
				// rather than an Intent extra.
				PlatformConstans.OBJECT_MAP.put("FABUXUQIUDAN", id);
				ActivityAnimationUtils.commonTransitionAdd(ZuoyexuqiudanXiangqingCollectViewActivity.this,
						XuqiudanBaojiaViewActivity.class, 7);
			}
		});
		findViewById(R.id.talk).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens a chat with the order's publisher, identified by getUsern().
				IMHelper.newIMHelper(ZuoyexuqiudanXiangqingCollectViewActivity.this).startConversation(farmWork.getUsern(), ZuoyexuqiudanXiangqingCollectViewActivity.this);
			}
		});

		findViewById(R.id.nonghu).setOnClickListener(this);
		shoucang = (TextView) findViewById(R.id.shoucang);
		findViewById(R.id.shoucang).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shoucang:
			// Disabling the button blocks a second request while one is running; each callback
			// re-enables it on both success and failure.
			shoucang.setEnabled(false);
			if (!isCollect) {
				newThreadToCollent();
			} else {
				deleteThreadToCollent();
			}
			break;
		}
	}

	private void newThreadToCollent() {

		// The Handler is created on the calling (UI) thread, so the posted callback runs there and
		// may touch views after the network call ends.
		Handler handler = new Handler();

		Runnable callBack = new Runnable() {

			@Override
			public void run() {
				try {
					// A null result (thrown call) or any result code other than CODE_SUCCESS
					// counts as failure and leaves isCollect unchanged.
					if (result == null || !PlatformConstans.CodeFactroy.CODE_SUCCESS.equalsIgnoreCase(result.getResultCode())) {
						commonLongToastDefined("收藏失败", false);
						shoucang.setEnabled(true);
						return;
					}
					commonLongToastDefined("收藏成功", true);
					shoucang.setEnabled(true);
					isCollect = !isCollect;
					shoucang.setText("取消收藏");
					DrawableUtil.setTextIcon(
							ZuoyexuqiudanXiangqingCollectViewActivity.this,
							R.drawable.shoucang2, 1, shoucang);
				} catch (Exception e) {

				}
			}
		};
		Thread thread = new Thread() {

			public void run() {
				try {
					// The response is stored in the shared result field, which the posted callback
					// reads after this thread finishes.
					result = ChangeStatusService.FarmWorkCollent(
							ZuoyexuqiudanXiangqingCollectViewActivity.this, id);
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}
				handler.post(callBack);
			}
		};
		thread.start();
	}

	private void deleteThreadToCollent() {

		Handler handler = new Handler();

		Runnable callBack = new Runnable() {

			@Override
			public void run() {
				try {
					// Same rule as the collect callback: only CODE_SUCCESS flips isCollect, here
					// back to false, and resets the label to "收藏".
					if (result == null || !PlatformConstans.CodeFactroy.CODE_SUCCESS.equalsIgnoreCase(result.getResultCode())) {
						commonToast("取消失败");
						shoucang.setEnabled(true);
						return;
					}
					commonToast("取消成功");
					shoucang.setEnabled(true);
					isCollect = !isCollect;
					shoucang.setText("收藏");
					DrawableUtil.setTextIcon(
							ZuoyexuqiudanXiangqingCollectViewActivity.this,
							R.drawable.shouchang, 1, shoucang);
				} catch (Exception e) {

				}
			}
		};
		Thread thread = new Thread() {

			public void run() {
				try {
					result = ChangeStatusService
							.deleteCollectInfo(
									ZuoyexuqiudanXiangqingCollectViewActivity.this,
									id);
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}
				handler.post(callBack);
			}
		};
		thread.start();
	}

	/**
	 * Asks the server whether this order is already collected, then posts a callback that sets the
	 * button's icon and label to match isCollect.
	 */
	private void FnewThreadToCollent() {

		Handler handler = new Handler();

		Runnable callBack = new Runnable() {

			@Override
			public void run() {
				try {
					if (isCollect) {
						DrawableUtil.setTextIcon(
								ZuoyexuqiudanXiangqingCollectViewActivity.this,
								R.drawable.shoucang2, 1, shoucang);
						shoucang.setText("取消收藏");
					} else {
						DrawableUtil.setTextIcon(
								ZuoyexuqiudanXiangqingCollectViewActivity.this,
								R.drawable.shouchang, 1, shoucang);
						shoucang.setText("收藏");
					}
				} catch (Exception e) {

				}
			}
		};
		Thread thread = new Thread() {

			public void run() {
				try {
					collectId = ChangeStatusService
							.getFarmWorkCollent(
									ZuoyexuqiudanXiangqingCollectViewActivity.this,
									id);
					// Written from the worker thread; the UI callback posted below reads it. If
					// the call throws, isCollect keeps its previous value and the callback still
					// runs.
					if (collectId == 0) {
						isCollect = false;
					} else {
						isCollect = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.post(callBack);
			}
		};
		thread.start();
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
		// Returns false without checking anything.
		return false;
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {

	}
}
