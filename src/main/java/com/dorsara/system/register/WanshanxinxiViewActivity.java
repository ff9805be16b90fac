/*
 * Shows a form where the user picks an identity type from a popup list and builds a list of
 * machines, then submits both for the current member. The identity types are fetched on a
 * background thread and bound to the popup's list on the UI thread. Machines come back from
 * AddMachineActivity through the shared PlatformConstans.OBJECT_MAP under MACHINE_ITEM. Each
 * onResume picks one up, merging it into an existing row with the same brand and type. The
 * overridden form hooks check the input, call ChangeStatusService, and on success save the member
 * locally and navigate away; on failure they show an error popup.
 */
package com.dorsara.system.register;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.db.JEREHDBService;
import com.dorsara.platform.ui.ListViewForScroll;
import com.dorsara.platform.ui.popwindow.JEREHSubmitCallBackPopWindow4;
import com.dorsara.system.activity.entity.AddMachine;
import com.dorsara.system.activity.entity.Maps;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.wode.AddMachineActivity;
import com.dorsara.system.activity.wode.service.ChangeStatusService;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.dorsara.system.adapter.MapsAdapter;
import com.dorsara.system.adapter.RegMachineListAdapter;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.contans.BusinessModelContans;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完善信息页面，选择身份类型并添加农机信息
 * 
 */
public class WanshanxinxiViewActivity extends JEREHBaseFormActivity
		implements OnClickListener {

	private LinearLayout addBtn;

	private RegMachineListAdapter machineAdapter;

	private ListViewForScroll listview;

	/**
	 * Backing list for machineAdapter; rows are added or merged in initData and removed in
	 * itemSelete, and the whole list is sent on submit.
	 */
	private List<AddMachine> machines = new ArrayList<AddMachine>();

	/**
	 * Row position recorded by the long-press handler; itemSelete removes the entry at this index.
	 */
	private int idx;

	/**
	 * Stays null when OBJECT_MAP has no "MEMBERINFO" entry.
	 */
	private Member member;

	private PopupWindow popupWindow;

	private View popupWindowView;

	/**
	 * Written by the background thread in newThreadToInitMaps and read later on the UI thread by
	 * the posted callback and the item click handler.
	 */
	List<Maps> mapsList;

	RelativeLayout chooseMaps;

	EditText chooseMaps2;

	/**
	 * Zero means no identity chosen yet, which checkFormData rejects; otherwise it holds the id of
	 * the chosen Maps item.
	 */
	int userType = 0;// 选择的身份

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将title去掉
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title window feature requested just above has to be set before the content view
		// is attached, or Android throws.
		setContentView(R.layout.activity_wanshanxinxi);
		if (PlatformConstans.OBJECT_MAP.get("MEMBERINFO") != null) {
			member = (Member) PlatformConstans.OBJECT_MAP
					.get("MEMBERINFO");
		}
		initView();
		initSetClick();

	}

	private void initView() {

		
		/*** 设置标题数据 */
		View container = findViewById(R.id.top_title);
		UIControlUtils.UITextControlsUtils.setUIText(container,
				(byte) 2, "完善信息");
		
		
		// If this lookup or the listener setup throws, the message is printed and initView
		// continues, so the add button and machine list are still wired.
		try {
			chooseMaps = (RelativeLayout) findViewById(R.id.chooseMaps);

			chooseMaps2 = (EditText) findViewById(R.id.chooseMaps2);

			// The popup opens first and its list stays empty until the background load posts the
			// callback that fills it.
			chooseMaps.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindow();
					newThreadToInitMaps();
				}
			});
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}

		addBtn = (LinearLayout) findViewById(R.id.addBtn);

		listview = (ListViewForScroll) findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);

		machineAdapter = new RegMachineListAdapter(this, machines, this);

		listview.setAdapter(machineAdapter);

		listview.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				idx = position;
				itemDelete();
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});

		addBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the key before opening AddMachineActivity means initData on return only
				// sees a machine that activity stored.
				PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_ITEM,
						null);
				ActivityAnimationUtils.commonTransition(
						WanshanxinxiViewActivity.this, AddMachineActivity.class,
						7);
			}
		});
	}

	/**
	 * idx must still be a valid position, or List.remove throws IndexOutOfBoundsException.
	 */
	public void itemSelete() {
		machines.remove(idx);
		machineAdapter.setList(machines);
		machineAdapter.notifyDataSetChanged();
	}
	
	

	/** 点击弹出窗口 */
	private void popWindow() {
		// 使用View的内容控制
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new view and PopupWindow and replaces the fields. The later
		// callback searches popupWindowView, so it fills the most recently opened popup.
		popupWindowView = mLayoutInflater.inflate(R.layout.popupwindow_crops,
				null);
		// 创建PopupWindow对象
		popupWindow = new PopupWindow(popupWindowView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// 添加此设置才能使back销毁PopupWindow
		popupWindow.setAnimationStyle(R.style.popupAnimation);
		// 设置PopupWindow显示在中间
		popupWindow.showAtLocation(chooseMaps, Gravity.CENTER, 0, 0);

	}

	/**
	 * 获取身份类型列表
	 * 
	 */
	private void newThreadToInitMaps() {

		// 创建该线程所使用的handler
		final Handler handler = new Handler();
		// 事先定义Runnable， 谁run()该Runnable就执行UI更改
		final Runnable callBack = new Runnable() {
			// Runs on the UI thread because the handler was created on the thread that called this
			// method. If getMaps threw and left mapsList null, size() throws and the empty catch
			// leaves the popup list blank.
			public void run() {
				try {
					final ListView maps = (ListView) popupWindowView
							.findViewById(R.id.crops);
					List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
					for (int i = 0; i < mapsList.size(); i++) {
						// MapsAdapter receives one map per item, holding only the name under
						// "tv1".
						Map<String, Object> listem = new HashMap<String, Object>();
						listem.put("tv1", mapsList.get(i).getName());
						listems.add(listem);
					}
					MapsAdapter adapter = new MapsAdapter(
							WanshanxinxiViewActivity.this, listems);

					maps.setAdapter(adapter);

					maps.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							chooseMaps2.setText(mapsList.get(position).getName());
							// For example, picking an item whose id is 2 sets userType to 2, which
							// passes the identity check in checkFormData.
							userType = mapsList.get(position).getId();
							popupWindow.dismiss();
						}
					});

				} catch (Exception e) {
				}
			}
		};

		// 启动该子线程
		Thread thread = new Thread() {
			public void run() {
				try {
					// The service call runs off the UI thread. Any exception is only printed, and
					// the callback is posted either way.
					mapsList = RegisterControlService
							.getMaps(WanshanxinxiViewActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 更新界面
				handler.post(callBack);
			}
		};

		thread.start();

	}

	

	/**
	 * 设置事件处理监听
	 */
	private void initSetClick() {
		// 确定按钮
		findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_hud_button).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						onSubmitFormDataListener(3);
					}
				});
	}

	// ***************************以下为异步调用数据请求方法，必须函数**************************************************//

	/**
	 * 初始化表单布局对象事件处理监听
	 */
	@Override
	public void initLayoutData() {

	}

	/**
	 * 手动设置赋值与表单对象
	 */
	@Override
	public void initFormObject() {

	}

	/**
	 * 执行服务查询事件处理监听
	 */
	@Override
	public void executeSubmitFormData() {
		// Sends the current machine list, the chosen identity id and the member's id; the returned
		// result is read by submitFormDataCallBack.
		result = ChangeStatusService.completeUserInfoAction(this, machines, userType,member.getMemberId());
	}

	/**
	 * 服务回调事件处理监听
	 */
	@Override
	public void submitFormDataCallBack() {
		// Success requires a non-null result whose code equals CODE_SUCCESS, ignoring case.
		if (result != null && result.getResultCode() != null
				&& result.getResultCode().equalsIgnoreCase(PlatformConstans.CodeFactroy.CODE_SUCCESS)) {

			CustomApplication.getInstance().setMember(member);
			// Deleting every stored Member before saving leaves this member as the only one in the
			// local database.
			JEREHDBService.deleteAll(this, Member.class);

			JEREHDBService.saveOrUpdate(this, member);
			// 得到InputMethodManager的实例
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard before leaving the page.
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			try {
				// Goes to loginToClass when it is set, otherwise to jumpToActivity; any exception
				// from either path is caught and dropped.
				if (PlatformConstans.CommParams.loginToClass != null) {
					ActivityAnimationUtils.commonTransitionFinish(this,
							PlatformConstans.CommParams.loginToClass,
							4);
				} else {
					jumpToActivity();
				}
			} catch (Exception e) {
				String xx = "" + e;
			}
		} else {
			// On failure the progress dialog is closed here before the error popup appears.
			if (progressDoalog != null) {
				progressDoalog.dismiss();
			}
			// Keeps the server's message when a code came back; with no result or no code, it
			// substitutes a connection-failure message.
			if (result != null && result.getResultCode() != null) {
				result = new DataControlResult(
						PlatformConstans.CodeFactroy.CODE_FAILURE,
						result.getResultMessage());
			} else {
				result = new DataControlResult(
						PlatformConstans.CodeFactroy.CODE_FAILURE,
						"服务器连接失败");
			}
			JEREHSubmitCallBackPopWindow4 callBack = new JEREHSubmitCallBackPopWindow4();
			callBack.createConfirmPanelPop(this, result, this, "", "", "");
		}
	}

	/**
	 * 检查录入数据的合法性
	 */
	@Override
	public boolean checkFormData() {
		boolean ztag = false;
		// Only the first failing rule shows a toast: the identity type is checked before the
		// machine count.
		if (userType == 0) {
			commonToastDefined("请选择你的身份类型", 14);
		}else if (machines.size() == 0) {
			commonToastDefined("至少添加一条农机信息", 14);
		}else {
			ztag = true;
		}
		
		return ztag;
	}

	/**
	 * 执行手动保存草稿事件
	 */
	@Override
	public void saveFormDataAsDraft(Integer dataId) {

	}

	@Override
	public void onClick(View btn) {
	}

	/**
	 * 主动返回跳转事件
	 */
	@Override
	public void onBackPressed() {
		// Back always leaves through jumpToActivity instead of the default finish.
		jumpToActivity();
	}

	private void initData() {

		AddMachine machine = new AddMachine();
		// The key is cleared right after it is read, so the same machine is not added again on the
		// next resume.
		if (PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_ITEM) != null) {

			machine = (AddMachine) PlatformConstans.OBJECT_MAP
					.get(BusinessModelContans.MACHINE_ITEM);
			PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_ITEM,
					null);

			// 已有相同品牌和类型的农机时合并数量
			boolean ztag = false;
			if (machines != null && machines.size() > 0) {
				for (AddMachine addMachine : machines) {
					// For example, with an existing row of brand 5, type 2, math 3, an incoming
					// machine of brand 5, type 2, math 4 updates that row to 7 and adds no new
					// row.
					if (machine.getBrandId() == addMachine.getBrandId()
							&& machine.getTypeId() == addMachine.getTypeId()) {
						addMachine.setMath(addMachine.getMath()
								+ machine.getMath());
						ztag = true;
						break;
					}
				}

			}
			if (!ztag)
				machines.add(machine);

			machineAdapter.setList(machines);
			machineAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// initData runs on every resume, including the return from AddMachineActivity, so a new
		// machine shows up as soon as this screen is visible again.
		initData();
	}

}
