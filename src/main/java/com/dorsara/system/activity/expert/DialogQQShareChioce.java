package com.dorsara.system.activity.expert;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorsara.platform.activity.ShareText;
import com.dorsara.platform.activity.ShareWeinXinActivity;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.application.CustomApplication;
import com.tencent.tauth.IUiListener;
import com.valdafen.driver_mobile.R;

/**
 * Community share dialog: the platform's QQ share dialog, sharing the page's ShareText instead of the
 * app's: share1 QQ friends, share2 Qzone (both answered to the listener), share3 WeChat.
 */
public class DialogQQShareChioce extends com.dorsara.platform.ui.popwindow.DialogQQShareChioce {

	private Activity activity;

	private ShareText shareText;

	private IUiListener iUiListener;

	/**
	 * context must be the Activity that shows the dialog.
	 */
	public DialogQQShareChioce(Context context, Object activity) {
		super(context, activity);
		this.activity = (Activity) context;
	}

	public void setShareText(ShareText shareText) {
		this.shareText = shareText;
	}

	public void setiUiListener(IUiListener iUiListener) {
		this.iUiListener = iUiListener;
	}

	@Override
	public View createView() {
		View view = super.createView();
		// The layout labels the choices of "我的推荐"; this dialog labels its own three.
		((TextView) view.findViewById(R.id.share1)).setText("QQ好友");
		((TextView) view.findViewById(R.id.share2)).setText("QQ空间");
		((TextView) view.findViewById(R.id.share3)).setText("微信好友");
		view.findViewById(R.id.share1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				qqShare(false);
			}
		});
		view.findViewById(R.id.share2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				qqShare(true);
			}
		});
		view.findViewById(R.id.share3).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				PlatformConstans.OBJECT_MAP.put("SHARETEXT", shareText);
				new ShareWeinXinActivity(activity).share();
			}
		});
		return view;
	}

	private void qqShare(boolean qzone) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", shareText.getTitle());
		params.putString("summary", shareText.getContent());
		params.putString("targetUrl", shareText.getUrl());
		params.putString("imageUrl", shareText.getImg());
		if (qzone) {
			params.putInt("cflag", 1);
		}
		CustomApplication.getInstance().getmTencent().shareToQQ(activity, params, iUiListener);
	}
}
