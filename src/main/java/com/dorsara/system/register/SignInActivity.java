/*
 * Runs a phone-number registration form. The code button checks the number and sends a
 * verification code on a worker thread; on success a countdown starts and the number field is
 * locked. Identity types load in the background into a full-screen popup list, and the tapped
 * entry sets userType. The form overrides fill the shared register Member (checkFormData),
 * optionally resolve province and city from the number before handing off to the base submit
 * (submitThreadStart), send the registration (executeSubmitFormData) and act on the reply
 * (submitFormDataCallBack). Both the code request and the registration write and read the
 * inherited result field.
 */
package com.dorsara.system.register;

import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsara.platform.activity.BaiduPhoneToAddress;
import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.SeleteAreaView;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.entity.Maps;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.fragment.WebviewOnlyActivity2;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.dorsara.system.adapter.CardAdapter;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.constant.SystemConstant;
import com.dorsara.system.login.DengluViewActivity;
import com.dorsara.system.register.tasks.SignInOperationView;
import com.dorsara.system.register.tasks.SignInTaskPresenter;
import com.dorsara.system.utils.ClearEditText;
import com.dorsara.system.view.TimeTextView;
import com.valdafen.driver_mobile.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignInActivity extends JEREHBaseFormActivity implements SignInOperationView{
	private SignInTaskPresenter presenter;
	private ClearEditText code;
	private ClearEditText password1;
	private ClearEditText nickName;
	private SeleteAreaView cityChoose;
	private ClearEditText account;
	private CheckBox checkBox;
	/**
	 * Filled only by checkFormData once every rule passes; submitThreadStart may later overwrite
	 * its province and city with the looked-up values.
	 */
	private Member register;
	private PopupWindow popupWindow;
	private View popupWindowView;
	RelativeLayout chooseMaps;
	EditText chooseMaps2;
	CardAdapter cardAdapter;
	/**
	 * 0 means no identity chosen, and checkFormData rejects it. The value is set from the first
	 * loaded entry or from the tapped entry.
	 */
	int userType = 0;
	/**
	 * Written on the worker thread in newThreadToInitMaps and read on the main thread only after
	 * the handler post.
	 */
	List<Maps> mapsList;
	/**
	 * Becomes 1 on the first location lookup and is never reset, so the lookup in
	 * submitThreadStart runs at most once per activity.
	 */
	private int subIdx = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sign_in);
		presenter = new SignInPresenter(this);
		commHiddenKeyboard();
		register = new Member();
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.top_title)).setText("注册");
		checkBox = (CheckBox) findViewById(R.id.selete);
		account =  (ClearEditText) findViewById(R.id.account);
		code =  (ClearEditText) findViewById(R.id.code);
		password1 =  (ClearEditText) findViewById(R.id.password1);
		nickName = (ClearEditText) findViewById(R.id.nickname);
		chooseMaps = (RelativeLayout) findViewById(R.id.chooseMaps);
		chooseMaps2 = (EditText) findViewById(R.id.chooseMaps2);
		cityChoose  = (SeleteAreaView) findViewById(R.id.cityChoose);
		findViewById(R.id.bar_right_btn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				onSubmitFormDataListener(3);
			}
		});
		findViewById(R.id.userRole).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String url = SystemConstant.H5URL + SystemConstant.REGROLE;
				openNewWindow2(url, WebviewOnlyActivity2.class, "注册协议");
			}
		});
		findViewById(R.id.privateauth).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String url = SystemConstant.H5URL + SystemConstant.LAWNOTICE;
				openNewWindow2(url, WebviewOnlyActivity2.class, "法律声明");
			}
		});
		// Only the listener setup is guarded; an exception is printed and the rest of initView
		// still runs.
		try {
			chooseMaps.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showPopWindow();
				}
			});
			findViewById(R.id.chooseMaps2).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					showPopWindow();
				}
			});
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		// Posting defers building the popup and loading the list until the view's message is
		// handled on the main thread. If the user taps before that, showPopWindow builds and loads
		// it itself.
		chooseMaps2.post(new Runnable(){
			
			@Override
			public void run() {
				popWindow();
				newThreadToInitMaps();
			}
		});
		findViewById(R.id.get_yan_zheng_ma).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The number must be non-empty and match 1[0-9]{10} as a whole: "13800000000" (11
				// digits starting with 1) passes, while "1380000000" (10 digits) fails.
				if("".equalsIgnoreCase(((ClearEditText) findViewById(R.id.account)).getText().toString().trim())){
					commonToastDefined("请输入手机号", 14f);
				}else if(!checkResult(((ClearEditText) findViewById(R.id.account)).getText().toString().trim(),"1[0-9]{10}")){
					commonToastDefined("请输入正确的手机号", 14f);
				}else{
					newThreadToData();
				}
			}
		});
	}
	/**
	 * The Handler is created on the calling thread, so the callback runs there. On success the
	 * countdown starts and the account field is locked, keeping the code tied to that number.
	 * Otherwise the base form callback reports the result. If sendCodeId throws, the loading is
	 * dismissed and an error toast is shown instead of the callback.
	 */
	public void newThreadToData() {
		try {
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {
				public void run() {
					try {
						dismissDialog();
						if(result.getResultCode() == PlatformConstans.CodeFactroy.CODE_SUCCESS){
							((TimeTextView) findViewById(R.id.get_yan_zheng_ma)).startTime();
							((ClearEditText) findViewById(R.id.account)).setEnabled(false);
							((ClearEditText) findViewById(R.id.account)).setClearIconVisible(false);
						}else{
							submitFormDataCallBack();						
						}
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};
			Thread thread = new Thread() {
				public void run() {
					try {
						// 异步操作开始loading
						showSearchLoad();
						// The response goes into the inherited result field, which callBack reads
						// after the post.
						result = MyInfoService.sendCodeId(SignInActivity.this, ((ClearEditText) findViewById(R.id.account)).getText().toString().trim());
					} catch (Exception e) {
						handler.post(new Runnable() {
							public void run() {
								dismissDialog();
								commonToastDefined("验证码发送失败，请重试", 14f);
							}
						});
						// Returning here keeps callBack from being posted after the failure toast.
						return;
					}
					handler.post(callBack);
				}
			};

			thread.start();

		} catch (Exception e) {
		}
	}
	/**
	 * matches() requires the whole string to fit the pattern, so "a13800000000" fails even though
	 * it contains a valid number. The pattern is compiled again on every call.
	 */
	public static boolean checkResult(String str,String patters) { 
		Pattern pattern = Pattern.compile(patters); 
		Matcher matcher = pattern.matcher(str); 
		return matcher.matches(); 
	}
	/**
	 * The target activity gets the page address and title as extras under the keys "url" and
	 * "title", and is started with request code 0.
	 */
	public void openNewWindow2(String url,Class<?> mclass,String title) {
		Intent it = new Intent(this,mclass);
		Bundle data = new Bundle();
		data.putString("url", url);
		data.putString("title", title);
		it.putExtras(data);
		startActivityForResult(it, 0);
	}
	

	private void popWindow(){
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupWindowView = inflater.inflate(R.layout.popupwindow_crops, null);
		// The popup covers the whole screen and is focusable, as the last constructor argument is
		// true.
		popupWindow = new PopupWindow(popupWindowView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popupAnimation);
	}
	private void showPopWindow() {
		// A null popup means the posted setup from initView has not run yet, so it is built and
		// the list is loaded here.
		if (popupWindow == null) {
			popWindow();
			newThreadToInitMaps();
		}
		popupWindow.showAtLocation(chooseMaps, Gravity.CENTER, 0, 0); // 根据父控件确定显示的位置
	}
	/**
	 * Loads the list on a worker thread, then on the main thread preselects entry 0 as the default
	 * identity and wires the list. A null or empty list throws inside the try and an error toast
	 * is shown, leaving userType at 0.
	 */
	private void newThreadToInitMaps(){
		final Handler handler = new Handler();
		final Runnable runnableThread = new Runnable() {
			@Override
			public void run() {
				try {
					chooseMaps2.setText(mapsList.get(0).getName());
					userType = mapsList.get(0).getId();
					mapsList.get(0).setSelete(true);
					cardAdapter = new CardAdapter(SignInActivity.this,mapsList);
					ListView maps = (ListView) popupWindowView.findViewById(R.id.crops);
					maps.setAdapter(cardAdapter);
					maps.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							chooseMaps2.setText(mapsList.get(position).getName());
							userType = mapsList.get(position).getId();
							// Only the tapped entry stays selected; tapping position 2 of 4 sets
							// entry 2 true and entries 0, 1 and 3 false before the adapter
							// refreshes and the popup closes.
							for(int i=0;i<mapsList.size();i++){
								if(i == position){
									mapsList.get(i).setSelete(true);
								}else{
									mapsList.get(i).setSelete(false);
								}
							}
							cardAdapter.setData(mapsList);
							cardAdapter.notifyDataSetChanged();
							popupWindow.dismiss();
						}
					});
				} catch (Exception e) {
					commonToastDefined("身份类型加载失败", 14f);
				}
			}
		};	
		Thread thread = new Thread() {
			public void run() {
				try {
					// On failure mapsList keeps its old value (null on the first load), and the
					// runnable is still posted, where it shows the load-error toast.
					mapsList = RegisterControlService.getMaps(SignInActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 异步的操作完以后调用这个handler的post方法进行操作
				handler.post(runnableThread);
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
	public void submitThreadStart(final Integer tag) {
		// The lookup runs only when the province is still empty after checkFormData copied the
		// application's location, and only once. Example: province "" and subIdx 0 leads to a
		// lookup by mobile; the listener stores province and city, then re-enters, and with subIdx
		// now 1 it goes to the base submit even if the lookup returned nothing.
		if(StringUtil.formatString(register.getProvinceName()).trim().equals("") && subIdx == 0){
			subIdx = 1;
			BaiduPhoneToAddress baiduPhoneToAddress = new BaiduPhoneToAddress(new BaiduPhoneToAddress.OnPhoneToAddressThreadLintener(){
				@Override
				public void setData(BaiduPhoneToAddress.pAddress pAddress) {
					register.setProvinceName(pAddress.getProvince());
					register.setCityName(pAddress.getCity());
					submitThreadStart(tag);
				}
			});
			baiduPhoneToAddress.phoneToAddress(StringUtil.formatString(register.getMobile()));
		}else{
			super.submitThreadStart(tag);
		}
	}
	@Override
	public void executeSubmitFormData() {
		// register has already been filled by checkFormData; the verification code is read
		// straight from its field.
		RegisterControlService regControlService = new RegisterControlService(this);
		Member member = new Member();
		member.setMobile(register.getAccount());
		member.setPassword(register.getPassword());
		// The mobile and password are stored in the application's member before the registration
		// reply is known.
		CustomApplication.getInstance()
				.setMember(member);
		result = regControlService.userRegister(register,code.getText().toString().trim());
	}

	@Override
	public void submitFormDataCallBack() {
		// A success code alone is not enough: the message must also contain the
		// registration-success text. Only then are loginToClass cleared and both OBJECT_MAP flags
		// set to 1 before moving to the login screen and finishing this one. Any other reply goes
		// to the base callback.
		if (result.getResultCode() == PlatformConstans.CodeFactroy.CODE_SUCCESS){
			if(result.getResultMessage().indexOf("注册成功") >= 0){
				PlatformConstans.CommParams.loginToClass = null;
				PlatformConstans.OBJECT_MAP.put("ZHUCESUCCESS", 1);
				PlatformConstans.OBJECT_MAP.put("ZHUCESUCCESSWANSHANXINXI", 1);
				ActivityAnimationUtils.commonTransitionFinish(this,DengluViewActivity.class, 4);
			}else{
				super.submitFormDataCallBack();
			}
		}else{
			super.submitFormDataCallBack();
		}
	}

	@Override
	public boolean checkFormData() {
		// Rules are checked in order, and the first failure shows a single toast and returns
		// false. The password must be 6 to 24 characters after trimming: "12345" fails, "123456"
		// passes, and a 25-character value fails.
		String account1 = account.getText().toString().trim();
		if("".equals(account1)){
			commonToastDefined("请输入手机号",14f);
		}else if(!checkResult(account1,"1[0-9]{10}")){
			commonToastDefined("请输入正确的手机号",14f);
		}else if("".equals(code.getText().toString().trim())){
			commonToastDefined("请输入验证码",14f);
		}else if("".equals(password1.getText().toString().trim())){
			commonToastDefined("请输入密码",14f);
		}else if(password1.getText().toString().trim().length() < 6 || password1.getText().toString().trim().length() > 24){
			commonToastDefined("请输入有效密码6-24个字符，仅字母、数字和特殊字符",14f);
		}else if("".equals(nickName.getText().toString().trim())){
			commonToastDefined("请输入姓名",14f);
		}else if(userType == 0){
			commonToastDefined("请选择你的身份类型",14f);
		}else if(!checkBox.isChecked()){
			commonToastDefined("请阅读注册协议和法律声明",14f);
		}else{
			register.setAccount(account1);
			register.setMobile(account1);
			// The location comes from the application's stored values. An empty province here is
			// what triggers the number-based lookup in submitThreadStart.
			register.setProvinceName(StringUtil.formatString(CustomApplication.getProvince()));
			register.setCityName(StringUtil.formatString(CustomApplication.getCity()));
			register.setAreaName(StringUtil.formatString(CustomApplication.getDistrict()));
			register.setAddress(StringUtil.formatString(CustomApplication.getLocAddr()));
			register.setPassword(password1.getText().toString().trim());
			register.setUserType(userType);
			register.setNickName(nickName.getText().toString().trim());
			return true;
		}
		return false;
	}
	@Override
	public void saveFormDataAsDraft(Integer tg) {
	}

	/**
	 * These lifecycle overrides only delegate to the superclass.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
