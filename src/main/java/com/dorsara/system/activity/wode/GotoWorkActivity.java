/*
 * Builds the form a driver uses to offer one machine for work (area, work type, unit price,
 * remark) and to submit it or change its status. onCreate clears the crop-type entries in the
 * shared PlatformConstans.OBJECT_MAP and creates a GotoWork holding the machine id taken from that
 * map. It then wires the views and starts a background load. loadData runs on a worker thread and
 * may swap in the stored record; initLoadData then runs on the main thread to fill the fields and
 * pick the submit button's label. The area and crop pickers are separate activities whose choices
 * come back through OBJECT_MAP and are read in onResume.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.SeleteAreaView;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.entity.AreaCopy;
import com.dorsara.system.activity.entity.GotoWork;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.activity.wode.service.ChangeStatusService;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.activity.wode.service.SubDetailService;
import com.dorsara.system.contans.BusinessModelContans;
import com.dorsara.system.utils.ClearEditText;
import com.dorsara.system.utils.DataUtil;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

public class GotoWorkActivity extends JEREHBaseFormActivity {

	private ClearEditText price;
	private SeleteAreaView bgtext;
	private EditText content;
	private EditText workType;
	private GotoWork gotoWork;
	/**
	 * Starts as an empty list, so a submit with no fresh area pick sends an empty list; it is
	 * replaced by the list stored under SELETEAREARESULT in both initLoadData and onResume.
	 */
	private List<AreaCopy> resultArea;// 作业省、市、县获取

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws when the window
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goto_work);
		resultArea = new ArrayList<AreaCopy>();
		// Both crop-type entries are cleared because initData, called from onResume right after
		// onCreate, fills the work-type field whenever CROPTYPEMACHINE is non-null; without this,
		// a choice left over from an earlier visit would show up.
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.CROPTYPEMACHINE,
				null);//设置农机类型跟子类型为空
		
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.CROPTYPEMACHINE2,
				null);
		
		gotoWork = new GotoWork();
		// The id must be set before newThreadToData, because loadData looks the stored record up
		// by it.
		gotoWork.setMachineId((Integer) PlatformConstans.OBJECT_MAP
				.get(BusinessModelContans.MACHINRID));
		
		// initView runs first because the posted initLoadData callback writes into the views it
		// looks up.
		initView();
		newThreadToData();

	}

	private void initView() {
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title),
				2, "去找活");

		price = (ClearEditText) findViewById(R.id.encrypt_women);
		bgtext = (SeleteAreaView) findViewById(R.id.consumerPhone);
		workType = (EditText) findViewById(R.id.farmType);
		content = (EditText) findViewById(R.id.opinion);

		// The picker does not return a result directly; its choice is read back from OBJECT_MAP in
		// onResume.
		bgtext.setOnClickListener(new OnClickListener() {// 选择区域

					@Override
					public void onClick(View v) {

						ActivityAnimationUtils.commonTransition(
								GotoWorkActivity.this,
								SeleteAreaListActivity.class,
								7);
					}
				});
		workType.setOnClickListener(new OnClickListener() {// 选择作业类型

					@Override
					public void onClick(View v) {

						ActivityAnimationUtils
								.commonTransition(GotoWorkActivity.this,
										CropListActivity.class,
										7);
					}
				});

		findViewById(R.id.nextSubmit).setOnClickListener(
				new OnClickListener() { // 校验并提交

					@Override
					public void onClick(View v) {

						// The checks run in a fixed order: area, then work type, then price, then
						// remark length. The region ids are copied into gotoWork as soon as an
						// area is present, so they stay set even if a later check fails.
						if (bgtext.getText().toString().trim().equals("")) {
							commonToast("请选择作业区域");
						} else {
							// 设置区域参数
							gotoWork.setProvinceId(bgtext.getmCurrentProviceId());
							gotoWork.setCityId(bgtext.getmCurrentCityId());
							gotoWork.setAreaId(bgtext.getmCurrentDistrictId());

							if (workType.getText().toString().trim().equals("")) {
								commonToast("请选择作业类型");
							} else if (price.getText().toString().trim().equals("")) {
								commonToast("请输入单价");
							} else if(content.getText().toString().trim().length() > 50){
								commonToast("最多输入50字");
							}else {
								gotoWork.setPrice(price.getText().toString().trim());
								gotoWork.setRemark(content.getText().toString().trim());
								onSubmitFormDataListener(3);
							}
						}
					}

				});
	}


	public void newThreadToData() { // 开辟新的线程加载后台数据

		try {
			// A Handler created with no arguments binds to the current thread's Looper; here that
			// is the main thread, so the posted callback can touch views.
			final Handler handler = new Handler();
			Runnable callBack = new Runnable() {

				@Override
				public void run() {

					try {
						initLoadData();
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};
			Thread thread = new Thread() { // 开辟新的子线程
				public void run() {

					try {

						loadData();
					} catch (Exception e) {

					}
					// The post happens even when loadData threw, so initLoadData then works with
					// the GotoWork built in onCreate.
					handler.post(callBack); // 将Runnable对象post到主线程Thread上执行
				}
			};
			thread.start(); // 开启线程
		} catch (Exception e) {
		}

	}

	private void loadData() { // 加载后台数据

		// Replaces gotoWork with the service result, looked up by the machine id set in onCreate.
		// A failed lookup (noFirst 0) keeps the form built in onCreate, with its machine id.
		GotoWork temp = FindDetailService.findMachineWork(this,gotoWork.getMachineId());
		if (temp.getNoFirst() == 1) {
			gotoWork = temp;
		}

	}

	private void initLoadData() { // 为控件初始化数据

		// noFirst 1 means a stored record was found; only then are the fields filled from it.
		if (gotoWork.getNoFirst() == 1){
			workType.setText(gotoWork.getCropName() + gotoWork.getWorkTypeName());	// 类型
			// The label shows a count, not names: areaNum 3 becomes "3个省市县".
			bgtext.setText(gotoWork.getAreaNum() + "个省市县");
			price.setText(DataUtil.StringToDouble(gotoWork.getPrice() + ""));
			content.setText(gotoWork.getRemark());
		}

		if(PlatformConstans.OBJECT_MAP.get(BusinessModelContans.SELETEAREARESULT) != null){
			resultArea = (List<AreaCopy>) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.SELETEAREARESULT);
		}
		
		// The label chosen here also decides the action, since executeSubmitFormData reads it
		// back: isShow "1" gives "休息", and any other value gives "发布".
		if(gotoWork.getIsShow().equals("1")){
			((TextView) findViewById(R.id.nextSubmit)).setText("休息");
		}else{
			((TextView) findViewById(R.id.nextSubmit)).setText("发布");
		}
	}

	@Override
	public void initLayoutData() { // 在界面执行完onCreate之后，执行该动作

	}

	@Override
	public void initFormObject() { // 为实体类属性赋值

	}

	@Override
	public void executeSubmitFormData() { // 后台调用接口

		// "发布" sends gotoWork with the picked areas through SubDetailService. Any other label
		// calls ChangeStatusService.changePhone with only the machine id. Both store into the
		// inherited result field.
		if(((TextView)findViewById(R.id.nextSubmit)).getText().equals("发布")){
			result = SubDetailService.SubGotoWork(this,gotoWork,resultArea);
		}else{
			result = ChangeStatusService.changePhone(this, gotoWork.getMachineId());
		}

	}

	@Override
	public boolean checkFormData() { // 提交时候判断

		return true;

	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {

	}

	/**
	 * Runs from onResume. The field shows the CROPTYPEMACHINE2 name followed by the
	 * CROPTYPEMACHINE name, and only the CROPTYPEMACHINE id becomes the work type.
	 * CROPTYPEMACHINE2 is read whenever CROPTYPEMACHINE is set, without its own null check.
	 */
	private void initData() {// 从缓存区获取农机类型，量农作物类型的汉字
		if (PlatformConstans.OBJECT_MAP.get(BusinessModelContans.CROPTYPEMACHINE) != null) {
			ItemIdName temp = (ItemIdName) PlatformConstans.OBJECT_MAP
					.get(BusinessModelContans.CROPTYPEMACHINE);
				ItemIdName temp2 = (ItemIdName) PlatformConstans.OBJECT_MAP
						.get(BusinessModelContans.CROPTYPEMACHINE2);
				
				workType.setText(temp2.getName() + temp.getName());
				gotoWork.setWorkType(temp.getId());
		}
		
	}

	@Override
	public void callBackConfirm(Integer id) {

		// Id 0 starts the submit thread. Id 1 sets ISTEST to 1 in OBJECT_MAP and then jumps. Any
		// other id does nothing.
		switch (id) {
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
	protected void onResume() {
		
		super.onResume();
		this.initData();
		// A fresh area pick overrides the areaNum label from initLoadData: two picked areas show
		// "2个省市县".
		if(PlatformConstans.OBJECT_MAP.get(BusinessModelContans.SELETEAREARESULT) != null){
			resultArea = (List<AreaCopy>) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.SELETEAREARESULT);
			bgtext.setText(resultArea.size() + "个省市县");
		}
	}

}
