// Stands for the Tencent IM SDK's callback of an operation with a result.
package com.tencent;

public interface TIMValueCallBack<T> {

	void onError(int code, String desc);

	void onSuccess(T result);
}
