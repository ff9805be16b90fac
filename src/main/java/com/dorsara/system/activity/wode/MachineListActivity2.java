/*
 * Lists the machine brands for the type chosen in MachineListActivity and keeps the brand choice
 * in PlatformConstans.OBJECT_MAP. The worker thread reads the type item stored under
 * MACHINE_TYPE_ITEM and fetches its brands through MyInfoService.machineBlandList. initLoadData on
 * the main thread then marks the stored brand and hands the list to the adapter. A tap stores the
 * 1-based position and the item, then calls jumpToActivity. Unlike the type list, this screen
 * posts its callback even after a failed load and guards against an empty result.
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

public class MachineListActivity2 extends JEREHBaseFormActivity {

	private List<ItemIdName> list;
	private MachineListAdapter madapter;
	private ListView listview;
	private ItemIdName temp;
	/**
	 * A 1-based index of the stored brand, so 0 means nothing has been chosen yet.
	 */
	private int idx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list_machine_base2);
		
		list = new ArrayList<ItemIdName>();
		idx = 0;
		
		initView();
		newThreadToData();
	}

	private void initView() {
		
		temp = new ItemIdName();
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title),
				2, "农机品牌");
		listview = (ListView) findViewById(R.id.consumerlist);
		// The adapter starts on the empty list from onCreate; a loaded list reaches it only
		// through setList in initLoadData.
		madapter = new MachineListAdapter(this,list,this);
		listview.setAdapter(madapter);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				temp = list.get(position);
				// Same 1-based scheme as the type list: the first row (position 0) stores 1.
				// MachineListActivity resets this entry to null whenever a type is picked.
				PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_BLAND, position+1);
				PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_BLAND_ITEM, list.get(position));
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
					}
					// There is no return in the catch, so the callback is posted even after an
					// exception; initLoadData's size check then leaves the empty adapter
					// untouched.
					handler.post(callBack); // 将Runnable对象post到主线程Thread上执行
				}
			};
			thread.start(); // 开启线程
		} catch (Exception e) {
		}

	}
	
	private void loadData() { // 加载后台数据
		
		ItemIdName temp = new ItemIdName();
		
		// With no type chosen, no request is made and list stays the empty list from onCreate.
		if(PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_TYPE_ITEM) != null){
			temp = (ItemIdName) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_TYPE_ITEM);
			// The brand list is filtered by the id of the chosen type item.
			list = MyInfoService.machineBlandList(this, temp.getId());
		}
		
	}

	private void initLoadData() { // 为控件初始化数据
		
		// Guards against a null or empty result; in either case the adapter keeps its initial
		// empty list and nothing is marked.
		if(list != null && list.size() > 0){
			if(PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_BLAND) != null){
				idx = (Integer) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_BLAND);
			}
			if(idx > 0){
				list.get(idx-1).setSelete(true);
			}
			madapter.setList(list);
			madapter.notifyDataSetChanged();
		}
		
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
