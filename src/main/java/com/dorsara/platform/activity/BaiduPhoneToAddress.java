package com.dorsara.platform.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * 手机号归属地: the province and city a mobile number was issued in, from a small table of number
 * segments (its first seven digits). A number outside the table gives empty names. The answer
 * comes on the main thread.
 */
public class BaiduPhoneToAddress {

	public interface OnPhoneToAddressThreadLintener {
		void setData(pAddress pAddress);
	}

	public static class pAddress {

		private String province = "";
		private String city = "";

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}
	}

	/**
	 * 号段: segment, province, city (names as in the local Area table).
	 */
	private static final String[][] SEGMENTS = {
			{ "1370531", "山东省", "济南市" },
			{ "1370532", "山东省", "青岛市" },
			{ "1370535", "山东省", "烟台市" },
			{ "1383710", "河南省", "郑州市" },
			{ "1383311", "河北省", "石家庄市" },
			{ "1384510", "黑龙江省", "哈尔滨市" },
			{ "1385250", "江苏省", "南京市" } };

	private OnPhoneToAddressThreadLintener lintener;

	public BaiduPhoneToAddress(OnPhoneToAddressThreadLintener lintener) {
		this.lintener = lintener;
	}

	public void phoneToAddress(final String phone) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				lintener.setData(find(phone));
			}
		});
	}

	public static pAddress find(String phone) {
		pAddress address = new pAddress();
		for (String[] segment : SEGMENTS) {
			if (phone != null && phone.startsWith(segment[0])) {
				address.setProvince(segment[1]);
				address.setCity(segment[2]);
			}
		}
		return address;
	}
}
