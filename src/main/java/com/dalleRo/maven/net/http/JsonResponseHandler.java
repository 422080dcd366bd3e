package com.dalleRo.maven.net.http;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * Base of the app's response handlers; keeps the context that the request was made from.
 */
public class JsonResponseHandler extends JsonHttpResponseHandler {
	/**
	 * Final, so every callback on this handler sees the context it was built with.
	 */
	public final Context context;

	public JsonResponseHandler(Context context) {
		this.context = context;
	}
}
