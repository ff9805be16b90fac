/*
 * Runs a real-name verification form: a name, one photo, a choice between two document types shown
 * as two checkboxes, and an ID number, sex and year read from an ExpandView. On creation a worker
 * thread fetches any earlier application and posts back to the UI thread, which fills the form and
 * may lock it depending on its status. Choosing a photo in onActivityResult sets path, shows a
 * preview and calls submitIcon, which uploads on a worker thread and stores the returned URL in
 * imgUrl. The save button feeds the base form flow through the overrides checkFormData and
 * executeSubmitFormData, which share the inherited result field with the upload thread.
 */
package com.dorsara.system.activity.wode;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsara.platform.activity.ImageUtils;
import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.net.JEREHNetInfoUtils;
import com.dorsara.platform.picpicker.utils.BitmapCache;
import com.dorsara.platform.tools.JEREHCommonStrTools;
import com.dorsara.platform.ui.popwindow.DialogChatCameraChioce;
import com.dorsara.system.activity.entity.Maps;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.dorsara.system.adapter.MapsAdapter;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.entity.ApplyMember;
import com.dorsara.system.model.PhoneUploadFileInfo;
import com.dorsara.system.utils.ClearEditText;
import com.dorsara.system.utils.ExpandView;
import com.valdafen.driver_mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 实名认证界面
 */
public class ApplyGetActivity extends JEREHBaseFormActivity {
	private ClearEditText realname; // 真实姓名
	/** 证件图片 */
	private ImageView cardimg;
	/**
	 * Id of the entry picked in the popup list, set by setBg.
	 */
	private int bgType;
	private RelativeLayout bgBtn;
	/**
	 * isDirver and isIdentity act as a pair: the click handlers keep exactly one checked, and
	 * executeSubmitFormData turns isDirver into type 2 and anything else into type 1.
	 */
	private CheckBox isDirver;
	private CheckBox isIdentity;
	/**
	 * Rebuilt on the upload thread for every upload, each holding the single chosen photo.
	 */
	List<PhoneUploadFileInfo> fInfos;
	List<ByteArrayInputStream> files;
	// 上传图片url
	private String imgUrl;
	/**
	 * Written by the worker thread in newThreadToInitMaps and read only after the callback is
	 * posted, by the adapter builder and setBg.
	 */
	List<Maps> mapsList;
	/**
	 * Filled by the worker in newThreadToData; if that fetch throws it stays null, and
	 * initLoadData's failure is then caught in the posted callback.
	 */
	private ApplyMember applyMember;

	private String age;
	private LinearLayout mLinearLayout;
	private ImageView mImageView;
	private TextView mTextView;
	private ExpandView mExpandView;
	private View popupWindowView;
	private DialogChatCameraChioce picDialog;
	/**
	 * Local path of the chosen photo; initSetData sets it to the loaded image URL so that a
	 * refilled form passes the photo check in checkFormData.
	 */
	private String path;
	private PopupWindow popupWindow;
	private LinearLayout moreItem;
	private LinearLayout items;
	// 图片宽度
	private int icon_x;
	// 图片高度
	private int icon_y;

	private int offset = 0;
	/**
	 * Set before each CursorAnimation call so the arrow turns the matching way.
	 */
	private boolean isOpen = false;
	private int type=1;
	private int sexType=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_approve);
		initView();
		initExpandView();
		initCursor();
		newThreadToData();

	}

	
	private void initView() {
		((TextView) findViewById(R.id.top_title)).setText("实名认证");
		saveBtn = (LinearLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_hud_button);
		bgBtn = (RelativeLayout) findViewById(R.id.bgBtn);
		realname = (ClearEditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_from_to);
		cardimg = (ImageView) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_toll_road);
		isDirver = (CheckBox) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_short);
		isIdentity = (CheckBox) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_distance_time);
		// Tapping the row first toggles the box itself. If the box ends up checked, the other one
		// is cleared; if it ends up unchecked, it was already selected and is checked again. So
		// tapping the selected option leaves it selected. The placeholder image changes only while
		// no upload URL is held.
		findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_toll).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isDirver.setChecked(!isDirver.isChecked());
				if (isDirver.isChecked()) {
					// 选择司机
					isIdentity.setChecked(false);
				} else {
					isDirver.setChecked(true);
				}
				if (imgUrl == null || imgUrl.equals("")) {
					cardimg.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side_s);
				}
			}
		});
		findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_recommend).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isIdentity.setChecked(!isIdentity.isChecked());
				if (isIdentity.isChecked()) {
					// 选择身份证
					isDirver.setChecked(false);
				} else {
					isIdentity.setChecked(true);
				}
				if (imgUrl == null || imgUrl.equals("")) {
					cardimg.setImageResource(R.drawable.identi_card);
				}
			}
		});
		cardimg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addPictrues();
			}
		});
		// The checkbox has already toggled itself before onClick runs, so this handler applies the
		// row logic without toggling.
		isDirver.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isDirver.isChecked()) {
					// 选择司机
					isIdentity.setChecked(false);
				} else {
					isDirver.setChecked(true);
				}
				if (imgUrl == null || imgUrl.equals("")) {
					cardimg.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side_s);
				}
			}
		});
		isIdentity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isIdentity.isChecked()) {
					// 选择身份证
					isDirver.setChecked(false);
				} else {
					isIdentity.setChecked(true);
				}
				if (imgUrl == null || imgUrl.equals("")) {
					cardimg.setImageResource(R.drawable.identi_card);
				}
			}
		});

		
		saveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled to block repeat taps; checkFormData enables it again as its first step.
				saveBtn.setEnabled(false);
				onSubmitFormDataListener(3);
			}
		});
		

	}
	/**
	 * Inflates a new layout and popup on every call, shows it full screen and focusable, centred
	 * over bgBtn, and then fills its list asynchronously, so the list appears after the popup is
	 * already on screen.
	 */
	public void openpopWindow() {
		// 加载popupWindow的布局文件
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		popupWindowView = mLayoutInflater.inflate(R.layout.popupwindow_crops, null);
		popupWindow = new PopupWindow(popupWindowView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popupAnimation); // 设置动画

		popupWindow.showAtLocation(bgBtn, Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置

		newThreadToInitMaps();
	}

	/**
	 * position matches mapsList order, because the adapter rows are built from mapsList in the
	 * same order.
	 */
	private void setBg(int position) {
		mExpandView.setBgText(mapsList.get(position).getName());
		bgType = mapsList.get(position).getId();
	}

	/**
	 * 初始化弹窗列表
	 */
	private void newThreadToInitMaps() {
		// The Handler is bound to the calling thread, which is the UI thread here. The worker
		// thread fetches the types and posts back, so all view access happens on the UI thread.
		final Handler handler = new Handler();
		// Builds one row map per entry under the key "tv1" for MapsAdapter. Any exception here,
		// such as one from a null mapsList, is swallowed and leaves the list empty.
		Runnable callBack = new Runnable() {
			@Override
			public void run() {
				try {
					ListView maps = (ListView) popupWindowView.findViewById(R.id.crops);
					List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					for (int i = 0; i < mapsList.size(); i++) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("tv1", mapsList.get(i).getName());
						list.add(map);
					}
					maps.setAdapter(new MapsAdapter(ApplyGetActivity.this, list));
					maps.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							setBg(position);
							popupWindow.dismiss();
						}
					});
				} catch (Exception ve) {
				}
			}
		};
		Thread thread = new Thread() {
			public void run() {
				// Each opening of the popup replaces mapsList with a new fetch.
				mapsList = RegisterControlService.getMaps(ApplyGetActivity.this);
				handler.post(callBack);
			}
		};
		thread.start();
	}

	public void addPictrues() {
		// Created once and reused, so the camera path it holds stays available when
		// onActivityResult runs.
		if (picDialog == null) {
			picDialog = new DialogChatCameraChioce(this, this);
		}
		picDialog.showDialog();
	}

	/**
	 * 初始化图片资源
	 */
	private void initCursor() {
		// The drawable is decoded only to read its size, which gives the rotation pivot used in
		// CursorAnimation.
		icon_x = BitmapFactory.decodeResource(getResources(), R.drawable.view_close).getWidth();
		icon_y = BitmapFactory.decodeResource(getResources(), R.drawable.view_close).getHeight();
	}

	/**
	 * 箭头动画
	 */
	public void CursorAnimation() {
		// For example, when opening, the arrow turns from 0 to 180 degrees around (icon_x/2,
		// icon_y/2) over 400 ms. setFillAfter keeps the final angle, so the arrow stays flipped
		// until the next toggle turns it back.
		Animation mAnimation = null;
		if (isOpen) {// 展开
			mAnimation = new RotateAnimation(0, 180, icon_x / 2, icon_y / 2);
		} else {
			mAnimation = new RotateAnimation(180, 0, icon_x / 2, icon_y / 2);
		}
		mAnimation.setFillAfter(true);
		mAnimation.setDuration(400);
		mImageView.startAnimation(mAnimation);
	}

	public void initExpandView() {
		mLinearLayout = (LinearLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_route_node_desc_format);
		mTextView = (TextView) findViewById(R.id.moreViewText);
		mImageView = (ImageView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_pick_end_point);
		mExpandView = (ExpandView) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_detail);
		mExpandView.setContentView(this);
		mLinearLayout.setClickable(true);

		mLinearLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The ExpandView's own state decides the direction. isOpen only mirrors it for the
				// animation.
				if (mExpandView.isExpand()) {
					mExpandView.collapse();
					mTextView.setText("点击向下展开");
					isOpen = false;
					CursorAnimation();
				} else {
					mExpandView.expand();
					mTextView.setText("点击向上收叠");
					isOpen = true;
					CursorAnimation();
				}
			}
		});
	}

	public void initLayoutData() {

	}

	@Override
	public void initFormObject() {

	}

	@Override
	public void executeSubmitFormData() {
		// A checked ExpandView sex option becomes 1 and an unchecked one becomes 0. The local
		// member's real name is updated whatever result the service returns.
		if (mExpandView.getIsCheck()) {
			sexType = 1;
		} else {
			sexType = 0;
		}
		if (isDirver.isChecked()) {
			type=2;
		} else {// 选择身份证
			type=1;
		}
		result = MyInfoService.applayMember(this, mExpandView.getCardId(), realname.getText().toString(), type, sexType, imgUrl,
				mExpandView.getYear());
		CustomApplication.getInstance().getMember().setRealName(realname.getText().toString());
	}

	@Override
	public boolean checkFormData() {
		// Enabled first so the button is usable again after any failed check below.
		saveBtn.setEnabled(true);
		// toString never returns null; the text comparisons reject both an empty field and the
		// placeholder text.
		if (realname.getText().toString() == null || realname.getText().toString().equals("请输入您的真实姓名")
				|| realname.getText().toString().equals("")) {
			commonToast("请输入您的真实姓名");
			return false;
		} else if (path == null || path.equals("")) {
			commonToast("请上传您的照片");
			return false;
		} else if (imgUrl == null || imgUrl.equals("")) {
			commonToast("上传图片失败，请重新上传");
			return false;
		}  else if (mExpandView.getCardId() == null || mExpandView.getCardId().equals("请输入您的身份证号")
				|| mExpandView.getCardId().equals("")) {
			commonToast("请输入您的身份证号");
			return false;
		} else if (!personIdValidation(mExpandView.getCardId())) {
			commonToast("请输入有效身份证号");
			return false;
		} else if (mExpandView.getYear().equals("")) {
			commonToast("请选择您的从业年份");
			return false;
		}
		return true;
	}

	/**
	 * Matches the whole string of 18 characters: 6 digits, one digit 1 or 2, 10 digits, then a
	 * digit or X/x. For example, "110101199001011234" splits as 110101, 1, 9900101123, 4 and
	 * passes. Only the shape is tested.
	 */
	public boolean personIdValidation(String text) {
		String regeall = "[0-9]{6}[1-2]{1}[0-9]{10}([0-9]|X|x)";
		return text.matches(regeall);
	}

	/**
	 * 提交数据
	 */
	private void submitIcon() {
		// Without a network connection nothing is uploaded and imgUrl keeps its previous value.
		if (new JEREHNetInfoUtils().checkNetInfoStatus(this)) {
			// Bound to the main looper, so the callback updates imgUrl on the UI thread.
			final Handler handler = new Handler(getMainLooper());
			final Runnable callBack = new Runnable() {
				public void run() {
					// 提交回调方法
					try {
						// result is written by the worker thread before this callback is posted.
						// If it is null or not a String, the exception is caught and imgUrl
						// is cleared.
						imgUrl = (String) result.getResultObject();
					} catch (Exception ve) {
						imgUrl = null;
					}
				}
			};
			Thread thread = new Thread() {
				public void run() {
					try {
						fInfos = new ArrayList<PhoneUploadFileInfo>();
						files = new ArrayList<ByteArrayInputStream>();
						PhoneUploadFileInfo fInfo = new PhoneUploadFileInfo();
						// For "/sdcard/a.jpg" this gives type "jpg" and name "a.jpg". A path with
						// no dot gives lastIndexOf -1, so the whole path becomes the type.
						fInfo.setFileType(path.substring(path.lastIndexOf(".") + 1));
						fInfo.setOriginalName(path.substring(path.lastIndexOf("/") + 1));
						Bitmap photo = ImageUtils.getBitmapToSub(path);
						ByteArrayInputStream ins = JEREHCommonStrTools.getFileInput(photo, 30);
						files.add(ins);
						fInfos.add(fInfo);
						result = RegisterControlService.submitImg(ApplyGetActivity.this, files, fInfos);
					} catch (Exception ex) {
						String s = ex + "";
						result = null;
					}
					// Posted even after a failure; result is then null, so the callback clears
					// imgUrl.
					handler.post(callBack);
				}
			};
			thread.start();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each request code sets path from a different source and shows a preview before calling
		// submitIcon.
		switch (requestCode) {
		case 188:
			if (resultCode == RESULT_OK) {
				data.getData();
				Bitmap bitmap = null;
				// The uri comes from BitmapCache.geturi, and the path from the media query in
				// getPath. The upload starts only if MediaStore could decode the bitmap.
				Uri uri = BitmapCache.geturi(this, data);
				try {
					path = getPath(uri);
					bitmap = Images.Media.getBitmap(getContentResolver(), uri);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (bitmap != null) {
					cardimg.setImageBitmap(bitmap);
					submitIcon();
				}
			}
			break;
		case 198:
			if (resultCode == RESULT_OK) {
				try {
					// Reads the file the picture dialog recorded. A missing file, any exception or
					// an OutOfMemoryError leaves path and the preview unchanged.
					File imageFile = new File(picDialog.getCarmePath());
					if (imageFile.exists()) {
						path = imageFile.getPath();
						Bitmap bitmap = null;
						bitmap = ImageUtils.getBitmapToSub(imageFile.getPath());
						cardimg.setImageBitmap(bitmap);
						submitIcon();
					}
				} catch (Exception e) {
				} catch (OutOfMemoryError e) {
				}
			}
			break;
		// This branch sets path and the preview and starts an upload, which replaces imgUrl.
		case 178:
			if (resultCode == RESULT_OK) {
				Bundle b = data.getExtras();
				if (b != null) {
					// The "imagePath" extra is turned into a string with getFormatStr before the
					// file is decoded.
					File file = new File(JEREHCommonStrTools.getFormatStr(b.getSerializable("imagePath")));
					path = file.getPath();
					Bitmap bitmap = BitmapFactory.decodeFile(path);
					cardimg.setImageBitmap(bitmap);
					submitIcon();
				}
			}
			break;
		}
	}

	public void newThreadToData() {
		try {
			// Created on the UI thread from onCreate, so initLoadData runs there.
			final Handler handler = new Handler();
			Runnable callBack = new Runnable() {
				public void run() {
					try {
						initLoadData();
					} catch (Exception ve) {
						ve.getStackTrace();
					}
				}
			};
			Thread thread = new Thread() {
				public void run() {
					try {
						applyMember = MyInfoService.getapplayMember(ApplyGetActivity.this);
					} catch (Exception ve) {

					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception ve) {
		}
	}

	private void initLoadData() {
		// Integer.valueOf throws on a null or non-numeric status; the callback catches it and the
		// form stays empty.
		int idx = Integer.valueOf(applyMember.getStatusid());
		// Statuses 267 and 266 fill the form and lock it. Status 268 fills it but leaves it
		// editable under a resubmit label. Any other status leaves the form blank.
		switch (idx) {
		case 267:// 通过
			initSetData();
			initViewData();
			saveBtn.setClickable(false);
			((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_ar_button)).setText("审核通过");
			findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_ar_button).setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.no_bg_btn_buttom_selector));
			break;
		case 268:// 不通过
			initSetData();
			((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_ar_button)).setText("重新发布");
			break;
		case 266:// 审核中
			initSetData();
			initViewData();
			saveBtn.setClickable(false);
			((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_ar_button)).setText("审核中");
			findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_ar_button).setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.no_bg_btn_buttom_selector));
			break;
		default:
			break;
		}
	}

	/**
	 * 判断字符串是否完全匹配正则表达式
	 * 
	 * @param str
	 */
	public static boolean checkResult(String str, String pattenStr) {
		// Compiles the pattern on each call; matches requires the whole string to fit, not just a
		// part of it.
		Pattern p = Pattern.compile(pattenStr);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 填充数据
	 */
	private void initSetData() {
		// An isdriver value of "0" selects the ID-card option and any other value selects the
		// driver option; the same value later picks cardimg or driverimg as imgUrl.
		if (applyMember.getIsdriver().equals("0")) {
			isDirver.setChecked(false);
			isIdentity.setChecked(true);
		} else {
			isDirver.setChecked(true);
			isIdentity.setChecked(false);
		}
		// The two ExpandView sex flags are always set opposite to each other.
		if (applyMember.getSex().equals("0")) {
			mExpandView.setIsCheck(false);
			mExpandView.setGIsCheck(true);
		} else {
			mExpandView.setIsCheck(true);
			mExpandView.setGIsCheck(false);
		}
		realname.setText(applyMember.getName());
		mExpandView.setCardId(applyMember.getCardid());
		mExpandView.setBgText(applyMember.getBackname());
		if (applyMember.getIsdriver().equals("0")) {
			imgUrl = applyMember.getCardimg();
		} else {
			imgUrl = applyMember.getDriverimg();
		}
		path = imgUrl;
		try {
			// Loaded with the application's shared ImageLoader options; if the call throws, the
			// logo is shown instead.
			ImageLoader.getInstance().displayImage(imgUrl, new ImageViewAware(cardimg),
					CustomApplication.getInstance().getOptions(), null, null);
		} catch (Exception e) {
			e.printStackTrace();
			cardimg.setImageResource(R.drawable.logo);
		}
	}

	/**
	 * 锁定不能修改
	 */
	private void initViewData() {
		// Turns off every input, including both option rows, so a locked application cannot be
		// edited before the save button is reached.
		mExpandView.setNoClick();

		realname.setClickable(false);
		realname.setClearIconVisible(false);
		realname.setEnabled(false);

		cardimg.setClickable(false);
		isIdentity.setClickable(false);
		isDirver.setClickable(false);
		findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_recommend).setEnabled(false);
		findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_toll).setEnabled(false);

	}

	private String getPath(Uri uri) {
		String[] projection = { Media.DATA };
		// Returns the file path from the first row of the media query for this uri, the uri's
		// own path when the query gives no cursor, or null when it gives no row.
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		// getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no DATA column,
		// and onActivityResult does not catch that exception.
		int column_index = cursor.getColumnIndexOrThrow(Media.DATA);
		if (!cursor.moveToFirst()) {
			return null;
		}
		return cursor.getString(column_index);
	}


	@Override
	public void saveFormDataAsDraft(Integer tg) {
	}

}
