/*
 * Builds the discovery tab: a title bar with a scan button, a grid of eight menu tiles and a web
 * view showing a discovery page from the H5 server. Tile taps and the click handlers first check
 * that the application holds a member with an account; without one the user is sent to the login
 * screen, otherwise to a web view activity or a native screen. Screens are opened from the host
 * activity captured in onAttach, and web pages get their address and heading as url and title
 * extras from openNewWindow.
 */
package com.dorsara.system.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorsara.platform.activity.baidu.BaiduMapView4GasStationActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.GridViewForScroll;
import com.dorsara.platform.ui.JEREHImageButton;
import com.dorsara.platform.ui.JEREHWebViewClient;
import com.dorsara.platform.ui.ProgressWebView;
import com.dorsara.system.activity.entity.GridMenu;
import com.dorsara.system.activity.expert.WebviewShareActivity;
import com.dorsara.system.activity.wode.AccessActivity;
import com.dorsara.system.activity.wode.ApplyGetActivity;
import com.dorsara.system.activity.wode.BalanceActivity;
import com.dorsara.system.activity.wode.CollectActivity;
import com.dorsara.system.activity.wode.CouponActivity;
import com.dorsara.system.activity.wode.MyMachineListActivity;
import com.dorsara.system.activity.wode.RecommendActivity;
import com.dorsara.system.activity.wode.ScoreWorkListActivity;
import com.dorsara.system.activity.wode.SetActivity;
import com.dorsara.system.activity.wode.UserInfoActivity;
import com.dorsara.system.adapter.GridViewFxAdapter;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.constant.SystemConstant;
import com.dorsara.system.im.IMHelper;
import com.dorsara.system.login.DengluViewActivity;
import com.valdafen.driver_mobile.ExpertCompoundActivity;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

public class FaxianFragment extends Fragment implements View.OnClickListener {

	private View view;

	private GridViewForScroll gridView;
	private List<GridMenu> lists;
	private GridViewFxAdapter madapter;
	/**
	 * Captured in onAttach and used for every transition and intent; the lifecycle sets it before
	 * onViewCreated builds the view.
	 */
	private Activity activity;
	
	private ProgressWebView webview;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent; onViewCreated receives the result and builds on it.
		return inflater.inflate(R.layout.fragment_fx_top, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Kept so initView and initWebView can look up child views after onCreateView returns.
		this.view = view;
		initView();
	}

	/**
	 * isOk:false 需要检查是否登录
	 * 
	 * @param temp
	 * @param isOk
	 */
	private boolean isLogin(Class<?> temp, boolean isOk) {
		// With isOk false and no logged-in member, the target class is stored as the post-login
		// destination and the login screen opens; otherwise the target opens directly. Returns
		// true only in that second case, and passing isOk true skips the check.
		boolean isLogin = false;
		if (!isOk
				&& (CustomApplication.getInstance().getMember() == null || CustomApplication
						.getInstance().getMember().getAccount() == null)) {
			PlatformConstans.CommParams.loginToClass = temp;
			ActivityAnimationUtils.commonTransition(activity,
					DengluViewActivity.class, 4);
		} else {
			isLogin = true;
			ActivityAnimationUtils.commonTransition(activity,
					temp, 7);
		}
		return isLogin;
	}

	
	private void initView() {
		
		((JEREHImageButton) view.findViewById(R.id.topRightBtn5)).setImageResource(R.drawable.icon_qr_code);
		((JEREHImageButton) view.findViewById(R.id.topRightBtn5)).setVisibility(View.VISIBLE);
		((JEREHImageButton) view.findViewById(R.id.topRightBtn5)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logs the scan action under behaviour code 154 before opening the scanner.
				CustomApplication.getInstance().subBehavior(154, "MainActivity/FaxianFragment", "MainActivity/FaxianFragment", "打开扫一扫");
				IMHelper.newIMHelper(activity).saoYiSao(activity);
			}
		});
		
		// Created empty and filled by initDataId after the adapter is attached; initDataId then
		// refreshes the grid.
		lists = new ArrayList<GridMenu>();

		gridView = (GridViewForScroll) view.findViewById(com.baidu.navisdk.R.string.nsdk_string_cruise_new_guide_title);

		madapter = new GridViewFxAdapter(activity, lists);
		gridView.setAdapter(madapter);

		((TextView) view.findViewById(R.id.top_title)).setText("发现");
		view.findViewById(R.id.returnBtn).setVisibility(View.GONE);

		initDataId();

		initWebView();

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// A tap without a logged-in member clears loginToClass, so the tapped tile is not
				// stored as the post-login destination.
				if (CustomApplication.getInstance().getMember() == null || CustomApplication.getInstance().getMember().getAccount() == null) {
					PlatformConstans.CommParams.loginToClass = null;
					ActivityAnimationUtils.commonTransition(activity, DengluViewActivity.class, 4);
				}else {
					GridMenu temp = lists.get(arg2);
					if (temp.getIsUrl() == 0) {
						// Cases follow the grid position, not the tile itself, so they depend on
						// the add order in initDataId. For example, position 1 is the 问答 tile and
						// opens expert page 1, and position 4 is 加油站 and opens the gas station
						// map. Reordering the lists.add calls needs the same change here.
						switch (arg2) {
						case 0:
							// Each branch logs its own behaviour code, 155 to 162 in position
							// order, before opening its page.
							CustomApplication.getInstance().subBehavior(155, "MainActivity/FaxianFragment", "WebviewShareActivity", "打开社区动态");
							openNewWindow(SystemConstant.urlExpertH5(0,1000),WebviewShareActivity.class,temp.getTitle());
							break;
						case 1:
							CustomApplication.getInstance().subBehavior(156, "MainActivity/FaxianFragment", "WebviewShareActivity", "打开问答");
							openNewWindow(SystemConstant.urlExpertH5(1,1000),WebviewShareActivity.class,temp.getTitle());
							break;
						case 2:
							CustomApplication.getInstance().subBehavior(157, "MainActivity/FaxianFragment", "ExpertCompoundActivity", "打开专家大院");
							// Goes through isLogin, which re-checks the member; since the check
							// above passed, it opens the screen directly.
							isLogin(ExpertCompoundActivity.class,false);
							break;
						case 3:
							CustomApplication.getInstance().subBehavior(158, "MainActivity/FaxianFragment", "WebviewOnlyActivity2", "打开维修站");
							openNewWindow(SystemConstant.urlH5(1),WebviewOnlyActivity2.class,temp.getTitle());
							break;
						case 4:
							CustomApplication.getInstance().subBehavior(159, "MainActivity/FaxianFragment", "SearchActivity", "打开加油站");
							isLogin(BaiduMapView4GasStationActivity.class,false);
							break;
						case 5:
							CustomApplication.getInstance().subBehavior(160, "MainActivity/FaxianFragment", "SearchActivity", "打开农技课堂");
							openNewWindow(SystemConstant.urlH5(9),WebviewShareActivity.class,temp.getTitle());
							break;
						case 6:
							CustomApplication.getInstance().subBehavior(161, "MainActivity/FaxianFragment", "SearchActivity", "打开农机快贷");
							openNewWindow(SystemConstant.urlH5(3),WebviewOnlyActivity2.class,temp.getTitle());
							break;
						case 7:
							CustomApplication.getInstance().subBehavior(162, "MainActivity/FaxianFragment", "SearchActivity", "打开新闻资讯");
							openNewWindow(SystemConstant.urlExpertH5(6,1000),WebviewShareActivity.class,temp.getTitle());
							break;
						}
					}
				}

			}
		});
	}

	public void openNewWindow(String url, Class<?> mclass, String title) {
		Intent intent = new Intent(activity, mclass);
		Bundle data = new Bundle();
		data.putString("url", url);
		data.putString("title", title);
		intent.putExtras(data);
		// Started from the host activity with request code 0, so any result is delivered to that
		// activity's onActivityResult rather than to this fragment.
		activity.startActivityForResult(intent, 0);
	}

	private void initWebView() {

		webview = (ProgressWebView) view.findViewById(R.id.contentWebView);
		// The page address is the H5 base URL plus a fixed discovery path; link handling defers to
		// JEREHWebViewClient.
		webview.loadUrl(SystemConstant.H5URL + "/wei/work/driver/app_driver_discover.jsp");
		webview.setWebViewClient(new JEREHWebViewClient(activity) {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

		});

	}

	private void initDataId() {

		// Every tile gets isUrl 0, the only value the grid click handler acts on.
		GridMenu temp1 = new GridMenu();
		temp1.setIsUrl(0);
		temp1.setTitle("社区动态");
		temp1.setUrlId(R.drawable.faxian_1);
		
		GridMenu temp2 = new GridMenu();
		temp2.setIsUrl(0);
		temp2.setTitle("维修站");
		temp2.setUrlId(R.drawable.faxian_2);
		
		GridMenu temp3 = new GridMenu();
		temp3.setIsUrl(0);
		temp3.setTitle("加油站");
		temp3.setUrlId(R.drawable.faxian_3);
		
		GridMenu temp4 = new GridMenu();
		temp4.setIsUrl(0);
		temp4.setTitle("农机快贷");
		temp4.setUrlId(R.drawable.faxian_4);
		
		GridMenu temp5 = new GridMenu();
		temp5.setIsUrl(0);
		temp5.setTitle("新机商城");
		temp5.setUrlId(R.drawable.faxian_5);
		
		GridMenu temp6 = new GridMenu();
		temp6.setIsUrl(0);
		temp6.setTitle("二手农机");
		temp6.setUrlId(R.drawable.faxian_6);
		
		GridMenu temp7 = new GridMenu();
		temp7.setIsUrl(0);
		temp7.setTitle("爆品配件");
		temp7.setUrlId(R.drawable.faxian_7);
		
		GridMenu temp8 = new GridMenu();
		temp8.setIsUrl(0);
		temp8.setTitle("新闻资讯");
		temp8.setUrlId(R.drawable.faxian_8);
		
		GridMenu temp9 = new GridMenu();
		temp9.setIsUrl(0);
		temp9.setTitle("问答");
		temp9.setUrlId(R.drawable.faxian_9);
		
		GridMenu temp10 = new GridMenu();
		temp10.setIsUrl(0);
		temp10.setTitle("专家大院");
		temp10.setUrlId(R.drawable.faxian_10);
		
		GridMenu temp11 = new GridMenu();
		temp11.setIsUrl(0);
		temp11.setTitle("农技课堂");
		temp11.setUrlId(R.drawable.faxian_11);
		
		// This add order fixes the grid positions used by the click switch: 0 社区动态, 1 问答, 2 专家大院,
		// 3 维修站, 4 加油站, 5 农技课堂, 6 农机快贷, 7 新闻资讯.
		lists.add(temp1);
		lists.add(temp9);
		lists.add(temp10);
		lists.add(temp2);
		lists.add(temp3);
		lists.add(temp11);
		lists.add(temp4);
		lists.add(temp8);

		madapter.setMenus(lists);
		madapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Every branch calls isLogin with isOk false, so each screen needs a logged-in member and
		// is stored as the destination when login is required first.
		switch (v.getId()) {
		// 余额
		case com.baidu.navisdk.R.string.nsdk_string_od_sdcard_storage_deficiency:
			isLogin(BalanceActivity.class, false);
			break;

		// 优惠券
		case com.baidu.navisdk.R.string.nsdk_string_od_nav_how_to_get_offline_detail:
			isLogin(CouponActivity.class, false);
			break;

		// 积分
		case com.baidu.navisdk.R.string.nsdk_string_od_downloading_alert:
			isLogin(ScoreWorkListActivity.class, false);
			break;

		// 用户信息
		case R.id.userInfo:
			isLogin(UserInfoActivity.class, false);
			break;

		// 申领赠送
		case R.id.applayGet:
			isLogin(ApplyGetActivity.class, false);
			break;

		// 我的收藏
		case R.id.collect:
			isLogin(CollectActivity.class, false);
			break;

		// 我的足迹
		case R.id.access:
			isLogin(AccessActivity.class, false);
			break;

		// 推荐给朋友
		case R.id.recommend:
			isLogin(RecommendActivity.class, false);
			break;

		// 设置
		case R.id.set:
			isLogin(SetActivity.class, false);
			break;
		case R.id.my_machine:
			isLogin(MyMachineListActivity.class, false);
			break;
		}
	}
}
