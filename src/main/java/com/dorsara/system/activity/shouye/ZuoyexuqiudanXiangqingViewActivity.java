/*
 * Shows the details of one farm work request taken from the "FARMWORK" entry of
 * PlatformConstans.OBJECT_MAP, and lets the user bid on it, chat with its owner, and add it to or
 * remove it from their collection. onCreate binds the views, fills them from the FarmWork, wires
 * the buttons in initData, then starts two background threads: one loads whether the request is
 * already collected, the other records that it was viewed. The collect toggle and the status load
 * share the isCollect flag and the result field. Each worker calls ChangeStatusService and then
 * posts a callback through a Handler created on the main thread, so the callback can update the
 * shoucang button there.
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
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.im.IMHelper;
import com.dorsara.system.utils.DataUtil;
import com.valdafen.driver_mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * @Description: 需求单详情
 * 
 */
public class ZuoyexuqiudanXiangqingViewActivity extends JEREHBaseFormActivity implements OnClickListener {
	/**
	 * 第一个TextView
	 */
	private TextView t1;
	/**
	 * 第2个TextView
	 */
	private TextView t2;
	/**
	 * 第3个TextView
	 */
	private TextView t3;
	/**
	 * 第4个TextView
	 */
	private TextView t4;
	/**
	 * 第5个TextView
	 */
	private TextView t5;
	/**
	 * 第6个TextView
	 */
	private TextView t6;
	/**
	 * 第7个TextView
	 */
	private TextView t7;
	/**
	 * 第8个TextView
	 */
	private TextView t8;
	/**
	 * 第9个TextView
	 */
	private TextView t9;
	/**
	 * 第10个TextView
	 */
	private TextView t10;
	/**
	 * 第11个TextView
	 */
	private TextView t11;
	/**
	 * 第12个TextView
	 */
	private TextView t12;
	/**
	 * 第13个TextView
	 */
	private TextView t13;
	
	/**
	 * 认证
	 */
	private TextView renzheng;
	/**
	 * 备注
	 */
	private TextView remark;
	/**
	 * 收藏
	 */
	private TextView shoucang;
	/**
	 * 作业需求单
	 */
	private FarmWork farmWork;
	
	/**
	 * 是否收藏状态
	 */
	private boolean isCollect;
	/**
	 * 收藏ID
	 */
	private int collectId;
	
	/**
	 * ID
	 */
	private int id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android throws if a window
		// feature is requested after the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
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
		t13= (TextView) findViewById(R.id.t13);
		
		renzheng = (TextView) findViewById(R.id.renzheng);
		remark= (TextView) findViewById(R.id.remark);
		
		TextView top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("需求单详情");
		findViewById(R.id.nonghu).setOnClickListener(this);
		
		farmWork = new FarmWork();
		// When the map has no "FARMWORK" entry, no view is filled, farmWork stays an empty object
		// and id stays 0, and the later service calls are sent with that 0.
		if (PlatformConstans.OBJECT_MAP.get("FARMWORK") != null) {
			farmWork = (FarmWork) PlatformConstans.OBJECT_MAP.get("FARMWORK");
			id = farmWork.getId();
			String link_man = StringUtil.formatString(farmWork.getLinkName());
			
			int memberStatus =0;
			// A null or empty status counts as 0, which selects the no_apply badge;
			// Integer.valueOf throws on any other non-numeric text.
			if(farmWork.getMemberStatus()!=null&&!farmWork.getMemberStatus().equals("")){
				memberStatus = Integer.valueOf(farmWork.getMemberStatus());
			}
			
			String provinceName = StringUtil.formatString(farmWork.getProvinceName());
			String cityName = StringUtil.formatString(farmWork.getCityName());
			String areaName = StringUtil.formatString(farmWork.getAreaName());
			String distance = StringUtil.formatString(farmWork.getDistance());
			int leftDay = farmWork.getLeftDay();
			String acreage=StringUtil.formatString(farmWork.getAcreage());
			int chunk=farmWork.getChunk();
			String workTypeName=StringUtil.formatString(farmWork.getWorkTypeName());
			String workType=StringUtil.formatString(farmWork.getCropname());
			String expectPrice=StringUtil.formatString(farmWork.getExpectPrice());
			int score=farmWork.getScore();
			// The dates are split on "-", so "05-20" gives ["05","20"] and is shown as "05月20日"; a
			// value with fewer than two parts leaves t10 or t12 unchanged.
			String[] workBeginTimeTemp= farmWork.getWorkBeginTime().split("-");
			// The stored day count is shown plus one, so a stored 2 is displayed as 3.
			int totalDay=farmWork.getTotalDay()+1;
            String[] workEndTimeTemp=farmWork.getWorkEndTime().split("-");
            String machineSum=StringUtil.formatString(farmWork.getMachineSum());
            String remarkStr=StringUtil.formatString(farmWork.getRemarkTags())+" "+StringUtil.formatString(farmWork.getRemark());
			
			// 客户名称---》联系人
			t1.setText(link_man);
			if(memberStatus>0){
				renzheng.setBackgroundResource(R.drawable.renzheng);
			}else{
				renzheng.setBackgroundResource(R.drawable.no_apply);
			}
			
			// 客户地址----》地址家乡
			t2.setText(provinceName+cityName+areaName+StringUtil.formatString(farmWork.getAddress()));
			// 距离---》距离多少公里
			if("".equalsIgnoreCase(distance)){
				distance="0";
			}
			double distanceDouble=Double.parseDouble(distance);
			// Distances of 1 or more are shown in kilometres. Smaller ones are converted to
			// metres, so 0.35 becomes 350.0 before StringToInteger formats it.
			if(distanceDouble>=1){
				t3.setText("距离"+DataUtil.StringToDouble(distance)+"公里");
			}else{
				t3.setText("距离"+DataUtil.StringToInteger(""+distanceDouble*1000)+"米");

			}
			//距离开始时间
			t4.setText("距开始"+leftDay+"天");
			//亩数
			t5.setText(DataUtil.StringToInteger(acreage));
			//地块块数（含地块）
			t6.setText("亩("+chunk+"块地)");
			
			//类型
			t7.setText(workType+workTypeName);
			//报价
			t8.setText(DataUtil.StringToDouble(expectPrice));
			//积分
			t9.setText("奖励"+score+"积分");
			if(workBeginTimeTemp!=null&&workBeginTimeTemp.length>1){
				t10.setText(workBeginTimeTemp[0]+"月"+workBeginTimeTemp[1]+"日");
			}
		
			//作业天数
			t11.setText(""+totalDay);
			
			//结束日期
			if(workEndTimeTemp!=null&&workEndTimeTemp.length>1){
				t12.setText(workEndTimeTemp[0]+"月"+workEndTimeTemp[1]+"日");
			}
			//农机数量
			t13.setText(machineSum);
			
			// 备注
			if ("".equalsIgnoreCase(remarkStr)) {
				remark.setText("无");
			} else {
				remark.setText(remarkStr);
			}
			
			CircularImage headImg = (CircularImage) findViewById(R.id.topNongHuHead);
			// If displayImage throws synchronously, the avatar falls back to the app logo instead
			// of staying blank.
			try {
				ImageLoader.getInstance().displayImage(farmWork.getUrl(),
						new ImageViewAware(headImg),
						CustomApplication.getInstance().getOptions(), null,
						null);
			} catch (Exception e) {
				e.printStackTrace();
				headImg.setImageResource(R.drawable.logo);
			}
		}
		findViewById(R.id.farmMember).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		
		// 初始化控件
		initData();
		FnewThreadToCollent();
		newThreadToRemmeber();
	}

	/**
	 * Fire-and-forget report that this request was viewed, sent for the current id; any failure,
	 * whether starting the thread or in the service call, is swallowed, so the screen is never
	 * affected.
	 */
	public void newThreadToRemmeber(){
		try{
			Thread thread = new Thread() {
				public void run() {
					try {
						ChangeStatusService.farmerWorkLook(ZuoyexuqiudanXiangqingViewActivity.this,id);
					} catch (Exception e) {
					}
				};
			};
			thread.start();
		}catch(Exception e){
			
		}
	}
	@SuppressWarnings("unused")
	private void newThreadToInitView() {
		Handler handler = new Handler();
		// 回调函数
		Runnable callBack = new Runnable() {
			@Override
			public void run() {
			}
		};
		// 创建工作线程
		Thread thread = new Thread() {
			public void run() {
				handler.post(callBack);
			};
		};
		thread.start();
	}

	/**
	 * 初始化控件
	 */
	private void initData() {
		// 需求单报价
		findViewById(R.id.baojia).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 行为方式记录
				CustomApplication.getInstance().subBehavior(204, "ZuoyexuqiudanXiangqingViewActivity",
						"XuqiudanBaojiaViewActivity", "需求单详情页报价");
				 // 设置对象传递
		        PlatformConstans.OBJECT_MAP.put("FABUXUQIUDAN", id);
				ActivityAnimationUtils.commonTransitionAdd(
						ZuoyexuqiudanXiangqingViewActivity.this,
						XuqiudanBaojiaViewActivity.class, 7);
			}
		});
		// 联系农户
		findViewById(R.id.liaotian_nonghu).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 行为方式记录
						CustomApplication.getInstance().subBehavior(202, "ZuoyexuqiudanXiangqingViewActivity",
								"ZuoyexuqiudanXiangqingViewActivity", "需求单详情页联系农户");
						// Opens a chat with the user name stored on the request; if no request was
						// loaded, that name comes from the empty FarmWork created in onCreate.
						IMHelper.newIMHelper(
								ZuoyexuqiudanXiangqingViewActivity.this)
								.startConversation(farmWork.getUsern(),
										ZuoyexuqiudanXiangqingViewActivity.this);
					}
				});

		findViewById(R.id.nonghu).setOnClickListener(this);
		// 收藏
		shoucang = (TextView) findViewById(R.id.shoucang);
		findViewById(R.id.shoucang).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shoucang:
			// 行为方式记录
			CustomApplication.getInstance().subBehavior(203, "ZuoyexuqiudanXiangqingViewActivity",
					"ZuoyexuqiudanXiangqingViewActivity", "需求单详情页收藏需求单");
			// Disabling the button blocks repeated taps while a request is in flight; every path
			// of the two collect callbacks, success or failure, enables it again. If a callback
			// throws before its setEnabled call, the button stays disabled.
			shoucang.setEnabled(false);
			// isCollect selects the call: when it is false the request is added, otherwise the
			// collect entry is deleted.
			if (isCollect == false) {
				newThreadToCollent();
			} else {
				deleteThreadToCollent();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 线程收藏
	 */
	private void newThreadToCollent() {
		// new Handler() binds to the looper of the thread that creates it. This method runs from
		// onClick on the main thread, so the posted callback also runs there and may touch views.
		Handler handler = new Handler();
		// 回调函数
		Runnable callBack = new Runnable() {
			@Override
			public void run() {
				try {
					// The add counts as done only when a result came back and its code matches
					// CODE_SUCCESS, ignoring case; a null result from the caught exception below
					// shows the failure toast.
					if (result == null || !PlatformConstans.CodeFactroy.CODE_SUCCESS.equalsIgnoreCase(result.getResultCode())) {
						commonLongToastDefined("收藏失败", false);
						shoucang.setEnabled(true);
						return;
					}
					commonLongToastDefined("收藏成功", true);
					shoucang.setEnabled(true);
					// isCollect is flipped only on success, so a failed call leaves the label and
					// the next click's choice unchanged.
					isCollect = !isCollect;
					
					shoucang.setText("取消收藏");
					DrawableUtil.setTextIcon(
							ZuoyexuqiudanXiangqingViewActivity.this,
							R.drawable.shoucang2, 1, shoucang
							);
				} catch (Exception e) {
				}
			}
		};
		// 创建工作线程
		Thread thread = new Thread() {
			public void run() {
				try {
					// The network call runs off the main thread; result is written here and read
					// by the callback only after handler.post has been called.
					result = ChangeStatusService
							.FarmWorkCollent(
									ZuoyexuqiudanXiangqingViewActivity.this,id);
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}
				handler.post(callBack);
			};
		};
		thread.start();
	}

	/**
	 * 线程取消收藏
	 */
	private void deleteThreadToCollent() {
		// Mirror of the collect flow: the button is re-enabled, and the state flips back once the
		// delete call succeeds.
		Handler handler = new Handler();
		// 回调函数
		Runnable callBack = new Runnable() {
			@Override
			public void run() {
				try {
					// Same success test as the add flow: a null result or any code other than
					// CODE_SUCCESS keeps the current state and shows the failure toast.
					if (result == null || !PlatformConstans.CodeFactroy.CODE_SUCCESS.equalsIgnoreCase(result.getResultCode())) {
						commonToast("取消失败");
						shoucang.setEnabled(true);
						return;
					}
					commonToast("取消成功");
					shoucang.setEnabled(true);
					isCollect = !isCollect;
					// On success the label and icon return to the uncollected look, matching what
					// FnewThreadToCollent shows when isCollect is false.
					shoucang.setText("收藏");
					DrawableUtil.setTextIcon(
							ZuoyexuqiudanXiangqingViewActivity.this,
							R.drawable.shouchang, 1, shoucang
							);
				} catch (Exception e) {
				}
			}
		};
		// 创建工作线程
		Thread thread = new Thread() {
			public void run() {
				try {
					result = ChangeStatusService.deleteCollectInfo(
							ZuoyexuqiudanXiangqingViewActivity.this, id);
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}
				handler.post(callBack);
			};
		};
		thread.start();
	}

	@Override
	public void initLayoutData() {
	}

	@Override
	public boolean checkFormData() {
		// Returns false for every call.
		return false;
	}

	@Override
	public void initFormObject() {
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {
	}

	@Override
	public void executeSubmitFormData() {
	}
	

	


	/**
	 * 线程加载收藏状态
	 */
	private void FnewThreadToCollent() {
		// Created from onCreate on the main thread, so the status callback runs on the main
		// thread.
		Handler handler = new Handler();
		// 回调函数
		Runnable callBack = new Runnable() {
			@Override
			public void run() {
				try {
					// Sets both icon and label from isCollect, so the button matches the server
					// state loaded below.
					if (isCollect == true) {
						DrawableUtil.setTextIcon(
								ZuoyexuqiudanXiangqingViewActivity.this,
								R.drawable.shoucang2, 1, shoucang
								);
						shoucang.setText("取消收藏");
					} else {
						DrawableUtil.setTextIcon(
								ZuoyexuqiudanXiangqingViewActivity.this,
								R.drawable.shouchang, 1, shoucang
								);
						shoucang.setText("收藏");
					}
				} catch (Exception e) {
				}
			}
		};
		// 创建工作线程
		Thread thread = new Thread() {
			public void run() {
				try {
					// A collect id of 0 means the request is not collected, and any other value
					// means it is. If the call throws, isCollect keeps its previous value, which
					// is false on first load, and the callback is still posted so the button gets
					// the uncollected look.
					collectId=ChangeStatusService.getFarmWorkCollent(
								ZuoyexuqiudanXiangqingViewActivity.this, id);
					if (collectId == 0) {
						isCollect = false;
					} else {
						isCollect = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posted whether the lookup succeeded or not, so the shoucang button always gets
				// an icon and label after loading.
				handler.post(callBack);
			};
		};
		thread.start();
	}


}
