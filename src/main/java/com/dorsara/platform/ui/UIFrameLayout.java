/*
 * A frame layout that reads a method name and an Integer argument from the JEREHUI styled
 * attributes and, when clicked, calls that method by reflection. The call goes to the delegate
 * object if one has been set, otherwise to the Context that hosts the view. The listener reads all
 * three fields at click time, so values changed through the setters after inflation take effect on
 * the next click.
 */
package com.dorsara.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dorsara.platform.tools.JEREHCommNumTools;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;

public class UIFrameLayout extends FrameLayout {

	protected String onclick;

	protected Integer param;
	
	protected Object detegeObject;
	
	public UIFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.JEREHUI);
		// Index 4 of JEREHUI holds the method name and index 5 its argument; the other widgets
		// here read the same two indexes.
		onclick = UIUntils.getFormatUIText(array.getString(4));
		param = JEREHCommNumTools.getFormatInt(array.getString(5));
		// Every attribute is copied into fields before recycling, because the TypedArray must not
		// be used afterwards.
		array.recycle();
		// Invokes the named method with the Integer param on the delegate, or on the context if none is set
		setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				try {
					// The delegate takes priority over the Context. getMethod finds only public
					// methods, and it needs a parameter declared as Integer, not int. If the name
					// does not match, a NoSuchMethodException is thrown and the catch below
					// absorbs it.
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
					// Failures, including a null method name or an exception thrown inside the
					// invoked method, are printed and the click is otherwise ignored.
					e.printStackTrace();
				}
			}
		});
	}

	public String getOnclick() {
		return onclick;
	}
	
	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	public Integer getParam() {
		return param;
	}
	public void setParam(Integer param) {
		this.param = param;
	}

	public Object getDetegeObject() {
		return detegeObject;
	}

	public void setDetegeObject(Object detegeObject) {
		this.detegeObject = detegeObject;
	}
}
