/*
 * Form screen that validates one machine entry and appends it to a list shared through
 * PlatformConstans.OBJECT_MAP. onCreate sets isOther according to whether a machine type was
 * already chosen. initData runs on every onResume and copies the chosen type and brand from the
 * map into the fields and machineInfo. Saving runs checkDataIsNull, then addMachine, which appends
 * machineInfo to MACHINE_LIST and adds its count to MACHINE_LIST_MATH. "Save and continue" starts
 * a new AddMachine, and onDestroy clears the type and brand keys.
 */
package com.dorsara.system.register;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.entity.AddMachine;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.activity.wode.MachineListActivity;
import com.dorsara.system.activity.wode.MachineListActivity2;
import com.dorsara.system.contans.BusinessModelContans;
import com.dorsara.system.register.tasks.mvpOperationView;
import com.dorsara.system.register.tasks.mvpTaskPresenter;
import com.dorsara.system.utils.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class AddMachinesTwoBtnActivity extends JEREHBaseFormActivity implements mvpOperationView {
	/**
	 * Set once in onCreate: true when no type was preselected, so the user must pick one, and
	 * addMachine then adds counts to the last MACHINE_LIST_MATH entry instead of matching by type
	 * id.
	 */
	private boolean isOther;
	private RelativeLayout typeBtn;
	private EditText machineType;
	private mvpTaskPresenter presenter; 
	private ClearEditText type;
	private ClearEditText sum;
	private EditText bland;
	/**
	 * The entry being built: initData fills typeId and brandId, and checkDataIsNull fills math and
	 * model once every field is valid.
	 */
	private AddMachine machineInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nsdk_layout_rg_route_desc_window);
		this.presenter= new mvpPresenter(this);
		machineInfo=new AddMachine();
		this.commHiddenKeyboard();// 当失去焦点的时候隐藏软键盘
		// 初始化组件
		this.initView();
		// 已预先选定农机类型时隐藏类型选择按钮
		if (PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_TYPE_ITEM) != null) {
			ItemIdName qtype = (ItemIdName) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_TYPE_ITEM);
			// initData later writes the same id from the map again in onResume; the real effect of
			// this branch is fixing isOther for this activity.
			machineInfo.setTypeId(qtype.getId());
			isOther=false;
			typeBtn.setVisibility(View.GONE);
		 
		}else{
			isOther=true;
			typeBtn.setVisibility(View.VISIBLE);
		}
		this.initClick();
	}

	private void initClick() {
		this.findViewById(R.string.nsdk_string_rg_menu_voice_mode_silence).setOnClickListener(new View.OnClickListener() {  //跳转机械信息列表1
			@Override
			public void onClick(View v) { 
				// Blank text and the placeholder prompt both count as no type chosen; this is the
				// same test as the first branch of checkDataIsNull.
				if (isOther&&(machineType.getText().toString().trim().equals("")||machineType.getText().toString().trim().equals("请选择农机类型"))) {// 用户没有选择农机类型
					AddMachinesTwoBtnActivity.this.commonLongToastDefined("请选择农机类型",false);
				}else{
					ActivityAnimationUtils.commonTransition(AddMachinesTwoBtnActivity.this,MachineListActivity2.class,7);
				}
			}
		});
		this.findViewById(R.string.nsdk_string_rg_menu_voice_mode).setOnClickListener(new View.OnClickListener() {  //跳转机械信息列表2
			@Override
			public void onClick(View v) { 
				if (isOther&&(machineType.getText().toString().trim().equals("")||machineType.getText().toString().trim().equals("请选择农机类型"))) {// 用户没有选择农机类型
					AddMachinesTwoBtnActivity.this.commonLongToastDefined("请选择农机类型",false);
				}else{
					ActivityAnimationUtils.commonTransition(AddMachinesTwoBtnActivity.this,MachineListActivity2.class,7);
				}
			}
		});
		this.typeBtn.setOnClickListener(new View.OnClickListener() { //跳转机械类型列表
			@Override
			public void onClick(View v) { 
				ActivityAnimationUtils.commonTransition(AddMachinesTwoBtnActivity.this,MachineListActivity.class,7);
			}
		});
		this.findViewById(R.string.nsdk_string_rg_menu_speed_tip).setOnClickListener(new View.OnClickListener() { //跳转机械类型列表
			@Override
			public void onClick(View v) { 
				ActivityAnimationUtils.commonTransition(AddMachinesTwoBtnActivity.this,MachineListActivity.class,7);
			}
		});
		this.findViewById(R.string.nsdk_string_rg_ar_button).setOnClickListener(new View.OnClickListener() { //保存机械信息
			@Override
			public void onClick(View v) {
				// jumpToActivity runs only when addMachine reports that the entry was stored.
				if(AddMachinesTwoBtnActivity.this.addMachine()){
					AddMachinesTwoBtnActivity.this.jumpToActivity();						
				} 
			}
		});
		this.findViewById(R.string.nsdk_string_rg_menu_straight_tip).setOnClickListener(new View.OnClickListener() { //保存并继续添加
			@Override
			public void onClick(View v) { 
				if(AddMachinesTwoBtnActivity.this.addMachine()){ //保存机械信息
					// The type id is read before machineInfo is replaced, because a new AddMachine
					// does not carry it over.
					int ci = machineInfo.getTypeId();
					// A new object is needed because the list now holds a reference to the old
					// one, so reusing it would change the entry that was just saved.
					machineInfo = new AddMachine();
					if (!isOther ) {
						machineInfo.setTypeId(ci);
					}else{
						// Clearing the map key stops the next initData from showing the previous
						// type again.
						PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_TYPE_ITEM,null);
					}
					type.setText("");
					sum.setText("");
					machineType.setText("");
					bland.setText("");
					// The brand keys are cleared for the same reason, so the next entry starts
					// with no brand selected.
					PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_BLAND_ITEM,null);
					PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_BLAND, null);
				}
			}
		});
	}

	/**
	 * 初始化组件
	 */
	private void initView() { 
		((TextView)this.findViewById(com.valdafen.driver_mobile.R.id.top_title)).setText("农机信息");
		type = (ClearEditText) this.findViewById(R.string.nsdk_string_rg_yawing); // 农机型号
		sum=(ClearEditText)this.findViewById(R.string.nsdk_string_rg_menu_its_switch);
		bland=(EditText) this.findViewById(R.string.nsdk_string_rg_menu_voice_mode); //机械品牌
		typeBtn=(RelativeLayout) this.findViewById(R.string.nsdk_string_rg_menu_voice_mode_simple); //农机类型选择按钮
		machineType = (EditText) this.findViewById(R.string.nsdk_string_rg_menu_speed_tip); //农机类型
	}
	/**
	 * Returns false and adds nothing when validation fails; otherwise it appends machineInfo to
	 * MACHINE_LIST, creating the list if needed, and returns true.
	 */
	private boolean addMachine(){
		if(this.checkDataIsNull()){
			return false;
		} 
		if (PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_LIST)!=null) {
			List<AddMachine> machine = (List<AddMachine>) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_LIST);
			machine.add(machineInfo);
			PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_LIST, machine);
		}else{
			List<AddMachine> machine = new ArrayList<AddMachine>(); 
			machine.add(machineInfo); 
			PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_LIST, machine);
		}
		// MACHINE_LIST_MATH is only updated here and never created; if the key is absent, the
		// count goes nowhere.
		if (PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_LIST_MATH)!=null) {// 按类型累加农机数量
			List<AddMachine> machine = (List<AddMachine>) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_LIST_MATH);
			if (!isOther) {
				// The count goes to the first entry whose typeId matches, and nothing changes if
				// no entry matches. Example: an entry with typeId 3 and math 4, plus a save of 2
				// machines of type 3, gives math 6.
				for (AddMachine am : machine) {
					if (am.getTypeId()==machineInfo.getTypeId()) {
						am.setMath(am.getMath()+machineInfo.getMath());
						break;
					}
				}
			}else{ 
				// Assumes the list has at least one entry and adds the count to its last element.
				machine.get(machine.size()-1).setMath(machine.get(machine.size()-1).getMath()+machineInfo.getMath());
			}
		}
		return true;
	}
	/**
	 * Returns true when something is missing and shows a toast for the first problem only,
	 * checking type, brand, model, count, then range. Returns false when the input is valid, and
	 * in that case also writes math and model into machineInfo.
	 */
	private boolean checkDataIsNull() { 
		if (isOther&&(machineType.getText().toString().trim().equals("")||machineType.getText().toString().trim().equals("请选择农机类型"))) {// 用户没有选择农机类型
			AddMachinesTwoBtnActivity.this.commonLongToastDefined("请选择农机类型",false);
		}else if (bland.getText().toString().trim().equals("")||bland.getText().toString().trim().equals("选择农机品牌")) {
			AddMachinesTwoBtnActivity.this.commonLongToastDefined("请选择农机品牌",false);
		}else if ("".equals(type.getText().toString().trim())) {
			AddMachinesTwoBtnActivity.this.commonLongToastDefined("请输入农机型号",false);	
		}else if(sum.getText().toString().trim().equals("")){
			AddMachinesTwoBtnActivity.this.commonLongToastDefined("请输入农机数量",false);
		}else if(parseSum()>50||parseSum()<=0){
			AddMachinesTwoBtnActivity.this.commonLongToastDefined("农机数量介于1~50",false);			
		}else{
			machineInfo.setMath(Integer.valueOf(sum.getText().toString().trim()));
			machineInfo.setModel(type.getText().toString().trim());
			return false;
		} 
		return true;
	}
 

 

	/**
	 * A NumberFormatException, which is thrown for non-digits or an int overflow, becomes 0, so
	 * the range check rejects the input instead of the screen crashing.
	 */
	private int parseSum() {
		try {
			return Integer.parseInt(sum.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Validation and saving on this screen go through checkDataIsNull and addMachine, not through
	 * these base-form hooks.
	 */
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
		return false;
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {

	}

	/**
	 * Each selection falls back to a new ItemIdName when its map key is null, so the fields then
	 * show that object's default name and id. When isOther is true, this also overwrites
	 * machineInfo's typeId with whatever value the map holds.
	 */
	private void initData() {
		// 从session获取已选的机械类型与品牌
		ItemIdName mtype = new ItemIdName();
		if ( PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_TYPE_ITEM)!=null) {
			mtype = (ItemIdName) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_TYPE_ITEM);
		}  
		ItemIdName mbland = new ItemIdName();
		if (PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_BLAND_ITEM)!=null) {
			mbland = (ItemIdName) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_BLAND_ITEM);
		}  
		bland.setText(mbland.getName());
		machineInfo.setBrandId(mbland.getId());
		machineType.setText(mtype.getName());
		machineInfo.setTypeId(mtype.getId());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, after onCreate has bound the views, so a type or brand written to
		// the map while another screen was on top appears here on return.
		this.initData();		
	}

	@Override
	protected void onStart() {
		super.onStart(); 
	}

	@Override
	protected void onStop() {
		super.onStop(); 
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the type and brand keys are cleared; MACHINE_LIST and MACHINE_LIST_MATH stay in the
		// map after this screen is destroyed.
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_TYPE_ITEM,null);
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_BLAND_ITEM,null);
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_BLAND, null);
	}
}
