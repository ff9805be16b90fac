// Stands for the Tencent IM SDK's listener of new messages.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {

	boolean onNewMessages(List<TIMMessage> msgs);
}
