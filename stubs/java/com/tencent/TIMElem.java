// Stands for the Tencent IM SDK's part of a message.
package com.tencent;

public abstract class TIMElem {
}
