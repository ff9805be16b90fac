/*
 * Shows a confirmation screen with a list of farm work items and buttons that lead onward.
 * onCreate wires the buttons and the list, starts a background load of the items, then finishes
 * tracked activities. The load runs on a worker thread that replaces the list field. It then posts
 * a callback through a Handler, so the adapter is refreshed on the thread that created the
 * Handler. Tapping an item stores it in PlatformConstans.OBJECT_MAP under "FARMWORK" before
 * opening the detail screen.
 */
package com.dorsara.system.activity.shouye;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.ListViewForScroll;
import com.dorsara.system.activity.MainActivity;
import com.dorsara.system.activity.entity.FarmWork;
import com.dorsara.system.activity.wode.service.ListService;
import com.dorsara.system.adapter.FindWorksListAdapter;
import com.dorsara.system.application.CustomApplication;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

public class BuXuqiudanBaojiachenggongViewActivity extends JEREHBaseFormActivity{

	/**
	 * Starts as an empty list handed to the adapter, then is replaced by the worker thread's
	 * result. Item clicks read this field, so they index into whichever list was assigned last.
	 */
	private List<FarmWork> list;

	private FindWorksListAdapter adapter;
	private ListViewForScroll listV;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, which is why this call sits
		// between super.onCreate and the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xuqiudan_baojiachenggong_view_bu);
		
		initView();

		initList();
		List<Activity> temp=CustomApplication.getInstance().getActivitys();
		// Counts down to index 1 and stops, so the activity at index 0 of the tracked list is not
		// finished here.
		for(int i=temp.size()-1;i>0;i--){
				temp.get(i).finish();
		}
	}
	
	private void initView(){
		
		// Both seeOrder and moreBid call the inherited jumpToActivity. The other two buttons
		// finish this screen and open a named activity instead.
		findViewById(R.id.seeOrder).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jumpToActivity();
			}
		});
		findViewById(R.id.backFirst).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityAnimationUtils.commonTransitionFinish(BuXuqiudanBaojiachenggongViewActivity.this, 
						MainActivity.class, 7);
			}
		});
		
		findViewById(R.id.moreWork).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityAnimationUtils.commonTransitionFinish(BuXuqiudanBaojiachenggongViewActivity.this, 
						FindWorksListActivity.class, 7);
			}
		});
		
	findViewById(R.id.moreBid).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				jumpToActivity();
			}
		});
		
	}
	
	private void initList() {
			listV = (ListViewForScroll) findViewById(R.id.listViewForScroll);
			list = new ArrayList<FarmWork>();
			adapter = new FindWorksListAdapter(BuXuqiudanBaojiachenggongViewActivity.this, list,
					BuXuqiudanBaojiachenggongViewActivity.this);
			listV.setAdapter(adapter);
			
			listV.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position indexes the current list field, the same list the refresh callback
					// hands to the adapter.
					FarmWork farmWork = list.get(position);
					//工作实体
					PlatformConstans.OBJECT_MAP.put("FARMWORK", farmWork);
					ActivityAnimationUtils.commonTransitionAdd(BuXuqiudanBaojiachenggongViewActivity.this, 
							ZuoyexuqiudanXiangqingViewActivity.class, 7);
					
				}
			});
			
			// The load starts only after the adapter and click listener exist, so the posted
			// callback always has an adapter to update.
			newThreadTolist() ;

	}
	
	// 查询数据
		public void newThreadTolist() {
			try {
				// Created on the calling thread, here the main thread via onCreate, so the posted
				// callback runs there and may touch the adapter.
				final Handler handler = new Handler();
				final Runnable callBack = new Runnable() {

					@Override
					public void run() {
						try {
							// A null or empty result skips setList and leaves the adapter's data
							// as it was, but notifyDataSetChanged still runs.
							if (list != null
									&& list.size() > 0) {
								adapter.setList(list);

							}
							adapter.notifyDataSetChanged();

						} catch (Exception e) {
							e.getStackTrace();
							
						}

					}

				};
				Thread thread = new Thread() {
					@Override
					public void run() {
						try {
						
						// If the fetch throws, the exception is swallowed and list keeps its
						// previous value. The callback is posted either way.
						list = ListService.shouyefarmWorkList(BuXuqiudanBaojiachenggongViewActivity.this);
								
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
	
}
