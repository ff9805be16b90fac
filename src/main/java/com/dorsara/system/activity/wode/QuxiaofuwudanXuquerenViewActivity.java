/*
 * Cancels a work order with a chosen reason and an optional remark. onCreate reads a work id and a
 * mode flag from the shared static PlatformConstans.OBJECT_MAP. Tapping the reason field opens a
 * popup, and the reason list is loaded on a worker thread; a Handler posts back to fill the popup,
 * and tapping a row stores its label and id. Submit runs one of two WodeControlService calls on a
 * worker thread, chosen by status, and keeps the response in the inherited result field.
 * dataCallback2 then shows a success toast or a resubmit panel.
 */
package com.dorsara.system.activity.wode;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.popwindow.JEREHSubmitCallBackPopWindow;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.activity.shouye.datacontrol.ShouyeControlService;
import com.dorsara.system.activity.wode.service.WodeControlService;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 取消服务单（需求确认）
 */
public class QuxiaofuwudanXuquerenViewActivity extends JEREHBaseFormActivity implements View.OnClickListener{
	
	/**
	 * Replaced on every tap of the reason field; init fills whichever popup view was created last.
	 */
	private PopupWindow popupWindow;
	private View popupWindowView;
	TextView cancel;
	EditText remark;
	String workId;
	/**
	 * Written by the worker thread in subDada and read by init and the row click listener only
	 * after the Handler post; null until the first load.
	 */
	List<ItemIdName> reasonList;
	/**
	 * Stays 0 until a row is picked.
	 */
	int reasonId;
	/**
	 * 1 selects subData1 and 2 selects subData2; any other value sends nothing and leaves result
	 * unchanged.
	 */
	int status=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_quxiaofuwudan_xuqueren_view);
		// A missing WORK_ID becomes an empty string, which subData1 and subData2 turn into 0.
		if(PlatformConstans.OBJECT_MAP.get("WORK_ID")!=null){
			this.workId=String.valueOf(PlatformConstans.OBJECT_MAP.get("WORK_ID"));
		}else{
			this.workId="";
		}
		// When present, the value must be an Integer or the cast throws.
		if(PlatformConstans.OBJECT_MAP.get("CANCEL_STATUS")!=null){
			this.status=(Integer)PlatformConstans.OBJECT_MAP.get("CANCEL_STATUS");
		}else{
			this.status=1;
		}
		
		cancel=(TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn);
		remark=(EditText)findViewById(R.id.remark);
		
		findViewById(R.id.cancelReason).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		initData();
		initData();
	}
	
	private void initData(){
		findViewById(R.id.returnBtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						QuxiaofuwudanXuquerenViewActivity.this.finish();
					}
				});
	}
	
	public void onClick(View v) {
		switch(v.getId()){
			// The popup appears first with an empty list; its rows are filled when the background
			// load posts back.
			case R.id.cancelReason:
				this.popWindow();
				this.newThreadToInitReason();
				break;
			case R.id.submit:
				// A label still showing this placeholder means no row was picked, so a toast is
				// shown and nothing is sent.
				if("选择取消原因".equalsIgnoreCase(cancel.getText().toString().trim())){
					this.commonToastDefined("取消原因不能为空", 14);
					return;
				}
				this.newThreadToInitChangeStatusQuxiaofuwudan();
				break;
		}
	}
	
	
	/**
	 * The Handler is created on the calling thread, so callBack and dataCallback2 run there, not
	 * on the worker.
	 */
	private void newThreadToInitChangeStatusQuxiaofuwudan(){
		// 主要为了完成新线程的构造，需要handler来保证线程之间的通信
		final Handler handler = new Handler();
		final Runnable callBack = new Runnable() {
			public void run() {
				try {
					// 提交数据后的回调函数，此项为非必须项
					dataCallback2();
				} catch (Exception ex) {

				}
			}
		};
		// 新启动一个线程作为提交数据的主线程
		Thread thread = new Thread() {
			public void run() {
				try {
					submitDataQuxiaofuwudan();

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// Posted even when submission threw, so the user always gets either the toast or
				// the resubmit panel.
				handler.post(callBack);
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
	 * 执行提交数据的方法
	 */
	protected void submitDataQuxiaofuwudan() {
		switch(this.status){
		case 1:subData1();break;
		case 2:subData2();break;
	}

}
	
	/**
	 * Same arguments as subData1; only the service method differs.
	 */
	private void subData2(){
		WodeControlService wodeService = new WodeControlService(
				this);
		int workIdTemp=0;
		// An empty id becomes 0; a non-numeric id throws NumberFormatException, which the worker
		// thread catches and prints.
		if(!"".equalsIgnoreCase(workId)){
			workIdTemp=Integer.parseInt(workId);
		}
		result = wodeService.confirmationCancelAction(this,workIdTemp,reasonId,remark.getText().toString().trim());
	}
	private void subData1(){
		WodeControlService wodeService = new WodeControlService(
				this);
		int workIdTemp=0;
		if(!"".equalsIgnoreCase(workId)){
			workIdTemp=Integer.parseInt(workId);
		}
		result = wodeService.workCancelInfoAction(this,workIdTemp,reasonId,remark.getText().toString().trim());
	}
	
	/**
	 * Each call inflates a new full-screen, focusable popup centred over the reason label.
	 */
	private void popWindow(){
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		popupWindowView = inflater.inflate(R.layout.popupwindow_crops, null);
		popupWindow = new PopupWindow(popupWindowView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A background drawable lets the popup close on an outside touch or the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置动画效果
		popupWindow.setAnimationStyle(R.style.popupAnimation);
		popupWindow.showAtLocation(cancel, Gravity.CENTER, 0, 0);
	}
	/**
	 * Same pattern as the submit thread: subDada runs on a worker thread, then init runs through
	 * the Handler.
	 */
	private void newThreadToInitReason() {
		// 主要为了完成新线程的构造，需要handler来保证线程之间的通信
		final Handler handler = new Handler();
		final Runnable callBack = new Runnable() {
			public void run() {
				try {
					// 提交数据后的回调函数，此项为非必须项
				init();
					
				} catch (Exception ex) {

				}
			}
		};
		// 新启动一个线程作为提交数据的主线程
		Thread thread = new Thread() {
			public void run() {
				try {
					subDada();

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				handler.post(callBack);
			}
		};
		thread.start();
	}
	/**
	 * Each reason becomes one map under key "tv1", so reasons [A, B] give [{tv1:A}, {tv1:B}]. List
	 * positions match reasonList indexes, which the click listener relies on. A null reasonList
	 * throws, the exception is swallowed, and the list stays empty.
	 */
	protected void init() {
		try{
			ListView crops = (ListView) popupWindowView
				.findViewById(R.id.crops);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < reasonList.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("tv1", reasonList.get(i).getName());
				list.add(map);
			}

			Item item = new Item(this, list);
			crops.setAdapter(item);
			crops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				// Store both the label, which the submit check reads, and the id that is sent.
				cancel.setText(reasonList.get(position).getName());
				reasonId=reasonList.get(position).getId();
				popupWindow.dismiss();
				}
			});
		}catch(Exception e){
			
		}
	}
	
	public class Item extends BaseAdapter {
		private List<Map<String, Object>> data;

		private LayoutInflater layoutInflater;
		private Context context;

		public Item(Context context, List<Map<String, Object>> data) {
			this.context = context;
			this.data = data;
			this.layoutInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return data.size();
		}

		/**
		 * Returns the position itself rather than the row's map.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row reuses the views cached in its tag instead of inflating and looking
			// them up again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.item_zuowuxuanze, null);
				holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
				holder.iv2 = (ImageView) convertView.findViewById(R.id.iv2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv1.setText((String) data.get(position).get("tv1"));
			// Maps built by init carry no "iv2" key, so the lookup is null, the comparison is
			// false, and the icon is hidden on every row.
			if ("".equalsIgnoreCase((String) data.get(position).get("iv2"))) {
				holder.iv2.setVisibility(View.VISIBLE);
			} else {
				holder.iv2.setVisibility(View.GONE);
			}
			return convertView;
		}

		public final class ViewHolder {
			public TextView tv1;
			public ImageView iv2;
		}
	}
	
	protected void subDada() {
		reasonList=new ArrayList<ItemIdName>();
		// The list created just above is replaced by whatever the service returns, which may be
		// null.
		reasonList = ShouyeControlService.cancelReasonAction(this);
	}

	/**
	 * A success code shows a toast. Otherwise result is rewritten with CODE_FAILURE, keeping the
	 * server message when a code exists and using a connection-failure message when result or its
	 * code is null. Then a confirm panel offers resubmission, with callbacks named by the strings
	 * "callBackConfirm" and "callBackCancel".
	 */
	protected void dataCallback2(){
		if (result != null && result.getResultCode() != null
				&& result.getResultCode().equalsIgnoreCase(
						PlatformConstans.CodeFactroy.CODE_SUCCESS)) {
			this.commonToastDefined("取消成功", 14);
		} else {
			if (result != null && result.getResultCode() != null) {
				result = new DataControlResult(
						PlatformConstans.CodeFactroy.CODE_FAILURE,
						result.getResultMessage());
			} else {
				result = new DataControlResult(
						PlatformConstans.CodeFactroy.CODE_FAILURE,
						"服务器连接失败");
			}
			JEREHSubmitCallBackPopWindow callBackPopwindow = new JEREHSubmitCallBackPopWindow();
			callBackPopwindow.createConfirmPanelPop(this,
					result, this, "callBackConfirm",
					"callBackCancel", "重新提交");
		}
		
	}

}
