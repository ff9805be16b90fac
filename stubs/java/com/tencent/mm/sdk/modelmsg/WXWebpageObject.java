// Stands for the WeChat SDK's shared web page.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;

	public WXWebpageObject() {
	}

	public WXWebpageObject(String webpageUrl) {
		this.webpageUrl = webpageUrl;
	}

	public boolean checkArgs() {
		return webpageUrl != null && webpageUrl.length() > 0;
	}
}
