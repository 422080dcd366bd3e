/*
 * Loads the saved notification settings. On stateCode 200 it copies four boolean flags from the
 * first element of the data array into the activity and posts message 1, so NotifyManagerHandler
 * repaints the switches. A 205 opens login, and any other code toasts the server message. The
 * progress dialog is shown on start and dismissed on success and on both failure overloads, the
 * one for a text body and the one for a JSON body.
 */
package com.dalleRo.maven.activities;

import android.content.Context;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

/*
 * 门铃、离家布防、开关提醒设置 - 加载已保存的设置
 */
class NotifyManagerLoadCallback extends JsonResponseHandler {
    final NotifyManagerActivity activity;

    NotifyManagerLoadCallback(NotifyManagerActivity activity, Context context) {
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
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        ProgressDialogUtil.dismiss();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        ProgressDialogUtil.dismiss();

        int stateCode = response.optInt("stateCode");
        if (stateCode == 200) {
            JSONArray array = response.optJSONArray("data");
            // An absent or empty data array leaves the flags unchanged and posts nothing, so the
            // buttons keep their current look.
            if (array != null && array.length() > 0) {
                // Only the first element is read; any further entries are ignored.
                JSONObject object = array.optJSONObject(0);
                // optBoolean gives false for a missing key, so an absent field shows as off.
                activity.openDoorNotify = object.optBoolean("openDoorHint");
                activity.doorbellNotify = object.optBoolean("doorBellHint");
                activity.alarmHint = object.optBoolean("alarmHint");
                activity.infraredHint = object.optBoolean("infraredHint");

                activity.handler.sendEmptyMessage(1);
            }
        } else if (stateCode == 205) {
            activity.openLogin();
        } else {
            ToastUtil.show(activity, response.optString("message"));
        }

        super.onSuccess(statusCode, headers, response);
    }

}
