/*
 * Handles the reply to a fingerprint request for NewFingerprintsActivity. The progress dialog is
 * shown when the request starts and is dismissed on a text failure and again in onFinish. On a
 * JSON success the server message is toasted. Then stateCode 200 returns RESULT_OK to the caller
 * and closes the screen, 205 opens login, and any other code leaves the screen open.
 */
package com.dalleRo.maven.activities;

import android.app.Activity;
import android.content.Context;

import org.apache.http.Header;
import org.json.JSONObject;

import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

class NewFingerprintsCallback extends JsonResponseHandler {

    final NewFingerprintsActivity activity;

    NewFingerprintsCallback(NewFingerprintsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ProgressDialogUtil.show(activity, "");
        super.onStart();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        ProgressDialogUtil.dismiss();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        String message = response.optString("message");
        int stateCode = response.optInt("stateCode");

        // The toast is shown for every stateCode, before deciding whether to close or go to login.
        ToastUtil.show(activity, message);
        if (stateCode == 200) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (stateCode == 205) {
            activity.openLogin();
        }

        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFinish() {
        ProgressDialogUtil.dismiss();
        super.onFinish();
    }

}
