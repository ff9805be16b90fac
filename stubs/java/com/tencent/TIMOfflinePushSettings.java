// Stands for the Tencent IM SDK's offline push settings.
package com.tencent;

import android.net.Uri;

public class TIMOfflinePushSettings {

	private boolean enabled;
	private Uri c2cMsgRemindSound;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setC2cMsgRemindSound(Uri sound) {
		c2cMsgRemindSound = sound;
	}
}
