package com.dorsara.system.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorsara.system.activity.wode.ApplyGetActivity;
import com.valdafen.driver_mobile.R;

import java.util.Calendar;

/**
 * Expandable panel: hidden until expand(). The drop-downs (OtherExpandView, Selete*ExpandView)
 * extend it; as itself it holds the rest of the "实名认证" form: sex, ID number, years of work and
 * background.
 */
public class ExpandView extends FrameLayout {

	private boolean isExpand;

	private CheckBox man;
	private CheckBox woman;
	private ClearEditText cardId;
	private TextView year;
	private TextView bgText;

	public ExpandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(View.GONE);
	}

	public boolean isExpand() {
		return isExpand;
	}

	public void expand() {
		isExpand = true;
		setVisibility(View.VISIBLE);
	}

	public void collapse() {
		isExpand = false;
		setVisibility(View.GONE);
	}

	/**
	 * The "实名认证" form; the background row opens the host's list of backgrounds
	 */
	public void setContentView(final ApplyGetActivity host) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.core_expand_apply, this, true);
		man = (CheckBox) view.findViewById(R.id.core_sex_man);
		woman = (CheckBox) view.findViewById(R.id.core_sex_woman);
		cardId = (ClearEditText) view.findViewById(R.id.core_card_id);
		year = (TextView) view.findViewById(R.id.core_year);
		bgText = (TextView) view.findViewById(R.id.core_bg_text);
		// "男"/"女" act as a radio pair
		man.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setIsCheck(true);
				setGIsCheck(false);
			}
		});
		woman.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setIsCheck(false);
				setGIsCheck(true);
			}
		});
		year.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseYear();
			}
		});
		bgText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				host.openpopWindow();
			}
		});
	}

	/**
	 * Years of work: this year and the 50 before it
	 */
	private void chooseYear() {
		int now = Calendar.getInstance().get(Calendar.YEAR);
		final String[] years = new String[51];
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(now - i);
		}
		new AlertDialog.Builder(getContext()).setTitle("请选择您的从业年份")
				.setItems(years, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						year.setText(years[which]);
					}
				}).show();
	}

	/** 男 */
	public boolean getIsCheck() {
		return man.isChecked();
	}

	public void setIsCheck(boolean check) {
		man.setChecked(check);
	}

	/** 女 */
	public void setGIsCheck(boolean check) {
		woman.setChecked(check);
	}

	public String getCardId() {
		return cardId.getText().toString().trim();
	}

	public void setCardId(String id) {
		cardId.setText(id);
	}

	/** Years of work, "" until one is chosen */
	public String getYear() {
		return year.getText().toString();
	}

	public void setBgText(String text) {
		bgText.setText(text);
	}

	/**
	 * Locks the form: nothing in it can be changed any more
	 */
	public void setNoClick() {
		man.setEnabled(false);
		woman.setEnabled(false);
		cardId.setEnabled(false);
		cardId.setClearIconVisible(false);
		year.setEnabled(false);
		bgText.setEnabled(false);
	}
}
