/*
 * A three-step registration screen. Step one takes a phone number, an SMS code, an optional area
 * and agreement consent. Step two takes a password entered twice. Step three takes nickname, age,
 * identity type and at least one machine. The three step views are inflated once, and setView
 * swaps them into one container while pageIdx tracks the current step. Input collects in the
 * shared register object until the final submit. Network calls run on plain threads and post back
 * through a Handler made on the UI thread, storing their outcome in the inherited result field.
 */
package com.dorsara.system.register;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.SeleteAreaView;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.ListViewForScroll;
import com.dorsara.platform.ui.popwindow.JEREHSubmitCallBackPopWindow4;
import com.dorsara.system.activity.entity.AddMachine;
import com.dorsara.system.activity.entity.Maps;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.fragment.WebviewOnlyActivity2;
import com.dorsara.system.activity.wode.AddMachineActivity;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.dorsara.system.adapter.CardAdapter;
import com.dorsara.system.adapter.RegMachineListAdapter;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.constant.SystemConstant;
import com.dorsara.system.contans.BusinessModelContans;
import com.dorsara.system.login.DengluViewActivity;
import com.dorsara.system.login.datacontrol.UserControlService;
import com.dorsara.system.utils.ClearEditText;
import com.dorsara.system.view.TimeTextView;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZhuceViewActivity extends JEREHBaseFormActivity implements
		View.OnClickListener {

	/**
	 * Step labels in the header; setView highlights the entered step, and each backward move
	 * resets the label being left to text_sort1.
	 */
	private TextView bar1, bar2, bar3;

	private LinearLayout content;

	private LinearLayout addBtn;

	private View view1, view2, view3;

	private ClearEditText code, password1, password2, nickName, age;

	private ClearEditText account;

	/**
	 * Current step, kept within 1..3: setOne and the password step increment it, and the back
	 * handlers decrement it only from 2 or 3.
	 */
	private int pageIdx = 1;

	private SeleteAreaView cityChoose;

	/**
	 * Shared by reference with machineAdapter; initData merges returned machines into it and
	 * itemSelete removes from it.
	 */
	private List<AddMachine> machines = new ArrayList<AddMachine>();

	private RegMachineListAdapter machineAdapter;

	private ListViewForScroll listview;

	private CheckBox checkBox;

	RelativeLayout chooseMaps;

	EditText chooseMaps2;

	/**
	 * Filled by the worker thread in newThreadToInitMaps; stays null if that load fails or returns
	 * nothing.
	 */
	List<Maps> mapsList;

	private PopupWindow popupWindow;

	private View popupWindowView;

	private Member register;

	/**
	 * Set once the SMS code has been verified, so later taps on step one's next button skip
	 * verification and go straight to setOne.
	 */
	private boolean isOk;

	/**
	 * Position of the last long-pressed machine row, consumed by itemSelete.
	 */
	private int idx;

	// 0表示尚未选择身份类型
	int userType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhuce_view_bar);

		content = (LinearLayout) findViewById(R.id.content);
		view1 = LayoutInflater.from(this).inflate(
				R.layout.activity_zhuce_view2,
				null);
		view2 = LayoutInflater.from(this).inflate(
				R.layout.activity_shezhimima_view,
				null);
		view3 = LayoutInflater.from(this).inflate(
				R.layout.activity_wanshanxinxi_view,
				null);

		// Clears the shared slot so the first onResume, through initData, does not add a machine
		// left from an earlier screen.
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_ITEM, null);

		// Collects account, area, password and profile fields across the three steps;
		// executeSubmitFormData sends it.
		register = new Member();

		// initView must run before initSetClick, which uses cityChoose; setView needs the bar
		// fields set by initView.
		initView();
		initSetClick();
		setView(pageIdx);
	}

	private void setView(int idx) {
		// Only colours the label of the step being shown; an idx outside 1..3 changes nothing.
		switch (idx) {
		case 1:
			content.removeAllViews();
			content.addView(view1);
			bar1.setTextColor(getResources().getColor(
					R.color.comm_progressdlg));
			break;
		case 2:
			content.removeAllViews();
			content.addView(view2);
			bar2.setTextColor(getResources().getColor(
					R.color.comm_progressdlg));
			break;
		case 3:
			content.removeAllViews();
			content.addView(view3);
			bar3.setTextColor(getResources().getColor(
					R.color.comm_progressdlg));
			break;
		}
	}

	private void initView() {

		cityChoose = (SeleteAreaView) view1
				.findViewById(R.id.cityChoose);

		try {
			chooseMaps = (RelativeLayout) view3
					.findViewById(R.id.chooseMaps);
			chooseMaps2 = (EditText) view3.findViewById(R.id.chooseMaps2);
			chooseMaps.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The first tap builds the popup and loads the identity types. Later taps
					// re-show the same popup without fetching again, unless the load failed.
					if (popupWindowView == null) {
						popWindow();
						newThreadToInitMaps();
					} else {
						popupWindow.showAtLocation(chooseMaps, Gravity.CENTER,
								0, 0);
					}
				}
			});
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		bar1 = (TextView) findViewById(R.id.bar1);
		bar2 = (TextView) findViewById(R.id.bar2);
		bar3 = (TextView) findViewById(R.id.bar3);

		account = (ClearEditText) view1
				.findViewById(R.id.account);
		code = (ClearEditText) view1.findViewById(R.id.code);

		password1 = (ClearEditText) view2.findViewById(R.id.password1);
		password2 = (ClearEditText) view2.findViewById(R.id.password2);

		nickName = (ClearEditText) view3.findViewById(R.id.nickName);
		addBtn = (LinearLayout) view3.findViewById(R.id.addBtn);
		listview = (ListViewForScroll) view3.findViewById(R.id.listview);

		age = (ClearEditText) view3.findViewById(R.id.age);

		machineAdapter = new RegMachineListAdapter(this, machines, this);
		listview.setAdapter(machineAdapter);

		// Stores the pressed row for itemSelete; returning false leaves the event unconsumed.
		listview.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				idx = arg2;
				itemDelete();
				return false;
			}
		});
		addBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empties the slot before opening AddMachineActivity (request code 7), so onResume
				// only sees a machine that the activity itself put there.
				PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_ITEM,
						null);
				ActivityAnimationUtils.commonTransition(
						ZhuceViewActivity.this,
						AddMachineActivity.class, 7);
			}
		});

		checkBox = (CheckBox) view1.findViewById(R.id.selete);

		view1.findViewById(R.id.userRole).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				openNewWindow2(SystemConstant.H5URL + SystemConstant.REGROLE, WebviewOnlyActivity2.class,
						"注册协议");
			}
		});

		view1.findViewById(R.id.privateauth).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				openNewWindow2(SystemConstant.H5URL + SystemConstant.LAWNOTICE, WebviewOnlyActivity2.class,
						"法律声明");
			}
		});
	}

	/**
	 * Passes the page address and title as "url" and "title" extras and starts the page with
	 * request code 0.
	 */
	public void openNewWindow2(String url,Class<?> mclass,String title) {
		Intent intent = new Intent(this, mclass);
		Bundle data = new Bundle();
		data.putString("url", url);
		data.putString("title", title);
		intent.putExtras(data);
		startActivityForResult(intent, 0);
	}

	/**
	 * Removes the row at idx, which must still be a valid position in machines, then refreshes the
	 * list.
	 */
	public void itemSelete() {
		machines.remove(idx);
		machineAdapter.setList(machines);
		machineAdapter.notifyDataSetChanged();
	}

	/**
	 * Full-screen focusable popup shown at once, before its list has data; the background drawable
	 * is what lets PopupWindow close on outside touch or back.
	 */
	private void popWindow() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		popupWindowView = layoutInflater.inflate(
				R.layout.popupwindow_crops, null);
		popupWindow = new PopupWindow(popupWindowView,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popupAnimation);
		popupWindow.showAtLocation(chooseMaps, Gravity.CENTER, 0, 0);
	}

	/**
	 * The Handler is built here on the UI thread, so the callback can touch views. If mapsList is
	 * still null after the fetch, the callback dismisses the popup and nulls popupWindowView, so
	 * the next tap on chooseMaps rebuilds it and fetches again.
	 */
	private void newThreadToInitMaps() {
		Handler handler = new Handler();
		Runnable callBack = new Runnable() {
			@Override
			public void run() {
				try {
					if (mapsList == null) {
						throw new IllegalStateException();
					}
					ListView maps = (ListView) popupWindowView
							.findViewById(R.id.crops);
					maps.setAdapter(new CardAdapter(ZhuceViewActivity.this, mapsList));
					maps.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							chooseMaps2.setText(mapsList.get(position)
									.getName());
							// A chosen id replaces the initial 0, which the step-three check
							// treats as no identity type chosen.
							userType = mapsList.get(position).getId();
							// Marks only the tapped entry as selected and clears all the others,
							// so the adapter shows a single choice.
							for (int i = 0; i < mapsList.size(); i++) {
								if (i == position) {
									mapsList.get(i).setSelete(
											true);
								} else {
									mapsList.get(i).setSelete(
											false);
								}
							}
							popupWindow.dismiss();
						}
					});
				} catch (Exception ex) {
					popupWindow.dismiss();
					popupWindowView = null;
				}
			}
		};

		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					mapsList = RegisterControlService
							.getMaps(ZhuceViewActivity.this);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				handler.post(callBack);
			}
		};
		thread.start();
	}

	private void initSetClick() {
		findViewById(R.id.onback).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// On step one this leaves through jumpToActivity; on later steps it behaves like
				// onBackPressed.
				switch (pageIdx) {
				case 1:
					jumpToActivity();
					break;
				case 2:
					bar2.setTextColor(getResources().getColor(
							R.color.text_sort1));
					setView(--pageIdx);
					break;
				case 3:
					bar3.setTextColor(getResources().getColor(
							R.color.text_sort1));
					setView(--pageIdx);
					break;
				}
			}
		});

		cityChoose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				cityChoose.onOpenPopWindow();
			}
		});

		view1.findViewById(R.id.xiayibu1).setOnClickListener(this);
		view2.findViewById(R.id.jixuwanshanxinxi).setOnClickListener(this);
		view3.findViewById(R.id.ronghua).setOnClickListener(this);
		view1.findViewById(R.id.regcode).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The phone rule needs a full match of 1 followed by exactly ten digits:
						// "13812345678" (11 digits) passes, while "1381234567" (10 digits) fails.
						if ("".equalsIgnoreCase(((ClearEditText) findViewById(R.id.account))
								.getText().toString().trim())) {
							commonToastDefined("请输入手机号",14);
						} else if (!checkResult(
								((ClearEditText) view1.findViewById(R.id.account))
										.getText().toString().trim(),
								"1[0-9]{10}")) {
							commonToastDefined("请输入正确的手机号",14);
						} else {
							newThreadToData();
						}
					}
				});
	}

	/**
	 * Sends the SMS code on a worker thread. On success the callback starts the countdown on the
	 * code button, locks the phone field and passes the number to cityChoose.setBaiduArea. Any
	 * other result goes through submitFormDataCallBack, which falls to the base handling because
	 * the code is not a success.
	 */
	public void newThreadToData() {
		try {
			Handler handler = new Handler();
			Runnable callBack = new Runnable() {
				@Override
				public void run() {
					try {
						dismissDialog();
						if (result.getResultCode() == PlatformConstans.CodeFactroy.CODE_SUCCESS) {
							((TimeTextView) view1
									.findViewById(R.id.regcode))
							.startTime();
							((ClearEditText) findViewById(R.id.account))
									.setEnabled(false);
							((ClearEditText) findViewById(R.id.account))
									.setClearIconVisible(false);
							cityChoose
									.setBaiduArea(((ClearEditText) findViewById(R.id.account))
											.getText().toString().trim());
						} else {
							submitFormDataCallBack();
						}
					} catch (Exception ex) {
						ex.getStackTrace();
					}
				}
			};
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						// Started from the worker thread; the posted callback closes it with
						// dismissDialog.
						showSearchLoad();
						result = MyInfoService.sendCodeId(
								ZhuceViewActivity.this,
								((ClearEditText) view1.findViewById(R.id.account))
										.getText().toString().trim());
					} catch (Exception ex) {
						// A null result makes the callback's getResultCode throw, and that
						// exception is caught inside the callback.
						result = null;
					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception ex) {
		}
	}

	// 初始化加载数据
	@Override
	public void initLayoutData() {

	}

	// 初始化表单
	@Override
	public void initFormObject() {

	}

	/**
	 * Saves the chosen mobile and password as the application's current member before sending the
	 * registration with the machine list and the SMS code.
	 */
	@Override
	public void executeSubmitFormData() {

		RegisterControlService regControlService = new RegisterControlService(
				this);

		// 设置登陆用的用户信息
		Member member = new Member();
		member.setMobile(register.getAccount());
		member.setPassword(register.getPassword());
		CustomApplication.getInstance().setMember(member);
		result = regControlService.userRegister(register, machines,
				code.getText().toString().trim());
	}

	@Override
	public void submitFormDataCallBack() {
		// Only a success whose message contains "注册成功" sets the ZHUCESUCCESS flag to 1 and moves
		// to the login screen, closing this one; every other outcome gets the base class's default
		// handling.
		if (result.getResultCode() == PlatformConstans.CodeFactroy.CODE_SUCCESS) {
			if (result.getResultMessage().indexOf("注册成功") >= 0) {
				PlatformConstans.OBJECT_MAP.put("ZHUCESUCCESS", 1);
				ActivityAnimationUtils.commonTransitionFinish(
						ZhuceViewActivity.this, DengluViewActivity.class, 4);
			}else{
				super.submitFormDataCallBack();
			}
		}else{
			super.submitFormDataCallBack();
		}
	}

	@Override
	public boolean checkFormData() {
		return true;
	}

	/**
	 * Checks the SMS code on a worker thread. On success the callback sets isOk and advances
	 * through setOne. On failure it shows a confirm popup built from result.
	 */
	public void newThreadToChange() {
		try {
			Handler handler = new Handler();
			Runnable callBack = new Runnable() {
				@Override
				public void run() {
					try {
						if (result.getResultCode() == PlatformConstans.CodeFactroy.CODE_SUCCESS) {
							isOk = true;
							setOne();
						} else {
							JEREHSubmitCallBackPopWindow4 popCust = new JEREHSubmitCallBackPopWindow4();
							popCust.createConfirmPanelPop(
									ZhuceViewActivity.this, result,
									ZhuceViewActivity.this, "", "", "确认");
						}
					} catch (Exception ex) {
						ex.getStackTrace();
					}
				}
			};
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						UserControlService userControlService = new UserControlService(
								ZhuceViewActivity.this);

						result = userControlService
								.checkSecturityAction(code.getText().toString()
										.trim());
					} catch (Exception ex) {
						result = null;
					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception ex) {
		}
	}

	/**
	 * Checks the phone again because isOk can skip the earlier checks. With no address chosen, the
	 * province, city and area ids become 0; otherwise they come from the picker. The address text
	 * is copied in both cases.
	 */
	private void setOne() {

		String phone = account.getText().toString().trim();
		if ("".equals(phone)) {
			commonToastDefined("请输入手机号",14);
		} else if (!checkResult(phone, "1[0-9]{10}")) {
			commonToastDefined("请输入正确的手机号",14);
		} else {

			register.setAccount(phone);
			register.setMobile(phone);
			if (cityChoose.getAddress().equals("")) {
				register.setProvinceId(0);
				register.setCityId(0);
				register.setAreaId(0);
			} else {
				register.setProvinceId(cityChoose
						.getmCurrentProviceId());
				register.setCityId(cityChoose.getmCurrentCityId());
				register.setAreaId(cityChoose
						.getmCurrentDistrictId());
			}
			register.setAddress(cityChoose.getAddress());
			bar1.setTextColor(getResources().getColor(R.color.text_sort1));
			setView(++pageIdx);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiayibu1:
			// Before verification the code must be non-empty and the agreement box ticked; after
			// it, neither is checked again.
			if (isOk) {
				setOne();
			} else {
				if ("".equals(code.getText().toString().trim())) {
					commonToastDefined("请输入验证码",14);
				} else if (!checkBox.isChecked()) {
					commonToastDefined("请阅读注册协议和法律声明",14);
				} else {
					newThreadToChange();
				}
			}
			break;
		case R.id.jixuwanshanxinxi:
			String pwd1 = password1.getText().toString().trim();
			String pwd2 = password2.getText().toString().trim();
			// Both fields are trimmed first, so a password of only spaces counts as empty.
			if ("".equals(pwd1) | "".equals(pwd2)) {
				commonToastDefined("请输入密码",14);
			} else {
				if (!pwd1.equals(pwd2)) {
					commonToastDefined("第二次密码输入错误",14);
				} else {
					// Only pwd1 is measured because it equals pwd2 here: "abc12" (5 characters) is
					// rejected and "abc123" (6) passes.
					if (pwd1.length() < 6 || pwd1.length() > 24) {
						commonToastDefined(".输入密码6-24个字符，仅字母、数字和特殊字",14);
					} else {
						register.setPassword(pwd1);
						bar2.setTextColor(getResources().getColor(
								R.color.text_sort1));
						setView(++pageIdx);
					}
				}
			}
			break;
		case R.id.ronghua:
			// Checks run in order (machines, then age, then identity type), and only the first
			// failure is shown.
			if (machines.size() == 0) {
				commonToastDefined("至少添加一条农机信息",14);
			} else {
				if ("".equals(age.getText().toString().trim())) {
					commonToastDefined("请输入您的年龄",14);
				} else {
					if (userType == 0) {
						commonToastDefined("请选择你的身份类型",14);
					} else {
						register.setUserType(userType);
						// Age must parse as an integer here; only emptiness was checked above.
						register.setAge(Integer.valueOf(age.getText()
								.toString().trim()));
						register.setNickName(nickName.getText().toString()
								.trim());
						super.onSubmitFormDataListener(3);
					}
				}
			}
			break;
		}
	}

	/**
	 * Compiles the pattern on every call and needs the whole string to match, not just a part of
	 * it.
	 */
	public static boolean checkResult(String str, String pattenStr) {
		Pattern p = Pattern.compile(pattenStr);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {

	}

	@Override
	public void onBackPressed() {
		// From step one this does the normal back action; from steps two and three it returns one
		// step and resets the label being left.
		switch (pageIdx) {
		case 1:
			super.onBackPressed();
			break;
		case 2:
			bar2.setTextColor(getResources().getColor(R.color.text_sort1));
			setView(--pageIdx);
			break;
		case 3:
			bar3.setTextColor(getResources().getColor(R.color.text_sort1));
			setView(--pageIdx);
			break;
		default:
			break;
		}
	}

	/**
	 * Merges a machine returned by AddMachineActivity. A row with the same brandId and typeId adds
	 * the counts, so an existing math of 2 plus a returned 3 gives one row with 5. Any other
	 * machine is appended. Clearing the slot makes sure each returned machine is merged once.
	 */
	private void initData() {
		AddMachine a = new AddMachine();
		if (PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_ITEM) != null) {
			a = (AddMachine) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_ITEM);
			PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_ITEM, null);
			boolean isHave = false;
			if (machines != null && machines.size() > 0) {
				for (AddMachine b : machines) {
					if (a.getBrandId() == b.getBrandId()
							&& a.getTypeId() == b.getTypeId()) {
						b.setMath(b.getMath() + a.getMath());
						isHave = true;
						break;
					}
				}
			}
			if (!isHave) {
				machines.add(a);
			}
			machineAdapter.setList(machines);
			machineAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		// Runs on first start and after returning from AddMachineActivity, which is when a newly
		// added machine reaches the list.
		super.onResume();
		initData();
	}
}
