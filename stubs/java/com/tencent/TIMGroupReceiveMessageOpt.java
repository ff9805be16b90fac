// Stands for the Tencent IM SDK's ways of receiving a group's messages.
package com.tencent;

public enum TIMGroupReceiveMessageOpt {
	ReceiveAndNotify, NotReceive, ReceiveNotNotify
}
