/*
 * Shows the logged-in member's profile for editing and saves it. initView takes the Member from
 * CustomApplication, and initData fills the fields from it. Three background threads fetch the
 * certification status, the star rating and the word list, and each posts its result back through
 * a Handler to update the apply label, the rating bar or the tag list. A newly picked head image
 * is previewed and uploaded by submitIcon, which keeps url null until the upload ends. The
 * right-hand button either turns on editing or submits the form through executeSubmitFormData.
 */
package com.dorsara.system.activity.wode;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorsara.platform.activity.ImageUtils;
import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.SeleteAreaView;
import com.dorsara.platform.activity.Tag;
import com.dorsara.platform.activity.TagListView;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.net.JEREHNetInfoUtils;
import com.dorsara.platform.picpicker.utils.BitmapCache;
import com.dorsara.platform.tools.JEREHCommonStrTools;
import com.dorsara.platform.ui.CircularImage;
import com.dorsara.platform.ui.JEREHTextView;
import com.dorsara.platform.ui.popwindow.DialogChatCameraChioce;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.im.IMHelper;
import com.dorsara.system.model.PhoneUploadFileInfo;
import com.dorsara.system.utils.ClearEditText;
import com.valdafen.driver_mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends JEREHBaseFormActivity implements
		View.OnClickListener {
	
	// 编辑
	private TextView phone;
	private ClearEditText neckName;
	private ClearEditText realname;
	private SeleteAreaView ssq;
	private ClearEditText address;
	private TextView apply;
	private CircularImage headImg;
	private String url,path;
	private Member member;
	private int applyStatus;
	private String oldArea;
	private GridView grid;

	private DialogChatCameraChioce picDialog;

	private RatingBar ratingBar;
	private String machineStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消标题
		setContentView(R.layout.activity_user_info_top);
		// initView must come before initData, because initView assigns member and initData reads
		// it.
		initView();
		initData();
		newThreadToData();
		newThreadToData3();
		initTag();
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.tvBtnSubmit),
                2, "提交");
		// Together with the 提交 label set just above, this opens the screen already in edit mode,
		// with the fields enabled.
		setViewStatus(1);
	}
	private TagListView mTagListView;
	private List<Tag> mTags = new ArrayList<Tag>();
	private List<String> list2 = new ArrayList<String>();
	private void initTag(){
		// mTagListView has to be set here, before onStart runs newThreadToData2, whose callback
		// calls setTags on it.
		mTagListView = (TagListView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_alert_setting);
	}
	
	private void initData() {
		phone.setText(member.getMobile());
		neckName.setText(member.getNickName());
		
		realname.setText(StringUtil.formatString(member.getRealName()));
		
		// Province, city and area are joined with single spaces, e.g. "A B C". The result is kept
		// as the baseline that executeSubmitFormData compares against to decide whether the area
		// changed.
		oldArea=StringUtil.formatString(StringUtil.formatString(member.getProvinceName())+" "+StringUtil.formatString(member.getCityName())+" "+StringUtil.formatString(member.getAreaName()));
		
		ssq.setText(oldArea);
		address.setText(StringUtil.formatString(member.getAddress()));

	}

	public void newThreadToData2() {
		try {
			// 通过系统类Handler来实例化一个对象handler
			final Handler handler = new Handler();
			// 用来存放 当子线程执行完以后子线程自定的要进行的东西
			final Runnable callBack = new Runnable() {
				public void run() {
					try {

						// Runs on the thread that created the Handler. Since onStart calls this
						// from the main thread, the tag list is touched only on the UI thread.
						initLoadData2();
					} catch (Exception e) {

						e.getStackTrace();
					}

				}
			};

			// 创建一个线程以进行比较费时的操作
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {

						// If loadData2 throws, list2 keeps its previous contents, and the callback
						// is still posted, so the tag list is rebuilt from the old words.
						loadData2();
					} catch (Exception e) {
					}

					handler.post(callBack);// 回到主线程执行callBack

				}
			};
			// 启动线程的关键在这里 ，它就会一直在后台执行并不会停止，完成后会自动停止
			thread.start();
		} catch (Exception es) {
		}

	}
	private void loadData2() {
		
		
		
		
		// This replaces list2 with a new list. The wordBtn handler hands that same list to
		// MyWordActivity.
		list2 = MyInfoService.myWordList(this);
		
	
		
		

	}

	private void initLoadData2() {
		
			setUpData();
			mTagListView.setTags(mTags);
			
	

	}	
	
	private void setUpData() {
		// A fresh list is built each time rather than clearing the old one. Each word becomes a
		// checked Tag whose id is its index, so ["a","b"] gives id 0 "a" and id 1 "b".
		mTags = new ArrayList<Tag>();

		for (int i = 0; i < list2.size(); i++) {
			Tag tag = new Tag();
			tag.setId(i);
			tag.setChecked(true);
			String position = list2.get(i);
			tag.setTitle(position);

			mTags.add(tag);
		}
	}

	private void initView() {
		
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title), 2,
	        	"个人资料");
		UIControlUtils.UIStyleControlUtils.setVisibility(findViewById(R.id.tvBtnSubmit), true);
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.tvBtnSubmit),
                2, "编辑");

		// Moving focus to the title keeps the first edit field from taking focus when the screen
		// opens.
		findViewById(R.id.top_title).setFocusable(true);
		findViewById(R.id.top_title).setFocusableInTouchMode(true);
		findViewById(R.id.top_title).requestFocus();
		phone = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_navi);
		neckName = (ClearEditText) findViewById(R.id.neckName);
		realname = (ClearEditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_from_to);
		ssq = (SeleteAreaView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_wrong_version);
		ssq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ssq.onOpenPopWindow();
			}
		});
		address = (ClearEditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_27);
		apply = (TextView) findViewById(R.id.apply);
		apply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityAnimationUtils.commonTransitionAdd(UserInfoActivity.this, ApplyGetActivity.class,7);
			}
		});
		headImg = (CircularImage) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_all);
		headImg.setOnClickListener(this);
		member=CustomApplication.getInstance().getMember();
		// A null image URL becomes "" so that url, copied at the end of this method, starts out
		// non-null. Otherwise execRightBtnListener would block submission as though an upload were
		// running.
		if(member.getImgUrl()==null){
			member.setImgUrl("");
		}
		try {
			ImageLoader.getInstance().displayImage(
			        member.getImgUrl(),
			        new ImageViewAware(headImg), CustomApplication.getInstance().getOptions(), null, null);
		} catch (Exception e) {
			e.printStackTrace();
			// If the loader throws, the app logo is shown instead.
			headImg.setImageResource(R.drawable.logo);
		}
		url=member.getImgUrl();

		grid = (GridView) findViewById(R.id.grid);
		
		
		findViewById(R.id.wordBtn).setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PlatformConstans.OBJECT_MAP.put("MYWORD", list2);
				ActivityAnimationUtils.commonTransitionAdd(UserInfoActivity.this, MyWordActivity.class,7);
			}
		});

		ratingBar = (RatingBar) findViewById(R.id.ratingone);
		/** 禁用评分 */

		ratingBar.setEnabled(false);
	}

	/**
	 * Status 1 enables the nickname, address, area picker and head image. Any other value disables
	 * them and moves focus to the head image.
	 */
	private void setViewStatus(int status) {
		//编辑
		if(status==1){
			neckName.setEnabled(true);
			address.setEnabled(true);
			
			neckName.setClickable(true);
			address.setClickable(true);
			ssq.setClickable(true);
			
			ssq.setEnabled(true);
			headImg.setEnabled(true);
		}else{
			neckName.setEnabled(false);
			address.setEnabled(false);
			ssq.setClickable(false);
			headImg.setFocusable(true);
			headImg.setFocusableInTouchMode(true);
			headImg.requestFocus();
			headImg.setEnabled(false);
			ssq.setEnabled(false);
		}
	}

	public void execRightBtnListener(Integer tg) {
		try {
			// The button's current text decides the mode: 编辑 switches to editing, and any other
			// text submits.
			if(((JEREHTextView) findViewById(R.id.tvBtnSubmit)).getText().toString().equals("编辑")){
				UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.tvBtnSubmit),
	                    2, "提交");
				setViewStatus(1);
			}else{
				// url is null only while a head image upload is running, and while it is null,
				// submission is held back with a toast.
				if(url!=null){
					// The head image URL goes to the IM helper before the form is submitted.
					IMHelper.newIMHelper(this).setHeadImage(url);
					onSubmitFormDataListener(3);
				}else{
					commonToast("上传图片中，请稍后...");
				}
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.baidu.navisdk.R.string.nsdk_string_od_download_all:// 头像
			addPictrues();
			break;
		default:
			break;
		}
	}

	public void addPictrues() {
		
		if(picDialog==null){
			picDialog=new DialogChatCameraChioce(this, this);
		}
		picDialog.showDialog();
	}
	
	List<PhoneUploadFileInfo> fInfos;
	List<ByteArrayInputStream> files;
	
	
	private void submitIcon() {
		JEREHNetInfoUtils jerehNetInfoUtils = new JEREHNetInfoUtils();
		// Without a network connection nothing happens, and url keeps its value.
		if (jerehNetInfoUtils.checkNetInfoStatus(this)) {

			final String oldUrl = url;
			// Setting url to null is what execRightBtnListener checks to hold back submission
			// until the callback below resets it.
			url = null;
			Handler handler = new Handler(getMainLooper());
			Runnable callBack = new Runnable() {
				public void run() {
					try {
						dismissDialog();
						// result is set by the upload thread. If that thread failed, result is
						// null, this line throws, and the catch restores the previous URL.
						url=(String) result.getResultObject();
						
					} catch (Exception e) {
						url = oldUrl;
					}
				}
			};
			Thread thread = new Thread() {
				public void run() {

					try {
						// 显示加载提示
						showSearchLoad();
						fInfos = new ArrayList<PhoneUploadFileInfo>();
						files=new ArrayList<ByteArrayInputStream>();
						PhoneUploadFileInfo fInfo=new PhoneUploadFileInfo();
						// Type and name come from the path, so "/d/a.jpg" gives type "jpg" and
						// name "a.jpg". If path is null, this throws inside the try, result
						// becomes null, and the old URL is restored.
						fInfo.setFileType(path.substring(path.lastIndexOf(".")+1));
						fInfo.setOriginalName(path.substring(path.lastIndexOf("/")+1));
						
						ByteArrayInputStream ins=JEREHCommonStrTools
								.getFileInput(ImageUtils.getBitmapToSub(path),30);
						files.add(ins);

						fInfos.add(fInfo);
						result = RegisterControlService.submitImg(
								UserInfoActivity.this,files, fInfos);
					} catch (Exception eRegSearch) {
						String msg = "" + eRegSearch;
						result = null;
					}

					handler.post(callBack);
				}
			};
			thread.start();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case 178:
			if (resultCode == Activity.RESULT_OK) {
				// This branch only sets path and the preview; it does not start an upload.
				Bundle b = data.getExtras();
				if (b != null) {
					File file = new File(JEREHCommonStrTools.getFormatStr(b
							.getSerializable("imagePath")));
					path=file.getPath();
					Bitmap bitmap =ImageUtils.getBitmapToSub(path);
					headImg.setImageBitmap(bitmap);
				}
			}
			break;
		case 188:
			if (resultCode == Activity.RESULT_OK) {
				data.getData();
				Uri uri = BitmapCache.geturi(UserInfoActivity.this, data);
				Bitmap bitmap = null;
				try {
					// getPath can return null. The upload then fails in submitIcon and the old URL
					// is kept.
					path = getPath(uri);
					bitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), uri);
				} catch (FileNotFoundException e) {

					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}		
				// The preview and upload happen only when the bitmap could be decoded.
				if (bitmap != null) {
					headImg.setImageBitmap(bitmap);
					submitIcon();
				}
			}
			break;
		case 198: {
			if (resultCode == Activity.RESULT_OK) {
				try {
					File file=new File(picDialog.getCarmePath());
					// The upload starts only if the camera file actually exists. Decoding errors,
					// including OutOfMemoryError, are swallowed so that the screen stays open.
					if(file.exists()){
					path=file.getPath();
					
					Bitmap bitmap=ImageUtils.getBitmapToSub(file.getPath());
					headImg.setImageBitmap(bitmap);
					submitIcon();
					}
				} catch (Exception e) {
				} catch (OutOfMemoryError error) {
				}
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Returns the DATA column of the first row, or null when the query returns no rows.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		// managedQuery leaves the cursor's lifecycle to the activity, so it is not closed here. A
		// null cursor falls back to the URI's own path.
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		if (!cursor.moveToFirst()) {
			return null;
		}
		return cursor.getString(column_index);
	}
	
	public void newThreadToData() {
		try {
			// 通过系统类Handler来实例化一个对象handler
			final Handler handler = new Handler();
			// 用来存放 当子线程执行完以后子线程自定的要进行的东西
			final Runnable callBack = new Runnable() {
				public void run() {
					try {

						initLoadData();
					} catch (Exception e) {

						e.getStackTrace();
					}

				}
			};

			// 创建一个线程以进行比较费时的操作
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {

						// If this call throws, applyStatus stays 0, and the label asks the user to
						// apply.
						applyStatus = MyInfoService.applayMemberStatus(UserInfoActivity.this);
					} catch (Exception e) {
					}

					handler.post(callBack);// 回到主线程执行callBack

				}
			};
			// 启动线程的关键在这里 ，它就会一直在后台执行并不会停止，完成后会自动停止
			thread.start();
		} catch (Exception es) {
		}

	}

	private void initLoadData() {
		// Status 266 shows 认证审核中, 267 shows 认证通过 and 268 shows 认证失败. Any other status, including
		// 0, shows the prompt to apply.
		switch (applyStatus) {
		case 0: {
			apply.setText("请申请认证");
			break;
		}
		case 266: {
			apply.setText("认证审核中");
			break;
		}
		case 267:
			apply.setText("认证通过");
			break;
		case 268:
			apply.setText("认证失败，请重新申请认证");
			break;

		default:{
			apply.setText("请申请认证");
		}
			break;
		}

	}	
public void newThreadToData3() {
		
		try {
			// 通过系统类Handler来实例化一个对象handler
			final Handler handler = new Handler();
			// 用来存放 当子线程执行完以后子线程自定的要进行的东西
			final Runnable callBack = new Runnable() {
				public void run() {
					try {
					
						// A null or empty value shows 2 stars, and "4.5" shows 4.5. A non-numeric
						// value throws in Float.valueOf, is caught, and leaves the rating
						// unchanged.
						if (machineStart!=null && !machineStart.equals("")) {
							ratingBar.setRating(Float.valueOf(machineStart));
						} else {
							ratingBar.setRating(Float.valueOf("2"));
						}
					
					} catch (Exception e) {
						
					    e.getStackTrace();
					}

				}
			};

			// 创建一个线程以进行比较费时的操作
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {

						machineStart = FindDetailService.machineStar(UserInfoActivity.this);
					} catch (Exception e) {
					}

					handler.post(callBack);// 回到主线程执行callBack

				}
			};
			// 启动线程的关键在这里 ，它就会一直在后台执行并不会停止，完成后会自动停止
			thread.start();
		} catch (Exception es) {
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
		Member member=CustomApplication.getInstance().getMember();
			// If both the picker's text and its address are empty, the area is cleared to id 0 and
			// empty names.
			if(ssq.getText().toString().equals("")&&ssq.getAddress().equals("")){
			member.setProvinceId(0);
			member.setCityId(0);
			member.setAreaId(0);
			
			member.setProvinceName("");
			member.setCityName("");
			member.setAreaName("");
		}else{
			// The picker's ids and names are copied only when its text differs from oldArea.
			// Otherwise the member keeps its existing area ids.
			if(!ssq.getText().toString().equals(oldArea)){
				member.setProvinceId(ssq.getmCurrentProviceId());
				member.setCityId(ssq.getmCurrentCityId());
				member.setAreaId(ssq.getmCurrentDistrictId());
				member.setProvinceName(ssq.getmCurrentProviceName());
				member.setCityName(ssq.getmCurrentCityName());
				member.setAreaName(ssq.getmCurrentDistrictName());
			}
		}
		member.setRealName(realname.getText().toString().trim());
		member.setNickName(neckName.getText().toString().trim());
		member.setAddress(address.getText().toString().trim());
		// url is "" when no image was ever set, because initView replaced a null with "".
		member.setImgUrl(url);
		// The service's reply is kept in result for the base form to handle.
		result=MyInfoService.changeUserInfo(this,member);
	}

	@Override
	public boolean checkFormData() {
		return true;
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Because this runs on every start, the word list is reloaded each time the screen becomes
		// visible again, for example after returning from MyWordActivity.
		newThreadToData2();
	}

	@Override
	public void callBackConfirm(Integer tag) {
		// Tag 0 starts the submission thread, tag 1 leaves the screen, and any other tag is
		// ignored.
		switch (tag) {
		case 0:
			newThreadToSubmit();
			break;
		case 1:
			jumpToActivity();
			break;

		default:
			break;
		}
	}

	@Override
	public void jumpToActivity() {
		// The return is recorded with behaviour code 176 before the base class navigates.
		CustomApplication.getInstance().subBehavior(176, "UserInfoActivity",
				"MainActivity/WodeFragment", "个人信息返回我的");
		super.jumpToActivity();
	}
	
}
