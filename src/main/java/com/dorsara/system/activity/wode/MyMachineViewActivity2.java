/*
 * Shows and edits one farm-machine record. It fills the form from a MachineInfo left in the shared
 * PlatformConstans.OBJECT_MAP (edit) or starts empty (add), and on every resume it reads the type
 * and brand chosen in list screens from the same map. Picture thumbnails sit in picContainer; each
 * new one is uploaded on a background thread, and its returned id is kept both in omList and in
 * the view's tag, so deleting a thumbnail can drop its id. On save the fields and the comma-joined
 * ids go into machineInfo, the base form submit flow calls MyInfoService, and
 * submitFormDataCallBack shows the outcome. The status button either requests a status change
 * through ChangeStatusService or opens GotoWorkActivity, and idx records which action ran so the
 * pop-window callbacks can react.
 */
package com.dorsara.system.activity.wode;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView.ScaleType;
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
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.contans.BusinessModelContans;
import com.dorsara.system.model.PhoneUploadFileInfo;
import com.dorsara.system.utils.ClearEditText;
import com.valdafen.driver_mobile.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 农机信息
 */
public class MyMachineViewActivity2 extends JEREHBaseFormActivity implements OnClickListener{
	
	/**
	 * Shared by both modes: replaced by the map's record in edit mode, given type and brand by
	 * initData, and given the form fields by the save click before it is submitted.
	 */
	private MachineInfo machineInfo = new MachineInfo(); // 提交时使用
	private RelativeLayout typeBtn; // 类型对话框
	private RelativeLayout blandBtn;// 品牌对话框
	private TextView typeText; // 类型
	private TextView blandText; // 品牌
	private ClearEditText machineId;
	private ClearEditText outId;// 出厂编号
	private ClearEditText privice; // 购买价格
	private LinearLayout picContainer;// 图片
	private DialogChatCameraChioce picDialog;
	private String path;
	/**
	 * Set to 1 after a status change request, 2 after opening GotoWorkActivity and 3 after a save;
	 * callBackConfirm2 acts only on 1.
	 */
	private int idx;// 判断是去干活还是停机
	/**
	 * Also becomes the tag and omList entry of the thumbnail that was uploaded.
	 */
	private String imgUrl;// 上传图片返回的id
	/**
	 * Thumbnail width and height in pixels, read from a dimension resource in onCreate.
	 */
	int size;
	/**
	 * Right margin between thumbnails, also read from a dimension resource.
	 */
	int padding;
	List<PhoneUploadFileInfo>fInfos;
	List<ByteArrayInputStream>files;
	/**
	 * Picture ids in the order they were added; joined with commas on save and kept in step with
	 * thumbnail tags by deleteImg.
	 */
	private List<String> omList;// 图片表
	private TextView iconSize;// 图片数量显示
	/**
	 * Child index of the thumbnail last tapped, written by its click listener and read by
	 * deleteImg once the user confirms.
	 */
	private int imageViewIdx; // 图片位置
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_machine_view);
		// omList must exist before initDataDetail adds the stored ids to it, and initView must run
		// first because initDataDetail writes into the views it finds.
		omList = new ArrayList<String>();
		padding = (int) this.getResources().getDimension(
				com.baidu.navisdk.R.id.dl_offline_data_tv);
		size = (int) this.getResources().getDimension(
				com.baidu.navisdk.R.id.network_cancle_tv);
		initView();
		
		initDataDetail();
	}
	/**
	 * 动态判断是修改、添加
	 */
	private void initDataDetail(){
		// A MachineInfo under MACHINEINFODETAIL means an existing record is being edited; without
		// it the screen is in add mode and the status button is shown but not clickable.
		if(PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINEINFODETAIL) != null ){
			
			machineInfo = (MachineInfo) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINEINFODETAIL);
			typeText.setText(machineInfo.getTypeName());
			blandText.setText(machineInfo.getBrandName());
			machineId.setText(nullToString(machineInfo.getMachineId()));
			outId.setText(nullToString(machineInfo.getOutId()));
			privice.setText(nullToString(machineInfo.getPrice()));
			((SeleteDayView) findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_waiting_update_all))
			.setText(nullToString(machineInfo.getOutYear()));
			// Status 0 offers going to look for work; any other status shows the rest action on a
			// different background.
			if(machineInfo.getStatus() == 0){
				((TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip)).setText("去找活");
			}else{
				((TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip)).setText("休息");
				((TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip)).setBackgroundColor(getResources().getColor(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_rockfall));
			}
			// Stored ids are comma separated, so "a,b" gives two thumbnails; each id is both the
			// omList entry and the image URL that setIcon loads.
			if(machineInfo.getUrl()!=null&&!machineInfo.getUrl().equals("")){//如果图片ID不为空
				String[] ids=machineInfo.getUrl().split(",");
				for(String id:ids){
					omList.add(id);
					setIcon(id);
				}
			}
			
		}else {
			((TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip)).setText("去找活");
			((TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip)).setClickable(false);
			((TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip)).setBackgroundColor(getResources().getColor(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_turn_outferry));
		}
	}
	/**
	 * 不为空
	 * 
	 * @param temp
	 * @return
	 */
	private String nullToString(String temp) {
		// Turns a missing value into an empty string so the form fields always receive text.
		if (temp == null) {
			return "";
		} else {
			return temp;
		}
	}
	private void initView(){
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.top_title), 2, "添加农机");
		blandBtn = (RelativeLayout)findViewById(R.id.landBtn);
		typeBtn = (RelativeLayout)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_voice_mode_simple);
		iconSize = (TextView)findViewById(R.id.iconSize);
		picContainer = (LinearLayout) findViewById(R.id.post_pic_container);
		// Focus goes to the picture container, so none of the text fields takes it when the screen
		// opens.
		picContainer.setFocusable(true);
		picContainer.setFocusableInTouchMode(true);
		picContainer.requestFocus();
		typeText = (TextView)findViewById(R.id.typeText);
		blandText = (TextView)findViewById(R.id.blandText);
		machineId = (ClearEditText)findViewById(R.id.machineId);
		outId =  (ClearEditText)findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_waiting_download_all);
		privice = (ClearEditText)findViewById(R.id.privice);
		//品牌选择
		blandBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// initData reads the chosen brand from OBJECT_MAP when this screen resumes.
				ActivityAnimationUtils.commonTransition(
						MyMachineViewActivity2.this, MachineListActivity2.class,7);
			}
		});
		
		//类型选择
		typeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityAnimationUtils.commonTransition(
						MyMachineViewActivity2.this, MachineListActivity.class,7);
			}
		});
		//选择购买日期
		findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_waiting_update_all)
				.setOnClickListener(new OnClickListener() {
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
		findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The label decides the action: "休息" requests a status change on a background
				// thread; any other text stores the machine id in OBJECT_MAP and opens
				// GotoWorkActivity.
				if(((TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip)).getText().equals("休息")){
					newThreadToData();
					// idx is set after the thread starts, yet still before the result is handled,
					// because that handling is posted to this thread and runs only after this
					// click handler returns.
					idx = 1;
				}else{
					//去干活
					PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINRID,
							machineInfo.getId());
					ActivityAnimationUtils.commonTransition(
							MyMachineViewActivity2.this,
							GotoWorkActivity.class,7);
					idx = 2;
				}
			}
		});
		
		//保存提交上传
		findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_ar_button).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in form order and only the first missing value is reported; the
				// placeholder labels count as empty.
				if (typeText.getText().toString().trim().equals("")
						|| typeText.getText().toString().trim()
								.equals("选择农机类型")) {
					commonToast("请选择农机类型");
				}else if (blandText.getText().toString().trim().equals("")
						|| blandText.getText().toString().trim()
								.equals("选择农机品牌")) {
					commonToast("请选择农机品牌");
				}else if(machineId.getText().toString().trim().equals("")){
						commonToast("请填写农机型号");
				}else if(outId.getText().toString().trim().equals("")){
						commonToast("请填写出厂编号");
				}else if(privice.getText().toString().trim().equals("")){
						commonToast("请填写购买价格");
				}else{
					machineInfo.setOutId(outId.getText().toString().trim());
					machineInfo.setMachineId(machineId.getText().toString().trim());
					machineInfo.setPrice(privice.getText().toString().trim());
					machineInfo.setOutYear(((SeleteDayView)findViewById(com.baidu.navisdk.R.string.nsdk_string_dl_waiting_update_all)).getText().toString().trim());
					// Ids are rebuilt from omList on each save: ["a","b"] becomes "a,b," and the
					// trailing comma is then cut to give "a,b"; an empty list leaves "".
					machineInfo.setUrl("");
					for(String str : omList){
						machineInfo.setUrl(machineInfo.getUrl()+str+",");
					}
					if(machineInfo.getUrl().length()!=0){
						machineInfo.setUrl(machineInfo.getUrl().substring(0,machineInfo.getUrl().length()-1));
					}
					// Starts the base form submit flow; idx 3 marks that a save ran.
					onSubmitFormDataListener(3);
					idx = 3;
				}
			}
		});
	}

	/**
	 * 添加图片
	 */
	public void addPictrues() {
		// The choice dialog is created once and reused; case 198 in onActivityResult reads its
		// camera path.
		if (picDialog == null) {
			picDialog = new DialogChatCameraChioce(this, this);
		}
		picDialog.showDialog();

	}
	/**
	 * 设置图片
	 * 
	 */
	private void setIcon(String imgurl) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size,
				size);
		params.rightMargin = padding;
		FilterImageView imageView = new FilterImageView(this);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		// The tag holds the picture's id so deleteImg can remove it from omList.
		imageView.setTag(imgurl);
		try {
			DisplayImageOptions options = CustomApplication.getInstance()
					.getOptions();
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(imgurl, new ImageViewAware(imageView),
					options, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			// If the loader throws, the thumbnail still appears, showing the app logo.
			imageView.setImageResource(R.drawable.logo);
		}
		setpicContainer(imageView);
	}
	/**
	 * 添加图片
	 * 
	 * @param imageView
	 */
	private void setpicContainer(FilterImageView imageView) {
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finds the tapped thumbnail's position among the container's children so that
				// deleteImg removes that one.
				if (v instanceof FilterImageView) {
					for (int i = 0; i < picContainer.getChildCount() + 1; i++) {
						if (v == picContainer.getChildAt(i)) {
							imageViewIdx = i;
							break;
						}
					}
				}
				JEREHConfirmPopWindow callBackWindow2 = new JEREHConfirmPopWindow();
				// The name "deleteImg" given to the confirm window matches the public method
				// below; nothing is removed until the user confirms.
				callBackWindow2.init(MyMachineViewActivity2.this,
						"确认删除图片吗？", MyMachineViewActivity2.this, "deleteImg", "");

			}
		});
		picContainer.addView(imageView);
		// The shown count is the child count minus one, e.g. 7 children shows 6/6; at 6 pictures
		// the add control is hidden, and below 6 it is shown again.
		iconSize.setText(picContainer.getChildCount()-1+"/6");
		if(picContainer.getChildCount()-1==6){
			findViewById(R.id.post_add_pic).setVisibility(View.GONE);
		}else{
			findViewById(R.id.post_add_pic).setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 删除图片
	 */
	public void deleteImg(){
			// Uses the index stored when the thumbnail was tapped, then updates the counter and
			// add control the same way setpicContainer does.
			View removed = picContainer.getChildAt(imageViewIdx);
			picContainer.removeView(removed);
			iconSize.setText(picContainer.getChildCount()-1+"/6");
			if(picContainer.getChildCount()-1==6){
				findViewById(R.id.post_add_pic).setVisibility(View.GONE);
			}else{
				findViewById(R.id.post_add_pic).setVisibility(View.VISIBLE);
			}
			// Each loaded or uploaded picture carries its id as its tag. A picture without an id
			// has nothing to remove from omList.
			if (removed != null && removed.getTag() != null) {
				omList.remove(removed.getTag());
			}
	}
	/**
	 * 判断是否有类型和品牌
	 */
	private void initData(){
		// Runs on every resume, so a type chosen in a list screen replaces the current one in both
		// the label and machineInfo.
		ItemIdName machineTypeItem = new ItemIdName();
		if(PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_TYPE_ITEM) != null){
			machineTypeItem = (ItemIdName) PlatformConstans.OBJECT_MAP
					.get(BusinessModelContans.MACHINE_TYPE_ITEM);
			typeText.setText(machineTypeItem.getName());
			machineInfo.setTypeId(machineTypeItem.getId());
			machineInfo.setTypeName(machineTypeItem.getName());
		}
		ItemIdName machineBlandItem = new ItemIdName();
		if(PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_BLAND_ITEM) != null){
			machineBlandItem = (ItemIdName) PlatformConstans.OBJECT_MAP
					.get(BusinessModelContans.MACHINE_BLAND_ITEM);
			blandText.setText(machineBlandItem.getName());
			machineInfo.setBrandId(machineBlandItem.getId());
			machineInfo.setBrandName(machineBlandItem.getName());
		}
		// An ISTEST value of 1 switches the status button to the rest state; the entry is then
		// cleared so the switch happens only once.
		if(PlatformConstans.OBJECT_MAP.get(BusinessModelContans.ISTEST)!=null&&(Integer)PlatformConstans.OBJECT_MAP.get(BusinessModelContans.ISTEST) == 1){
			((TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip)).setText("休息");
			((TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip)).setClickable(true);
			((TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip)).setBackgroundColor(getResources().getColor(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_rockfall));
			PlatformConstans.OBJECT_MAP.put(BusinessModelContans.ISTEST, null);
		}
		
	}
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
	public void executeSubmitFormData() {
		// result is a field of the base form; submitFormDataCallBack reads it afterwards.
		result = MyInfoService.saveMachineInfo(this, machineInfo);
	}
	@Override
	public void submitFormDataCallBack() {
		// Success shows "保存成功" and sets isBackPressed to false; any other code shows "重新提交" and
		// sets it to true.
		if (result.getResultCode().equalsIgnoreCase(
				PlatformConstans.CodeFactroy.CODE_SUCCESS)) {
			callBackWindow = null;
			callBackWindow = new JEREHSubmitCallBackPopWindow4();
			callBackWindow.createConfirmPanelPop(this, result, this,
					"callBackConfirm", "callBackCancel", "保存成功");
			if (result.getResultCode().equalsIgnoreCase(
					PlatformConstans.CodeFactroy.CODE_SUCCESS)) {
				isBackPressed = false;
			} else
				isBackPressed = true;
		} else {
			callBackWindow = null;
			callBackWindow = new JEREHSubmitCallBackPopWindow4();
			callBackWindow.createConfirmPanelPop(this, result, this,
					"callBackConfirm", "callBackCancel", "重新提交");
			if (result.getResultCode().equalsIgnoreCase(
					PlatformConstans.CodeFactroy.CODE_SUCCESS)) {
				isBackPressed = false;
			} else {
				isBackPressed = true;
			}
		}
	}
	@Override
	public void callBackConfirm(Integer tag) {
		// Tag 0 submits again, tag 1 leaves through jumpToActivity, and other tags do nothing.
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
	public void callBackConfirm2(Integer tag) {
		switch (tag) {
		case 0:
			newThreadToSubmit();
			break;
		case 1:
			// Tag 1 puts the button back to its look-for-work state only after a status change
			// (idx 1).
			switch (idx) {
			case 1:
				((TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip)).setText("去找活");
				((TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip)).setClickable(true);
				((TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_straight_tip)).setBackgroundColor(getResources().getColor(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_turn_outferry));
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	@Override
	public boolean checkFormData() {
		
		return true;
	}
	@Override
	public void saveFormDataAsDraft(Integer tg) {
		
		
	}
	@Override
	protected void onDestroy() {
		// Clears every shared entry this screen reads, so the next opening starts in add mode with
		// no leftover type or brand.
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_TYPE, null); // 清空农机类型
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_TYPE_ITEM, null);// 清空农机类型
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_BLAND, null); // 清空农机品牌
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_BLAND_ITEM, null);// 清空农机品牌
		PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINEINFODETAIL,null);
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reading selections here rather than in onCreate picks up choices made in the list
		// screens opened from this one.
		initData();
	}
	/**
	 * 上传图片
	 */
	private void submitIcon(){
		JEREHNetInfoUtils netInfo = new JEREHNetInfoUtils();
		// Without a network no upload starts, and the new thumbnail keeps no id.
		if (netInfo.checkNetInfoStatus(this)) {
			// The thumbnail to tag is the last child, so this must run right after setpicContainer
			// appends it; path is copied because a later pick overwrites the field.
			final View imageView = picContainer.getChildAt(picContainer.getChildCount() - 1);
			final String filePath = path;
			final String[] uploadedId = new String[1];

			// 主线程
			final Handler handler = new Handler(this.getMainLooper());
			// 回调方法
			Runnable callBack = new Runnable() {
				@Override
				public void run() {
					try {

						// The upload result object is taken as the new picture id and stored as
						// the tag of the thumbnail it belongs to.
						if (uploadedId[0] != null && imageView != null && imageView.getParent() == picContainer) {
							imgUrl = uploadedId[0];
							imageView.setTag(imgUrl);
							omList.add(imgUrl);
						}
					} catch (Exception e) {

					}
				}
			};
			// 启动新线程
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						List<PhoneUploadFileInfo> fInfos = new ArrayList<PhoneUploadFileInfo>();
						List<ByteArrayInputStream> files = new ArrayList<ByteArrayInputStream>();
						PhoneUploadFileInfo fInfo = new PhoneUploadFileInfo();
						// For example, "/sdcard/p.jpg" gives the type "jpg" and the original name
						// "p.jpg".
						fInfo.setFileType(filePath.substring(filePath.lastIndexOf(".") + 1));
						fInfo.setOriginalName(filePath.substring(filePath.lastIndexOf("/") + 1));
						ByteArrayInputStream fileInput = JEREHCommonStrTools.getFileInput(
								ImageUtils.getBitmapToSub(filePath), 30);
						files.add(fileInput);
						fInfos.add(fInfo);
						// Any failure leaves uploadedId[0] null, so the callback posted next adds
						// nothing and the thumbnail stays without an id.
						uploadedId[0] = (String) RegisterControlService.submitImg(MyMachineViewActivity2.this, files, fInfos).getResultObject();
					} catch (Exception e) {
						String str = "" + e;
					}
					handler.post(callBack);
				}
			};
			thread.start();
		}
		
	}
	/**
	 * 添加图片回调方法
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch builds a thumbnail with the same size and margin as setIcon, appends it and
		// then uploads it; the branches differ only in where the file path comes from.
		switch (requestCode) {
		// 照相
		case 178:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Serializable serializable = bundle.getSerializable("imagePath");
					// The path arrives as the "imagePath" extra.
					File file = new File(JEREHCommonStrTools.getFormatStr(serializable));
					path = file.getPath();
					Bitmap bitmap = ImageUtils.getBitmapToSub(path);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							size, size);
					params.rightMargin = padding;
					FilterImageView imageView = new FilterImageView(this);
					imageView.setLayoutParams(params);
					imageView.setScaleType(ScaleType.CENTER_CROP);
					imageView.setImageBitmap(bitmap);
					setpicContainer(imageView);
					submitIcon();
				}
			}
			break;
		// 本地图片
		case 188:
			if (resultCode == RESULT_OK) {
				data.getData();
				// getPath turns the picked image's Uri into a file path; a bitmap that cannot be
				// decoded adds no thumbnail.
				Uri uri = BitmapCache.geturi(MyMachineViewActivity2.this, data);
				path = getPath(uri);
				Bitmap bitmap = ImageUtils.getBitmapToSub(path);
				if (bitmap != null) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							size, size);
					params.rightMargin = padding;
					FilterImageView imageView = new FilterImageView(this);
					imageView.setLayoutParams(params);
					imageView.setScaleType(ScaleType.CENTER_CROP);
					imageView.setImageBitmap(bitmap);
					setpicContainer(imageView);
					submitIcon();
				}
			}
			break;
		// 相机
		case 198:
			if (resultCode == RESULT_OK) {
				// 防止内存
				try {
					// The photo is read from the path the choice dialog holds, and only if that
					// file exists; exceptions and out-of-memory errors here are caught and
					// ignored.
					File pictureFiles = new File(picDialog.getCarmePath());

					if (pictureFiles.exists()) {
						path = pictureFiles.getPath();
						Bitmap bitmap = ImageUtils.getBitmapToSub(pictureFiles
								.getPath());
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								size, size);
						params.rightMargin = padding;
						FilterImageView imageView = new FilterImageView(this);
						imageView.setLayoutParams(params);
						imageView.setScaleType(ScaleType.CENTER_CROP);
						imageView.setImageBitmap(bitmap);
						setpicContainer(imageView);
						submitIcon();
					}
				} catch (Exception e) {
				} catch (OutOfMemoryError er) {
				}
			}
			break;
		}
	}
	public void newThreadToData() {
		try {
			// 主线程
			final Handler handler = new Handler();
			// 回调方法
			Runnable callBack = new Runnable() {
				@Override
				public void run() {
					try {
						submitFormDataCallBackNo(); // 执行主线程操作方法
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};
			// 启动新线程
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						// A failed request leaves result null before the callback runs
						// submitFormDataCallBackNo.
						result = ChangeStatusService.changePhone(MyMachineViewActivity2.this, machineInfo.getId());
					} catch (Exception e1) {
						result = null;
					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {
		}
	}
	/**
	 * Uri转Path
	 * 
	 * @param uri
	 * @return
	 */
	private String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		// With no cursor this falls back to the Uri's own path; a cursor with no rows gives null,
		// and otherwise the first row's data column is returned.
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
