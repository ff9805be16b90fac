package com.dorsara.system.activity.expert;

import android.content.Context;
import android.util.AttributeSet;

import com.dorsara.platform.jsbridge.BridgeWebView;

/**
 * Expert and community pages: the platform's bridge web view, with the page's commands going to the
 * screen's handler (WebviewShareActivity).
 */
public class BridgeExpertWebView extends BridgeWebView {

	public BridgeExpertWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
