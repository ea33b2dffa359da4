/*
 * Turns a raw JSON response string into a typed entity for the subclass. success first parses the
 * string as BaseEntity to check isOk. It then parses the same string again as T, the type argument
 * the subclass declared. Server-side failures, parse exceptions and transport errors from error
 * all end in onError.
 */
package com.draralio.sdk.net.request;

import com.google.gson.Gson;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.entity.BaseEntity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求回调
 */
public abstract class NSubscriber<T> implements Request.Callback{

	/**
	 * No-op by default; subclasses override it to receive the parsed entity.
	 */
	public void onNext(T entity) {

	}

	@Override
	public void error(int errorCode, String errorMsg) {
		onError(new Throwable(errorMsg));
	}

	@Override
	public final void success(String result) {
			try {
				Gson gson = new Gson();
				Type superclass = getClass().getGenericSuperclass();
				// Works only when the runtime class directly extends NSubscriber with a concrete
				// type, e.g. new NSubscriber<MediaList>(){}; otherwise the cast throws and is
				// routed to onError below.
				Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
				BaseEntity bean = gson.fromJson(result, BaseEntity.class);

				if (!bean.isOk()) {
					FSLogcat.e("YLSDK.Request","request vidora sdk cause error: code:" + bean.getCode() + ", errormsg:" + bean.getMsg());
					onError(new Throwable("errorCode:" + bean.getCode() + ",errorMsg " + bean.getMsg()));
					return;
				}
				// Only reached when the envelope reports ok, so onNext never sees a failed
				// response.
				T data = gson.fromJson(result, type);
				onNext(data);
			} catch (Exception e) {
				FSLogcat.e("YLSDK.Request","request vidora sdk cause error: errormsg:" + e.getMessage());
				// Only the exception's message survives, not its type or stack trace.
				onError(new Throwable(e.getMessage()));
			}
	}

	public abstract void onError(Throwable t);
}
