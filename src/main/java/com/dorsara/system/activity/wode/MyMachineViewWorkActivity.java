/*
 * Shows a machine-info form: type, brand, model number, factory number, price, year and up to six
 * photos. It saves the form through the base form activity. On create it fills the form from a
 * MachineInfo already in PlatformConstans.OBJECT_MAP, or else fetches one by id on a background
 * TaskThread. Each onResume copies the type and brand picked in the list activities back from that
 * map. Each photo gets a thumbnail in picContainer and is uploaded on its own thread; the returned
 * URL becomes the thumbnail's tag and an entry in omList. On save, omList is joined into the URL
 * field. The shared map entries this screen reads are cleared in onDestroy.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsara.platform.activity.ImageUtils;
import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.SeleteDayView;
import com.dorsara.platform.activity.baidu.FilterImageView;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.net.JEREHNetInfoUtils;
import com.dorsara.platform.picpicker.utils.BitmapCache;
import com.dorsara.platform.tools.JEREHCommonStrTools;
import com.dorsara.platform.ui.popwindow.DialogChatCameraChioce;
import com.dorsara.platform.ui.popwindow.JEREHConfirmPopWindow;
import com.dorsara.platform.ui.popwindow.JEREHSubmitCallBackPopWindow4;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.activity.entity.MachineInfo;
import com.dorsara.system.activity.wode.service.ChangeStatusService;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.contans.BusinessModelContans;
import com.dorsara.system.model.PhoneUploadFileInfo;
import com.dorsara.system.utils.ClearEditText;
import com.dorsara.system.utils.TaskThread;
import com.valdafen.driver_mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyMachineViewWorkActivity extends JEREHBaseFormActivity implements OnClickListener {

	private RelativeLayout blandBtn;

	private RelativeLayout typeBtn;

	private TextView typeText;

	private TextView blandText;

	/**
	 * Set to 3 after a save is started. callBackConfirm2 branches on it.
	 */
	private int idx;

	/** 机型编号 */
	private ClearEditText machineId;

	/** 出厂编号 */
	private ClearEditText outId;

	/**
	 * 购买价格
	 */
	private ClearEditText privice;

	/**
	 * Starts as an empty object, so a new machine can be saved when no detail was loaded. It is
	 * replaced by the loaded or fetched MachineInfo.
	 */
	private MachineInfo machineInfo = new MachineInfo();

	/** <I>图片容器</I> */
	private LinearLayout picContainer;

	/**
	 * Local file of the photo picked or taken last. submitIcon copies it before its thread starts,
	 * because the next pick overwrites this field.
	 */
	private String path;

	/**
	 * size is both the width and the height of each thumbnail. padding is its right margin. Both
	 * are read from dimension resources in onCreate.
	 */
	int size, padding;

	/**
	 * Created on the first tap on the add-photo button and reused after that. onActivityResult
	 * reads the camera file path from it.
	 */
	private DialogChatCameraChioce picDialog;

	/**
	 * Index in picContainer of the thumbnail last tapped. deleteImg removes the child at this
	 * index.
	 */
	private int imageViewIdx;

	/**
	 * Last URL handed back by an upload, or null when that upload failed.
	 */
	private String imgUrl;

	private TextView iconSize;

	/**
	 * Uploaded photo URLs. Each thumbnail of `picContainer` keeps its own URL as its tag once
	 * the upload is done.
	 */
	private List<String> omList;

	List<ByteArrayInputStream> files;

	List<PhoneUploadFileInfo> fInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must run before setContentView, because a window feature cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_my_machine_view);

		// Created before initDataDetail, which may add loaded URLs to it.
		omList = new ArrayList<String>();

		padding = (int) getResources().getDimension(com.baidu.navisdk.R.id.dl_offline_data_tv);
		size = (int) getResources().getDimension(com.baidu.navisdk.R.id.network_cancle_tv);

		initView();

		initDataDetail();
	}

	/**
	 * Copies a loaded MachineInfo into the form. The price is parsed as a double and printed
	 * again, so "1200" shows as "1200.0". A null or empty price leaves the field as it is. The URL
	 * field is split on commas, and each part is added to omList and gets a thumbnail.
	 */
	private void setMachineData(MachineInfo machineInfo2) {

		typeText.setText(machineInfo2.getTypeName());
		blandText.setText(machineInfo2.getBrandName());

		machineId.setText(nullToString(machineInfo2.getMachineId()));
		outId.setText(nullToString(machineInfo2.getOutId()));
		if (!nullToString(machineInfo2.getPrice()).equals("")) {
			privice.setText(Double.valueOf(nullToString(machineInfo2.getPrice())) + "");
		}
		((SeleteDayView) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_waiting_update_all))
				.setText(nullToString(machineInfo2.getOutYear()));

		if (machineInfo2.getUrl() != null && !machineInfo2.getUrl().equals("")) {

			String[] urls = machineInfo2.getUrl().split(",");

			for (String a : urls) {

				omList.add(a);
				setIcon(a);
			}
		}
	}

	/**
	 * A detail object already in the shared map takes priority over an id. For an id, the fetch
	 * runs in start() on a worker thread, and setData() applies the result. An id of 0 fetches
	 * nothing, so the form stays empty. A failed fetch goes to submitFormDataCallBack, whose
	 * failure branch shows the popup with "重新提交".
	 */
	private void initDataDetail() {

		if (PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINEINFODETAIL) != null) {

			machineInfo = (MachineInfo) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINEINFODETAIL);

			setMachineData(machineInfo);

		} else if (PlatformConstans.OBJECT_MAP.get(BusinessModelContans.WORKMACHINEID) != null) {

			final int temp = (Integer) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.WORKMACHINEID);

			if (temp != 0) {

				TaskThread thread = new TaskThread();

				thread.newThreadToData(new TaskThread.OnThreadLintener() {
					@Override
					public void start() {
						result = FindDetailService.myMachineDetail(MyMachineViewWorkActivity.this, temp);
					}

					@Override
					public void setData() {

						if (result.getResultCode() == PlatformConstans.CodeFactroy.CODE_SUCCESS) {

							machineInfo = (MachineInfo) result.getResultObject();
							setMachineData(machineInfo);

						} else {

							submitFormDataCallBack();
						}
					}
				});
			}
		}
	}

	/**
	 * Turns null into "", so the text setters and equals checks never get null.
	 */
	private String nullToString(String temp) {

		return temp == null ? "" : temp;
	}

	private void initView() {

		((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip)).setText("绑定已有农机");
		((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip)).setVisibility(View.VISIBLE);
		((TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_ar_button))
				.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_turn_outferry);

		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title), 2, "农机信息");
		blandBtn = (RelativeLayout) findViewById(R.id.landBtn);
		typeBtn = (RelativeLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_voice_mode_simple);
		iconSize = (TextView) findViewById(R.id.iconSize);

		picContainer = (LinearLayout) findViewById(R.id.post_pic_container);
		// Giving the photo container focus at start keeps the edit fields from taking the first
		// focus.
		picContainer.setFocusable(true);
		picContainer.setFocusableInTouchMode(true);
		picContainer.requestFocus();

		typeText = (TextView) findViewById(R.id.typeText);

		blandText = (TextView) findViewById(R.id.blandText);

		machineId = (ClearEditText) findViewById(R.id.machineId);

		outId = (ClearEditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_waiting_download_all);

		privice = (ClearEditText) findViewById(R.id.privice);

		blandBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				ActivityAnimationUtils.commonTransition(MyMachineViewWorkActivity.this, MachineListActivity2.class, 7);
			}
		});
		typeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				ActivityAnimationUtils.commonTransition(MyMachineViewWorkActivity.this, MachineListActivity.class, 7);
			}
		});

		findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_waiting_update_all).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				((SeleteDayView) MyMachineViewWorkActivity.this.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_waiting_update_all))
						.setType(1);
				((SeleteDayView) MyMachineViewWorkActivity.this.findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_waiting_update_all))
						.onOpenPopWindow();
			}
		});

		findViewById(R.id.post_add_pic).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				addPictrues();

			}
		});

		findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				ActivityAnimationUtils.commonTransitionAdd(MyMachineViewWorkActivity.this,
						MyMachineSeleteListActivity.class, 7);
			}
		});

		// Save button. The checks run in order and stop at the first one that fails: type, brand,
		// model number, factory number, price. The type and brand texts also fail while they still
		// show their placeholders "选择农机类型" or "选择农机品牌". The year is copied without a check.
		findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_ar_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (typeText.getText().toString().trim().equals("")
						|| typeText.getText().toString().trim().equals("选择农机类型")) {

					commonToast("请选择农机类型");

				} else if (blandText.getText().toString().trim().equals("")
						|| blandText.getText().toString().trim().equals("选择农机品牌")) {

					commonToast("请选择农机品牌");

				} else if (machineId.getText().toString().trim().equals("")) {

					commonToast("请填写农机型号");

				} else if (outId.getText().toString().trim().equals("")) {

					commonToast("请填写出厂编号");

				} else if (privice.getText().toString().trim().equals("")) {

					commonToast("请填写购买价格");

				} else {

					machineInfo.setOutId(outId.getText().toString().trim());
					machineInfo.setMachineId(machineId.getText().toString().trim());
					machineInfo.setPrice(privice.getText().toString().trim());
					machineInfo.setOutYear(((SeleteDayView) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_waiting_update_all))
							.getText().toString().trim());
					// Joins the URLs with commas. For ["a","b"] the loop builds "a,b," and the
					// trim leaves "a,b". An empty list leaves "", which the length check skips.
					machineInfo.setUrl("");
					for (String a : omList) {
						machineInfo.setUrl(machineInfo.getUrl() + a + ",");
					}
					if (machineInfo.getUrl().length() != 0) {
						machineInfo.setUrl(machineInfo.getUrl().substring(0, machineInfo.getUrl().length() - 1));
					}
					// The number 3 is passed to the base class's submit path. That path is
					// expected to end in executeSubmitFormData and then submitFormDataCallBack
					// below.
					onSubmitFormDataListener(3);
					idx = 3;
				}

			}
		});
	}

	public void addPictrues() {

		if (picDialog == null) {
			picDialog = new DialogChatCameraChioce(this, this);
		}

		picDialog.showDialog();

	}

	/**
	 * Adds a thumbnail for an already uploaded photo. The URL is stored as its tag, so deleteImg
	 * can find it in omList. If display throws, the logo drawable is shown instead.
	 */
	private void setIcon(String imgurl) {

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);

		params.rightMargin = padding;

		FilterImageView imageView = new FilterImageView(this);

		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setTag(imgurl);
		try {

			ImageLoader.getInstance().displayImage(imgurl, new ImageViewAware(imageView),
					CustomApplication.getInstance().getOptions(), null, null);
		} catch (Exception e) {
			e.printStackTrace();
			imageView.setImageResource(R.drawable.logo);
		}
		setpicContainer(imageView);
	}

	/**
	 * Every thumbnail passes through here. It gets a tap handler that offers deletion, and it is
	 * appended last in the container. The photo count is the child count minus one, because one
	 * child of the container is not counted. Five children show "4/6", and seven children show
	 * "6/6" and hide the add button.
	 */
	private void setpicContainer(FilterImageView imageView) {

		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (v instanceof FilterImageView) {

					// Records which child was tapped. If no child matches, imageViewIdx keeps its
					// earlier value.
					for (int i = 0; i < picContainer.getChildCount() + 1; i++) {

						if (v == picContainer.getChildAt(i)) {

							imageViewIdx = i;

							break;
						}
					}
				}

				JEREHConfirmPopWindow callBackWindow2 = new JEREHConfirmPopWindow();

				// The popup is given this activity and the name "deleteImg", which is the method
				// below.
				callBackWindow2.init(MyMachineViewWorkActivity.this, "确认删除图片吗？", MyMachineViewWorkActivity.this,
						"deleteImg", "");
			}
		});

		picContainer.addView(imageView);

		iconSize.setText((picContainer.getChildCount() - 1) + "/6");

		if ((picContainer.getChildCount() - 1) == 6) {
			this.findViewById(R.id.post_add_pic).setVisibility(View.GONE);
		} else {

			this.findViewById(R.id.post_add_pic).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Removes the thumbnail chosen in the delete popup and its URL. The URL is found through the
	 * thumbnail's tag.
	 */
	public void deleteImg() {

		View removed = picContainer.getChildAt(imageViewIdx);
		picContainer.removeView(removed);
		iconSize.setText((picContainer.getChildCount() - 1) + "/6");
		if ((picContainer.getChildCount() - 1) == 6) {
			this.findViewById(R.id.post_add_pic).setVisibility(View.GONE);
		} else {

			this.findViewById(R.id.post_add_pic).setVisibility(View.VISIBLE);
		}

		// A thumbnail whose upload has not finished has no tag yet, so nothing leaves omList. When
		// its upload callback runs later, it finds the thumbnail detached and drops the URL.
		if (removed != null) {
			omList.remove(removed.getTag());
		}
	}

	/**
	 * Runs on every onResume, also right after onCreate. A type or brand item left in the shared
	 * map by the picker activities therefore overwrites the shown text and the ids and names in
	 * machineInfo. ISTEST is cleared only when it equals 1.
	 */
	private void initData() {

		// 回显选择类型
		ItemIdName info = new ItemIdName();

		if (PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_TYPE_ITEM) != null) {

			info = (ItemIdName) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_TYPE_ITEM);

			typeText.setText(info.getName());

			machineInfo.setTypeId(info.getId());
			machineInfo.setTypeName(info.getName());
		}

		// 回显选择品牌
		ItemIdName itemIdName = new ItemIdName();

		if (PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_BLAND_ITEM) != null) {

			itemIdName = (ItemIdName) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_BLAND_ITEM);

			blandText.setText(itemIdName.getName());

			machineInfo.setBrandId(itemIdName.getId());
			machineInfo.setBrandName(itemIdName.getName());
		}

		if (PlatformConstans.OBJECT_MAP.get(BusinessModelContans.ISTEST) != null) {

			if ((Integer) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.ISTEST) == 1) {

				PlatformConstans.OBJECT_MAP.put(BusinessModelContans.ISTEST, null);
			}
		}
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void initLayoutData() {

	}

	@Override
	public void initFormObject() {

	}

	@Override
	public boolean checkFormData() {

		return true;
	}

	@Override
	public void initViewOnclickListener(View view, Class<?> cls, Object obj, String methodName, Object[] parstr,
			Class<?>... parastr) {

		super.initViewOnclickListener(view, cls, obj, methodName, parstr, parastr);
	}

	/**表单保存草稿 */
	@Override
	public void saveFormDataAsDraft(Integer idstr) {

	}

	/**提交表单 */
	@Override
	public void executeSubmitFormData() {

		// Runs through the base class's submit path and stores the server reply in the inherited
		// result. The callback below reads that reply.
		result = MyInfoService.saveMachineInfo(this, machineInfo);
	}

	/**提交表单回调. */
	@Override
	public void submitFormDataCallBack() {

		// On success the returned MachineInfo is stored under SELETEMACHINE for other screens to
		// read, and the popup shows "保存成功". Inside each branch the result code is already known,
		// so isBackPressed ends false after success and true after failure.
		if (result.getResultCode().equalsIgnoreCase(PlatformConstans.CodeFactroy.CODE_SUCCESS)) {

			PlatformConstans.OBJECT_MAP.put(BusinessModelContans.SELETEMACHINE, (MachineInfo) result.getResultObject());
			this.callBackWindow = null;
			this.callBackWindow = new JEREHSubmitCallBackPopWindow4();
			this.callBackWindow.createConfirmPanelPop(this, this.result, this, "callBackConfirm", "callBackCancel",
					"保存成功");
			if (result.getResultCode().equalsIgnoreCase(PlatformConstans.CodeFactroy.CODE_SUCCESS)) {
				this.isBackPressed = false;
			} else {
				this.isBackPressed = true;
			}

		} else {

			this.callBackWindow = null;
			this.callBackWindow = new JEREHSubmitCallBackPopWindow4();
			this.callBackWindow.createConfirmPanelPop(this, this.result, this, "callBackConfirm", "callBackCancel",
					"重新提交");

			if (result.getResultCode().equalsIgnoreCase(PlatformConstans.CodeFactroy.CODE_SUCCESS)) {

				this.isBackPressed = false;

			} else {
				this.isBackPressed = true;
			}
		}
	}

	@Override
	public void callBackConfirm(Integer id) {

		// Handles the popup buttons: 0 submits again on a new thread, and 1 leaves through
		// jumpToActivity.
		switch (id) {

		case 0: {
			newThreadToSubmit();
			break;
		}
		case 1: {
			jumpToActivity();
			break;
		}
		}
	}

	@Override
	public void callBackConfirm2(Integer id) {

		switch (id) {

		case 0: {
			newThreadToSubmit();
			break;
		}
		case 1: {

			// idx is 3 after a save, which matches no case here, so button 1 does nothing more.
			switch (idx) {

			case 0:

				break;
			}
			break;
		}
		}
	}

	@Override
	protected void onDestroy() {

		// Clears the picks and the loaded detail, so the next instance of this screen starts from
		// fresh values and not from this one.
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_TYPE, null);

		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_TYPE_ITEM, null);

		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_BLAND, null);

		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_BLAND_ITEM, null);

		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINEINFODETAIL, null);

		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Called here rather than in onCreate, so picks made in a child activity show up when the
		// user returns.
		initData();
	}

	/** <I>上传所选图片</I> */
	private void submitIcon() {

		// When the network check fails, no upload starts and the new thumbnail gets no tag. Its
		// photo is then not in omList and is not saved.
		JEREHNetInfoUtils info = new JEREHNetInfoUtils();

		if (info.checkNetInfoStatus(this)) {

			final String upPath = path;
			final String[] url = new String[1];
			// The thumbnail just added by setpicContainer, because that call always comes right
			// before this one.
			final View thumb = picContainer.getChildAt(picContainer.getChildCount() - 1);
			// Bound to the main looper, so the callback changes views on the UI thread.
			final Handler handler = new Handler(this.getMainLooper());
			final Runnable callBack = new Runnable() {

				@Override
				public void run() {

					try {

						imgUrl = url[0];

						// The thumbnail was deleted while uploading, so the URL is discarded.
						if (thumb.getParent() == null) {
							return;
						}
						// No URL came back, whether the upload threw or returned none. The
						// thumbnail is removed and the counter set again. The add button is shown
						// because at least one slot is now free.
						if (imgUrl == null) {
							picContainer.removeView(thumb);
							iconSize.setText((picContainer.getChildCount() - 1) + "/6");
							findViewById(R.id.post_add_pic).setVisibility(View.VISIBLE);
							commonToast("图片上传失败");
							return;
						}
						thumb.setTag(imgUrl);
						omList.add(imgUrl);

					} catch (Exception e) {
					}
				}
			};

			Thread thread = new Thread() {

				@Override
				public void run() {

					try {

						List<PhoneUploadFileInfo> fInfos = new ArrayList<PhoneUploadFileInfo>();
						List<ByteArrayInputStream> files = new ArrayList<ByteArrayInputStream>();
						PhoneUploadFileInfo fInfo = new PhoneUploadFileInfo();
						// For "/sdcard/a/b.jpg" the type is "jpg" and the original name is
						// "b.jpg".
						fInfo.setFileType(upPath.substring(upPath.lastIndexOf(".") + 1));
						fInfo.setOriginalName(upPath.substring(upPath.lastIndexOf("/") + 1));
						ByteArrayInputStream ins = JEREHCommonStrTools.getFileInput(
								ImageUtils.getBitmapToSub(upPath), 30);
						files.add(ins);
						fInfos.add(fInfo);

						// One file and its info are sent together. The result object is taken as
						// the uploaded file's URL string.
						url[0] = (String) RegisterControlService.submitImg(MyMachineViewWorkActivity.this, files, fInfos)
								.getResultObject();

					} catch (Exception ex) {

						String error = ex + "";
					}

					// Posted whether or not the upload threw; the callback treats a missing URL
					// as a failed upload.
					handler.post(callBack);
				}
			};

			thread.start();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

		// Gallery pick. The URI is taken from BitmapCache.geturi in place of the raw intent URI,
		// and it is turned into a file path by getPath. If the bitmap cannot be decoded, no
		// thumbnail is added and nothing is uploaded.
		case 188: {

			if (resultCode == Activity.RESULT_OK) {

				Uri uri = data.getData();
				uri = BitmapCache.geturi(this, data);
				path = getPath(uri);

				Bitmap bitmap = ImageUtils.getBitmapToSub(path);

				if (bitmap != null) {

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);

					params.rightMargin = padding;

					FilterImageView imageView = new FilterImageView(this);

					imageView.setLayoutParams(params);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setImageBitmap(bitmap);

					setpicContainer(imageView);

					submitIcon();
				}
			}
			break;
		}

		// Camera shot. The file is at the path the photo dialog chose. If that file is missing,
		// nothing happens. An OutOfMemoryError while decoding is caught as well, so a large photo
		// leaves the screen as it was.
		case 198: {

			if (resultCode == Activity.RESULT_OK) {

				try {

					File file = new File(picDialog.getCarmePath());

					if (!file.exists()) {

						return;
					}

					path = file.getPath();

					Bitmap bitmap = ImageUtils.getBitmapToSub(file.getPath());

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);

					params.rightMargin = padding;

					FilterImageView imageView = new FilterImageView(this);

					imageView.setLayoutParams(params);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setImageBitmap(bitmap);

					setpicContainer(imageView);

					submitIcon();

				} catch (Exception ex) {

				} catch (OutOfMemoryError er) {

				}
			}
			break;
		}

		// This branch takes a path passed back as the "imagePath" extra and decodes it scaled
		// down. It adds a thumbnail and uploads it.
		case 178: {

			if (resultCode == Activity.RESULT_OK) {

				Bundle b = data.getExtras();

				if (b != null) {

					Object extra = b.getSerializable("imagePath");

					File file = new File(JEREHCommonStrTools.getFormatStr(extra));

					path = file.getPath();

					Bitmap bitmap = ImageUtils.getBitmapToSub(path);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);

					params.rightMargin = padding;

					FilterImageView imageView = new FilterImageView(this);

					imageView.setLayoutParams(params);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setImageBitmap(bitmap);

					setpicContainer(imageView);

					submitIcon();
				}
			}
			break;
		}
		}
	}

	/**
	 * Calls ChangeStatusService.changePhone with the current machine's id on a worker thread. On
	 * failure it sets result to null. The reply is then handled by submitFormDataCallBackNo. The
	 * Handler is created without a looper argument, so it posts to the thread that calls this
	 * method.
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

				@Override
				public void run() {

					try {

						result = ChangeStatusService.changePhone(MyMachineViewWorkActivity.this,
								machineInfo.getId());

					} catch (Exception ex) {
						result = null;
					}
					handler.post(callBack);
				}

			};
			thread.start();

		} catch (Exception ex) {
		}
	}

	@SuppressWarnings("deprecation")
	private String getPath(Uri uri) {

		String[] projection = { MediaStore.Images.Media.DATA };

		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}

		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

		if (!cursor.moveToFirst()) {
			return null;
		}

		return cursor.getString(column_index);
	}
}
