/*
 * Shows three order lists under a three-button radio bar, with a thin cursor image that slides
 * under the chosen button. The selected tab index lives in currIndex. setAnimation animates the
 * cursor from the old slot to the new one, then lets initMessage swap the matching list view into
 * the message container. The 1-based index is kept in PlatformConstans.OBJECT_MAP under "ORDERIDX"
 * across fragment instances: onDestroy writes it, and onViewCreated reads it back, falling back to
 * the first list when nothing is stored.
 */
package com.dorsara.system.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.MainActivity;
import com.dorsara.system.activity.wode.view.OrderFinfishListView;
import com.dorsara.system.activity.wode.view.OrderPriceListView;
import com.dorsara.system.activity.wode.view.OrderSignListView;
import com.dorsara.system.application.CustomApplication;
import com.valdafen.driver_mobile.R;

@SuppressLint("ValidFragment")
public class OrderFragment extends Fragment{
	private View view;
	private Activity activity;

	public OrderFragment() {
		super();
	}
	
	/**
	 * 重写activity获取方法，在fragment加载时获取activity
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for building the list views and the interpolator, and cast to MainActivity in
		// initCursor, so the host must be a MainActivity.
		this.activity = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.viewpager_main_order,
				null);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	    // Stored before initData and initCursor run, because both look up their views through this
	    // field.
	    this.view = view;
		message = (LinearLayout) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
	    // Only the first list is built here; the other two are created on first use in
	    // initMessage.
	    plistView = new OrderPriceListView(activity);
	    initData();//设置标题及选项监听
	    initCursor();//设置顶部导航游标尺寸及位置
	    // The stored value is 1-based and setAnimation takes a 0-based index, so a stored 3
	    // selects tab 2, and with nothing stored tab 0 is shown.
	    int orderIdx = 1;
        if(PlatformConstans.OBJECT_MAP.get("ORDERIDX")!=null){
        	orderIdx = (Integer)PlatformConstans.OBJECT_MAP.get("ORDERIDX");
        }
        setAnimation(orderIdx-1);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		//记录订单序号，下次进入显示订单序号页
		PlatformConstans.OBJECT_MAP.put("ORDERIDX", currIndex+1);
	}
	
	private void initData(){
		((TextView)view.findViewById(R.id.top_title)).setText("作业订单");
		view.findViewById(R.id.returnBtn).setVisibility(View.GONE);
		try {
			btn = (RadioGroup) view.findViewById(R.id.btnOrder);
		} catch (Exception e) {
			String errMsg = e+"";
		}
		// Every recognised selection logs a behavior event with its own code and then moves to tab
		// 0, 1 or 2; an unrecognised id changes nothing.
		btn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			//选择选项时，重新加载listview的数据
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case com.baidu.navisdk.R.string.nsdk_string_rg_yawing: {
					CustomApplication.getInstance().subBehavior(
							177,
							"MainActivity/OrderFragment",
							"MainActivity/OrderFragment", "进入已报价");
					setAnimation(0);
					break;
				}
				case com.baidu.navisdk.R.string.nsdk_string_rg_menu_voice_mode:
					CustomApplication.getInstance().subBehavior(
							178,
							"MainActivity/OrderFragment",
							"MainActivity/orderFragment", "进入已签约");
					setAnimation(1);
					break;
				case com.baidu.navisdk.R.string.nsdk_string_rg_menu_its_switch: {
					CustomApplication.getInstance().subBehavior(
							179,
							"MainActivity/OrderFragment",
							"MainActivity/orderFragment", "进入已完成");
					setAnimation(2);
					break;
				}
				default:
					break;
				}
				int radioButtonId = group.getChildAt(0).getId();
			}
		});
	}
	private void initMessage(int index){
		// Cleared first so the container holds only the list for the current index; an index
		// outside 0 to 2 leaves it empty.
		message.removeAllViews();
		switch (index) {
		case 0:
			message.addView(plistView.getView());
			// flushPage runs on every switch, so a list is refreshed each time it is shown, not
			// only when it is created.
			plistView.flushPage();
			break;
		case 1:
			if(slistView==null){
				slistView = new OrderSignListView(activity);
			}
			message.addView(slistView.getView());
			slistView.flushPage();
			break;
		case 2:
			if(flistView==null){
				flistView = new OrderFinfishListView(activity);
			}
			message.addView(flistView.getView());
			flistView.flushPage();
			break;
		default:
			break;
		}
	}
	
	public void initView() {
		((TextView)view.findViewById(R.id.top_title)).setText("我的订单");
	}
	
	private void initCursor() {
		cursor = (ImageView) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_12);
		DisplayMetrics dm = new DisplayMetrics();
		Display dis = ((MainActivity)activity).getWindowManager().getDefaultDisplay();
		dis.getMetrics(dm);

		int screenW = dm.widthPixels;
		
		android.view.ViewGroup.LayoutParams params = cursor.getLayoutParams();
		// The cursor is 4 pixels high and spans a full third of the screen; because bmpW equals
		// that third, offset below comes out 0.
		params.height = 4;
		params.width = screenW / barSum;
		bmpW = params.width;
		cursor.setLayoutParams(params);
		
		offset = (screenW / barSum - bmpW) / 2;
		
		// one is the distance between slots. With a 1080-pixel-wide screen, params.width and bmpW
		// are 360, offset is 0 and one is 360, so the third slot starts at x 720.
		one = offset * 2 + bmpW;
		setMat(offset);
	}

	private ImageView cursor;
	private int offset = 0;
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 游标宽度，屏幕三等分
	private OrderPriceListView plistView;
	private OrderSignListView slistView;
	private OrderFinfishListView flistView;
	private LinearLayout message;
	private RadioGroup btn;
	
	private int barSum = 3;
	private int one = 0;
	private void setMat(int set){
		Matrix matrix = new Matrix();
		matrix.postTranslate(set, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}
	
	private void setAnimation(int arg0){
		Animation animation = null;
		// From tab 0 the animation starts at offset rather than 0 * one; with the current sizes
		// both are 0.
		if (currIndex == 0) {
			animation = new TranslateAnimation(offset, one * arg0, 0, 0);
		} else {
			animation = new TranslateAnimation(currIndex * one, one * arg0, 0,
					0);
		}
		// Updated before initMessage, so the value onDestroy saves always follows the last switch.
		currIndex = arg0;

		animation.setInterpolator(AnimationUtils.loadInterpolator(activity,android.R.anim.overshoot_interpolator));
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(300);
		cursor.startAnimation(animation);
		initMessage(arg0);
	}
	
	private boolean isFirst = true;
	
	@Override
	public void onStart() {
		super.onStart();
		// onViewCreated has already loaded the list before the first start, so only later starts
		// reload the current list.
		if(!isFirst){
			initMessage(currIndex);
		}else{
			isFirst = false;
		}
	}
	
}
