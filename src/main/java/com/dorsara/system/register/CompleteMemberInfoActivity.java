/*
 * Lets a newly registered member review the province, city and district held on the app-wide
 * member, pick machine types, or skip the step. The machine list is loaded through a TaskThread
 * and given a trailing placeholder row. It is then stored in OBJECT_MAP under MACHINE_LIST_MATH
 * and shown as a three-row preview until the more link expands it. checkFormData copies the area
 * picker's selection into member when its text differs from the loaded one. executeSubmitFormData
 * sends those ids with any list found under MACHINE_LIST, and a success result shows a toast and
 * calls jumpToActivity.
 */
package com.dorsara.system.register;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.SeleteAreaView;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.ListViewForScroll;
import com.dorsara.system.activity.entity.AddMachine;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.dorsara.system.activity.wode.service.SubDetailService;
import com.dorsara.system.adapter.MachineListTypeAndMathAdapter;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.contans.BusinessModelContans;
import com.dorsara.system.register.tasks.CompleteMemberOperationView;
import com.dorsara.system.register.tasks.CompleteMemberTaskPresenter;
import com.dorsara.system.utils.TaskThread;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

public class CompleteMemberInfoActivity extends JEREHBaseFormActivity implements CompleteMemberOperationView{

	private ListViewForScroll listview;
	private MachineListTypeAndMathAdapter machineAdapter;
	private TextView moreMachine;
	private List<AddMachine> machines = new ArrayList<AddMachine>();
	private SeleteAreaView ssq;
	//老数据
	private String oldArea;
	private Member member;
	private CompleteMemberTaskPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_complete_member_info);
		// Clears any machine list left in the shared map, so executeSubmitFormData sends an empty
		// list unless one is put there after this screen opens.
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_LIST, null);
		presenter = new CompleteMemberPresenter(this);
		commHiddenKeyboard();
		// initView must run before initArea, because initArea writes to the area picker that
		// initView looks up.
		initView();
		initArea();
	}
	
	/**
	 * 初始化地址
	 */
	private void initArea(){
		member = CustomApplication.getInstance().getMember();
		// Kept as the baseline text; checkFormData copies the picker's ids and names into member
		// only when the shown text no longer equals it.
		oldArea = StringUtil.formatString(member.getProvinceName()+" "+member.getCityName()+" "+member.getAreaName());
		ssq.setText(oldArea);
	}

	private void initView(){
		((TextView) findViewById(R.id.top_title)).setText("完善信息");
		((TextView) findViewById(R.id.tvBtnSubmit)).setText("跳过");
		findViewById(R.id.tvBtnSubmit).setVisibility(View.VISIBLE);
		moreMachine =(TextView) findViewById(R.id.more_Machine);
		findViewById(R.id.button_address).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSubmitFormDataListener(3);
			}
		});
		ssq = (SeleteAreaView) findViewById(R.id.ssq);
		ssq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ssq.onOpenPopWindow();
			}
		});

		listview = (ListViewForScroll) findViewById(R.id.machineListView);
		machineAdapter = new MachineListTypeAndMathAdapter(CompleteMemberInfoActivity.this, machines,CompleteMemberInfoActivity.this);
		listview.setAdapter(machineAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The last entry of the full list is the placeholder row appended by the loader,
				// so it opens the add screen with no preset type; any other row passes its type id
				// and name through MACHINE_TYPE_ITEM.
				if(position==machines.size()-1){
					PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_TYPE_ITEM, null);
					ActivityAnimationUtils.commonTransition(CompleteMemberInfoActivity.this,
							AddMachinesTwoBtnActivity.class,7);
				}else{
					ItemIdName temp = new ItemIdName();
					temp.setId(machines.get(position).getTypeId());
					temp.setName(machines.get(position).getTypeName());
					PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_TYPE_ITEM, temp);
					ActivityAnimationUtils.commonTransition(CompleteMemberInfoActivity.this,
							AddMachinesTwoBtnActivity.class,7);
				}
			}
		});
		moreMachine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding the link switches setListData from its three-row preview to the full
				// list; nothing here shows the link again.
				moreMachine.setVisibility(View.GONE);
				findViewById(R.id.genduo).setVisibility(View.GONE);
				setListData();
			}
		});

		TaskThread thread = new TaskThread(new TaskThread.OnThreadLintener() {

			@Override
			public void start() {
				// The service result replaces the field, and a row carrying only an alias is
				// appended as the placeholder that onItemClick treats as the last position.
				machines = RegisterControlService.machineListAction(CompleteMemberInfoActivity.this);
				 //添加一行
				   AddMachine temp = new AddMachine();
				   temp.setAlias("其他农机");
				   machines.add(temp);
			}

			@Override
			public void setData() {
				// Publishing under MACHINE_LIST_MATH is what onResume reads back later.
				PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_LIST_MATH,machines);
				setListData();
			}
		});
		thread.newThreadToData();
	}
	
	public void execRightBtnListener(Integer tg){
		// The top right button, relabelled as skip in initView, moves on without validating or
		// submitting; tg is not read.
		jumpToActivity();
	}

	/**
	 * 刷新页面数据
	 */
	private void setListData(){
		if(machines!=null) {
			// The link's visibility picks the mode. Example: with five entries the preview passes
			// subList(0, 3), with two it passes subList(0, 2), and once the link is gone all five
			// are shown.
			if (moreMachine.getVisibility() == View.VISIBLE) {
				List<AddMachine> temp = machines.subList(0, machines.size() < 3 ? machines.size() : 3);
				machineAdapter.setList(temp);
				machineAdapter.notifyDataSetChanged();
			} else {
				machineAdapter.setList(machines);
				machineAdapter.notifyDataSetChanged();
			}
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
		List<AddMachine> machineInfos = new ArrayList<AddMachine>();
		// The list sent comes from OBJECT_MAP under MACHINE_LIST, not from the displayed machines;
		// when nothing is stored there an empty list is sent.
		if(PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_LIST)!=null){
			machineInfos = (List<AddMachine>)PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_LIST);
		}
		 // result is an inherited field, read back in submitFormDataCallBack.
		 result = SubDetailService.completeWorkInfoAction(this,member.getProvinceId(),
				 member.getCityId(),member.getAreaId(),machineInfos);
	}

	@Override
	public void submitFormDataCallBack() {
		if(result.getResultCode()==PlatformConstans.CodeFactroy.CODE_SUCCESS){
			commonLongToastDefined("操作成功", true);
			jumpToActivity();
		}else{
			// Non-success codes are left to the base class handling.
			super.submitFormDataCallBack();
		}
	}

	@Override
	public boolean checkFormData() {
		//省市区
		if(ssq.getText().toString().equals("")&& ssq.getAddress().equals("")){
			member.setProvinceId(0);
			member.setCityId(0);
			member.setAreaId(0);
			member.setProvinceName("");
			member.setCityName("");
			member.setAreaName("");
		}else if(!ssq.getText().toString().equals(oldArea)){
			member.setProvinceId(ssq.getmCurrentProviceId());
			member.setCityId(ssq.getmCurrentCityId());
			member.setAreaId(ssq.getmCurrentDistrictId());
			member.setProvinceName(ssq.getmCurrentProviceName());
			member.setCityName(ssq.getmCurrentCityName());
			member.setAreaName(ssq.getmCurrentDistrictName());
		}
		return true;
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// When a list is stored under MACHINE_LIST_MATH it replaces machines and the view is
		// redrawn, so a list placed there while this screen was in the background shows on return.
		if(PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_LIST_MATH)!=null){
			machines = (List<AddMachine>)PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_LIST_MATH);
			setListData();
		}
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
