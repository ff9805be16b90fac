/*
 * Edits one machine record: onCreate loads an existing MachineInfo from the shared
 * PlatformConstans.OBJECT_MAP, fills the form and shows its saved picture URLs. Type and brand
 * choices are read back from the same map each time the screen resumes. Photos picked from the
 * gallery, taken with the camera or passed back in an extra are shown at once and uploaded on a
 * worker thread, and their URLs are gathered in omList. Saving validates the fields, copies them
 * into machineInfo, joins omList into a comma-separated URL string and submits through the base
 * form flow. onDestroy clears the map keys this screen reads.
 */
package com.dorsara.system.activity.wode;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsara.platform.activity.ImageUtils;
import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.SeleteDayView;
import com.dorsara.platform.activity.baidu.FilterImageView;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.constans.PlatformConstans.CodeFactroy;
import com.dorsara.platform.net.JEREHNetInfoUtils;
import com.dorsara.platform.picpicker.utils.BitmapCache;
import com.dorsara.platform.tools.JEREHCommonStrTools;
import com.dorsara.platform.ui.popwindow.DialogChatCameraChioce;
import com.dorsara.platform.ui.popwindow.JEREHConfirmPopWindow;
import com.dorsara.platform.ui.popwindow.JEREHSubmitCallBackPopWindow4;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.activity.entity.MachineInfo;
import com.dorsara.system.activity.wode.service.ChangeStatusService;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.contans.BusinessModelContans;
import com.dorsara.system.model.PhoneUploadFileInfo;
import com.dorsara.system.utils.ClearEditText;
import com.valdafen.driver_mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The edited record is kept in machineInfo; text fields are copied into it only when the save
 * button passes validation, while type and brand are copied in initData on every resume.
 */
public class MyMachineViewActivity extends JEREHBaseFormActivity implements
		OnClickListener {

	/**
	 * Uploaded picture URLs. Each photo view in picContainer carries its URL as its tag, and
	 * deleteImg removes the entry matching the tag of the view it removes.
	 */
	private List<String> omList;
	/**
	 * Shows the chosen type name; the save check treats the placeholder text "选择农机类型" the same as
	 * an empty field.
	 */
	private TextView typeText;
	private TextView blandText;
	/**
	 * Shows the photo count as "n/6", where n is the container's child count less one.
	 */
	private TextView iconSize;

	private RelativeLayout blandBtn;
	private RelativeLayout typeBtn;
	private ClearEditText machineId;
	private ClearEditText outId;
	private ClearEditText privice;

	private LinearLayout picContainer;
	private DialogChatCameraChioce picDialog; // 拍照选择
	/**
	 * Local file path of the latest picked or captured photo; submitIcon copies it into a final
	 * local before starting its thread, so a later pick does not change an upload already running.
	 */
	private String path;
	/**
	 * Set to 2 when the order-taking screen opens and to 3 on save; in callBackConfirm2 any value
	 * leaves through the default branch.
	 */
	private int idx;
	/**
	 * submitIcon declares local lists with these same names, so its uploads never fill these
	 * fields.
	 */
	List<PhoneUploadFileInfo> fInfos;
	List<ByteArrayInputStream> files;
	/**
	 * URL of the latest upload, written on the main thread by submitIcon's callback; null there
	 * means the upload failed.
	 */
	private String imgUrl;
	/**
	 * Container index of the photo last tapped, set by the click listener in setpicContainer and
	 * read later by deleteImg after the confirm popup.
	 */
	private int imageViewIdx;

	/**
	 * Stays an empty MachineInfo when the map holds no detail, so a save then sends a new record
	 * with only the form values.
	 */
	private MachineInfo machineInfo = new MachineInfo();

	/**
	 * padding and size are read once in onCreate; each photo view is a size-by-size square with
	 * padding as its right margin.
	 */
	int padding;
	int size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_machine_view);
		// Created before initDataDetail runs, because that method adds the saved URLs to this
		// list.
		omList = new ArrayList<String>();
		padding = (int) getResources().getDimension(com.baidu.navisdk.R.id.dl_offline_data_tv);
		size = (int) getResources().getDimension(com.baidu.navisdk.R.id.network_cancle_tv);
		// initView must run first: initDataDetail writes into the views it looks up.
		initView();

		initDataDetail();
	}

	private void initDataDetail() {
		// No detail object means a new record, so the else branch hides and disables the
		// order-taking button.
		if (PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINEINFODETAIL) != null) {
			machineInfo = (MachineInfo) PlatformConstans.OBJECT_MAP
					.get(BusinessModelContans.MACHINEINFODETAIL);

			typeText.setText(machineInfo.getTypeName());
			blandText.setText(machineInfo.getBrandName());
			machineId.setText(nullToString(machineInfo.getMachineId()));
			outId.setText(nullToString(machineInfo.getOutId()));
			// The price is only shown when present; Double.valueOf reformats it, so "1200" appears
			// as "1200.0", and a non-numeric value throws NumberFormatException.
			if (!nullToString(machineInfo.getPrice()).equals("")) {
				privice.setText(""
						+ Double.valueOf(nullToString(machineInfo.getPrice())));
			}

			((SeleteDayView) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_waiting_update_all))
					.setText(nullToString(machineInfo.getOutYear()));
			// Status 0 gives the button the start-taking-orders label; any other value gives the
			// end label.
			if (machineInfo.getStatus() == 0) {
				((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip))
						.setText("开始接单");
			} else {
				((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip))
						.setText("结束接单");
			}

			if (machineInfo.getUrl() != null && !machineInfo.getUrl().equals("")) {
				// For "a.jpg,b.jpg" this adds two entries to omList and two photo views, each
				// tagged with its URL; split also drops trailing empty pieces, so a trailing comma
				// adds no blank entry.
				String[] urls = machineInfo.getUrl().split(",");

				for (String url : urls) {
					omList.add(url);
					setIcon(url);
				}
			}
		} else {
			((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip))
					.setBackground(this.getResources().getDrawable(
							com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_narrow_left));
			((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip))
					.setEnabled(false);
			((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip))
					.setVisibility(View.GONE);
		}
	}

	private String nullToString(String temp) {
		return (temp == null) ? "" : temp;
	}

	private void initView() {
		// Puts the screen title into the top bar.
		UIControlUtils.UITextControlsUtils.setUIText(
				findViewById(R.id.top_title),
				2, "农机信息");

		blandBtn = (RelativeLayout) findViewById(R.id.landBtn);
		typeBtn = (RelativeLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_voice_mode_simple);

		iconSize = (TextView) findViewById(R.id.iconSize);
		picContainer = (LinearLayout) findViewById(R.id.post_pic_container);

		// Giving the container focus keeps the edit fields from holding focus when the screen
		// first opens.
		picContainer.setFocusable(true);
		picContainer.setFocusableInTouchMode(true);
		picContainer.requestFocus();

		typeText = (TextView) findViewById(R.id.typeText);
		blandText = (TextView) findViewById(R.id.blandText);
		machineId = (ClearEditText) findViewById(R.id.machineId);
		outId = (ClearEditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_waiting_download_all);
		privice = (ClearEditText) findViewById(R.id.privice);

		// Opens the brand list with code 7; the chosen item is read back from OBJECT_MAP by
		// initData when this screen resumes.
		blandBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityAnimationUtils.commonTransition(
						MyMachineViewActivity.this, MachineListActivity2.class,
						7);
			}
		});

		typeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityAnimationUtils.commonTransition(
						MyMachineViewActivity.this, MachineListActivity.class,
						7);
			}
		});

		// setType(1) must come before onOpenPopWindow so the date popup opens in that mode.
		findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_waiting_update_all).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						((SeleteDayView) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_waiting_update_all))
								.setType(1);
						((SeleteDayView) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_waiting_update_all))
								.onOpenPopWindow();
					}
				});

		findViewById(R.id.post_add_pic).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						addPictrues();
					}
				});

		findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The machine id and a cleared area result are left in OBJECT_MAP for
						// GotoWorkActivity to use.
						PlatformConstans.OBJECT_MAP.put(
								BusinessModelContans.MACHINRID,
								machineInfo.getId());
						PlatformConstans.OBJECT_MAP.put(
								BusinessModelContans.SELETEAREARESULT, null);
						ActivityAnimationUtils.commonTransition(
								MyMachineViewActivity.this,
								GotoWorkActivity.class, 7);
						idx = 2;
					}
				});

		findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_ar_button).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Checks run in order and stop at the first failure, so only one toast is
						// shown: type, brand, model, factory number, then price.
						if (typeText.getText().toString().trim()
								.equals("选择农机类型")
								|| typeText.getText().toString().trim()
										.equals("")) {
							commonToast("请选择农机类型");
						} else if (blandText.getText().toString().trim()
								.equals("选择农机品牌")
								|| blandText.getText().toString().trim()
										.equals("")) {
							commonToast("请选择农机品牌");
						} else if (machineId.getText().toString().trim()
								.equals("")) {
							commonToast("请填写农机型号");
						} else if (outId.getText().toString().trim().equals("")) {
							commonToast("请填写出厂编号");
						} else if (privice.getText().toString().trim()
								.equals("")) {
							commonToast("请填写购买价格");
						} else {
							machineInfo.setOutId(outId.getText().toString()
									.trim());
							machineInfo.setMachineId(machineId.getText()
									.toString().trim());
							machineInfo.setPrice(privice.getText().toString()
									.trim());
							machineInfo
									.setOutYear(((SeleteDayView) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_waiting_update_all))
											.getText().toString().trim());
							// Joins omList with commas: [a, b] gives "a,b," and the last comma is
							// then cut, giving "a,b". An empty list leaves "", and the length
							// check skips the cut, which would otherwise throw on substring(0,
							// -1).
							machineInfo.setUrl("");
							for (String url : omList) {
								machineInfo.setUrl(machineInfo.getUrl() + url
										+ ",");
							}
							if (machineInfo.getUrl().length() != 0)
								machineInfo
										.setUrl(machineInfo.getUrl().substring(
												0,
												machineInfo.getUrl().length() - 1));

							// Hands off to the base form's submit flow; this class supplies
							// executeSubmitFormData and submitFormDataCallBack for it.
							onSubmitFormDataListener(3);
							idx = 3;
						}

					}
				});
	}

	public void addPictrues() {
		// Made once and reused, so case 198 in onActivityResult reads the camera path from the
		// same dialog that took the photo.
		if (picDialog == null) {
			picDialog = new DialogChatCameraChioce(this, this);
		}
		picDialog.showDialog();
	}

	/**
	 * Builds a photo view for a remote URL; the URL becomes the view's tag so deleteImg can remove
	 * the matching omList entry.
	 */
	private void setIcon(String imgurl) {
		LayoutParams params = new LayoutParams(size, size);
		params.rightMargin = padding;
		FilterImageView imageView = new FilterImageView(MyMachineViewActivity.this);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		// If ImageLoader throws, the app logo is shown in place of the picture and the view is
		// still added.
		try {
			ImageLoader.getInstance().displayImage(imgurl,
					new ImageViewAware(imageView),
					CustomApplication.getInstance().getOptions(), null, null);
		} catch (Exception e) {
			e.printStackTrace();
			imageView.setImageResource(R.drawable.logo);
		}
		imageView.setTag(imgurl);
		setpicContainer(imageView);
	}

	/**
	 * Adds the delete-on-tap listener, appends the view and refreshes the counter. With one
	 * non-photo child, a container of 4 children reads "3/6", and at 7 children the add control is
	 * hidden.
	 */
	private void setpicContainer(FilterImageView imageView) {
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v instanceof FilterImageView) {
					// getChildAt returns null past the last index, so the extra pass matches
					// nothing and imageViewIdx keeps its old value only when the view is not
					// found.
					for (int i = 0; i < picContainer.getChildCount() + 1; i++) {
						if (v == picContainer.getChildAt(i)) {
							imageViewIdx = i;
							break;
						}
					}
				}
				// The confirm popup is given the method name "deleteImg" as a string, and
				// deleteImg is public under exactly that name.
				JEREHConfirmPopWindow callBackWindow2 = new JEREHConfirmPopWindow();
				callBackWindow2.init(MyMachineViewActivity.this, "确认删除图片吗？",
						MyMachineViewActivity.this, "deleteImg", "");
			}
		});
		picContainer.addView(imageView);
		iconSize.setText((picContainer.getChildCount() - 1) + "/6");
		if (picContainer.getChildCount() - 1 == 6) {
			findViewById(R.id.post_add_pic).setVisibility(View.GONE);
		} else {
			findViewById(R.id.post_add_pic).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Removes the photo chosen in the click handler. imageViewIdx is a container index; the URL
	 * removed from omList is the one held in that view's tag.
	 */
	public void deleteImg() {
		// Removes by container index, then removes the URL held in that view's tag. A photo whose
		// upload has not finished has no tag, and omList never holds null, so nothing is removed
		// from the list for it.
		View img = picContainer.getChildAt(imageViewIdx);
		picContainer.removeView(img);
		iconSize.setText((picContainer.getChildCount() - 1) + "/6");
		if (picContainer.getChildCount() - 1 == 6) {
			findViewById(R.id.post_add_pic).setVisibility(View.GONE);
		} else {
			findViewById(R.id.post_add_pic).setVisibility(View.VISIBLE);
		}
		if (img != null) {
			omList.remove(img.getTag());
		}
	}

	/**
	 * Runs on every resume, so a type or brand chosen on the list screens replaces the one shown
	 * and updates machineInfo's id and name.
	 */
	private void initData() {
		ItemIdName type = new ItemIdName();
		if (PlatformConstans.OBJECT_MAP
				.get(BusinessModelContans.MACHINE_TYPE_ITEM) != null) {
			type = (ItemIdName) PlatformConstans.OBJECT_MAP
					.get(BusinessModelContans.MACHINE_TYPE_ITEM);
			typeText.setText(type.getName());
			machineInfo.setTypeId(type.getId());
			machineInfo.setTypeName(type.getName());
		}

		ItemIdName bland = new ItemIdName();
		if (PlatformConstans.OBJECT_MAP
				.get(BusinessModelContans.MACHINE_BLAND_ITEM) != null) {
			bland = (ItemIdName) PlatformConstans.OBJECT_MAP
					.get(BusinessModelContans.MACHINE_BLAND_ITEM);
			blandText.setText(bland.getName());
			machineInfo.setBrandId(bland.getId());
			machineInfo.setBrandName(bland.getName());
		}

		// Relabels the order button from machineInfo's status each resume before the test toggle
		// below.
		if (machineInfo.getStatus() == 0) {
			((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip))
					.setText("开始接单");
		} else {
			((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip))
					.setText("结束接单");
		}

		// ISTEST 为 1 时切换一次接单按钮文字
		if(PlatformConstans.OBJECT_MAP.get(BusinessModelContans.ISTEST)!=null&&(Integer)PlatformConstans.OBJECT_MAP.get(BusinessModelContans.ISTEST)==1){
			if(((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip))
					.getText().toString().trim().equals("结束接单")){
				((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip))
				.setText("开始接单");
			}else{
				((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip))
				.setText("结束接单");
			}
			// Clearing the flag means the label toggles only on the first resume after it is set.
			PlatformConstans.OBJECT_MAP.put(BusinessModelContans.ISTEST,null);
		}
		
	}

	/**
	 * Required by the OnClickListener interface; taps on this activity's views are handled by the
	 * anonymous listeners in initView.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	public void initLayoutData() {

	}

	@Override
	public void initFormObject() {

	}

	@Override
	public void initViewOnclickListener(View v, Class<?> cls, Object obj,
			String mehtodName, Object[] parameter, Class<?>... classes) {
		super.initViewOnclickListener(v, cls, obj, mehtodName, parameter,
				classes);
	}

	/**
	 * Stores the save response in the base class's result field, which submitFormDataCallBack
	 * reads.
	 */
	@Override
	public void executeSubmitFormData() {
		result = MyInfoService.saveMachineInfo(MyMachineViewActivity.this,
				machineInfo);
	}

	@Override
	public void submitFormDataCallBack() {
		// Both branches open the same kind of popup, with "保存成功" on success and "重新提交" otherwise;
		// isBackPressed ends false only on success.
		if (result.getResultCode().equalsIgnoreCase(
				CodeFactroy.CODE_SUCCESS)) {
			callBackWindow = null;
			callBackWindow = new JEREHSubmitCallBackPopWindow4();
			callBackWindow.createConfirmPanelPop(MyMachineViewActivity.this,
					result, this, "callBackConfirm", "callBackCancel", "保存成功");
			if (result.getResultCode().equalsIgnoreCase(
					CodeFactroy.CODE_SUCCESS)) {
				this.isBackPressed = false;
			} else {
				this.isBackPressed = true;
			}
		} else {
			callBackWindow = null;
			callBackWindow = new JEREHSubmitCallBackPopWindow4();
			callBackWindow.createConfirmPanelPop(MyMachineViewActivity.this,
					result, this, "callBackConfirm", "callBackCancel", "重新提交");
			if (result.getResultCode().equalsIgnoreCase(
					CodeFactroy.CODE_SUCCESS)) {
				this.isBackPressed = false;
			} else {
				this.isBackPressed = true;
			}
		}
	}

	@Override
	public void callBackConfirm(Integer tag) {
		// Tag 0 submits again on a new thread; tag 1 moves on through jumpToActivity.
		switch (tag) {
		case 0:
			this.newThreadToSubmit();
			break;
		case 1:
			this.jumpToActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackConfirm2(Integer tag) {
		switch (tag) {
		case 0:
			this.newThreadToSubmit();
			break;
		case 1:
			switch (idx) {
			default:
				return;
			}
		default:
			break;
		}
	}

	/**
	 * Always true, since the save button's listener already does all field checks before
	 * submitting.
	 */
	@Override
	public boolean checkFormData() {
		return true;
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {

	}

	@Override
	protected void onDestroy() {
		// Clearing these keys keeps a later visit to this screen from picking up this record or
		// its type and brand choices.
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_TYPE,
				null);
		PlatformConstans.OBJECT_MAP.put(
				BusinessModelContans.MACHINE_TYPE_ITEM, null);
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_BLAND,
				null);
		PlatformConstans.OBJECT_MAP.put(
				BusinessModelContans.MACHINE_BLAND_ITEM, null);
		PlatformConstans.OBJECT_MAP.put(
				BusinessModelContans.MACHINEINFODETAIL, null);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	private void submitIcon() {
		// Runs only with a network connection; otherwise the new photo stays shown with no tag and
		// no URL in omList.
		if (new JEREHNetInfoUtils().checkNetInfoStatus(MyMachineViewActivity.this)) {
			// 使用Handler来处理接口的返回值
			final Handler handler = new Handler(getMainLooper());
			// The view to tag is the container's last child, which setpicContainer has just
			// appended before this call.
			final View added = picContainer.getChildAt(picContainer.getChildCount() - 1);
			final String imgPath = path;
			// A one-element array lets the worker thread hand the uploaded URL to the callback,
			// which runs on the main looper.
			final String[] uploaded = new String[1];
			final Runnable callBack = new Runnable() {

				@Override
				public void run() {
					try {
						imgUrl = uploaded[0];
						if (imgUrl == null) {
							commonToast("图片上传失败");
							return;
						}
						added.setTag(imgUrl);
						// If the photo was deleted while uploading, it has no parent and its URL
						// is not added to omList.
						if (added.getParent() != null) {
							omList.add(imgUrl);
						}
					} catch (Exception e) {
					}
				}
			};

			Thread thread = new Thread() {
				public void run() {
					try {
						List<PhoneUploadFileInfo> fInfos = new ArrayList<PhoneUploadFileInfo>();
						List<ByteArrayInputStream> files = new ArrayList<ByteArrayInputStream>();
						PhoneUploadFileInfo fInfo = new PhoneUploadFileInfo();
						// For "/sdcard/pics/p.jpg" the file type is "jpg" and the original name is
						// "p.jpg".
						fInfo.setFileType(imgPath.substring(imgPath.lastIndexOf(".")
								+ 1));
						fInfo.setOriginalName(imgPath.substring(imgPath
								.lastIndexOf("/") + 1));
						// The bitmap is re-encoded with the value 30 before upload, so the file
						// sent is not the original file on disk.
						ByteArrayInputStream ins = JEREHCommonStrTools
								.getFileInput(ImageUtils.getBitmapToSub(imgPath),
										30);
						files.add(ins);
						fInfos.add(fInfo);
						uploaded[0] = (String) RegisterControlService.submitImg(
								MyMachineViewActivity.this, files, fInfos).getResultObject();
					} catch (Exception e) {
						String message = e + "";
					}
					// Posted even when the upload throws; the callback then finds no URL and
					// reports the failure.
					handler.post(callBack);
					return;
				}
			};
			thread.start();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		// Gallery result: the path is resolved from the URI, and a view is added and uploaded only
		// when the bitmap decodes.
		case 188:
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				uri = BitmapCache.geturi(this, data);
				path = getPath(uri);
				Bitmap photo = ImageUtils.getBitmapToSub(path);
				if (photo != null) {
					LayoutParams params = new LayoutParams(size, size);
					params.rightMargin = padding;
					FilterImageView imageView = new FilterImageView(
							MyMachineViewActivity.this);
					imageView.setLayoutParams(params);
					imageView.setScaleType(ScaleType.CENTER_CROP);
					imageView.setImageBitmap(photo);
					setpicContainer(imageView);
					submitIcon();
				}
			}
			break;
		// Camera result: the photo is read from the dialog's camera path; any exception or
		// OutOfMemoryError is swallowed, leaving no new view.
		case 198:
			if (resultCode == RESULT_OK) { // 拍照完成后
				try {
					File f = new File(picDialog.getCarmePath()); // 这里存放拍完照后的图片
					if (f.exists()) {
						path = f.getPath();
						Bitmap photo = ImageUtils.getBitmapToSub(f.getPath());
						LayoutParams params = new LayoutParams(size, size);
						params.rightMargin = padding;
						FilterImageView imageView = new FilterImageView(
								MyMachineViewActivity.this);
						imageView.setLayoutParams(params);
						imageView.setScaleType(ScaleType.CENTER_CROP);
						imageView.setImageBitmap(photo);
						setpicContainer(imageView);
						submitIcon();
					}
				} catch (Exception e) {
				} catch (OutOfMemoryError e) {
				}
			}
			break;
		// Takes the image path from the "imagePath" extra. It is shown in the container and
		// uploaded with submitIcon.
		case 178:
			// Unlike case 188, the view is added and uploaded even when the bitmap comes back
			// null.
			if (resultCode == RESULT_OK) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					File file = new File(JEREHCommonStrTools
							.getFormatStr(extras.getSerializable("imagePath")));
					path = file.getPath();
					Bitmap photo = ImageUtils.getBitmapToSub(path);
					LayoutParams params = new LayoutParams(size, size);
					params.rightMargin = padding;
					FilterImageView imageView = new FilterImageView(
							MyMachineViewActivity.this);
					imageView.setLayoutParams(params);
					imageView.setScaleType(ScaleType.CENTER_CROP);
					imageView.setImageBitmap(photo);
					setpicContainer(imageView);
					submitIcon();
				}
			}
			break;
		}
	}

	/**
	 * Calls changePhone with the machine id on a worker thread and posts submitFormDataCallBackNo
	 * to the handler of the calling thread; a failed call leaves result null.
	 */
	public void newThreadToData() {
		try {
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {

				@Override
				public void run() {

					try {
						submitFormDataCallBackNo();
					} catch (Exception ex) {

						ex.getStackTrace();
					}
				}
			};

			Thread thread = new Thread() {
				public void run() {

					try {
						result = ChangeStatusService.changePhone(
								MyMachineViewActivity.this, machineInfo.getId());
					} catch (Exception e) {
						result = null;
					}
					handler.post(callBack);
					return;
				}
			};
			thread.start();

		} catch (Exception e) {
		}
	}

	/**
	 * Reads the file path from MediaStore's DATA column; a null cursor falls back to the URI's own
	 * path, and an empty cursor gives null.
	 */
	private String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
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
}
