/*
 * Handles one page of history records for the list chosen by type. On stateCode 200 it appends
 * each row of data.rows as a RecordEntry to the open-door or doorbell list, advances that list's
 * page counter, and posts message type + 2 to RecordBrowserHandler. A 205 opens login, and other
 * codes toast the message. A failure with a text body clears the list for that type. The progress
 * dialog is shown on start and dismissed on a text failure and on finish.
 */
package com.dalleRo.maven.activities;

import android.content.Context;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.dalleRo.maven.model.RecordEntry;
import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ProgressDialogUtil;
import com.dalleRo.maven.util.ToastUtil;

class RecordBrowserLoadCallback extends JsonResponseHandler {

    final RecordBrowserActivity activity;
    /**
     * type selects both the list to fill and the handler code, which is type + 2.
     */
    private final int type;

    RecordBrowserLoadCallback(RecordBrowserActivity activity, Context context, int type) {
        super(context);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onStart() {
        ProgressDialogUtil.show(activity, "");
        super.onStart();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        ProgressDialogUtil.dismiss();
        // clearList is given the same type, so only the list that failed is emptied.
        activity.clearList(type);
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        String message = response.optString("message");
        int stateCode = response.optInt("stateCode");

        if (stateCode == 200) {
            JSONObject object = response.optJSONObject("data");
            JSONArray array = object.optJSONArray("rows");

            // An empty page adds no rows but still sends the message that ends the loading.
            if (array != null && array.length() > 0) {
                // A type other than the two known ones adds no rows but still posts its message.
                switch (type) {
                    case RecordBrowserActivity.LOG_TYPE_OPENDOOR:
                        // 开门记录
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject data = array.optJSONObject(i);
                            RecordEntry recordEntry = new RecordEntry(data);
                            activity.openDoorItems.add(recordEntry);
                        }
                        // The page counter rises only when rows arrive, so an empty page does not
                        // advance it.
                        activity.openDoorPage++;
                        break;
                    case RecordBrowserActivity.LOG_TYPE_DOORING:
                        // 门铃记录
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject data = array.optJSONObject(i);
                            RecordEntry recordEntry = new RecordEntry(data);
                            activity.doorBellItems.add(recordEntry);
                        }
                        activity.doorBellPage++;
                        break;
                    default:
                        break;
                }
            }
            // The code sent is type + 2, so which RecordBrowserHandler branch runs depends on the
            // value of the LOG_TYPE constant passed in.
            activity.handler.sendEmptyMessage(type + 2);
        } else if (stateCode == 205) {
            activity.openLogin();
        } else {
            ToastUtil.show(activity, message);
        }

        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFinish() {
        ProgressDialogUtil.dismiss();
        super.onFinish();
    }

}
