/*
 * Shows a rating form with four star bars, three tag check boxes and a 100-character text box with
 * a live "characters left" counter, then posts the result as a Comment. onCreate takes the record
 * being rated from PlatformConstans.OBJECT_MAP under "XUQIUDAN_ITEM" and builds the views. It
 * wires the submit button and starts a worker thread that loads a list through FindDetailService,
 * then hands control back to the main thread. executeSubmitFormData gathers the scores, the
 * checked tags and the trimmed text into a Comment and sends it with the record's id through
 * WodeControlService. It stores the reply in the inherited result field.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.activity.wode.service.WodeControlService;
import com.dorsara.system.model.Comment;
import com.dorsara.system.model.Rows;

import java.util.ArrayList;
import java.util.List;

public class CopyOfAccessStartViewActivity222 extends JEREHBaseFormActivity implements View.OnClickListener {
	
	/**
	 * The worker thread replaces this list wholesale, and initLoadData reads it on the main thread
	 * only after the handler post.
	 */
	private List<ItemIdName> list;
	
	private RatingBar ratingBar1;
	private RatingBar ratingBar2;
	private RatingBar ratingBar3;
	private RatingBar ratingBar4;
	
	/**
	 * Each score starts at 5, so a bar the user never touches is submitted as 5; the listeners
	 * below keep any changed score at 1 or more.
	 */
	private double rat1=5;
	private double rat2=5;
	private double rat3=5;
	private double rat4=5;
	
	/**
	 * The record being rated; its id goes out with the Comment in executeSubmitFormData.
	 */
	Rows row;
	CheckBox box1;
	CheckBox box2;
	CheckBox box3;
	CheckBox box4;
	Comment comment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nsdk_layout_network_dialog);
		UIControlUtils.UITextControlsUtils.setUIText(this.findViewById(com.valdafen.driver_mobile.R.id.top_title), 2, "评价");
		// When no record is stored under the key, an empty Rows is used, so row is never null when
		// row.getId() runs at submit.
		if(PlatformConstans.OBJECT_MAP.get("XUQIUDAN_ITEM")!=null){
			row=(Rows)PlatformConstans.OBJECT_MAP.get("XUQIUDAN_ITEM");
		}else{
			row=new Rows();
		}
		// If loadData throws, this empty list stays in place and initLoadData loops over nothing.
		list = new ArrayList<ItemIdName>();
		initView();
		initData();
		newThreadToData();
	}
	
	/**
	 * 加载数据
	 */
	public void newThreadToData() {
		try {
			// The Handler is created in onCreate on the main thread, so the posted callBack runs
			// there and may touch views.
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {
				@Override
				public void run() {
					try {
						initLoadData();
					} catch (Exception ex) {
						ex.getStackTrace();
					}
				}
			};
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						loadData();
					} catch (Exception e) {
					}
					// The post sits outside the try, so the callback runs even when loadData
					// fails.
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {
		}
	}
	
	private void loadData() {
		list=FindDetailService.accessList(this);
	}
	
	private void initLoadData() {
		for (ItemIdName info : list) {
			
		}
	}
	
	private void initData() {
		findViewById(R.string.nsdk_string_rg_ar_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The value 3 is passed through to the inherited submit flow.
				submitThreadStart(3);
			}
		});
	}
	
	
	private void initView() {
		ratingBar1=(RatingBar)findViewById(R.string.nsdk_string_rg_its_is_off);
		ratingBar2=(RatingBar)findViewById(R.string.nsdk_string_rg_overspeed_on);
		ratingBar3=(RatingBar)findViewById(R.string.nsdk_string_rg_straight_speak_on);
		ratingBar4=(RatingBar)findViewById(R.string.nsdk_string_rg_gps_not_open_and_set);
		ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() { 
		 	 @Override 
			 public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) { 
			  //用户拖动RatingBar过程中会多次触发该方法，该方法的参数rating即代表当前的评分 
			 	rat1=ratingBar1.getRating(); 
			 	// A bar dragged to 0 is stored as 1, so a submitted score is never below 1; for
			 	// example, clearing bar 1 gives rat1 = 1.
			 	if(rat1==0){
			 		rat1=1;
			 	}
			 } 
		}); 
		ratingBar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() { 
		 	 @Override 
			 public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) { 
			  //用户拖动RatingBar过程中会多次触发该方法，该方法的参数rating即代表当前的评分 
			 	rat2=ratingBar2.getRating(); 
			 	if(rat2==0){
			 		rat2=1;
			 	}
			 } 
		}); 
		ratingBar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() { 
		 	 @Override 
			 public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) { 
			  //用户拖动RatingBar过程中会多次触发该方法，该方法的参数rating即代表当前的评分 
			 	rat3=ratingBar3.getRating(); 
			 	if(rat3==0){
			 		rat3=1;
			 	}
			 } 
		}); 
		ratingBar4.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() { 
		 	 @Override 
			 public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) { 
			  //用户拖动RatingBar过程中会多次触发该方法，该方法的参数rating即代表当前的评分 
			 	rat4=ratingBar4.getRating(); 
			 	if(rat4==0){
			 		rat4=1;
			 	}
			 } 
		}); 
		// The three tags are check boxes in the tag area.
		ViewGroup tags = (ViewGroup) findViewById(R.string.nsdk_string_rg_alert_setting);
		// Each box is assigned to its field as it is added, so executeSubmitFormData can read the
		// same instances later.
		tags.addView(box1 = new CheckBox(this));
		tags.addView(box2 = new CheckBox(this));
		tags.addView(box3 = new CheckBox(this));
		box1.setText("态度好");
		box2.setText("技术好");
		box3.setText("服务好");
		final TextView content = (TextView) findViewById(R.string.nsdk_string_rg_no_gps);
		// Input is capped at 100 characters, matching the counter below.
		content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
		content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The counter uses the trimmed length, so outer spaces do not count; for example,
				// "  abc " shows 100 - 3 = 97 left.
				if (content.getText().toString().trim().equals("")) {
					((TextView) findViewById(R.string.nsdk_string_rg_yawing)).setText("还可输入100字");
				} else {
					int temp = 100 - content.getText().toString().trim().length();
					((TextView) findViewById(R.string.nsdk_string_rg_yawing)).setText("还可输入" + temp + "字");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// This repeats the onTextChanged update, so the counter also ends right after the
				// edit is applied.
				if (content.getText().toString().trim().equals("")) {
					((TextView) findViewById(R.string.nsdk_string_rg_yawing)).setText("还可输入100字");
				} else {
					int temp = 100 - content.getText().toString().trim().length();
					((TextView) findViewById(R.string.nsdk_string_rg_yawing)).setText("还可输入" + temp + "字");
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
		comment = new Comment();
		comment.setTrueScore(rat1);
		comment.setExactScore(rat2);
		comment.setTimelyScore(rat3);
		comment.setChargeScore(rat4);
		// Each checked tag is followed by a comma, and the last comma is cut off; with boxes 1 and
		// 3 checked, "态度好,服务好," becomes "态度好,服务好".
		StringBuffer sb=new StringBuffer();
		if(box1.isChecked()){
			sb.append("态度好").append(",");
		}
		if(box2.isChecked()){
			sb.append("技术好").append(",");
		}
		if(box3.isChecked()){
			sb.append("服务好").append(",");
		}
		// When no box is checked, setTags is never called and the Comment keeps whatever default
		// tags it has.
		if(sb.length()>0){
			comment.setTags(sb.toString().substring(0, sb.length()-1));
		}
		final TextView content = (TextView) findViewById(R.string.nsdk_string_rg_no_gps);
		comment.setContent(content.getText().toString().trim());
		WodeControlService wodeControlService = new WodeControlService(this);
		// The service reply is kept in the inherited result field.
		this.result = wodeControlService.machineryImpressionAction(comment, row.getId());
	}
	
	@Override
	public boolean checkFormData() {
		// No validation is done here, so any combination of scores, tags and text is accepted.
		return true;
	}
	
	@Override
	public void saveFormDataAsDraft(Integer tg) {
		
	}
	
}
