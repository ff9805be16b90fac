/*
 * Shows coupons in three swipeable tabs, labelled unused, used and expired, each backed by a
 * CouponSortListFragment of type 1, 2 or 3. Tapping a label switches the ViewPager. A page change
 * slides a thin cursor bar under the labels and highlights the chosen label. A background task
 * fetches a TicketNum and writes the three counts into the labels. Horizontal drags on the
 * activity nudge the cursor by up to half a tab. onCreate sets up the cursor geometry before the
 * pager, because the page listener reads offset and bmpW when it is built.
 */
package com.dorsara.system.activity.wode;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsara.platform.activity.FragmentMapAdapter;
import com.dorsara.platform.activity.JEREHBaseFragmentActivity;
import com.dorsara.platform.activity.ScllorTabView;
import com.dorsara.system.activity.entity.TicketNum;
import com.dorsara.system.activity.expert.CouponSortListFragment;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.utils.TaskThread;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

public class CouponMenuActivity extends JEREHBaseFragmentActivity {
	
	private ViewPager viewPager;
	private ImageView cursor;
	/**
	 * This is the number of tabs; the screen width is divided by it to size the cursor.
	 */
	private int barSum = 3;
	
	private TextView t1, t2, t3;
	/**
	 * offset is the cursor's starting x, and currIndex is the page the cursor currently sits
	 * under.
	 */
	private int offset = 0;
	private int currIndex = 0;
	/**
	 * bmpW is the cursor width in pixels, equal to one tab's width.
	 */
	private int bmpW;
	private FragmentManager fm;
	private FragmentMapAdapter adapter;
	private List<Fragment> fragments;
	/**
	 * Touch coordinates recorded at ACTION_DOWN, used to measure drag distance on ACTION_MOVE.
	 */
	private float event_x, event_y;
	
	private TicketNum ticketNum;
	
	private ScllorTabView scllorTabView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.viewpager_main_coupon);
		
		fm = getSupportFragmentManager();
		fragments = new ArrayList<Fragment>();
		
		initView();
		// initImageView must run before initViewPager, since MyOnPageChangeListener computes its
		// step from offset and bmpW once, when it is constructed.
		initImageView();
		initViewPager();
		initData();
	}
	
	private void initData() {
		new TaskThread().newThreadToData(new TaskThread.OnThreadLintener() {
			
			@Override
			public void start() {
				// start fetches the counts and setData writes them, so t1 to t3 must already be
				// assigned by initView.
				ticketNum = FindDetailService.ticketNumAction(CouponMenuActivity.this);
			}
			
			@Override
			public void setData() {
				t1.setText("未使用(" + ticketNum.getWeishiyong() + ")");
				t2.setText("已使用(" + ticketNum.getYishiyong() + ")");
				t3.setText("已过期(" + ticketNum.getYiguoqi() + ")");
			}
		});
	}
	
	public void initView() {
		((TextView) findViewById(R.id.top_title)).setText("优惠券");
		
		scllorTabView = (ScllorTabView) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_11);
		scllorTabView.setTabNum(3);
		scllorTabView.setSelectedColor(getResources().getColor(com.baidu.navisdk.R.style.comm_progressdlg), getResources().getColor(R.color.white));
		
		t1 = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_yawing);
		t2 = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_voice_mode);
		t3 = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_its_switch);
		// The first label starts highlighted, matching setCurrentItem(0) in initViewPager.
		t1.setTextColor(getResources().getColor(com.baidu.navisdk.R.style.comm_progressdlg));
		
		t1.setOnClickListener(new MyOnClickListener(0));
		t2.setOnClickListener(new MyOnClickListener(1));
		t3.setOnClickListener(new MyOnClickListener(2));
	}
	
	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		// Fragment types 1, 2 and 3 follow tab order, so page i belongs to label t(i+1) and to
		// MyOnClickListener(i).
		fragments.add(new CouponSortListFragment(this, 1));
		fragments.add(new CouponSortListFragment(this, 2));
		fragments.add(new CouponSortListFragment(this, 3));
		adapter = new FragmentMapAdapter(fm, fragments);
		
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	/**
	 * 初始化动画
	 */
	private void initImageView() {
		cursor = (ImageView) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_12);
		// 获取分辨率宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		
		ViewGroup.LayoutParams layoutParams = cursor.getLayoutParams();
		// The cursor is 4 pixels tall and one tab wide; for example, a 1080-pixel screen gives
		// 1080 / 3 = 360.
		layoutParams.height = 4;
		layoutParams.width = screenW / barSum;
		bmpW = layoutParams.width;
		cursor.setLayoutParams(layoutParams);
		
		// Because bmpW equals screenW / barSum, this works out to 0 here; for example, (360 - 360)
		// / 2 = 0.
		offset = (screenW / barSum - bmpW) / 2;
		setMat(offset);
		
	}
	
	private void setMat(int set) {
		Matrix matrix = new Matrix();
		// The translation only moves the cursor horizontally.
		matrix.postTranslate(set, 0);// 移动图片位置
		cursor.setImageMatrix(matrix);// 设置图片矩阵
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			event_x = event.getX();
			event_y = event.getY();
			// Returning true on ACTION_DOWN lets the activity receive the following MOVE events.
			return true;
		case MotionEvent.ACTION_UP:
			
			return false;
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();
			// 保证从左右滑动，而不是上下
			if (Math.abs(x - event_x) > Math.abs(y - event_y)) {
				// 最远拖动半个tab的距离
				if (Math.abs(x - event_x) < bmpW / 2) {
					// 直接设置图片的偏移位置
					setMat((int) Math.abs(x - event_x));
				}
				
			}
			
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
	
	public class MyOnClickListener implements View.OnClickListener {
		
		private int index = 0;
		
		public MyOnClickListener(int tabIndex) {
			index = tabIndex;
		}
		
		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}
	
	/**
	 * 第几个Page被选中
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * The step per tab is 2 * offset + bmpW; with offset 0 and bmpW 360, it is 360. It is
		 * fixed when the listener is created.
		 */
		int one = offset * 2 + bmpW;// 每次增加的长度
		
		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			// 判断从那里开始增加长度，设置起始坐标
			switch (currIndex) {
			case 0:
				animation = new TranslateAnimation(offset, one * position, 0, 0);
				break;
			
			default:
				animation = new TranslateAnimation(currIndex * one, one * position, 0, 0);
				break;
			}
			// currIndex is updated here so the next page change starts from the new position.
			currIndex = position;
			animation.setInterpolator(AnimationUtils.loadInterpolator(CouponMenuActivity.this, android.R.anim.overshoot_interpolator));
			animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
			// The slide lasts 300 ms, with an overshoot interpolator.
			animation.setDuration(300);
			cursor.startAnimation(animation);
			
			// 设置字体颜色
			switch (position) {
			case 0:
				t1.setTextColor(getResources().getColor(com.baidu.navisdk.R.style.comm_progressdlg));
				t2.setTextColor(getResources().getColor(R.color.text_sort0));
				t3.setTextColor(getResources().getColor(R.color.text_sort0));
				break;
			case 1:
				t1.setTextColor(getResources().getColor(R.color.text_sort0));
				t2.setTextColor(getResources().getColor(com.baidu.navisdk.R.style.comm_progressdlg));
				t3.setTextColor(getResources().getColor(R.color.text_sort0));
				break;
			case 2:
				t1.setTextColor(getResources().getColor(R.color.text_sort0));
				t2.setTextColor(getResources().getColor(R.color.text_sort0));
				t3.setTextColor(getResources().getColor(com.baidu.navisdk.R.style.comm_progressdlg));
				break;
			default:
				break;
			}
			
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
		
	}
	
	
	@Override
	public void jumpToActivity() {
		// A behavior event is recorded before the base class navigates away.
		CustomApplication.getInstance().subBehavior(186, "CouponMenuActivity", "MainActivity/WodeFragment", "优惠券返回我的");
		super.jumpToActivity();
	}
	
}
