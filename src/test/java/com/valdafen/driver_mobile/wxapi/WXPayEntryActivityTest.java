package com.valdafen.driver_mobile.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorsara.system.activity.entity.PayWxEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A WeChat payment is never made here: WeChat's answer reaches WXPayEntryActivity unpaid, and the screen leaves. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

	@Test
	public void unpaidPaymentReachesPayEntry() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		PayWxEntity pay = new PayWxEntity();
		pay.setPrepayId("wx20160101000000abcdef");
		pay.setNoncestr("5K8264ILTKCH16CQ2502SI8ZNMTM67VS");
		pay.setTimeStamp("1451606400");
		pay.setSign("C380BEC2BFD727A4B6845133519F3AD6");
		PayUtil.payWx(host, pay);
		shadowOf(Looper.getMainLooper()).idle();

		Intent answer = shadowOf(host).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		ActivityController<WXPayEntryActivity> controller = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
		assertEquals("支付取消", controller.get().temp);
		controller.windowFocusChanged(true);
		assertTrue(controller.get().isFinishing());
	}
}
