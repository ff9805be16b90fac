// Stands for the WeChat SDK's factory of API objects, and WeChat on this phone answering them (standin.phone.Phone).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import standin.phone.Phone;

/**
 * WeChat answers a request it takes (checkArgs, app registered) the way WeChat does: an Intent to
 * &lt;package&gt;.wxapi.WXPayEntryActivity (payment) or &lt;package&gt;.wxapi.WXEntryActivity (sign-in), whose
 * handleIntent hands the answer to onResp.
 * <ul>
 * <li>PayReq: never paid here, the user leaves the payment: ERR_USER_CANCEL.</li>
 * <li>SendAuth: the code "wxcode-&lt;openid&gt;" of this phone's WeChat user; ERR_AUTH_DENIED when there is none.</li>
 * </ul>
 */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXApi(context, appId);
	}

	private static class WXApi implements IWXAPI {

		private final Context context;
		private final String appId;
		private boolean registered;

		WXApi(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		public boolean registerApp(String appId) {
			registered = this.appId != null && this.appId.equals(appId);
			return registered;
		}

		public boolean sendReq(BaseReq req) {
			if (!registered || !req.checkArgs() || !(req instanceof PayReq || req instanceof SendAuth.Req)
					|| (req instanceof PayReq && !appId.equals(((PayReq) req).appId))) {
				return false;
			}
			BaseResp resp;
			String entry = "WXEntryActivity";
			if (req instanceof PayReq) {
				PayResp pay = new PayResp();
				pay.prepayId = ((PayReq) req).prepayId;
				pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
				resp = pay;
				entry = "WXPayEntryActivity";
			} else {
				SendAuth.Resp auth = new SendAuth.Resp();
				String openid = Phone.wxOpenid();
				auth.state = ((SendAuth.Req) req).state;
				if (openid.length() > 0) {
					auth.code = "wxcode-" + openid;
				} else {
					auth.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
				}
				resp = auth;
			}
			resp.transaction = req.transaction;
			Bundle extras = new Bundle();
			resp.toBundle(extras);
			final Intent intent = new Intent();
			intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi." + entry);
			intent.putExtras(extras);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					context.startActivity(intent);
				}
			});
			return true;
		}

		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			Bundle extras = intent == null ? null : intent.getExtras();
			if (extras == null) {
				return false;
			}
			BaseResp resp;
			switch (extras.getInt("_wxapi_command_type")) {
			case SendAuth.TYPE:
				resp = new SendAuth.Resp();
				break;
			case PayResp.TYPE:
				resp = new PayResp();
				break;
			default:
				return false;
			}
			resp.fromBundle(extras);
			handler.onResp(resp);
			return true;
		}
	}
}
