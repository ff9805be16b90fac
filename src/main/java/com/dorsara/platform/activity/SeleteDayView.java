package com.dorsara.platform.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker: a text view that opens a date picker and shows the day as "yyyy-MM-dd", or only the
 * year ("yyyy") after setType(1).
 */
public class SeleteDayView extends TextView {

	private int type;

	public SeleteDayView(Context context) {
		super(context);
	}

	public SeleteDayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setType(int type) {
		this.type = type;
	}

	public void onOpenPopWindow() {
		Calendar c = Calendar.getInstance();
		new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				setText(type == 1 ? String.valueOf(year)
						: String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day));
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}
}
