/*
 * Handles the reply to submitting feedback. On success it toasts the server message, then closes
 * the screen on stateCode 200, opens login on 205, and leaves the form open for any other code. A
 * failure with a body is only logged; without a body a network toast is shown. Nothing is stored
 * on the activity.
 */
package com.dalleRo.maven.activities;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.dalleRo.maven.net.http.JsonResponseHandler;

/*
 * 意见反馈 - 提交意见反馈响应
 */
class OpinionCallback extends JsonResponseHandler {

    final OpinionActivity activity;

    OpinionCallback(OpinionActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        if (errorResponse != null) {
            Log.e(activity.logTag, "失败返回数据：" + errorResponse.toString());
        } else {
            Log.e(activity.logTag, "请检查网络状态！");
            Toast.makeText(activity, "请检查网络状态是否可用！", Toast.LENGTH_LONG).show();
        }

        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i(activity.logTag, "成功返回数据：" + response.toString());

        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            int stateCode = jsonObject.optInt("stateCode");
            String message = jsonObject.optString("message");

            // The toast is shown for every stateCode, including 200, and is raised before finish
            // is called.
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

            if (stateCode == 200) {
                activity.finish();
            } else if (stateCode == 205) {
                activity.openLogin();
            }

        } catch (JSONException e) {
            // A parse error is only logged; the form stays open with no toast.
            Log.e(activity.logTag, "AccessCardMessager JSON parse Error!");
        }

        super.onSuccess(statusCode, headers, response);
    }
}
