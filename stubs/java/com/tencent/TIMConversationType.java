// Stands for the Tencent IM SDK's kinds of conversation.
package com.tencent;

public enum TIMConversationType {
	Invalid, C2C, Group, System
}
