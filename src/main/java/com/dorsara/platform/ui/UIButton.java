package com.dorsara.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.dorsara.platform.tools.JEREHCommNumTools;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;

/**
 * Button whose click calls a public method named by the JEREHUI onclick attribute, passing the
 * param attribute, on the delegate or else on the context (as UIImageButton does).
 */
public class UIButton extends Button {

	private String onclick;

	private Integer param;

	private Object detegeObject;

	public UIButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.JEREHUI);
		onclick = UIUntils.getFormatUIText(array.getString(4));
		param = JEREHCommNumTools.getFormatInt(array.getString(5));
		array.recycle();
		if (onclick != null && !onclick.equalsIgnoreCase("")) {
			setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {
					try {
						Object target = detegeObject != null ? detegeObject : getContext();
						Method cMethod = target.getClass().getMethod(onclick,
								Class.forName("java.lang.Integer"));
						cMethod.invoke(target, param);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	public Object getDetegeObject() {
		return detegeObject;
	}

	public void setDetegeObject(Object detegeObject) {
		this.detegeObject = detegeObject;
	}
}
