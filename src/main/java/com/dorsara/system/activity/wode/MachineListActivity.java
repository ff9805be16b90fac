/*
 * Lists machine types so one can be chosen, keeping the choice in PlatformConstans.OBJECT_MAP.
 * onCreate builds the adapter on an empty list and starts newThreadToData. The worker thread
 * fetches the types from MyInfoService, and initLoadData on the main thread marks the stored
 * choice and hands the list to the adapter. A tap stores the 1-based position and the item, clears
 * any brand choice, and calls jumpToActivity. MachineListActivity2 reads the stored type item to
 * load its brands.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.adapter.MachineListAdapter;
import com.dorsara.system.contans.BusinessModelContans;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

public class MachineListActivity extends JEREHBaseFormActivity {

	private List<ItemIdName> list;
	private MachineListAdapter madapter;
	private ListView listview;
	private ItemIdName temp;
	/**
	 * A 1-based index of the stored choice, so 0 means nothing has been chosen yet.
	 */
	private int idx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list_machine_base);
		
		list = new ArrayList<ItemIdName>();
		idx = 0;
		
		initView();
		newThreadToData();
	}

	private void initView() {
		
		temp = new ItemIdName();
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title),
				2, "农机类型");
		listview = (ListView) findViewById(R.id.consumerlist);
		// The adapter gets the empty list created in onCreate; loadData later replaces the field
		// with a new list, so initLoadData must pass it in with setList.
		madapter = new MachineListAdapter(this,list,this);
		listview.setAdapter(madapter);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				temp = list.get(position);
				// Storing position+1 keeps 0 free to mean no choice. For example, the third row
				// (position 2) stores 3, and on the next visit initLoadData marks list.get(2).
				PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_TYPE, position+1);
				PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_TYPE_ITEM, list.get(position));
				// The brand choice is cleared because the brand list in MachineListActivity2
				// depends on the chosen type item.
				PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_BLAND, null);
				PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_BLAND_ITEM, null);
				jumpToActivity();
			};
		});
		
	}

	public void newThreadToData() { // 开辟新的线程加载后台数据
		
		try {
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
						e.printStackTrace();
						// On a failed load the callback is never posted, so the list stays empty
						// and no row is marked.
						return;
					}
					handler.post(callBack); // 将Runnable对象post到主线程Thread上执行
				}
			};
			thread.start(); // 开启线程
		} catch (Exception e) {
		}

	}
	
	private void loadData() { // 加载后台数据
		
		// This runs on the worker thread and only reassigns the field; the adapter keeps showing
		// the old list until initLoadData runs.
		list = MyInfoService.machineTypeList(this);
		
	}

	private void initLoadData() { // 为控件初始化数据
		
		if(PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_TYPE) != null){
			idx = (Integer) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_TYPE);
		}
		// idx-1 turns the stored 1-based value back into a list index.
		if(idx > 0){
			list.get(idx-1).setSelete(true);
		}
		madapter.setList(list);
		madapter.notifyDataSetChanged();
		
	}

	@Override
	public void initLayoutData() {  // 在界面执行完onCreate之后，执行该动作
		
		
	}

	@Override
	public void initFormObject() { // 为实体类属性赋值
		
		
	}

	@Override
	public void executeSubmitFormData() { // 后台调用接口
		
		
	}

	@Override
	public boolean checkFormData() {  // 提交时候判断
		
		return false;
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {
		
		
	}



}
