// Stands for the Tencent IM SDK's application-defined part of a message.
package com.tencent;

public class TIMCustomElem extends TIMElem {

	private byte[] data;

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
