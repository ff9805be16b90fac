/*
 * Edits and submits a driver's work-capability record (a GotoWork holding area, crop and work
 * type, price, remark and machine). State is shared through PlatformConstans.OBJECT_MAP: onCreate
 * clears the selection keys, the area, crop and machine screens opened from here fill them, and
 * onResume copies them into the form and into gotoWork. When a USERWORK id is present, the
 * existing record is fetched on a worker thread and applied on the UI thread by initLoadData. The
 * submit click validates the fields, and checkMachine then either submits through
 * onSubmitFormDataListener(3) or shows a prompt first; executeSubmitFormData sends gotoWork with
 * resultArea, and submitFormDataCallBack shows the outcome.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.SeleteAreaView;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.popwindow.JEREHConfirmPopWindowTwoBtn;
import com.dorsara.platform.ui.popwindow.JEREHSubmitCallBackPopWindow4;
import com.dorsara.system.activity.entity.AreaCopy;
import com.dorsara.system.activity.entity.GotoWork;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.activity.entity.MachineInfo;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.activity.wode.service.SubDetailService;
import com.dorsara.system.contans.BusinessModelContans;
import com.dorsara.system.utils.ClearEditText;
import com.dorsara.system.utils.DataUtil;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

public class DriverPowerActivity extends JEREHBaseFormActivity{
	private EditText content;
	private SeleteAreaView bgtext;
	/**
	 * Areas chosen on the area screen, read back from SELETEAREARESULT; the submit click refuses
	 * an empty list.
	 */
	private List<AreaCopy> resultArea = null;
	private TextView machineName;
	private GotoWork gotoWork;
	private GotoWork loadedWork;
	private ClearEditText price;
	private EditText workType;
	/**
	 * Remark character limit, used both by the length filter and by the remaining-count label.
	 */
	int textSize = 50;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_driver_power);
		commHiddenKeyboard2(findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_south));
		resultArea = new ArrayList<AreaCopy>();
		// Clearing these keys discards selections left by an earlier visit, so the first onResume
		// after onCreate finds none and leaves the form blank.
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.CROPTYPEMACHINE, null);
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.SELETEAREARESULT, null);
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.SELETEMACHINE, null);
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.CROPTYPEMACHINE2, null);
		gotoWork = new GotoWork();
		initView();
        // A non-null USERWORK value is cast to Integer and taken as the id of an existing record
        // to edit.
        if(PlatformConstans.OBJECT_MAP.get("USERWORK") != null) {
        	gotoWork.setWorkId((Integer)PlatformConstans.OBJECT_MAP.get("USERWORK"));
        	
			newThreadToData();
		}
        PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINEISSELETE, "1");
        // The submit view starts with the no-machine background, and initMachine switches it once
        // a machine is selected.
        setBtnColor(false);
	}
	/**
	 * isred is true exactly when initMachine finds a selected machine.
	 */
	private void setBtnColor(boolean isred){
    	if(isred){
			findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_hud_button).setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_narrow_right);	
    	}else{
    		findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_hud_button).setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_tunnel);
    	}
	}
	private void isHaveMachine(){
		findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_camera_distance).setVisibility(View.VISIBLE);
	}
	
	private void initView(){
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title), 2, "作业能力");
		price = (ClearEditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_try_locate);
		bgtext = (SeleteAreaView) findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_mask_save_energy);
		machineName = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_camera_desc);
		content = (EditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_space_search_failed);
		workType = (EditText)findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_detecting_camera);
		// The filter caps the raw text at 50 characters, and trimming can only shorten it, so the
		// remaining count shown below stays between 0 and 50.
		content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(textSize) });
		content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Both callbacks compute the same label from the trimmed text: empty or
				// whitespace-only input shows the full 50, while "  ab " trims to 2 and shows 48.
				if(content.getText().toString().trim().equals("")){
					((TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_yawing)).setText("还可输入"+textSize+"字");
				}else{
					int temp = textSize - content.getText().toString().trim().length();
					((TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_yawing)).setText("还可输入"+temp+"字");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(content.getText().toString().trim().equals("")){
					((TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_yawing)).setText("还可输入"+textSize+"字");
				}else{
					int temp = textSize - content.getText().toString().trim().length();
					((TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_yawing)).setText("还可输入"+temp+"字");
				}
			}
		});
		// The area and crop pickers report back only through OBJECT_MAP, and onResume reads those
		// results on return.
		bgtext.setOnClickListener(new View.OnClickListener(){

      			@Override
      			public void onClick(View v) {
      				ActivityAnimationUtils.commonTransition(DriverPowerActivity.this, SeleteAreaListActivity.class, 7);
      			}	
      	});
		workType.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ActivityAnimationUtils.commonTransition(DriverPowerActivity.this, CropListActivity.class, 7);
			}	
	});
		findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_mileage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Hands the current machine id to the machine screen; checkMachine treats an id of
				// 0 as no machine.
				PlatformConstans.OBJECT_MAP.put(BusinessModelContans.WORKMACHINEID, gotoWork.getMachineId());
				ActivityAnimationUtils.commonTransition(DriverPowerActivity.this, MyMachineViewWorkActivity.class, 7);
			}
		});
		findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_hud_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order: area label, area list, work type, remark length, then
				// price. The three area ids are copied onto gotoWork before the list check, so
				// they stay set even when a later check aborts.
				if(bgtext.getText().toString().trim().equals("")){
					commonToast("请选择作业区域");
					return;
				}
				gotoWork.setProvinceId(bgtext.getmCurrentProviceId());
				gotoWork.setCityId(bgtext.getmCurrentCityId());
				gotoWork.setAreaId(bgtext.getmCurrentDistrictId());
				if(resultArea.size()<=0){
					commonToast("至少选择一个作业区域");
					return;
				}
				if(workType.getText().toString().trim().equals("")){
					commonToast("请选择作业类型");
					return;
				}
				if(content.getText().toString().trim().length()>50){
					commonToast("最多输入50字");
					return;
				}
				// An empty price is stored as 0. Any other input must parse and lie in 1..999
				// inclusive: "0.5" and "1000" are rejected, "999" is accepted, and "abc" fails to
				// parse and shows the same toast.
				if(price.getText().toString().trim().equals("")){
					gotoWork.setPrice(DataUtil.StringToDouble1("0"));
				}else{
					double priceValue;
					try {
						priceValue = Double.valueOf(price.getText().toString().trim());
					} catch (NumberFormatException e) {
						commonToast("作业价格介于1~999(元)");
						return;
					}
					if(priceValue<1 || priceValue>999){
						commonToast("作业价格介于1~999(元)");
						return;
					}
					gotoWork.setPrice(DataUtil.StringToDouble1(price.getText().toString().trim()));
				}
				
				gotoWork.setRemark(content.getText().toString().trim());
				// Submission goes ahead directly only when a machine id is set; otherwise the
				// prompt's choice decides.
				if(checkMachine()) {
					onSubmitFormDataListener(3);
				}
			}
		});
	}
	/**
	 * The prompt receives the method names "gotoMachine" and "gotoSubWork" as strings for its two
	 * buttons, so renaming those public methods also requires changing these strings.
	 */
	private boolean checkMachine() {
		if(gotoWork.getMachineId() == 0){
			JEREHConfirmPopWindowTwoBtn   confirmPopWindow = new JEREHConfirmPopWindowTwoBtn();  
			confirmPopWindow.init(DriverPowerActivity.this, "您还没有完善农机信息，健全的农机信息可将您的接单能力提升100%哦，种植户也将会更加了解您的势力，赶紧去完善吧！", DriverPowerActivity.this, "gotoMachine", "gotoSubWork", "去完善", "下次再说");
			return false;
		}
		return true;
	}
	public void gotoMachine() {
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.WORKMACHINEID, gotoWork.getMachineId());
		ActivityAnimationUtils.commonTransition(DriverPowerActivity.this, MyMachineViewWorkActivity.class, 7);
	}
	/**
	 * Submits without a machine, through the same path as the submit button.
	 */
	public void gotoSubWork() {
		onSubmitFormDataListener(3);
	}
/********************************************线程开启选项*******************************************************************
    *
    */
    public void newThreadToData(){
		try {
			// new Handler() binds to the calling thread's Looper, so when called from onCreate,
			// callBack runs on the UI thread while loadData runs on the worker thread.
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {
				@Override
				public void run() {
					try {
						initLoadData();
					} catch (final Exception ex) {
						ex.getStackTrace();
					}
				}
			};
			final Thread thread = new Thread()
			{
				@Override
				public void run() {
					try {
						loadData();
					} catch (Exception e) {
						Log.e("DriverPowerActivity", "loadData failed", e);
					}
					// Posted even when loadData failed; initLoadData then finds no loaded record
					// and tells the user.
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {

		}

	}
	/**
	 *   加载细节
	 */
	private void loadData(){
		// Keeps the service result for initLoadData, which replaces gotoWork on the UI thread; only
		// the workId set in onCreate is passed in.
		loadedWork = FindDetailService.findMachineWork(DriverPowerActivity.this,gotoWork.getWorkId());
	}
	
	/**
	 * A null result, or one whose noFirst is not 1, is rejected before gotoWork is replaced, so
	 * after a failure gotoWork still holds only the workId.
	 */
	private void initLoadData(){
		if(loadedWork == null || loadedWork.getNoFirst() != 1){
			commonToast("加载失败");
			return;
		}
		gotoWork = loadedWork;
		if(gotoWork.getNoFirst()==1){
			workType.setText(gotoWork.getCropName() + gotoWork.getWorkTypeName());
			// The label shows the stored area count, but resultArea is filled only from
			// SELETEAREARESULT below, so a submit still needs an area selection in the map.
			bgtext.setText(gotoWork.getAreaNum()+"个省市县");
			price.setText(DataUtil.StringToDouble1(gotoWork.getPrice() + ""));
			content.setText(gotoWork.getRemark());
			 machineName.setText(StringUtil.formatString(gotoWork.getMachineName()));
		}
		// Re-applies the map's crop and machine selections, because replacing gotoWork dropped any
		// values set on the earlier object.
		initData();
		initMachine();
		if(PlatformConstans.OBJECT_MAP.get(BusinessModelContans.SELETEAREARESULT) != null){
			resultArea = (List<AreaCopy>)PlatformConstans.OBJECT_MAP.get(BusinessModelContans.SELETEAREARESULT);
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
		// Stores the service result in result, which submitFormDataCallBack reads.
		result = SubDetailService.SubGotoWork(DriverPowerActivity.this, gotoWork,resultArea);
	}
	/**
	 * 弹出框的单击事件回调
	 * 
	 * @param tag
	 */
	@Override
	public void callBackConfirm(Integer tag) {
		// Tag 0 resubmits through newThreadToSubmit, tag 1 sets ISTEST to 1 and calls
		// jumpToActivity, and any other tag does nothing.
		switch (tag) {
		case 0:
			newThreadToSubmit();
			break;
		case 1:
			PlatformConstans.OBJECT_MAP.put(BusinessModelContans.ISTEST, 1);
			jumpToActivity();
			break;
		}

	}
	@Override
	public void submitFormDataCallBack() {
		// Both branches build a new result popup and differ only in its button label;
		// isBackPressed ends up false on success and true otherwise.
		if (result.getResultCode().equalsIgnoreCase(PlatformConstans.CodeFactroy.CODE_SUCCESS)) {
			callBackWindow = null;
			callBackWindow = new JEREHSubmitCallBackPopWindow4();
			callBackWindow.createConfirmPanelPop(this, result, this, "callBackConfirm", "callBackCancel", "去查看作业能力");
			if (result.getResultCode().equalsIgnoreCase(PlatformConstans.CodeFactroy.CODE_SUCCESS)) {
				isBackPressed = false;
			} else {
				isBackPressed = true;
			}
		} else {
			callBackWindow = null;
			callBackWindow = new JEREHSubmitCallBackPopWindow4();
			callBackWindow.createConfirmPanelPop(this, result, this, "callBackConfirm", "callBackCancel", "重新提交");
			if (result.getResultCode().equalsIgnoreCase(PlatformConstans.CodeFactroy.CODE_SUCCESS)) {
				isBackPressed = false;
			} else {
				isBackPressed = true;
			}
		}
	}
	@Override
	public boolean checkFormData() {
		return true;
	}
	@Override
	public void saveFormDataAsDraft(Integer tg) {
		
	}
	
	/**
	 * CROPTYPEMACHINE2 must be set whenever CROPTYPEMACHINE is. The label is the second item's
	 * name followed by the first's, and the work type id comes from the first item.
	 */
	private void initData(){
		if(PlatformConstans.OBJECT_MAP.get(BusinessModelContans.CROPTYPEMACHINE) != null){
			ItemIdName cropType = (ItemIdName)PlatformConstans.OBJECT_MAP.get(BusinessModelContans.CROPTYPEMACHINE);
			ItemIdName cropType2 = (ItemIdName)PlatformConstans.OBJECT_MAP.get(BusinessModelContans.CROPTYPEMACHINE2);
			workType.setText(cropType2.getName()+cropType.getName());
			gotoWork.setWorkType(cropType.getId());
		}
	}
			
	@Override
	protected void onResume() {
		super.onResume();
		initData();
		// Runs on every return from a picker, and the label shows the list size, e.g. three
		// entries give "3个省市县".
		if(PlatformConstans.OBJECT_MAP.get(BusinessModelContans.SELETEAREARESULT) != null){
			resultArea = (List<AreaCopy>)PlatformConstans.OBJECT_MAP.get(BusinessModelContans.SELETEAREARESULT);
			bgtext.setText(resultArea.size()+"个省市县");
		}
		initMachine();
	}
	private void initMachine(){
        if(PlatformConstans.OBJECT_MAP.get(BusinessModelContans.SELETEMACHINE) == null){
        	setBtnColor(false);
        }else{
        	// The label ends with machineInfo.getMachineId(), while gotoWork receives
        	// machineInfo.getId(); these are two different getters.
        	MachineInfo machineInfo = (MachineInfo) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.SELETEMACHINE);
            machineName.setText(machineInfo.getBrandName() + machineInfo.getTypeName() + machineInfo.getMachineId());
         	gotoWork.setMachineId(machineInfo.getId());
        	setBtnColor(true);
        }
	}
	
	
	
}
