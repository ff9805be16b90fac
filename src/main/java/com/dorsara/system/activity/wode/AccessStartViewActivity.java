/*
 * Shows a rating form with four star bars, a tag checklist and a 100-character text box, and sends
 * the result as a Comment for the work id read from the shared OBJECT_MAP. onCreate looks up the
 * views and wires the submit button. It then starts a background thread that fetches the tag list
 * and posts back to the UI thread to fill the checklist. Rating listeners keep the four score
 * fields current, and executeSubmitFormData builds the Comment from those fields, the checked tags
 * and the text.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.dorsara.platform.activity.CheckListView;
import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.Tag;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.activity.wode.service.WodeControlService;
import com.dorsara.system.model.Comment;

import java.util.ArrayList;
import java.util.List;

public class AccessStartViewActivity extends JEREHBaseFormActivity implements
		View.OnClickListener {

	private RatingBar ratingBar1, ratingBar2, ratingBar3, ratingBar4;

	private CheckListView checkListView;

	Comment comment;
	/**
	 * Work id passed to the service on submit; it stays 0 when OBJECT_MAP has no WORK_ID entry.
	 */
	int row = 0;
	/**
	 * Scores sent with the comment. Each starts at 5, so a bar the user never touches still
	 * submits 5, and the listeners never store a value below 1.
	 */
	private double rat1 = 5, rat2 = 5, rat3 = 5, rat4 = 5;
	/**
	 * Replaced on the loader thread by loadData and read on the UI thread by initLoadData; it
	 * starts as an empty list, so a failed load still leaves something to iterate.
	 */
	private List<ItemIdName> list;
	private List<Tag> mTags = new ArrayList<Tag>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nsdk_layout_network_dialog);
		UIControlUtils.UITextControlsUtils.setUIText(this
				.findViewById(com.valdafen.driver_mobile.R.id.top_title),
				2, "评价");
		// The entry is cast to Integer, so WORK_ID must hold an Integer whenever it is present.
		if (PlatformConstans.OBJECT_MAP.get("WORK_ID") != null) {
			row = (Integer) PlatformConstans.OBJECT_MAP.get("WORK_ID");
		}

		list = new ArrayList<ItemIdName>();

		// initView has to run before the loader starts, because initLoadData, posted later, writes
		// to checkListView.
		initView();
		initData();
		newThreadToData();

	}

	public void newThreadToData() {
		final Handler handler;
		try {
			// The Handler is created during onCreate, so it is bound to the UI thread's looper and
			// callBack runs there, where touching checkListView is allowed.
			handler = new Handler();
			final Runnable callBack = new Runnable() {
				@Override
				public void run() {
					try {

						initLoadData();

					} catch (Exception ex) {
						// Any exception while filling the checklist is logged here and the
						// checklist stays empty.
						ex.printStackTrace();
					}
				}
			};

			// loads the tag list off the UI thread, then fills the view on it
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						loadData();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// This post happens even when loadData throws, so the checklist is filled from
					// whatever list holds at that point.
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception ex) {
		}
	}

	private void loadData() {

		list = FindDetailService.accessList(this);
		// A null service result becomes an empty list, so initLoadData can iterate without a null
		// check.
		if (list == null) {
			list = new ArrayList<ItemIdName>();
		}

	}

	/**
	 * Turns each ItemIdName into an unchecked Tag with the same id and name, keeping list order,
	 * and hands the whole list to checkListView in one call.
	 */
	private void initLoadData() {
		mTags = new ArrayList<Tag>();
		for (ItemIdName lis : list) {
			Tag tag = new Tag();
			tag.setId(lis.getId());
			tag.setChecked(false);
			tag.setTitle(lis.getName());
			mTags.add(tag);
		}
		checkListView.setTags(mTags);

	}

	private void initData() {
		findViewById(R.string.nsdk_string_rg_ar_button).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Hands off to the base class's submitThreadStart with 3; this listener
						// reads no form field itself.
						submitThreadStart(3);
					}
				});
	}

	private void initView() {
		ratingBar1 = (RatingBar) findViewById(R.string.nsdk_string_rg_its_is_off);
		ratingBar2 = (RatingBar) findViewById(R.string.nsdk_string_rg_overspeed_on);
		ratingBar3 = (RatingBar) findViewById(R.string.nsdk_string_rg_straight_speak_on);
		ratingBar4 = (RatingBar) findViewById(R.string.nsdk_string_rg_gps_not_open_and_set);
		checkListView = (CheckListView) findViewById(R.string.nsdk_string_rg_alert_setting);
		ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// A rating of 0 is stored as 1 and any other value is kept, so 0 stars submits 1
				// while 3.5 submits 3.5.
				rat1 = ratingBar1.getRating();
				if (rat1 == 0.0) {
					rat1 = 1;
				}
			}
		});
		ratingBar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Same rule as the first bar: 0 becomes 1, and any other rating is kept as is.
				rat2 = ratingBar2.getRating();
				if (rat2 == 0.0) {
					rat2 = 1;
				}

			}
		});
		ratingBar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				rat3 = ratingBar3.getRating();
				if (rat3 == 0.0) {
					rat3 = 1;
				}
			}
		});
		ratingBar4.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				rat4 = ratingBar4.getRating();
				if (rat4 == 0.0) {
					rat4 = 1;
				}
			}
		});

		final TextView content = (TextView) findViewById(R.string.nsdk_string_rg_no_gps);
		// Caps the box at 100 characters, the same 100 used in the counter text below.
		content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
		content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The counter uses trimmed text, so leading and trailing spaces are not counted: "
				// abc " shows 97 remaining.
				if (content.getText().toString().trim().equals("")) {
					((TextView) findViewById(R.string.nsdk_string_rg_yawing))
							.setText("还可输入100字");
				} else {
					int temp = 100
							- content.getText().toString().trim().length();
					((TextView) findViewById(R.string.nsdk_string_rg_yawing))
							.setText("还可输入" + temp + "字");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Repeats the onTextChanged computation, so the label is set a second time with
				// the same value after each edit.
				if (content.getText().toString().trim().equals("")) {
					((TextView) findViewById(R.string.nsdk_string_rg_yawing))
							.setText("还可输入100字");
				} else {
					int temp = 100
							- content.getText().toString().trim().length();
					((TextView) findViewById(R.string.nsdk_string_rg_yawing))
							.setText("还可输入" + temp + "字");
				}
			}
		});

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
		// Score fields are copied as they stand, so any untouched bar contributes its default of
		// 5.
		comment = new Comment();
		comment.setTrueScore(rat1);
		comment.setExactScore(rat2);
		comment.setTimelyScore(rat3);
		comment.setChargeScore(rat4);
		List<ItemIdName> tagict = new ArrayList<ItemIdName>();
		List<Tag> tagss = checkListView.getSeleteTag();
		String tags = "";
		// Joins the selected tag ids, each followed by a comma; ids 3 and 7 give "3,7,".
		for (Tag tag : tagss) {
			tags = tags + tag.getId() + ",";
		}
		if (tags != null && !tags.equals("")) {
			// Drops the last character, the trailing comma, so "3,7," becomes "3,7". With no
			// selection, the else branch keeps the empty string.
			tags = tags
					.trim()
					.substring(0, tags.length() - 1);
		} else {
			tags = "";
		}
		comment.setTags(tags);
		TextView content = (TextView) findViewById(R.string.nsdk_string_rg_no_gps);
		comment.setContent(content.getText().toString().trim());
		WodeControlService wodeControlService = new WodeControlService(this);

		// The service's return value is stored in the base class field result.
		result = wodeControlService.machineryImpressionAction(comment, row);

	}

	@Override
	public boolean checkFormData() {

		// Performs no validation, so every submission passes this check.
		return true;
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {

	}

}
