package com.dorsara.platform.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import com.dorsara.platform.constans.PlatformConstans;

/**
 * WeChat share of the ShareText that the caller put in OBJECT_MAP under "SHARETEXT": type 1 to Moments,
 * else to a friend, through WeChat's own share screens.
 */
public class ShareWeinXinActivity {

	private static final String WEIXIN = "com.tencent.mm";

	private Activity activity;

	public ShareWeinXinActivity(Activity activity) {
		this.activity = activity;
	}

	public void share() {
		ShareText text = (ShareText) PlatformConstans.OBJECT_MAP.get("SHARETEXT");
		if (text == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, text.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, text.getTitle() + "\n" + text.getContent() + "\n" + text.getUrl());
		intent.setComponent(new ComponentName(WEIXIN, text.getType() == 1
				? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI"));
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.startActivity(intent);
	}
}
