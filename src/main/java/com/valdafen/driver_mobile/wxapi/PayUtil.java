/*
 * Sends WeChat SDK requests: payWx launches a payment for a server-prepared order, while bindWx
 * and loginWx both launch a user-info authorization. Each call creates and registers the API with
 * the app ID before sending. The two auth methods differ only in the mode they store in
 * PlatformConstans.OBJECT_MAP, which WXEntryActivity reads when the auth response arrives to
 * choose between binding and logging in.
 */
package com.valdafen.driver_mobile.wxapi;

import android.content.Context;
import android.util.Log;

import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.entity.PayWxEntity;
import com.dorsara.system.contans.BusinessModelContans;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayUtil {
	public PayUtil(Context context) {
	}

	public static void payWx(Context context, PayWxEntity payWx) {
		IWXAPI api = WXAPIFactory.createWXAPI(context,
				"YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		PayReq req = new PayReq();
		req.appId = "YOUR_WX_APP_ID";
		req.partnerId = "YOUR_WX_PARTNER_ID";
		// Prepay ID, nonce, timestamp and sign come from payWx and are passed through unchanged;
		// no signing is done here.
		req.prepayId = payWx.getPrepayId();
		req.nonceStr = payWx.getNoncestr();
		req.timeStamp = payWx.getTimeStamp();
		req.packageValue = "Sign=WXPay";
		req.sign = payWx.getSign();
		Log.d("jrdebug", "appid:" + "YOUR_WX_APP_ID");
		Log.d("jrdebug", "partnerId:" + "YOUR_WX_PARTNER_ID");
		api.sendReq(req);
	}

	public static void bindWx(Context context) {

		// Mode 1 means bind. It must be stored before sendReq, because the response handler reads
		// it back.
		PlatformConstans.OBJECT_MAP.put(
				BusinessModelContans.WEIXINREGINS,
				1);

		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");

		api.registerApp("YOUR_WX_APP_ID");

		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";

		req.state = "wechat_sdk_demo_test";
		api.sendReq(req);

	}

	public static void loginWx(Context context) {

		// Mode 2 means login; otherwise this request is identical to bindWx.
		PlatformConstans.OBJECT_MAP.put(
				BusinessModelContans.WEIXINREGINS,
				2);

		IWXAPI api = WXAPIFactory.createWXAPI(context,
				"YOUR_WX_APP_ID");

		api.registerApp("YOUR_WX_APP_ID");

		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";

		req.state = "wechat_sdk_demo_test";
		api.sendReq(req);
	}

}
