/*
 * Runs the member's "me" page: it shows profile, level, certification status and account counters,
 * and routes taps to other screens. onViewCreated stores the root view and caches widgets and
 * click listeners through initData and then initView. onStart starts background loads when a
 * member with an account exists and zeroes the counters otherwise; setData then fills name,
 * address, level and avatar. Worker threads only write shared fields (indexInfoNjsAction,
 * applyStatus, level, isShowCompleta), and the results reach the widgets through a Handler post or
 * TaskThread's setData callback. onClick logs a behavior event and then opens a page, asks for
 * login, or asks the host activity to switch menus.
 */
package com.dorsara.system.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.CircularImage;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.expert.WebviewShareActivity;
import com.dorsara.system.activity.wode.AccessActivity;
import com.dorsara.system.activity.wode.ApplyGetActivity;
import com.dorsara.system.activity.wode.BalanceActivity;
import com.dorsara.system.activity.wode.CouponMenuActivity;
import com.dorsara.system.activity.wode.MyMachineListActivity;
import com.dorsara.system.activity.wode.RecommendActivity;
import com.dorsara.system.activity.wode.ScoreWorkListActivity;
import com.dorsara.system.activity.wode.SetActivity;
import com.dorsara.system.activity.wode.UserInfoActivity;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.activity.wode.service.SubDetailService;
import com.dorsara.system.activity.wode.service.WodeControlService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.constant.SystemConstant;
import com.dorsara.system.login.DengluViewActivity;
import com.dorsara.system.model.Params;
import com.dorsara.system.register.CompleteMemberInfoActivity;
import com.dorsara.system.utils.DataUtil;
import com.dorsara.system.utils.TaskThread;
import com.dorsara.system.utils.TaskThread.OnThreadLintener;
import com.jerei.im.timchat.utils.CustomDialog;
import com.jerei.im.ui.RoundCornerImageView;
import com.valdafen.driver_mobile.MyIncomeListActivity;
import com.valdafen.driver_mobile.R;
import com.valdafen.driver_mobile.XuanshangbiActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WodeFragment extends Fragment implements OnClickListener{
	/**
	 * Host activity from onAttach; it serves as the Context for services, transitions, dialogs and
	 * reflection, so none of these work before attach.
	 */
	private Activity activity;
	private View view;
	private ImageView qrCode;
	private CircularImage headImg;
	private TextView userInfo;
	private TextView address;
	/**
	 * Replaced by a new builder on every qrCodeDialog call; dialog keeps only the most recent
	 * dialog.
	 */
	CustomDialog.Builder customBuilder;
	private CustomDialog dialog;
	/**
	 * Result of FindDetailService.ScoreAndLevelAction; the keys read are "levelName" and "img". It
	 * is written in the TaskThread start callback and read in its setData callback.
	 */
	Map<String,String> level;
	@Override
	public void onAttach(Activity passedActivity) {
	   super.onAttach(passedActivity);
	   this.activity = passedActivity;
	 }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wode_top, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// this.view must be set before initData and initView, since both look up widgets through
		// it. The lifecycle calls onStart after this, so the TextViews cached in initView exist
		// when onStart writes to them.
		super.onViewCreated(view, savedInstanceState);
		this.view=view;
		initData();
		initView();
	}
	private void newThreadToInitData(){
		// The Handler binds to the calling thread's Looper; onStart calls this on the main thread,
		// so init later runs there.
		final Handler handler = new Handler();
		Runnable aTasks = new Runnable() {
			public void run() {
				init();
			}
		};
		Thread thread = new Thread(){
			public void run(){
				try {
					loadData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This post runs even when loadData throws, so init then shows the previous
				// Params: the initial empty one or the last successful load.
				handler.post(aTasks);
			}
		};
		thread.start();
	}
	/**
	 * Applies indexInfoNjsAction to the counter TextViews; a null result skips every update,
	 * leaving the old texts in place.
	 */
	protected void init() {
		if(indexInfoNjsAction != null){
			// A null or empty balance leaves the balance text as it was instead of formatting it.
			if(indexInfoNjsAction.getBalance() != null && !indexInfoNjsAction.getBalance().equals("")){
				balanceMoney.setText(DataUtil.getDoubleMoney(Double.valueOf(indexInfoNjsAction.getBalance())));
			}
			
			couponText.setText(indexInfoNjsAction.getTicket_num()+"");
			scoreText.setText(indexInfoNjsAction.getNow_score()+"");
			machine.setText(indexInfoNjsAction.getMachine_num()+"");
			gold.setText(indexInfoNjsAction.getCoin_account()+"");
		}
	}
	TextView balanceMoney;
	/**
	 * Runs on the worker thread and replaces the Params object as a whole, which init reads
	 * afterwards.
	 */
	protected void loadData() {
		WodeControlService wo = new WodeControlService(activity);
		indexInfoNjsAction = wo.indexInfoNjsAction(activity);
	}
	
	private void initView(){
		((TextView)view.findViewById(R.id.top_title)).setText("我");
		view.findViewById(R.id.returnBtn).setVisibility(View.GONE);
		view.findViewById(R.id.userInfo).setOnClickListener(this);
		view.findViewById(R.id.applayGet).setOnClickListener(this);
		view.findViewById(R.id.set).setOnClickListener(this);
		view.findViewById(R.id.collect).setOnClickListener(this);
		view.findViewById(R.id.wode_center).setOnClickListener(this);
		view.findViewById(R.id.access).setOnClickListener(this);
		view.findViewById(R.id.recommend).setOnClickListener(this);
		view.findViewById(R.id.wode_xianquan).setOnClickListener(this);
		view.findViewById(R.id.wode_jifen).setOnClickListener(this);
		view.findViewById(R.id.my_machine).setOnClickListener(this);
		view.findViewById(R.id.chakanquanbuxuqiudan).setOnClickListener(this);
		view.findViewById(R.id.deal2).setOnClickListener(this);
		view.findViewById(R.id.deal3).setOnClickListener(this);
		view.findViewById(R.id.deal4).setOnClickListener(this);
		view.findViewById(R.id.appealId).setOnClickListener(this);
		// These counter views are shared with init and onStart, so initView must finish before
		// either of them runs.
		balanceMoney = (TextView)view.findViewById(R.id.wode_yue);
		couponText = (TextView)view.findViewById(R.id.couponText);
		scoreText=(TextView)view.findViewById(R.id.scoreText);
		completaInfo = (TextView)view.findViewById(R.id.completaInfo);
		machine = (TextView)view.findViewById(R.id.wode_nongji);
		gold = (TextView)view.findViewById(R.id.gold);
		
		qrCode = (ImageView)view.findViewById(R.id.qrCode);
		qrCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The QR code is offered only to a member with a nickname; setData hides the icon
				// in the other cases.
				if(CustomApplication.getInstance().getMember() != null){
					if (CustomApplication.getInstance().getMember().getNickName() != null) {
						// The profile arrives in an asynchronous callback. onError does nothing,
						// so a failed lookup shows no dialog.
						TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
							public void onSuccess(TIMUserProfile result) {
								try {
									// The payload is comma-joined: "user", the IM identifier, the
									// IM nickname, then a fixed trailing token.
									Bitmap bitmap= Create2DCode("user,"+result.getIdentifier()+","+result.getNickName()+",hehehedsfasdfasd");
									qrCodeDialog(bitmap);
								} catch (WriterException e) {
									e.printStackTrace();
								}
							}
							@Override
							public void onError(int arg0, String arg1) {
								
							}
						});
					}
					
				}
			}
		});
		completaInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the member-completion page; onStart shows this link only when
				// completeMemberWorkInfoAction reports true.
				ActivityAnimationUtils.commonTransition(activity, CompleteMemberInfoActivity.class, 4);
			}
		});
		view.findViewById(R.id.goldBtn).setOnClickListener(this);
		
		view.findViewById(R.id.income).setOnClickListener(this);
	}
	
	/**
	 * Encodes str as a UTF-8 QR code and paints it into an ARGB bitmap for qrCodeDialog.
	 */
	public Bitmap Create2DCode(String str) throws WriterException {
		//生成二维矩阵,编码时指定大小
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// 300×300 is the requested size; the real matrix size is read back from the matrix below
		// rather than assumed.
		BitMatrix matrix = new MultiFormatWriter().encode(str,BarcodeFormat.QR_CODE, 300, 300, hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		//二维矩阵转为一维像素数组,也就是一直横着排了
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if(matrix.get(x, y)){
					// Set modules become opaque black. Unset entries keep the array default 0,
					// which in ARGB_8888 is fully transparent, so the code's background is
					// whatever lies behind the image.
					pixels[y * width + x] = 0xff000000;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		// The stride equals width, because each row in pixels is exactly one matrix row with no
		// padding.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	return bitmap;
}

	/**
	 * Builds and shows a new dialog each call, holding the QR bitmap, the member's avatar and
	 * nickname. It reads getMember() again, so it relies on the member the QR click checked.
	 */
	private void qrCodeDialog(Bitmap code){
		LayoutInflater inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.qr_code_dialog, null);
		customBuilder = new CustomDialog.Builder(activity);
		ImageView qrImage = (ImageView)layout.findViewById(R.id.qrImage);
		qrImage.setImageBitmap(code);
		RoundCornerImageView avatar = (RoundCornerImageView)layout.findViewById(R.id.avatar);
		// The logo replaces the avatar only when displayImage throws; load failures reported later
		// are left to ImageLoader.
		try {
			ImageLoader.getInstance().displayImage(StringUtil.formatString(CustomApplication.getInstance().getMember().getImgUrl()),new ImageViewAware(avatar), CustomApplication.getInstance().getOptions(), null, null);
		} catch (Exception e) {
			e.printStackTrace();
			avatar.setImageResource(R.drawable.logo);
		}
		TextView name = (TextView)layout.findViewById(R.id.name);
		name.setText(StringUtil.formatString(CustomApplication.getInstance().getMember().getNickName()));
		dialog = customBuilder.create();
		dialog.addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		dialog.setContentView(layout);
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// The dialog is 120 px narrower than the screen; on a 1080 px wide display it becomes 960
		// px, centred horizontally.
		lp.width = display.getWidth() - 120;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
		dialog.show();
		
	}
	TextView couponText,scoreText,machine,gold,completaInfo;
	/**
	 * Starts as an empty Params so init has an object to read before any load; loadData replaces
	 * it.
	 */
	Params indexInfoNjsAction = new Params();
	/**
	 * Written by the TaskThread start callback and read by its setData callback to show or hide
	 * completaInfo.
	 */
	boolean isShowCompleta;
	/**
	 * "Logged in" here means a member with a non-null account. Only then are the counters and the
	 * completion flag loaded; otherwise every counter shows "0" and the completion link is hidden.
	 */
	public void onStart() {
		if(CustomApplication.getInstance().getMember() != null && CustomApplication.getInstance().getMember().getAccount() != null){
			newThreadToInitData();
			new TaskThread(new OnThreadLintener() {
				@Override
				public void start() {
					isShowCompleta = SubDetailService.completeMemberWorkInfoAction(activity);
				}
				
				@Override
				public void setData() {
					if(isShowCompleta){
						completaInfo.setVisibility(View.VISIBLE);
					}else{
						completaInfo.setVisibility(View.GONE);
					}
				}
			}).newThreadToData();
		}else{
			balanceMoney.setText("0");
			couponText.setText("0");
			scoreText.setText("0");
			machine.setText("0");
			gold.setText("0");
			completaInfo.setVisibility(View.GONE);
		}
		// setData runs in both branches, so name, QR icon, level row and avatar always reflect the
		// current member, even a logged-out one.
		setData();
		super.onStart();
	}
	
	@Override
	public void onClick(View v) {
		// Most branches first log subBehavior with a numeric code, source and target names and a
		// label. The userInfo and chakanquanbuxuqiudan branches log nothing.
		switch (v.getId()) {
			// headImg gets this listener only in initData.
			case R.id.headImg:
				CustomApplication.getInstance().subBehavior(175, "MainActivity/WodeFragment", "UserInfoActivity", "我的进入个人信息");
				isLogin(UserInfoActivity.class,false);
				break;
	
			case R.id.wode_center:
				CustomApplication.getInstance().subBehavior(180, "MainActivity/WodeFragment", "BalanceActivity", "我的进入余额");
				isLogin(BalanceActivity.class,false);
				break;
			case R.id.wode_xianquan:
				CustomApplication.getInstance().subBehavior(181, "MainActivity/WodeFragment", "CouponMenuActivity", "我的进入优惠券");
				isLogin(CouponMenuActivity.class,false);
				break;
			case R.id.wode_jifen:
				CustomApplication.getInstance().subBehavior(182, "MainActivity/WodeFragment", "ScoreWorkListActivity", "我的进入积分");
				isLogin(ScoreWorkListActivity.class,false);
				break;
			case R.id.userInfo:
				isLogin(UserInfoActivity.class,false);
				break;
			case R.id.applayGet:
				CustomApplication.getInstance().subBehavior(109, "MainActivity/WodeFragment", "ApplyGetActivity", "主页跳转认证");
				isLogin(ApplyGetActivity.class,false);
				break;
			// Unlike deal2 to deal4, this branch does not set ORDERIDX, so any value stored
			// earlier stays in OBJECT_MAP when the host handles menu 1.
			case R.id.chakanquanbuxuqiudan:
				if(CustomApplication.getInstance().getMember() != null){
					if(CustomApplication.getInstance().getMember().getAccount() != null){
						reflectMethod(1);
					}else{
						// Clearing loginToClass means no target page is recorded, whereas isLogin
						// stores its target class before opening login.
						PlatformConstans.CommParams.loginToClass = null ;
						ActivityAnimationUtils.commonTransition(activity,
								DengluViewActivity.class, 4);
					}
				}else{
					PlatformConstans.CommParams.loginToClass = null ;
					ActivityAnimationUtils.commonTransition(activity,
							DengluViewActivity.class, 4);
				}
			
				
				
				break;
			case R.id.deal2:
				CustomApplication.getInstance().subBehavior(177, "MainActivity/WodeFragment", "MainActivity/orderFragment", "我的进入已报价");
				// The three deal buttons all ask the host for menu 1 and differ only in ORDERIDX:
				// deal2 sets 1, deal3 sets 2, deal4 sets 3.
				if(CustomApplication.getInstance().getMember() != null){
					if(CustomApplication.getInstance().getMember().getAccount() != null){
						// tab index for the order page opened by the host activity
						PlatformConstans.OBJECT_MAP.put("ORDERIDX", 1);
						reflectMethod(1);
					}else{
						PlatformConstans.CommParams.loginToClass = null ;
						ActivityAnimationUtils.commonTransition(activity,
								DengluViewActivity.class, 4);
					}
				}else{
					PlatformConstans.CommParams.loginToClass = null ;
					ActivityAnimationUtils.commonTransition(activity,
							DengluViewActivity.class, 4);
				}
				
				
				break;
			case R.id.deal3:
				CustomApplication.getInstance().subBehavior(178, "MainActivity/WodeFragment", "MainActivity/orderFragment", "我的进入已签约");
				if(CustomApplication.getInstance().getMember() != null){
					if(CustomApplication.getInstance().getMember().getAccount() != null){
						PlatformConstans.OBJECT_MAP.put("ORDERIDX", 2);
						reflectMethod(1);
					}else{
						PlatformConstans.CommParams.loginToClass = null ;
						ActivityAnimationUtils.commonTransition(activity,
								DengluViewActivity.class, 4);
					}
				}else{
					PlatformConstans.CommParams.loginToClass = null ;
					ActivityAnimationUtils.commonTransition(activity,
							DengluViewActivity.class, 4);
				}
				
				break;
			case R.id.deal4:
				CustomApplication.getInstance().subBehavior(179, "MainActivity/WodeFragment", "MainActivity/orderFragment", "我的进入已完成");
				if(CustomApplication.getInstance().getMember() != null){
					if(CustomApplication.getInstance().getMember().getAccount() != null){
						PlatformConstans.OBJECT_MAP.put("ORDERIDX", 3);
						reflectMethod(1);
					}else{
						PlatformConstans.CommParams.loginToClass = null ;
						ActivityAnimationUtils.commonTransition(activity,
								DengluViewActivity.class, 4);
					}
				}else{
					PlatformConstans.CommParams.loginToClass = null ;
					ActivityAnimationUtils.commonTransition(activity,
							DengluViewActivity.class, 4);
				}
				
				break;
				case R.id.collect:
					CustomApplication.getInstance().subBehavior(190, "MainActivity/WodeFragment", "WebviewShareActivity", "我的进入收藏");
					if(CustomApplication.getInstance().getMember() != null){
						if(CustomApplication.getInstance().getMember().getAccount() != null){
							// Opens an H5 page in WebviewShareActivity with an empty title, after
							// the same login check as the deal buttons.
							openNewWindow(SystemConstant.urlExpertH5(9,1000), WebviewShareActivity.class, "");
						}else{
							PlatformConstans.CommParams.loginToClass = null ;
							ActivityAnimationUtils.commonTransition(activity,
									DengluViewActivity.class, 4);
						}
					}else{
						PlatformConstans.CommParams.loginToClass = null ;
						ActivityAnimationUtils.commonTransition(activity,
								DengluViewActivity.class, 4);
					}
				break;
				case R.id.access:
					CustomApplication.getInstance().subBehavior(191, "MainActivity/WodeFragment", "AccessActivity", "我的进入评价");
					isLogin(AccessActivity.class,false);
				break;
				case R.id.recommend:
					CustomApplication.getInstance().subBehavior(192, "MainActivity/WodeFragment", "RecommendActivity", "我的进入推荐");
					isLogin(RecommendActivity.class,false);
				break;
				case R.id.set:
					CustomApplication.getInstance().subBehavior(195, "MainActivity/WodeFragment", "SetActivity", "我的进入设置");
					isLogin(SetActivity.class,false);
				break;
				case R.id.goldBtn:
					CustomApplication.getInstance().subBehavior(183, "MainActivity/WodeFragment", "XuanshangbiActivity", "我的进入金币");
					isLogin(XuanshangbiActivity.class,false);
					break;
				case R.id.my_machine:
					CustomApplication.getInstance().subBehavior(184, "MainActivity/WodeFragment", "MyMachineListActivity", "我的进入农机");
					isLogin(MyMachineListActivity.class,false);
					break;
				// focus has a listener only from initData; it opens the H5 page from
				// urlExpertH5(8, 1000) titled "关注".
				case R.id.focus:
					CustomApplication.getInstance().subBehavior(193, "MainActivity/WodeFragment", "/wei/work/member/driver/focus_quetions.jsp", "我的进入关注");
					if(CustomApplication.getInstance().getMember() != null){
						if(CustomApplication.getInstance().getMember().getAccount() != null){
							openNewWindow(SystemConstant.urlExpertH5(8,1000), WebviewShareActivity.class, "关注");
						}else{
							PlatformConstans.CommParams.loginToClass = null ;
							ActivityAnimationUtils.commonTransition(activity,
									DengluViewActivity.class, 4);
						}
					}else{
						PlatformConstans.CommParams.loginToClass = null ;
						ActivityAnimationUtils.commonTransition(activity,
								DengluViewActivity.class, 4);
					}
				break;
				case R.id.income:
					CustomApplication.getInstance().subBehavior(194, "MainActivity/WodeFragment", "MyIncomeListActivity", "我的进入收入");
					isLogin(MyIncomeListActivity.class,false);
					break;
			default:
				break;
		}
	}
	
	/**
	 * Passes url and title in a Bundle under "url" and "title". Because the host activity starts
	 * the page, a result for request code 0 goes to the activity's onActivityResult, not the
	 * fragment's.
	 */
	public void openNewWindow(String url,Class<?> class1,String title){
		
		Intent intent = new Intent(activity, class1);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		intent.putExtras(bundle);
		
		activity.startActivityForResult(intent, 0);
	}
	public void openNewWindow(Class<?> class1,String title){
		// The query carries the member's id and the getPwdJm value and ends with a fixed to= path.
		// getMember() must not be null here, since it is dereferenced directly.
		String url = SystemConstant.H5URL+"/app_login.do?userid=" + CustomApplication.getInstance().getMember().getMemberId() + "&password=" + CustomApplication.getInstance().getMember().getPwdJm() + "&to=/member/wei/repair/owner/service.jsp";
		Intent intent = new Intent(activity, class1);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		intent.putExtras(bundle);
		
		activity.startActivityForResult(intent, 0);
	}
	// Opens class1, or the login page (remembering class1) when a login is required and missing
	private boolean isLogin(Class<?> class1,boolean isOk){
		// With isOk true the login check is skipped; every call in this class passes false. For
		// example, a member whose account is null gives flag false, so class1 is stored in
		// loginToClass and the login page opens with transition 4; a logged-in member gets class1
		// with transition 7.
		boolean flag;
		if(!isOk) {
			if(CustomApplication.getInstance().getMember() == null ||CustomApplication.getInstance().getMember().getAccount() == null) {
				flag = false;
			}else{
				flag = true;
			}
		}else{
			flag = true;
		}
		if(!flag){
			PlatformConstans.CommParams.loginToClass = class1 ;
			ActivityAnimationUtils.commonTransition(activity,
					DengluViewActivity.class, 4);
		}else{
			ActivityAnimationUtils.commonTransition(activity, class1, 7);
		}
		return flag;
	}
	
	private void initData(){
		// headImg, userInfo and address are cached here for setData and qrCodeDialog; onStart
		// needs them after onViewCreated.
		headImg = (CircularImage)view.findViewById(R.id.headImg);
		userInfo=(TextView)view.findViewById(R.id.userInfo);
		address=(TextView)view.findViewById(R.id.address);
		
		((TextView)view.findViewById(R.id.top_title)).setText("我");
		view.findViewById(R.id.userInfo).setOnClickListener(this);
		view.findViewById(R.id.applayGet).setOnClickListener(this);
		view.findViewById(R.id.set).setOnClickListener(this);
		view.findViewById(R.id.collect).setOnClickListener(this);
		view.findViewById(R.id.wode_center).setOnClickListener(this);
		view.findViewById(R.id.access).setOnClickListener(this);
		view.findViewById(R.id.recommend).setOnClickListener(this);
		view.findViewById(R.id.wode_xianquan).setOnClickListener(this);
		view.findViewById(R.id.wode_jifen).setOnClickListener(this);
		view.findViewById(R.id.my_machine).setOnClickListener(this);
		view.findViewById(R.id.chakanquanbuxuqiudan).setOnClickListener(this);
		view.findViewById(R.id.income).setOnClickListener(this);
		view.findViewById(R.id.focus).setOnClickListener(this);
		view.findViewById(R.id.goldBtn).setOnClickListener(this);
		headImg.setOnClickListener(this);
	}
	/**
	 * Distinguishes three states: no member, a member without a nickname, and a member with one.
	 * Only the last starts the level and certification loads and shows the QR icon.
	 */
	private void setData(){
		String heade="";
		if(CustomApplication.getInstance().getMember() != null){
			if(CustomApplication.getInstance().getMember().getNickName() != null) {
				Member member=CustomApplication.getInstance().getMember();
				userInfo.setText(CustomApplication.getInstance().getMember().getNickName());
				qrCode.setVisibility(View.VISIBLE);
				address.setText(StringUtil.formatString(member.getProvinceName()+" "+member.getCityName()));
				
				final TextView levelT = (TextView)view.findViewById(R.id.level);
				final ImageView levelImg = (ImageView)view.findViewById(R.id.levelImg);

				new TaskThread(new OnThreadLintener() {
					@Override
					public void start() {
						level = FindDetailService.ScoreAndLevelAction(activity);
					}
					
					@Override
					public void setData() {
						// A null map keeps the level row (levelL) hidden; a loaded one makes it
						// visible with name and icon.
						if(level != null) {
							view.findViewById(R.id.levelL).setVisibility(View.VISIBLE);
							levelT.setText(StringUtil.formatString(level.get("levelName")));
							
							try {
								
								ImageLoader.getInstance().displayImage(StringUtil.formatString(level.get("img")),new ImageViewAware(levelImg), CustomApplication.getInstance().getOptions(), null, null);
							} catch (Exception e) {
								e.printStackTrace();
							}	
						}
					}
				}).newThreadToData();
				
				// Certification status is fetched only in this branch; the other branches write
				// "未认证" directly.
				newThreadToData();
			}else {
				userInfo.setText("注册/登录");
				address.setText("");
				((TextView)view.findViewById(R.id.applayGet)).setText("未认证");
				qrCode.setVisibility(View.GONE);
				view.findViewById(R.id.levelL).setVisibility(View.GONE);
			}
		}else{
			userInfo.setText("注册/登录");
			address.setText("");
			((TextView)view.findViewById(R.id.applayGet)).setText("未认证");
			qrCode.setVisibility(View.GONE);
			view.findViewById(R.id.levelL).setVisibility(View.GONE);
		}
		
		// heade stays an empty string when there is no member or no image URL. The logo is set
		// only if displayImage itself throws.
		if(CustomApplication.getInstance().getMember() != null){
			if(CustomApplication.getInstance().getMember().getImgUrl() != null){
				heade = CustomApplication.getInstance().getMember().getImgUrl();
			} 
		}
		try {
			ImageLoader.getInstance().displayImage(heade,new ImageViewAware(headImg), CustomApplication.getInstance().getOptions(), null, null);
		} catch (Exception e) {
			e.printStackTrace();
			headImg.setImageResource(R.drawable.logo);
		}
	}
	/**
	 * Default 0 matches the "未认证" case. It is written by the worker thread in newThreadToData and
	 * read by initLoadData after the post.
	 */
	private int applyStatus;
	/**
	 * Unlike newThreadToInitData, a failing service call returns early, so nothing is posted and
	 * the certification label keeps its current text.
	 */
	public void newThreadToData() {
		try {
			final Handler handler = new Handler();
			Runnable aTasks = new Runnable() {
				public void run() {
					try {
						initLoadData();
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						applyStatus=MyInfoService.applayMemberStatus(activity);
						
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					handler.post(aTasks);
				}
			};
			thread.start();
		} catch (Exception e) {
		}
	}
	
		/**
		 * Maps applyStatus to the applayGet label: 0 to "未认证", 266 to "审核中", 267 to "已认证", 268 to
		 * "认证失败". Any other value leaves the text unchanged.
		 */
		private void initLoadData() {
			switch (applyStatus) {
			case 0:
				((TextView)view.findViewById(R.id.applayGet)).setText("未认证");
				break;
			case 266:
				((TextView)view.findViewById(R.id.applayGet)).setText("审核中");
				break;
			case 267:
				((TextView)view.findViewById(R.id.applayGet)).setText("已认证");
				break;
			case 268:
				((TextView)view.findViewById(R.id.applayGet)).setText("认证失败");
				break;
			default:
				break;
			}
		}
	 // Calls the host activity's onMenuClickListener(Integer) by reflection
	 public void reflectMethod(Integer idx) {
			try {
				// getMethod finds only public methods, inherited ones included, whose single
				// parameter is exactly Integer (not int). A missing method or an exception thrown
				// inside it is caught and printed, and the click then has no effect.
				Method cMethod = activity.getClass().getMethod("onMenuClickListener",
						new Class[] { Class.forName("java.lang.Integer") });
				cMethod.invoke(activity, new Object[] { idx });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
}
