/*
 * Complaint form for one work order: the user types up to textSize characters, picks a reason from
 * a popup list and submits. workId comes from the shared PlatformConstans.OBJECT_MAP under
 * "WORK_ID" and defaults to 0. Opening the reason picker shows the popup at once, loads reasons on
 * a worker thread, then fills the list on the main thread through a Handler. Choosing a reason
 * sets both the label text and reasonId. Submitting checks that label before handing off to the
 * inherited submit routine, and executeSubmitFormData sends workId, the trimmed text and reasonId
 * through ChangeStatusService.NjsComplaintAction.
 */
package com.dorsara.system.activity.wode;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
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
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.activity.shouye.datacontrol.ShouyeControlService;
import com.dorsara.system.activity.wode.service.ChangeStatusService;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投诉界面
 **/
public class ComplainViewActivity extends JEREHBaseFormActivity implements
		View.OnClickListener {
	/**
	 * Selects the branch in submitDataQuxiaofuwudan; no shown code changes it from 1.
	 */
	private int status = 1;// 默认操作
	/**
	 * Maximum length enforced by the input filter, and the starting value of the
	 * remaining-characters counter.
	 */
	private int textSize =100;
	private EditText content;
	private View popupWindowView;
	private PopupWindow popupWindow;
	TextView cancel;
	/**
	 * Written by the worker thread in subDada and read on the main thread in init and in the item
	 * click handler.
	 */
	List<ItemIdName> reasonList;
	int workId;
	/**
	 * Id of the chosen reason; it stays 0 until an item in the popup list is clicked.
	 */
	int reasonId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_complain);
		// The cast assumes the stored value is an Integer; any other type throws
		// ClassCastException here.
		if (PlatformConstans.OBJECT_MAP.get("WORK_ID") != null) {
			workId = (Integer) PlatformConstans.OBJECT_MAP.get("WORK_ID");
		} else {
			workId = 0;
		}
		cancel = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn);
		content = (EditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_space_search_failed);
		findViewById(R.id.cancelReason).setOnClickListener(this);
		findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_hud_button).setOnClickListener(this);
		initData();
	}

	private void initData() {
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title),
				2, "投诉");
		// The length filter counts raw characters, spaces included, while the counter below uses
		// the trimmed length.
		content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				textSize) });// 设置输入限制为textSize个字数
		content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The remaining count is textSize minus the trimmed length: typing "abc  " gives
				// 100 - 3 = 97, and whitespace-only text shows the full 100.
				if (content.getText().toString().trim().equals("")) {
					((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_yawing))
							.setText("还可输入" + textSize + "字");
				} else {
					int temp = (textSize - content.getText().toString()
							.trim().length());
					((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_yawing))
							.setText("还可输入" + temp + "字");
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same computation as in onTextChanged, run again once the edit has been applied.
				if (content.getText().toString().trim().equals("")) {
					((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_yawing))
							.setText("还可输入" + textSize + "字");
				} else {
					int temp = (textSize - content.getText().toString()
							.trim().length());
					((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_yawing))
							.setText("还可输入" + temp + "字");
				}
			}
		});

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case com.baidu.navisdk.R.string.nsdk_string_rg_hud_button:
			// Only the popup's item click changes this label, so while it still reads the prompt
			// no reason has been chosen and submission is refused with a toast.
			if ("选择投诉原因".equalsIgnoreCase(cancel.getText().toString().trim())) {
				commonToastDefined("投诉原因不能为空", 14);
				break;
			}
			// Passes control to the inherited submit routine with the code 3.
			onSubmitFormDataListener(3);
			break;
		case R.id.cancelReason:
			// The popup is shown empty first; its list is filled once the background load posts
			// init back.
			popWindow();
			newThreadToInitReason();
			break;
		default:
			break;
		}
	}

	@Override
	public void initLayoutData() {
	}

	@Override
	public void initFormObject() {
	}

	/**
	 * 提交表单 子类实现
	 */
	public void executeSubmitFormData() {
		submitDataQuxiaofuwudan();
	}

	/***
	 * 检查表单
	 */
	public boolean checkFormData() {
		// No checks here; the reason check is done in onClick before submission starts.
		return true;
	}

	@Override
	public void saveFormDataAsDraft(Integer componentId) {
	}

	/**
	 * 提交
	 */
	protected void submitDataQuxiaofuwudan() {
		// status is always 1 in the shown code, so this always runs subData1.
		switch (status) {
		case 1:
			subData1();
			break;
		}
	}

	private void subData1() {
		int id = workId;
		// Stores the service outcome in the inherited result field; reasonId is 0 if no reason was
		// picked.
		result = ChangeStatusService.NjsComplaintAction(this,
				id, content.getText().toString().trim(),reasonId);
	}

	/**
	 * 弹出投诉原因选择窗口
	 */
	private void popWindow() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		popupWindowView = layoutInflater.inflate(
				R.layout.popupwindow_crops, null);
		// Full-screen and focusable; the background drawable lets a touch outside the popup or the
		// back key dismiss it.
		popupWindow = new PopupWindow(popupWindowView,
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popupAnimation);
		popupWindow.showAtLocation(cancel, Gravity.CENTER, 0, 0);
	}

	/**
	 * The Handler is created on the calling thread, which is the UI thread when called from
	 * onClick, so the posted callBack runs there while the load runs on a new thread. A failed
	 * load is only printed, and init still runs.
	 */
	private void newThreadToInitReason() {
		// 创建主线程的Handler对象
		final Handler handler = new Handler();
		// 创建完成UI的回调Runnable对象
		final Runnable callBack = new Runnable() {
			public void run() {
				// UI操作
				init();
			}
		};

		// 创建工作子线程
		Thread thread = new Thread() {
			public void run() {
				try {
					// 执行程序
					subDada();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// 发送到主线程更新UI
				handler.post(callBack);
			}
		};
		thread.start();
	}

	/**
	 * Builds one map per reason under the key "tv1" for the adapter. If reasonList is null after a
	 * failed load, the exception is caught and the popup list stays empty.
	 */
	protected void init() {
		try {
			final ListView crops = (ListView) popupWindowView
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
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// arg2 indexes reasonList directly because the adapter list was built in the
					// same order.
					cancel.setText(reasonList.get(arg2).getName());
					reasonId = reasonList.get(arg2).getId();
					popupWindow.dismiss();
				}
			});
		} catch (Exception e) {
		}
	}

	protected void subDada() {
		reasonList = new ArrayList<ItemIdName>();
		// The empty list created on the line above is replaced by whatever complainReasonAction
		// returns.
		reasonList = ShouyeControlService.complainReasonAction(this);
	}

	/**
	 * Adapter over the reason maps; getItem returns the position rather than the map.
	 */
	public class Item extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private Context context;
		private List<Map<String, Object>> data;

		public Item(Context context, List<Map<String, Object>> data) {
			this.context = context;
			this.data = data;
			this.layoutInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return this.data.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Zujian zujian = null;
			// View-holder reuse: a recycled row keeps its Zujian in the tag, so findViewById runs
			// only when a row is first inflated.
			if (convertView == null) {
				zujian = new Zujian();
				convertView = layoutInflater
						.inflate(R.layout.item_zuowuxuanze, null);
				zujian.tv1 = (TextView) convertView
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_cancel);
				zujian.iv2 = (ImageView) convertView.findViewById(R.id.iv2);
				convertView.setTag(zujian);
			} else {
				zujian = (Zujian) convertView.getTag();
			}
			zujian.tv1.setText((String) data.get(position).get("tv1"));
			// The maps built in init have no "iv2" key, so the lookup yields null, the comparison
			// is false and the icon is hidden.
			if ("".equalsIgnoreCase((String) data.get(position).get("iv2"))) {
				zujian.iv2.setVisibility(View.VISIBLE);
			} else {
				zujian.iv2.setVisibility(View.GONE);
			}
			return convertView;
		}

		public final class Zujian {
			public TextView tv1;
			public ImageView iv2;
		}
	}
}
