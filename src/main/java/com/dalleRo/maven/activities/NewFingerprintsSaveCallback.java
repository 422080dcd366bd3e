/*
 * Handles the reply to saving a fingerprint, with the same progress dialog handling as
 * NewFingerprintsCallback. On success the server message is toasted, and only stateCode 200 sets
 * RESULT_OK and closes the screen. There is no branch for 205, so every other code leaves the
 * screen open with only the toast.
 */
package com.dalleRo.maven.activities;

import android.app.Activity;
import android.content.Context;

import org.apache.http.Header;
import org.json.JSONObject;

import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

class NewFingerprintsSaveCallback extends JsonResponseHandler {

    final NewFingerprintsActivity activity;

    NewFingerprintsSaveCallback(NewFingerprintsActivity activity, Context context) {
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

        ToastUtil.show(activity, message);
        if (stateCode == 200) {
            // The result is set before finish so the calling activity receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }

        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFinish() {
        ProgressDialogUtil.dismiss();
        super.onFinish();
    }

}
