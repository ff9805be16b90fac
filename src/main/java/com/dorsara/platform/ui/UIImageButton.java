/*
 * An image button that can swap between a pressed and a normal drawable while it is touched,
 * playing a button sound on press. It can also call a named method by reflection when clicked.
 * Both behaviours are configured from JEREHUI attributes and decided once in the constructor. The
 * touch listener is added only when both drawables are given. The click listener is added only
 * when a method name is present. Setting these fields later through the setters does not add a
 * listener that the constructor skipped.
 */
package com.dorsara.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.dorsara.platform.activity.utils.MediaPlayerUtils;
import com.dorsara.platform.tools.JEREHCommNumTools;
import com.valdafen.driver_mobile.R;

import java.lang.reflect.Method;

public class UIImageButton extends ImageButton {

	/**
	 * Drawable resource id shown while pressed (attribute index 0); -1 when the attribute is
	 * absent.
	 */
	private int downSrc;

	/**
	 * Drawable resource id restored on release (attribute index 1); -1 when absent.
	 */
	private int upSrc;

	private String onclick;

	private Integer param;
	
	private Object detegeObject;

	public UIImageButton(Context context, AttributeSet attrs) {

		super(context, attrs);

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.JEREHUI);

		downSrc = array.getResourceId(0, -1);

		upSrc = array.getResourceId(1, -1);

		onclick = UIUntils.getFormatUIText(array
				.getString(4));

		param = JEREHCommNumTools.getFormatInt(array
				.getString(5));

		array.recycle();

		// With only one of the two drawables set, no image swapping happens at all.
		if (downSrc != -1 && upSrc != -1) {

			// Swaps between pressed and normal images while touched
			setOnTouchListener(new OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					// A non-focusable button keeps its current image and plays no sound, but the
					// touch still reaches the normal click handling.
					if (isFocusable()) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							MediaPlayerUtils.btnPlayer(getContext());
							setImageResource(downSrc);
						} else if (event.getAction() != MotionEvent.ACTION_MOVE) {
							// Every action other than DOWN and MOVE restores the normal
							// image.
							setImageResource(upSrc);
						}
					}
					// Returning false leaves the event unconsumed, so the button's own press
					// handling and the click listener still run after the image swap.
					return false;
				}
			});
		}

		// An empty or missing method name means no click listener, unlike UIFrameLayout, which
		// always installs one.
		if (onclick != null && !onclick.equalsIgnoreCase("")) {
			try {
				setOnClickListener(new OnClickListener() {

					public void onClick(View arg0) {
						try {
							// The call goes to the delegate if one is set, otherwise to the
							// Context. The target needs a public method taking an Integer, and any
							// failure is only printed.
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

	public String getOnclick() {
		return onclick;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	public int getDownSrc() {
		return downSrc;
	}

	public void setDownSrc(int downSrc) {
		this.downSrc = downSrc;
	}

	public int getUpSrc() {
		return upSrc;
	}

	public void setUpSrc(int upSrc) {
		this.upSrc = upSrc;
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
