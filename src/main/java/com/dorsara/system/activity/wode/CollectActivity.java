/*
 * Shows a two-page favorites screen: a ViewPager holding a driver fragment and a second fragment,
 * with two tab labels and a cursor bar under them. onCreate builds the views, sizes the cursor
 * from the screen width, then attaches the pager. The page listener reads offset and bmpW, so the
 * cursor must be sized before the pager is set up. Tapping a label switches the page, selecting a
 * page slides the cursor and recolors the labels, and a short horizontal drag nudges the cursor
 * through its image matrix. currIndex holds the last selected page between selection events.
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
import com.dorsara.system.activity.wode.fragment.CollectDriverFragment;
import com.dorsara.system.activity.wode.fragment.CollectWeiXuFragment;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends JEREHBaseFragmentActivity {
	private List<Fragment> fragments;
	private FragmentManager fm;
	private ViewPager viewPager;
	private ScllorTabView scllorTabView;
	private FragmentMapAdapter adapter;

	private ImageView cursor;
	private TextView t1, t2;
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	private int barSum = 2;// 一共多少页卡
	private float event_x, event_y;// 触摸位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.viewpager_main_collect);
		fm = getSupportFragmentManager();
		fragments = new ArrayList<Fragment>();
		initView();
		// Must run before initViewPager: the page listener created there computes its step from
		// offset and bmpW when it is constructed.
		initImageView();
		initViewPager();
	}

	public void initView() {
		TextView titleTV = (TextView) findViewById(R.id.top_title);
		titleTV.setText("我的收藏");
		scllorTabView = (ScllorTabView) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_11);
		// Tells the tab strip it has barSum (2) tabs, matching the two fragments added in
		// initViewPager.
		scllorTabView.setTabNum(barSum);
		scllorTabView.setSelectedColor(getResources().getColor(
				com.baidu.navisdk.R.style.comm_progressdlg), getResources().getColor(R.color.white));

		t1 = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_yawing);
		t2 = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_voice_mode);

		t1.setTextColor(getResources().getColor(
				com.baidu.navisdk.R.style.comm_progressdlg));// 设置初始的颜色不同

		// Each listener carries its page index, so tapping t1 shows page 0 and t2 shows page 1.
		t1.setOnClickListener(new MyOnClickListener(0));
		t2.setOnClickListener(new MyOnClickListener(1));
	}

	private void initViewPager() {

		fragments.add(new CollectDriverFragment(this));
		fragments.add(new CollectWeiXuFragment(this));

		// The order of fragments in this list fixes the page indices used by the click listeners
		// and by onPageSelected.
		adapter = new FragmentMapAdapter(fm, fragments);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void initImageView() {

		cursor = (ImageView) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_12);

		// 获取屏幕宽度

		DisplayMetrics dm = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenW = dm.widthPixels;

		// 获取控件对象

		ViewGroup.LayoutParams para;

		para = cursor.getLayoutParams();

		// 设置动画条的宽、高

		para.height = 4;

		// One cursor width per tab: with a 1080-pixel-wide screen and two tabs the bar is 540
		// pixels wide.
		para.width = (screenW) / barSum;

		bmpW = para.width;

		cursor.setLayoutParams(para);
		// 获取动画条长度
		// 设置offset
		offset = (((screenW) / barSum) - (bmpW)) / 2;
		// Because bmpW equals screenW / barSum, offset works out to (540 - 540) / 2 = 0, so the
		// cursor starts at the left edge.
		setMat(offset);
	}

	/**
	 * 按水平偏移量定位动画条
	 * 
	 * @param set
	 */
	private void setMat(int set) {

		// Builds a fresh matrix each call, so the translation is absolute from the origin and does
		// not add to the previous position.
		Matrix matrix = new Matrix();

		matrix.postTranslate(set, 0);

		// 设置动画初始位置

		cursor.setImageMatrix(matrix);// 通过Matrix来定位

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			event_x = event.getX();// 动作，当前触摸位置x坐标

			event_y = event.getY();// 当前位置y坐标

			// Consuming ACTION_DOWN records the start point and keeps the following move events
			// coming to this handler.
			return true;

		case MotionEvent.ACTION_UP:

			return false;

		case MotionEvent.ACTION_MOVE:

			// 拖动过程中，判断page边界

			float moveX = event.getX();

			float moveY = event.getY();

			// Only a mainly horizontal drag shorter than half the cursor width moves the cursor.
			// With bmpW 540, a 100-pixel sideways drag with 20 pixels of vertical movement calls
			// setMat(100). Because of the absolute value, left and right drags both shift it to
			// the right.
			if (Math.abs(moveX - event_x) > Math.abs(moveY - event_y)
					&& Math.abs(moveX - event_x) < (bmpW / 2)) {

				setMat((int) Math.abs((moveX - event_x)));

			}

		// ACTION_MOVE has no return, so it falls through to here and the superclass also handles
		// every move.
		default:

			return super.onTouchEvent(event);

		}

	}

	public class MyOnClickListener implements View.OnClickListener {

		private int index = 0;// 偏移图片编码 从0开始

		public MyOnClickListener(int i) {
			index = i;

		}

		@Override
		public void onClick(View v) {

			viewPager.setCurrentItem(index);// 根据具体页面索引 跳转页面
		}

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Distance between tab positions, fixed when the listener is created: with offset 0 and
		 * bmpW 540 it is 540.
		 */
		int one = offset * 2 + bmpW;

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			Animation animation = null;

			// From page 0 the animation starts at offset; from any other page it starts at that
			// page's slot, currIndex * one. Selecting page 1 from page 0 slides the cursor from 0
			// to 540.
			if (currIndex == 0) {

				animation = new TranslateAnimation(offset, one * arg0, 0, 0);

			} else {
				animation = new TranslateAnimation(currIndex * one, one * arg0,
						0, 0);
			}

			// Updated only after the animation is built, because the start position depends on the
			// previous page.
			currIndex = arg0;

			animation.setInterpolator(AnimationUtils.loadInterpolator(
					CollectActivity.this,
					android.R.anim.overshoot_interpolator));

			// Keeps the cursor at its end position after the 300 ms slide instead of snapping back
			// to where it started.
			animation.setFillAfter(true);

			animation.setDuration(300);

			cursor.startAnimation(animation);

			switch (arg0) {

			// The selected label gets the highlight color and the other label gets the normal text
			// color.
			case 0:

				t1.setTextColor(getResources().getColor(
						com.baidu.navisdk.R.style.comm_progressdlg));

				t2.setTextColor(getResources().getColor(R.color.text_sort0));

				break;

			case 1:

				t1.setTextColor(getResources().getColor(R.color.text_sort0));

				t2.setTextColor(getResources().getColor(
						com.baidu.navisdk.R.style.comm_progressdlg));

				break;

			case 2:

				t1.setTextColor(getResources().getColor(R.color.text_sort0));

				t2.setTextColor(getResources().getColor(R.color.text_sort0));

				break;

			case 3:

				t1.setTextColor(getResources().getColor(R.color.text_sort0));

				t2.setTextColor(getResources().getColor(R.color.text_sort0));

				break;

			}

		}

	}
}
