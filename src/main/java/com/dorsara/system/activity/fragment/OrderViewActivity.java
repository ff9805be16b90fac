/*
 * Shows the detail screen for one machinery service order and lets the operator act on it.
 * onCreate reads the order id and a review flag from PlatformConstans.OBJECT_MAP. Each onStart or
 * callBackFlush then loads the detail on a worker thread and posts back through a Handler:
 * initLoadData fills the views, and initBtn picks which buttons show from the quote status. Button
 * actions run more worker-thread service calls (hurry, start work, margin top-up, complaint check)
 * that write the shared result field, then post callbacks that read it. Next screens get their
 * input as OBJECT_MAP entries such as WORK_ID, put there just before each transition.
 */
package com.dorsara.system.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseActivity;
import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.IntentUtil;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.popwindow.JEREHConfirmPopWindow;
import com.dorsara.system.activity.expert.OpenWebViewUtil;
import com.dorsara.system.activity.shouye.BuXuqiudanBaojiachenggongViewActivity;
import com.dorsara.system.activity.wode.AccessDetailViewActivity;
import com.dorsara.system.activity.wode.AccessStartViewActivity;
import com.dorsara.system.activity.wode.ComplainViewActivity;
import com.dorsara.system.activity.wode.OrderCancelViewActivity;
import com.dorsara.system.activity.wode.RechargeMarginActivity;
import com.dorsara.system.activity.wode.service.ChangeStatusService;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.constant.SystemConstant;
import com.dorsara.system.entity.MachinerOrderDetail;
import com.dorsara.system.im.IMHelper;
import com.dorsara.system.utils.TaskThread;
import com.valdafen.driver_mobile.QuxiaofuwudanKefujieruViewActivity;
import com.valdafen.driver_mobile.R;

/**
 * 委托服务单详情
 */
public class OrderViewActivity extends JEREHBaseFormActivity {

	/**
	 * Bound in initView and filled by initLoadData once a load succeeds; orderStatus shows the
	 * days-left line, not the status name.
	 */
	private TextView 	orderId, statusText, orderStatus, name, address, orderType, remark ;
	
	private TextView mTextView_mitem1; //作业亩数
	private TextView mTextView_mitem2; //需求亩数
	private TextView mTextView_mitem3; //作业单价
	private TextView mTextView_mitem4; //作业单价		
	private TextView mTextView_mitem5; //机器台数
	private TextView mTextView_mitem6; //需求台数
	private TextView mTextView_mitem7; //作业日期
	private TextView mTextView_mitem8; //作业时间
	private TextView btn1,btn2 ;
	
	private TextView mTextView_btn0;
	private TextView mTextView_btn1;
	private TextView mTextView_btn2;

	/**
	 * Kept as a field so the confirm and cancel listeners created in toPayOrNot can dismiss the
	 * same popup.
	 */
	PopupWindow window;
	
	/**
	 * Null until the first successful load; every button listener and execRightBtnListener
	 * dereference it, so they only work after initLoadData has run.
	 */
	private MachinerOrderDetail machinerOrder;

	/**
	 * Comes from OBJECT_MAP key MACHINEORDERID; if that key is missing it keeps the default 0, and
	 * that 0 is still passed to the detail and complaint services.
	 */
	private int id;
	
	/**
	 * Written by the worker in newThreadToComplain; only the value "1" turns the submit button
	 * into a complaint button and lets execRightBtnListener open the complaint screen.
	 */
	private String isComplain;//判断 ，投诉

	/**
	 * Gets a number to dial: start() appends what FindDetailService.getphone returns for the
	 * member and farmer mobiles, then setData() dismisses the loading dialog and dials. An empty
	 * result falls back to farmMobile, so for example a getphone result of "" dials the farmer
	 * directly. context is cast to JEREHBaseActivity, so callers must pass such an activity.
	 */
	public void callOtherSmallPhone(final Context context,final String mobile,final String farmMobile) {

		// Final so both listener callbacks can share it: start() fills it and setData() reads it.
		final StringBuilder sb = new StringBuilder(100);
		TaskThread task = new TaskThread(

		new TaskThread.OnThreadLintener() {
			@Override 
			public void start() { 
				sb.append(FindDetailService.getphone(context.getApplicationContext(),mobile,farmMobile)); 
			}
			@Override
			public void setData() {
				try {
					// Pauses the thread running setData for one second before the dialog is
					// dismissed; an interruption is ignored.
					Thread t = new Thread(); t.sleep(1000);
				} catch (Exception e) {  }  
					dismissDialog();

					// Empty content means the lookup returned nothing, so the farmer's own mobile
					// is dialed instead.
					if(sb == null || "".equalsIgnoreCase(sb.toString()) ) {
						IntentUtil.callMobile((JEREHBaseActivity) context, farmMobile);
					} else {
						IntentUtil.callMobile((JEREHBaseActivity) context, sb.toString());
					}

			}
		});
		task.newThreadToData();
	}

		


	
	String callPhone;

	/**
	 * requestWindowFeature must come before setContentView, as Android rejects window features
	 * requested after content is set.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.order_view_top);
		// 获取传入的参数
		if (PlatformConstans.OBJECT_MAP.get("MACHINEORDERID") != null) {
			id = (Integer) PlatformConstans.OBJECT_MAP.get("MACHINEORDERID");
		} else {
			commonToast("网络连接异常");
			jumpToActivity();
		}
		// Cast to String; initLoadData uses "546" and "545" from here to replace the status text.
		commtentStatus = (String) PlatformConstans.OBJECT_MAP.get("ORDERISACCESS");

		initView();

		// Dismissed by the callback in newThreadToData when the first load finishes.
		showSearchLoad();
	}

	/**
	 * Reloads every time the activity becomes visible again, so returning from the cancel, review
	 * or payment screens shows fresh status.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		newThreadToData(id);
	}

	/**
	 * 初始化试图
	 */
	private void initView() {
		
		// Starts as the cancel-quote button; initBtn sets its visibility and newThreadToComplain
		// may relabel it as a complaint button.
		UIControlUtils.UITextControlsUtils.setUIText(super.findViewById(R.id.tvBtnSubmit), 2,"取消报价");
		UIControlUtils.UITextControlsUtils.setUIText(super.findViewById(R.id.top_title), 2,"订单详情");
		UIControlUtils.UIStyleControlUtils.setVisibility(findViewById(R.id.returnBtn),true);
		
		
		mTextView_btn0 = (TextView) findViewById(R.id.tvBtn_left_item);
		mTextView_btn1 = (TextView) findViewById(R.id.tvBtn_center_item);
		mTextView_btn2 = (TextView) findViewById(R.id.tvBtn_right_item);
		
		mTextView_mitem1 = (TextView) findViewById(R.id.tv_mitem1);
		mTextView_mitem2 = (TextView) findViewById(R.id.tv_mitem2);
		mTextView_mitem3 = (TextView) findViewById(R.id.tv_mitem3);
		mTextView_mitem4 = (TextView) findViewById(R.id.tv_mitem4);
		mTextView_mitem5 = (TextView) findViewById(R.id.tv_mitem5);
		mTextView_mitem6 = (TextView) findViewById(R.id.tv_mitem6);
		mTextView_mitem7 = (TextView) findViewById(R.id.tv_mitem7);
		mTextView_mitem8 = (TextView) findViewById(R.id.tv_mitem8);
		
		orderId = (TextView) findViewById(R.id.order_id);
		statusText = (TextView) findViewById(R.id.order_status);
		name = (TextView) findViewById(R.id.order_link_name);
		address = (TextView) findViewById(R.id.order_address);
		orderType = (TextView) findViewById(R.id.order_type);
		orderStatus = (TextView) findViewById(R.id.order_last_date);
		remark = (TextView) findViewById(R.id.order_remark);
		
		// Null member or farmer mobiles are passed as "" so getphone never gets null. A click
		// before the order loads throws on machinerOrder; the catch then closes the dialog opened
		// just above.
		findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSearchLoad("正在拨打电话...");
						
						try {
							
							
							String mobile = CustomApplication.getInstance().getMember().getMobile();
							callOtherSmallPhone(OrderViewActivity.this,mobile==null?"":mobile, machinerOrder.getFarmMobile()==null?"":machinerOrder.getFarmMobile());
						} catch (Exception e) {
							e.getMessage();
							dismissDialog();
						}
					
			}
		});


	}

	/**
	 * The Handler is created on the calling thread, the main thread from onStart or callBackFlush,
	 * so callBack updates views there. A failed service call leaves result as it was and still
	 * posts the callback. A null result makes initLoadData throw, and the catch shows the
	 * network-error toast.
	 */
	public void newThreadToData(final int id) {
		try {

			final Handler handler = new Handler();

			Runnable callBack = new Runnable() {
				public void run() {
					try {
						dismissDialog();

						initLoadData();

					} catch (Exception e) {
						e.getStackTrace();
						commonToast("网络连接异常");
					}
				}
			};
			Thread thread = new Thread() {
				public void run() {
					try {
						result = FindDetailService.orderDetail(
								OrderViewActivity.this, id);
					} catch (Exception e) {
					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {
		}
	}
	
	//投诉判断是否能被投诉
	public void newThreadToComplain() {
		// Runs only when initBtn sees quote status 539; any answer other than "1" leaves the
		// submit button as initBtn set it.
		try {

			final Handler handler = new Handler();

			Runnable callBack = new Runnable() {
				public void run() {
					try {
						if(isComplain!=null){
							if(isComplain.equals("1")) {
								UIControlUtils.UITextControlsUtils.setUIText(OrderViewActivity.this.findViewById(R.id.tvBtnSubmit), 2,"投诉");
								UIControlUtils.UIStyleControlUtils.setVisibility(OrderViewActivity.this.findViewById(R.id.tvBtnSubmit),true);
							} 
						}
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};
			Thread thread = new Thread() {
				public void run() {
					try {
						// Written on the worker thread and read by callBack only after
						// handler.post, so the UI sees the finished value.
						isComplain = ChangeStatusService.isCanComplain(
								OrderViewActivity.this, id);
					} catch (Exception e) {
					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {
		}
	}
	
	private String commtentStatus;
	/**
	 * 数据加载
	 */
	private void initLoadData() {
		// On any code other than success nothing is shown and initBtn is skipped, so the buttons
		// keep their layout defaults.
		if (result.getResultCode() == PlatformConstans.CodeFactroy.CODE_SUCCESS) {

			machinerOrder = (MachinerOrderDetail) result.getResultObject();

			orderId.setText(StringUtil.formatString(machinerOrder.getNo()));
			statusText.setText(StringUtil.formatString(machinerOrder.getStatusName()+""));
			
			// Overrides the server status name: "546" shows the reviewed text, "545" the
			// not-reviewed text, and any other value keeps getStatusName.
			if(commtentStatus!=null && commtentStatus.equals("546")){
				statusText.setText("已评价");
			}
			if( commtentStatus!=null && commtentStatus.equals("545")){
				statusText.setText("未评价");
			}

			name.setText(StringUtil.formatString(machinerOrder.getLinkName()));
			// 判断地址是否可见
			if (!"".equalsIgnoreCase(StringUtil.formatString(machinerOrder
					.getAddress()))) {
				address.setVisibility(View.VISIBLE);
				address.setText(StringUtil.formatString(machinerOrder
						.getAddress()));
			} else {
				address.setVisibility(View.GONE);
			}
			orderType.setText(StringUtil.formatString(machinerOrder
					.getCropName())
					+ StringUtil.formatString(machinerOrder.getWorkTypeName()));

			// Clamps negative days left on the entity itself, then shows the value plus one. For
			// example -3 becomes 0 and shows 1 day; 4 shows 5.
			if (machinerOrder.getLeftDay() < 0) {
				machinerOrder.setLeftDay(0);
			}
			orderStatus.setText(Html.fromHtml("<font   color='#858585'>距作业结束 </font>"
					+ "<font  color='#FD9809'>"
					+ (machinerOrder.getLeftDay() + 1) + "</font>"
					+ "<font   color='#858585'>天 </font>"));
			// Tags and free-text remark are joined with no separator and then trimmed; when both
			// are null or empty the placeholder text is shown.
			StringBuffer sb = new StringBuffer();
			if (machinerOrder.getRemarkTags() != null
					&& !"".equalsIgnoreCase(machinerOrder.getRemarkTags()))
				sb.append(machinerOrder.getRemarkTags());
			if (machinerOrder.getRemark() != null
					&& !"".equalsIgnoreCase(machinerOrder.getRemark()))
				sb.append(machinerOrder.getRemark());
			if (sb != null && sb.length() > 0) {
				remark.setText(sb.toString().trim());
			} else {
				remark.setText("无备注");
			}
			
			
			//订单详情的作业费用
			mTextView_mitem1.setText(StringUtil.formatString("作业亩数:  "
					+ machinerOrder.getMyMuSum() + "亩"));
			
			mTextView_mitem2.setText(StringUtil.formatString("需求 "
					+ machinerOrder.getMuSum() + "亩"));
			
			// A price of 0 shows the negotiable-price text instead of "0元/亩"; getMuPrice below
			// follows the same rule.
			if(machinerOrder.getMyPrice() == 0){
				mTextView_mitem3.setText(StringUtil.formatString("作业单价:  " + "价格面议"));
			}
			else{
				mTextView_mitem3.setText(StringUtil.formatString("作业单价:  "
					+ machinerOrder.getMyPrice() + "元/亩"));
			}
			
			if(machinerOrder.getMuPrice() == 0){
				mTextView_mitem4.setText(StringUtil.formatString("种植户出价 " + "价格面议"));
			}
			else{
				mTextView_mitem4.setText(StringUtil.formatString("种植户出价 "
					+ machinerOrder.getMuPrice() + "元/亩"));
			}
			

			mTextView_mitem5.setText(StringUtil.formatString("机器台数:  "
					+ machinerOrder.getMyMachineSum() + "台"));
			
			mTextView_mitem6.setText(StringUtil.formatString("种植户需求 "
					+ machinerOrder.getDemandMachineSum() + "台"));
			
			mTextView_mitem7.setText(StringUtil.formatString("到达时间:  "
					+ machinerOrder.getArrivalDate()));
			
			mTextView_mitem8.setText("作业时间:  "
					+ StringUtil.formatString(machinerOrder.getWorkBeginTime())
					+ "~" + StringUtil.formatString(machinerOrder.getWorkEndTime()));
			
			((TextView)this.findViewById(R.id.jm_jdfwxy)).setText(Html.fromHtml("<u>示例平台用户农机作业协议</u>"));
			// Opens the agreement page in WebviewOnlyActivity2, using the address
			// SystemConstant.marginRole builds from the order id and 1.
			findViewById(R.id.jm_jdfwxy).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//打开网页
					OpenWebViewUtil.getInstance().openNewWindow2(OrderViewActivity.this, 
							SystemConstant.marginRole(machinerOrder.getId(),1), 
							 WebviewOnlyActivity2.class,"示例平台用户农机作业协议");
					
				}
			});

			// Runs only after a successful load, since it reads machinerOrder throughout.
			initBtn();
		}
	}

	/**
	 * tvBtnSubmit shows for quote status up to 535, so 531 shows it and 538 hides it. Case 534
	 * then hides it again, and status 539 may show it once more as a complaint button after the
	 * async check.
	 */
	private void initBtn() {
		
		if(machinerOrder.getQuoteStatus()<=535){
			UIControlUtils.UIStyleControlUtils.setVisibility(this.findViewById(R.id.tvBtnSubmit),true);
		}else{
			UIControlUtils.UIStyleControlUtils.setVisibility(this.findViewById(R.id.tvBtnSubmit),false);
		}
		
		//显示隐藏 
		if(machinerOrder.getIsPay()==1||machinerOrder.getAdditionalStatus()== 609) {
			findViewById(R.id.jm_jdfwxy).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.jm_jdfwxy).setVisibility(View.VISIBLE);
		}

		// 机手报价投诉状态
		if (machinerOrder.getQuoteStatus() == 539) {
			newThreadToComplain();
		}
		// Farm status 545 shows the review button, which passes WORK_ID to the review screen; any
		// other value hides it.
		if(machinerOrder.getFarmStatus() == 545){
			mTextView_btn0.setText("评价");
			mTextView_btn0.setVisibility(View.VISIBLE);
			mTextView_btn0.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					PlatformConstans.OBJECT_MAP.put("WORK_ID", id);
					ActivityAnimationUtils.commonTransitionAdd(OrderViewActivity.this, AccessStartViewActivity.class, 7);
				}
			});
		}
		else{
			mTextView_btn0.setVisibility(View.GONE);
		
		}

		// 判断展示那个按钮
		switch (machinerOrder.getQuoteStatus()) {

		case 531:// 待看单
			// Additional status 609 turns btn1 into the margin top-up action (newThreadToBu);
			// otherwise status 531 offers the hurry action through newThreadToChange.
			if(machinerOrder.getAdditionalStatus() == 609){
				mTextView_btn1.setText("补缴保证金");
	
				mTextView_btn1.setVisibility(View.VISIBLE);
				mTextView_btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						newThreadToBu();
					}
				});
				
			}
			else{
			
				mTextView_btn1.setText("催看订单");
	
				mTextView_btn1.setVisibility(View.VISIBLE);
				mTextView_btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						newThreadToChange();
					}
				});
			}

			// The call row is hidden for statuses 531, 532 and 534 and shown for every other
			// status.
			findViewById(R.id.tv_call).setVisibility(View.GONE);

			break;
		case 532:// 已看单，未编辑
			
			if(machinerOrder.getAdditionalStatus() == 609){
				mTextView_btn1.setText("补缴保证金");
	
				mTextView_btn1.setVisibility(View.VISIBLE);
				mTextView_btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						newThreadToBu();
					}
				});

				
			}
			else{
				mTextView_btn1.setVisibility(View.GONE);
			}

			findViewById(R.id.tv_call).setVisibility(View.GONE);

			break;

		case 534: // 取消
			UIControlUtils.UIStyleControlUtils.setVisibility(this.findViewById(R.id.tvBtnSubmit),false);
			mTextView_btn1.setVisibility(View.GONE);
			findViewById(R.id.tv_call).setVisibility(View.GONE);

			break;

		case 535:
			mTextView_btn1.setText("开始工作");

			mTextView_btn1.setVisibility(View.VISIBLE);
			mTextView_btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// When isPay is 1 a confirm popup asks first, named "startWorkBtn" after the
					// public method below that runs newThreadToChange; when unpaid the status
					// change runs at once.
					if (machinerOrder.getIsPay() == 1) {
						//开始工作前确认
						JEREHConfirmPopWindow callBackWindow = new JEREHConfirmPopWindow();
						callBackWindow.init(OrderViewActivity.this, "您点击开始作业后，农户保证金将解冻，请您谨慎操作。",
								OrderViewActivity.this, "startWorkBtn", "");


					} else {
						newThreadToChange();
					}

				}
			});
			
			findViewById(R.id.tv_call).setVisibility(View.VISIBLE);
			break;

		case 538:// 待评价
			
			mTextView_btn1.setText("查看评价");

			mTextView_btn1.setVisibility(View.VISIBLE);
			mTextView_btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PlatformConstans.OBJECT_MAP.put("WORK_ID", id);
					ActivityAnimationUtils.commonTransitionAdd(OrderViewActivity.this, AccessDetailViewActivity.class, 7);
				}
			});

			findViewById(R.id.tv_call).setVisibility(View.VISIBLE);

			break;

		case 539:// 待投诉 已撤销
			
			mTextView_btn1.setText("取消原因");

			mTextView_btn1.setVisibility(View.VISIBLE);
			mTextView_btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PlatformConstans.OBJECT_MAP.put("WORK_ID", id);
					ActivityAnimationUtils.commonTransitionAdd(OrderViewActivity.this, QuxiaofuwudanKefujieruViewActivity.class, 7);
				}
			});

			findViewById(R.id.tv_call).setVisibility(View.VISIBLE);

			break;

		default:

			mTextView_btn1.setVisibility(View.GONE);
			findViewById(R.id.tv_call).setVisibility(View.VISIBLE);

			break;
		}
		
		// Always shown; opens a chat with the order's usern after formatString.
		mTextView_btn2.setText("联系对方");
		mTextView_btn2.setVisibility(View.VISIBLE);
		mTextView_btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				IMHelper.newIMHelper(OrderViewActivity.this).startConversation(StringUtil.formatString(machinerOrder.getUsern()), OrderViewActivity.this);
			}
		});
	}

	/**
	 * 是否付定金判断
	 */
	private void toPayOrNot() {

		// The popup fills the whole window and is centred. The machine count is stored under
		// BAOZHENGJINJS as soon as it shows, before either button is pressed.
		View view = LayoutInflater.from(this).inflate(
				R.layout.submit_confirm_pop_menu, null);
		((TextView) view.findViewById(R.id.confirmMsg)).setText("保证金余额不足"
				+ "!是否去充值?");
		Button confirmBtn = (Button) view.findViewById(R.id.confirmBtn);
		Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);

		window = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		// 设置动画效果
		window.setAnimationStyle(R.style.JEREHPopWindow);

		// 显示
		window.showAtLocation(view, Gravity.CENTER, 0, 0);

		PlatformConstans.OBJECT_MAP.put("BAOZHENGJINJS",
				machinerOrder.getMyMachineSum());

		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				window.dismiss();
				ActivityAnimationUtils.commonTransition(OrderViewActivity.this,
						RechargeMarginActivity.class, 4);
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				window.dismiss();
			}
		});
	}

    //开始工作
    public void startWorkBtn() {
    	// Reaches newThreadToChange while status is 535, so the start-work service call runs.
    	newThreadToChange();
	}
    
    //取消报价
    public void execRightBtnListener(Integer tg) {
		// Routes by quote status. Up to 532 opens the cancel screen with CANCEL_STATUS 1; 533 to
		// 537 (for example 535) uses CANCEL_STATUS 2. From 538 up it opens the complaint screen
		// only when isComplain is "1", and does nothing otherwise. Any exception, such as a
		// not-yet-loaded order, is only printed.
		try {
			PlatformConstans.OBJECT_MAP.put("WORK_ID", id);

			if (machinerOrder.getQuoteStatus() <= 532) {
				PlatformConstans.OBJECT_MAP.put("CANCEL_STATUS", 1);
				ActivityAnimationUtils.commonTransition(this,
						OrderCancelViewActivity.class, 7);
			} else if (machinerOrder.getQuoteStatus() > 532
					&& machinerOrder.getQuoteStatus() < 538) {
				PlatformConstans.OBJECT_MAP.put("CANCEL_STATUS", 2);
				ActivityAnimationUtils.commonTransition(this,
						OrderCancelViewActivity.class, 7);
			} else {

				if (isComplain != null) {
					if (isComplain.equals("1")) {
						ActivityAnimationUtils.commonTransition(this,
								ComplainViewActivity.class, 7);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the order id and work id to updateMachinerQuote. Success opens the success screen; any
	 * other code shows the top-up prompt in toPayOrNot. If the call throws, result is set to null,
	 * the callback's getResultCode throws, the catch swallows it, and nothing is shown.
	 */
	public void newThreadToBu() {
		try {

			final Handler handler = new Handler();

			Runnable callBack = new Runnable() {
				public void run() {
					try {

						
						//状态修改成功
						if (result.getResultCode() == PlatformConstans.CodeFactroy.CODE_SUCCESS) {
							ActivityAnimationUtils.commonTransition(OrderViewActivity.this, BuXuqiudanBaojiachenggongViewActivity.class, 7);
						} else {
							toPayOrNot();
						}
						
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};
			Thread thread = new Thread() {
				public void run() {
					try {
						result = ChangeStatusService
								.updateMachinerQuote(
										OrderViewActivity.this,
										machinerOrder.getId(),machinerOrder.getWorkId());

					} catch (Exception e) {
						result = null;
					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {
		}
	}

	/**
	 * Only statuses 531 (hurry) and 535 (start work) make a call. For any other status result
	 * keeps the value from the last load or call, and submitFormDataCallBack3 is still run with
	 * it.
	 */
	public void newThreadToChange() {
		try {

			final Handler handler = new Handler();

			Runnable callBack = new Runnable() {
				public void run() {
					try {

						OrderViewActivity.this.submitFormDataCallBack3();

					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};
			Thread thread = new Thread() {
				public void run() {
					try {
						if (machinerOrder.getQuoteStatus() == 531) {// 催看订单
							result = ChangeStatusService.hurrySeeOrder(
									OrderViewActivity.this,
									machinerOrder.getId());
						} else if (machinerOrder.getQuoteStatus() == 535) {// 开始作业

							result = ChangeStatusService
									.startWorkOrder(
											OrderViewActivity.this,
											machinerOrder.getId(),machinerOrder.getWorkId());
						}

					} catch (Exception e) {
						result = null;
					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {
		}
	}

	public void newThreadToChange2() {
		try {

			final Handler handler = new Handler();

			Runnable callBack = new Runnable() {
				public void run() {
					try {

					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};
			Thread thread = new Thread() {
				public void run() {
					try {

					} catch (Exception e) {
					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {
		}
	}

	@Override
	public void initLayoutData() {
	}

	@Override
	public void callBackFlush(Integer tg) {
		// Same reload as onStart, with the loading dialog shown first so the callback has one to
		// dismiss.
		showSearchLoad();
		newThreadToData(id);
	}

	@Override
	public void initFormObject() {
		
	}

	@Override
	public boolean checkFormData() {
		return true;
	}

	@Override
	public void executeSubmitFormData() {
		
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {
		
	}


}
