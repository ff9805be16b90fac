/*
 * A text view that carries form-field metadata read from JEREHUI attributes: a field name, a text
 * type, an error message, and a required flag with its empty-field message. A required field shows
 * a marker icon on its left. A method name and an Integer argument, when given, are wired to a
 * click listener that calls the method by reflection. It calls the delegate if one is set,
 * otherwise the hosting Context. getValue always reports the text currently displayed. The
 * Context-only constructor sets none of this, leaving every field null or false and adding no
 * listener.
 */
package com.dorsara.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dorsara.platform.tools.JEREHCommNumTools;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;

public class UITextView extends TextView {

	private Context context;

	public String value;
	
	private String onclick;

	private Integer param;
	
	public String textType;
	
	public String name;
	
	public String errorMsg;
	
	/**
	 * Required flag from index 9, false when absent. It only affects the icon when read in the
	 * constructor.
	 */
	public boolean notEnpty;
	
	public String enptyMsg;
	
	private Drawable iconIsMust;
	
	protected Object detegeObject;
	
	public UITextView(Context context) {
		
		super(context);
		this.context = context;
	}

	public UITextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.JEREHUI);

		// Attribute indexes used: 9 required, 11 empty message, 4 method, 5 argument, 12 error
		// message, 10 text type, 8 name.
		notEnpty = array.getBoolean(9, false);
		enptyMsg = UIUntils.getFormatUIText(array.getString(11));
		
		onclick = UIUntils.getFormatUIText(array.getString(4));

		param = JEREHCommNumTools.getFormatInt(array.getString(5));
		
		errorMsg = UIUntils.getFormatUIText(array.getString(12));
		
		textType = UIUntils.getFormatUIText(array.getString(10));
		
		name = UIUntils.getFormatUIText(array.getString(8));
		array.recycle();
		
		// Required fields show a marker icon on the left
		if (notEnpty) {
			iconIsMust = getResources().getDrawable(R.drawable.icon_is_must);
			// All four compound drawables are replaced, so any top, right or bottom drawable set
			// in XML is cleared for required fields.
			setCompoundDrawablesWithIntrinsicBounds(iconIsMust, null, null, null);
		}
		
		// No listener is added for an empty or missing name, and a later setter cannot add one.
		if (onclick != null && !onclick.equalsIgnoreCase("")) {
			try {
				setOnClickListener(new OnClickListener() {

					public void onClick(View arg0) {
						try {
							// A delegate set after construction is still honoured, because the
							// field is read at click time.
							if (detegeObject != null) {
								@SuppressWarnings("unchecked")
								Method cMethod = detegeObject.getClass().getMethod(onclick,
										Class.forName("java.lang.Integer"));
								cMethod.invoke(detegeObject, param);
							} else {
								@SuppressWarnings("unchecked")
								Method cMethod = getContext().getClass().getMethod(
										onclick, Class.forName("java.lang.Integer"));
								cMethod.invoke(getContext(), param);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} catch (Exception ex) {

			}
		}
	}

	public String getValue() {
		// The field is overwritten from the displayed text on every call, so a value stored with
		// setValue is lost at the next getValue.
		value = UIUntils.getFormatUIText(getText());
		return value;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEnptyMsg() {
		return enptyMsg;
	}


	public void setEnptyMsg(String enptyMsg) {
		this.enptyMsg = enptyMsg;
	}


	public String getErrorMsg() {
		return errorMsg;
	}


	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}


	public boolean isNotEnpty() {
		return notEnpty;
	}


	/**
	 * Changing the flag here neither adds nor removes the marker icon; only the constructor
	 * decides that.
	 */
	public void setNotEnpty(boolean notEnpty) {
		this.notEnpty = notEnpty;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getTextType() {
		return textType;
	}

	public void setTextType(String textType) {
		this.textType = textType;
	}

	public Object getDetegeObject() {
		return detegeObject;
	}

	public void setDetegeObject(Object detegeObject) {
		this.detegeObject = detegeObject;
	}
}
