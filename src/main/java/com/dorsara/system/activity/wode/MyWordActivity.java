/*
 * Lets the user build, edit and submit a list of short order-taking declarations shown as tags.
 * onCreate wires the views first. A background thread then reads any saved string list from the
 * shared PlatformConstans.OBJECT_MAP under "MYWORD". A Handler brings the result back to the main
 * thread, where each string becomes a checked Tag in mTags and is drawn. The save button appends
 * typed text as a new tag, and clicking a tag removes it. Submitting flattens mTags into titles
 * for MyInfoService.subWords, so mTags is the one list behind both display and submission.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.Tag;
import com.dorsara.platform.activity.TagListView;
import com.dorsara.platform.activity.TagView;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.utils.ClearEditText;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 接单宣言
 * 
 */
public class MyWordActivity extends JEREHBaseFormActivity implements
		TagListView.OnTagClickListener {
	/** TAG列表 */
	private TagListView mTagListView;

	/** 创建TAG的内容 */
	private ClearEditText text;
	/** 循环的数据 */
	private List<String> list;

	/** 保存，创建TAG的按钮 */
	private LinearLayout saveBtn;
	/** 最底部的空间 */
	private LinearLayout remark;

	/** 封装目标TAG数据 */
	private final List<Tag> mTags = new ArrayList<Tag>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_word);
		// Starts empty, so when OBJECT_MAP holds no "MYWORD" entry, setUpData builds no tags and
		// the screen shows an empty list.
		list = new ArrayList<String>();
		// Both init calls run before the load thread starts, because the posted callback calls
		// mTagListView.setTags and needs the views to exist already.
		initView();
		initTag();

		// 加载数据
		newThreadToData();
	}

	/**
	 * 初始化TAG相关控件触发事件
	 * 
	 */
	private void initTag() {
		// 初始化Taglistview
		mTagListView = (TagListView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_alert_setting);

		// 设置监听事件
		mTagListView.setOnTagClickListener(this);

	}

	/**
	 * 初始化数据时，开启线程进行获取数据
	 * 
	 */
	public void newThreadToData() {
		try {
			// Created here on the main thread, since onCreate calls this method, so callbacks
			// posted to it run where views may be touched.
			final Handler handler = new Handler();
			final Runnable callback = new Runnable() {
				// 创建Runnable实例
				public void run() {
					try {
						initLoadData();
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};

			// 实行线程
			Thread th = new Thread() {
				@Override
				public void run() {
					try {
						// Load failures are ignored and the callback below is still posted, so the
						// tag list is drawn from whatever list holds.
						loadData();
					} catch (Exception e) {
					}
					handler.post(callback);
				}
			};
			th.start();
		} catch (Exception ex) {
		}
	}

	/**
	 * 加载数据
	 * 
	 */
	private void loadData() {
		// list is replaced only when the key is present; the unchecked cast is not verified until
		// elements are read.
		if (PlatformConstans.OBJECT_MAP.get("MYWORD") != null) {
			list = (List<String>) PlatformConstans.OBJECT_MAP.get("MYWORD");
		}
	}

	/**
	 * 初始化加载数据
	 * 
	 */
	private void initLoadData() {
		// setUpData appends to mTags without clearing it, so each call adds another copy of every
		// entry in list.
		setUpData();

		// 加载tag数据
		mTagListView.setTags(mTags);
	}

	@Override
	public void onTagClick(TagView tagView, Tag tag) {
		// 查找所删除的idx
		for (int i = 0; i < mTags.size(); i++) {
			// Removes entries that match the clicked tag's title, then the whole list is redrawn
			// from mTags.
			if (mTags.get(i).getTitle() == tag.getTitle())
				mTags.remove(i);
		}
		mTagListView.setTags(mTags);
	}

	/*
	 * 设置默认的TAG
	 */
	private void setUpData() {
		// Ids follow list positions: ["a","b"] gives tags with id 0 "a" and id 1 "b", both
		// checked.
		for (int i = 0; i < list.size(); i++) {

			final Tag tag = new Tag();
			tag.setId(i);
			tag.setChecked(true);
			tag.setTitle(list.get(i));
			mTags.add(tag);
		}
	}

	/*
	 * 初始化控件View
	 */
	private void initView() {
		UIControlUtils.UITextControlsUtils.setUIText(
				findViewById(R.id.top_title),
				2, "接单宣言");
		UIControlUtils.UIStyleControlUtils.setVisibility(findViewById(R.id.returnBtn),true);
		UIControlUtils.UIStyleControlUtils.setVisibility(findViewById(R.id.tvBtnSubmit),true);
		UIControlUtils.UITextControlsUtils.setUIText(findViewById(R.id.tvBtnSubmit), 2, "提交");
		// 创建TAG
		text = (ClearEditText) findViewById(R.id.text);
		// Each new tag is capped at 6 characters as it is typed.
		text.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		// 创建TAG的。保存按钮
		saveBtn = (LinearLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_hud_button);
		remark = (LinearLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_31);

		// 事件
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 保存按钮点击事件处理

				if (text.getText().toString().trim().equals("")) {
					commonToast("请输入接单宣言");
				} else if (mTags != null && mTags.size() >= 6) {
					commonToast("接单宣言最多6条");
				} else {
					final Tag tag = new Tag();
					// The new id is the current count, e.g. with 3 tags the new one gets id 3.
					tag.setId(mTags.size());
					tag.setChecked(true);
					tag.setTitle(text.getText().toString().trim());
					mTags.add(tag);
					mTagListView.setTags(mTags);
				}
			}
		});
	}

	@Override
	public void initLayoutData() {
	}

	@Override
	public void initFormObject() {
	}

	@Override
	public void saveFormDataAsDraft(Integer typeId) {
	}

	@Override
	public void executeSubmitFormData() {
		// Rebuilt from mTags in display order, so tags removed by clicking are not sent.
		list = new ArrayList<String>();
		for (Tag tag : mTags) {
			String title = tag.getTitle().toString();
			list.add(title);
		}
		result = MyInfoService.subWords(this, list);
	}

	@Override
	public boolean checkFormData() {
		// No validation beyond the save button's checks is done before submitting.
		return true;
	}

	public void execRightBtnListener(Integer typeId) {
		try {
			// Hands off to the inherited submit flow with type 3. Any exception is printed and
			// otherwise ignored.
			onSubmitFormDataListener(3);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
