package com.dorsara.platform.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorsara.platform.net.JEREHNetInfoUtils;

/**
 * Offline notice: registered for ConnectivityManager.CONNECTIVITY_ACTION, it shows its error view when
 * the network is lost and hides it when the network is back.
 */
public class NetErrorReceiver extends BroadcastReceiver {

	private View errorView;

	public NetErrorReceiver(View errorView) {
		this.errorView = errorView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean connected = new JEREHNetInfoUtils().checkNetInfoStatus(context);
		errorView.setVisibility(connected ? View.GONE : View.VISIBLE);
	}
}
