package com.galnovik.ad.toolkit.net.http;

/**
 * Receives the result of a request on the main thread.
 */
public abstract class AjaxCallBack<T> {
	public void onSuccess(T t) {
	}

	public void onFailure(Throwable throwable, int errorNo, String strMsg) {
	}
}
