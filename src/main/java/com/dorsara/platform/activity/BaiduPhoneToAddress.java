package com.dorsara.platform.activity;

import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.config.SystemConfig;
import com.dorsara.platform.http.HttpJSONSynClient;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.utils.TaskThread;

/**
 * The province and city a mobile number was issued in ("手机号归属地"), asked of the outside lookup
 * at the setting sys.url.phonearea. A number it does not know, or no answer, gives empty names.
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

	private OnPhoneToAddressThreadLintener lintener;

	public BaiduPhoneToAddress(OnPhoneToAddressThreadLintener lintener) {
		this.lintener = lintener;
	}

	/**
	 * Asks the lookup on a worker thread; the answer goes to the listener on the main thread.
	 */
	public void phoneToAddress(final String phone) {
		final pAddress address = new pAddress();
		new TaskThread(new TaskThread.OnThreadLintener() {
			@Override
			public void start() {
				HttpJSONSynClient client = new HttpJSONSynClient(CustomApplication.getInstance());
				client.setAllUrl(SystemConfig.get("sys.url.phonearea"));
				client.putParam("phone", phone);
				client.post();
				address.setProvince(StringUtil.formatString(client.getObject(String.class, "province")));
				address.setCity(StringUtil.formatString(client.getObject(String.class, "city")));
			}

			@Override
			public void setData() {
				lintener.setData(address);
			}
		}).newThreadToData();
	}
}
