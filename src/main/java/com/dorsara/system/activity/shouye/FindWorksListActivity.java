/*
 * Lists work requests with three drop-down panels for sort order, area and work type, plus a
 * keyword search bar that execRightBtnListener shows and hides. onCreate inflates the header view,
 * wires every control in initView, then creates the FindWorksListView and wraps both in a
 * BaseListActivityView. Each filter callback collapses its panel and pushes the chosen value into
 * the list view. It then records a behaviour event through CustomApplication.subBehavior and calls
 * flushPage to reload. Each header tab toggles its own panel, collapses the other two and is
 * highlighted.
 */
package com.dorsara.system.activity.shouye;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.dorsara.platform.activity.BaseListActivityView;
import com.dorsara.platform.activity.JEREHBasePullListActivity;
import com.dorsara.platform.activity.utils.UIControlUtils.UIStyleControlUtils;
import com.dorsara.platform.ui.JEREHButton;
import com.dorsara.platform.ui.JEREHImageButton;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.activity.shouye.view.FindWorksListView;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.utils.ClearEditText;
import com.dorsara.system.utils.SeleteCropsExpandView;
import com.dorsara.system.utils.SeleteSortsExpandView;
import com.dorsara.system.utils.SeleteSsqExpandView;
import com.valdafen.driver_mobile.R;

public class FindWorksListActivity extends JEREHBasePullListActivity  implements OnClickListener {

	public LocationClient mLocationClient;

	private BaseListActivityView contentView;

	private FindWorksListView listView;

	public JEREHButton menuRightBtn;

	private View view;

	private Animation mShow;
	private Animation mGone;

	private LinearLayout searchView;
	private JEREHImageButton menu;
	private ProgressBar menuPg;
	private ClearEditText inputSearch;

	private TextView text1;
	private TextView text2;
	private TextView text3;

	private ImageView icon1;
	private ImageView icon2;
	private ImageView icon3;

	private SeleteSortsExpandView seleteView1;
	private SeleteSsqExpandView seleteView2;
	private SeleteCropsExpandView seleteView3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before any content is set, so this precedes
		// setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Any exception while building the screen is only printed. If it occurs before
		// setContentView, the activity is left without this content.
		try {
			view = LayoutInflater.from(FindWorksListActivity.this).inflate(
					R.layout.comm_list_activity_layout_selete, null);
			// initView runs before listView exists. Its listeners read the listView field only
			// when they fire, and by then it has been assigned two lines below.
			initView();
			super.setTopTitle(view,"需求单",true);
			listView = new FindWorksListView(this);
			contentView = new BaseListActivityView(this, view, listView);

			setContentView(contentView.getView());
		} catch (Exception iox) {
			System.out.println(iox.getMessage());
		}
		



	}

	private void initView() {
		// Shows top-right button 5. initLayoutData separately hides button 1.
		UIStyleControlUtils.setVisibility(view.findViewById(R.id.topRightBtn5), true);
		
		initAnimation();
		searchView = (LinearLayout) view
				.findViewById(R.id.nsdk_shortcutcontroller_bottombar);
		
		 inputSearch= (ClearEditText) view
				.findViewById(R.id.filter_edit);
		
		
		// Reacts to every key event, not only a submit key. A reload happens on each key release
		// while the trimmed text is non-empty.
		inputSearch.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				// An empty box triggers nothing, so the previously set keyword stays in effect for
				// later reloads.
				if (!inputSearch.getText().toString().trim().equals("")&&keyEvent.getAction() == KeyEvent.ACTION_UP) {
					CustomApplication.getInstance().subBehavior(
							174,
							"FindWorksListActivity", "FindWorksListActivity",
							"关键词搜索：" + inputSearch.getText().toString().trim());
					listView.setKeyWord(inputSearch.getText()
							.toString().trim());
					listView.flushPage();
				}
				// Returning false leaves the event unconsumed, so the view's own key handling
				// still runs.
				return false;
			}
		});

		text1 = (TextView) view.findViewById(R.id.nsdk_cruise_time_tv);
		text2 = (TextView) view.findViewById(R.id.reality_total_time_tv);
		text3 = (TextView) view.findViewById(R.id.reality_total_dist_tv);

		icon1 = (ImageView) view.findViewById(R.id.icon1);
		icon2 = (ImageView) view.findViewById(R.id.icon2);
		icon3 = (ImageView) view.findViewById(R.id.icon3);

		seleteView1 = (SeleteSortsExpandView) view.findViewById(R.id.seleteView1);
		seleteView2 = (SeleteSsqExpandView) view.findViewById(R.id.seleteView2);
		seleteView3 = (SeleteCropsExpandView) view
				.findViewById(R.id.seleteView3);

		seleteView2.newThreadToInitArea();
		seleteView3.setContentView();

		// All three tabs route to onClick below, which switches on the view id.
		view.findViewById(R.id.selete1).setOnClickListener(this);
		view.findViewById(R.id.selete2).setOnClickListener(this);
		view.findViewById(R.id.selete3).setOnClickListener(this);

		// 排序
		seleteView1
				.setOnClickItemOther(new SeleteSortsExpandView.OnClickItemOther() {

					// idx 1 to 4 each pick a fixed label for tab one. Any other value blanks the
					// label but is still passed to selete1.
					@Override
					public void onItem(int idx) {
						seleteView1.collapse();
						switch (idx) {
						case 1:
							text1.setText("最新发布");
							break;
						case 2:
							text1.setText("价格最高");
							break;
						case 3:
							text1.setText("距离最近");
							break;
						case 4:
							text1.setText("评价最高");
							break;
						default:
							text1.setText("");
							break;
						}
						// The logged text is the label just set, so an idx outside 1 to 4 logs an
						// empty sort name.
						CustomApplication.getInstance().subBehavior(171, "FindWorksListActivity", "FindWorksListActivity", "找活干排序方式：" + text1.getText().toString());
						listView.selete1(idx);
						listView.flushPage();
					}
				});

		// 区域筛选
		seleteView2
				.setOnClickItemOther(new SeleteSsqExpandView.OnClickItemOther() {
					// cId, areaId and sId are stored as city id, area id and pid before the
					// reload. The log joins them as sId-cId-areaId, for example 3-12-40; idx is
					// not used.
					@Override
					public void onItem(int idx,int areaId ,int sId,int cId) {
						seleteView2.collapse();
						listView.setCityId(cId);
						listView.setAreaId(areaId);
						listView.setPid(sId);
						CustomApplication.getInstance().subBehavior(172, "FindWorksListActivity", "FindWorksListActivity", "找活干区域筛选：" + sId + "-" + cId + "-" + areaId);
						listView.flushPage();
					}
				});

		// 筛选内容
		seleteView3
				.setOnClickItemOther(new SeleteCropsExpandView.OnClickItemOther() {
					// Only the item's id is used, both as the filter value and in the logged text.
					@Override
					public void onItem(ItemIdName item) {
						seleteView3.collapse();
						listView.selete3(item.getId());
						CustomApplication.getInstance().subBehavior(173, "FindWorksListActivity", "FindWorksListActivity", "找活干作业类型筛选：" + item.getId());
						listView.flushPage();
					}
				});

	}

	/**
	 * Both animations use an overshoot interpolator. setFillAfter keeps each one's final frame
	 * after it ends.
	 */
	private void initAnimation() {

		mShow = AnimationUtils.loadAnimation(this, R.anim.show_right);
		mShow.setInterpolator(AnimationUtils
				.loadInterpolator(this, android.R.anim.overshoot_interpolator));
		mShow.setFillAfter(true);

		mGone = AnimationUtils.loadAnimation(this,
				R.anim.nsdk_anim_rg_down_in);
		mGone.setInterpolator(AnimationUtils.loadInterpolator(
				this, android.R.anim.overshoot_interpolator));
		mGone.setFillAfter(true);

	}
	
	/**
	 * Toggles the search bar: when it is gone, mShow plays and it becomes visible; otherwise mGone
	 * plays and it is hidden. clearAnimation first cancels any animation still running from an
	 * earlier tap. tg is not used.
	 */
	public void execRightBtnListener(Integer tg) {
		if(searchView.getVisibility() == View.GONE){
			searchView.clearAnimation();
			searchView.startAnimation(mShow);
			searchView.setVisibility(View.VISIBLE);
		} else {
			searchView.clearAnimation();
			searchView.startAnimation(mGone);
			searchView.setVisibility(View.GONE);
		}
		
	}


	/**
	 * Hides top-right button 1 in the inflated header view.
	 */
	public void initLayoutData() {
		UIStyleControlUtils.setVisibility(view
				.findViewById(R.id.topRightBtn1), false);
	}

	@Override
	public void jumpToActivity() {
		// Records event 141, then defers to the inherited navigation.
		CustomApplication.getInstance().subBehavior(141,"FindWorksListActivity", "MainActivity/ShouyeFragment", "找活干返回首页");
		super.jumpToActivity();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Each tab toggles its own panel and calls collapse on the other two, then setColor marks the
	 * tapped tab. Only tab one sets its colour before toggling, which changes nothing visible.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selete1:
			setColor(1);
			if (seleteView1.isExpand())
				seleteView1.collapse();
			else
				seleteView1.expand();
			// 往下收
			seleteView2.collapse();
			seleteView3.collapse();
			break;
		case R.id.selete2:
			if (seleteView2.isExpand())
				seleteView2.collapse();
			else
				seleteView2.expand();

			// 往下收
			seleteView1.collapse();
			seleteView3.collapse();

			setColor(2);
			break;
		case R.id.selete3:
			if (seleteView3.isExpand())
				seleteView3.collapse();
			else
				seleteView3.expand();

			// 往下收
			seleteView1.collapse();
			seleteView2.collapse();
			setColor(3);
			break;
		default:
			break;

		}

	}
	
	/**
	 * Gives the chosen tab red_content1 text and the selete_red icon, and the other two text_sort0
	 * text and the selete_gay icon. An idx outside 1 to 3 changes nothing.
	 */
	private void setColor(int idx){
		switch (idx) {
		case 1:
			text1.setTextColor(getResources().getColor(R.color.red_content1));
			text2.setTextColor(getResources().getColor(R.color.text_sort0));
			text3.setTextColor(getResources().getColor(R.color.text_sort0));
			
			icon1.setImageResource(R.drawable.selete_red);
			icon2.setImageResource(R.drawable.selete_gay);
			icon3.setImageResource(R.drawable.selete_gay);
			break;
		case 2:
			text1.setTextColor(getResources().getColor(R.color.text_sort0));
			text2.setTextColor(getResources().getColor(R.color.red_content1));
			text3.setTextColor(getResources().getColor(R.color.text_sort0));
			
			icon1.setImageResource(R.drawable.selete_gay);
			icon2.setImageResource(R.drawable.selete_red);
			icon3.setImageResource(R.drawable.selete_gay);
			break;
		case 3:
			text1.setTextColor(getResources().getColor(R.color.text_sort0));
			text2.setTextColor(getResources().getColor(R.color.text_sort0));
			text3.setTextColor(getResources().getColor(R.color.red_content1));
			
			icon1.setImageResource(R.drawable.selete_gay);
			icon2.setImageResource(R.drawable.selete_gay);
			icon3.setImageResource(R.drawable.selete_red);
			
			
			break;
		default:
			break;
		}
		
		
	}

}
