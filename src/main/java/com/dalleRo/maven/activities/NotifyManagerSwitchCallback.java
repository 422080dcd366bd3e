/*
 * Handles the reply to saving one notification switch. It carries the button the user pressed and
 * the state that was asked for, and applies that state to the button only after the server answers
 * stateCode 200, then asks the activity to refresh the device. The server message is toasted for
 * every success reply, and 205 opens login. The dialog is dismissed on success and on a JSON
 * failure.
 */
package com.dalleRo.maven.activities;

import android.content.Context;
import android.widget.Button;

import org.apache.http.Header;
import org.json.JSONObject;

import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

/*
 * 门铃、离家布防、开关提醒设置 - 保存设置
 */
class NotifyManagerSwitchCallback extends JsonResponseHandler {

    final NotifyManagerActivity activity;

    /**
     * The button and the requested state are fixed at construction, so each toggle needs its own
     * callback instance.
     */
    private final Button button;
    private final boolean enabled;

    NotifyManagerSwitchCallback(NotifyManagerActivity activity, Context context, Button button, boolean enabled) {
        super(context);
        this.activity = activity;
        this.button = button;
        this.enabled = enabled;
    }

    @Override
    public void onStart() {
        ProgressDialogUtil.show(activity, "");
        super.onStart();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,  JSONObject errorResponse) {
        ProgressDialogUtil.dismiss();
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        ProgressDialogUtil.dismiss();
        ToastUtil.show(activity, response.optString("message"));

        int stateCode = response.optInt("stateCode");
        // On any code other than 200 the button is left in its old state, so the screen still
        // shows the setting the server kept.
        if (stateCode == 200) {
            activity.setNotifyState(button, enabled);
            activity.refreshDevice();
        } else if (stateCode == 205) {
            activity.openLogin();
        }

        super.onSuccess(statusCode, headers, response);
    }

}
