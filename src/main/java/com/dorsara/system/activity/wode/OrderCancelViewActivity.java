/*
 * Cancels a service order with a chosen reason and an optional note of up to 100 characters.
 * onCreate reads the order id "WORK_ID" and a type flag "CANCEL_STATUS" from
 * PlatformConstans.OBJECT_MAP, defaulting to 0 and 1. Tapping the reason row opens a full-screen
 * popup. A background thread then fetches reasons through ShouyeControlService, and a Handler
 * posts init() to fill the popup's list; picking a row sets the label and reasonId and closes the
 * popup. The submit button requires a chosen reason, and executeSubmitFormData routes by status to
 * one of two ChangeStatusService calls, storing the outcome in the inherited result.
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
 * 取消服务单
 * 
 */
public class OrderCancelViewActivity extends JEREHBaseFormActivity implements
		View.OnClickListener {
	/**
	 * Maximum note length, used both for the input filter and for the remaining-characters
	 * counter.
	 */
	private int textSize = 100;

	TextView cancel;// 选择取消缘由

	Integer workId;// 服务单id
	List<ItemIdName> reasonList;// 原因集合
	/**
	 * Stays 0 until a reason row is picked. Submission is guarded by the label text, not by this
	 * value.
	 */
	int reasonId;// 原因id
	private int status;// 类型标识

	private EditText content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.activity_order_cancel);
		// Missing entries fall back to order id 0 and type 1, so status is always set before
		// submit.
		if (PlatformConstans.OBJECT_MAP.get("WORK_ID") != null) {
			workId = (Integer) PlatformConstans.OBJECT_MAP.get("WORK_ID");
		} else {
			workId = 0;
		}
		if (PlatformConstans.OBJECT_MAP.get("CANCEL_STATUS") != null) {
			status = (Integer) PlatformConstans.OBJECT_MAP.get("CANCEL_STATUS");
		} else {
			status = 1;
		}
		cancel = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn);
		content = (EditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_space_search_failed);
		findViewById(R.id.cancelReason).setOnClickListener(this);
		findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_hud_button).setOnClickListener(
				this);
		initData();
	}

	private void initData() {
		UIControlUtils.UITextControlsUtils.setUIText(
				findViewById(R.id.top_title),
				2, "取消报价");
		content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				textSize) });
		content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The counter uses the trimmed length. With the 100 limit, "  ab " shows 98
				// remaining even though 5 characters are entered. afterTextChanged repeats the
				// same calculation.
				if (content.getText().toString().trim().equals("")) {
					((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_yawing))
							.setText("还可输入" + textSize + "字");
				} else {
					int temp = textSize
							- content.getText().toString().trim().length();
					((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_yawing))
							.setText("还可输入" + temp + "字");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (content.getText().toString().trim().equals("")) {
					((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_yawing))
							.setText("还可输入" + textSize + "字");
				} else {
					int temp = textSize
							- content.getText().toString().trim().length();
					((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_yawing))
							.setText("还可输入" + temp + "字");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.baidu.navisdk.R.string.nsdk_string_rg_hud_button:
			// The label still holding its prompt means no reason was chosen. The check trims the
			// text and ignores case.
			if ("选择取消原因".equalsIgnoreCase(cancel.getText().toString().trim())) {
				commonToastDefined("取消原因不能为空", 14f);
			} else {
				onSubmitFormDataListener(3);
			}
			break;
		case R.id.cancelReason:
			// The popup is shown before the fetch starts, so its list stays empty until init runs
			// on the main thread.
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

	@Override
	public void executeSubmitFormData() {
		submitDataQuxiaofuwudan();
	}

	@Override
	public boolean checkFormData() {
		return true;
	}

	@Override
	public void saveFormDataAsDraft(Integer typeId) {
	}

	/**
	 * 取消服务单
	 * 
	 */
	protected void submitDataQuxiaofuwudan() {
		// A status other than 1 or 2 sends nothing and leaves result unchanged.
		switch (status) {
		case 1:
			subData1();
			break;
		case 2:
			subData2();
			break;

		default:
			break;
		}
	}

	/**
	 * 类型标识为2时提交取消
	 * 
	 */
	private void subData2() {
		// Unboxing is safe here because onCreate always assigns workId, using 0 as the default.
		int quxiaoId = workId;
		result = ChangeStatusService.quxiaoWorkOrder2(this, quxiaoId, content
				.getText().toString().trim(), reasonId);
	}

	/**
	 * 类型标识为1时提交取消
	 * 
	 */
	private void subData1() {
		int quxiaoId = workId;
		result = ChangeStatusService.quxiaoWorkOrder(this, quxiaoId, content
				.getText().toString().trim(), reasonId);
	}

	private PopupWindow popupWindow;
	private View popupWindowView;

	/**
	 * 选择取消缘由列表框
	 * 
	 */
	private void popWindow() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		popupWindowView = inflater.inflate(R.layout.popupwindow_crops, null);

		popupWindow = new PopupWindow(popupWindowView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// A non-null background lets the focusable popup react to outside touches and the Back
		// key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popupAnimation);
		popupWindow.showAtLocation(cancel, Gravity.CENTER, 0, 0);
	}

	/**
	 * 加载取消原因
	 * 
	 */
	private void newThreadToInitReason() {
		final Handler handler = new Handler();
		// 创建Runnable实例
		final Runnable callback = new Runnable() {
			public void run() {
				// Runs on the main thread through the Handler created below, so it may touch the
				// popup's views.
				init();
			}
		};
		// 实行线程
		Thread th = new Thread() {
			@Override
			public void run() {
				try {
					// Fetch errors are printed and the callback is still posted. init then
					// swallows any failure, such as a null reasonList, leaving the list empty.
					subDada();
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.post(callback);
			}
		};
		th.start();
	}

	protected void init() {
		try {
			ListView crops = (ListView) popupWindowView
					.findViewById(R.id.crops);
			// Each reason becomes a one-entry map under "tv1", the key the adapter reads for the
			// row text.
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < reasonList.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("tv1", reasonList.get(i).getName());
				list.add(map);
			}
			Item adapter = new Item(this, list);
			crops.setAdapter(adapter);
			crops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Rows were built in reasonList order, so the clicked position indexes
					// reasonList directly.
					cancel.setText(reasonList.get(position).getName());
					reasonId = reasonList.get(position).getId();
					popupWindow.dismiss();
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * 请求数据
	 * 
	 */
	protected void subDada() {
		// The empty list is immediately replaced by whatever the service returns.
		reasonList = new ArrayList<ItemIdName>();
		reasonList = ShouyeControlService.cancelReasonAction(this);

	}

	/**
	 * Adapter for the reason rows, backed by the maps built in init.
	 */
	public class Item extends BaseAdapter {
		private List<Map<String, Object>> data; // 需要显示的数据
		private LayoutInflater layoutInflater;
		private Context context;

		public Item(Context context, List<Map<String, Object>> data) {
			this.context = context;
			this.data = data;
			this.layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the row's map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Zujian zujian = null;
			// Inflates a row and caches its two views in a Zujian tag. Recycled rows reuse the tag
			// instead of looking the views up again.
			if (convertView == null) {
				zujian = new Zujian();
				// 获得布局
				convertView = layoutInflater.inflate(
						R.layout.item_zuowuxuanze, null);
				zujian.tv1 = (TextView) convertView
						.findViewById(com.baidu.navisdk.R.string.nsdk_string_common_alert_cancel); // 原因名称
				zujian.iv2 = (ImageView) convertView.findViewById(R.id.iv2);// 选择标志
				convertView.setTag(zujian);
			} else {
				zujian = (Zujian) convertView.getTag();
			}
			zujian.tv1.setText((String) data.get(position).get("tv1"));
			// Only an empty-string "iv2" shows the marker. The maps from init have no "iv2" key,
			// so the lookup gives null and every marker is hidden.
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
