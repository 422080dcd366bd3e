/*
 * Handles the JSON reply to the access card list request and fills the activity's cardsResult map.
 * A success turns each entry of data.rows into an AccessCard, stores the list with the counts and
 * status, and then posts message 1 to the activity's handler. A failure with a body stores only
 * the HTTP status and posts the same message. A failure without a body only warns about the
 * network. A failure of either kind, and a parse error, empty the card adapter so no old list
 * stays on screen.
 */
package com.dalleRo.maven.activities;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dalleRo.maven.model.AccessCard;
import com.dalleRo.maven.net.http.JsonResponseHandler;

/*
 * 门禁卡管理 - 获取门禁卡列表响应
 */
class AccessCardManagerCallback extends JsonResponseHandler {

	final AccessCardManagerActivity activity;

	AccessCardManagerCallback(AccessCardManagerActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		if (errorResponse != null) {
			Log.e(activity.logTag, "失败返回数据：" + errorResponse.toString());

			// Only statusCode is written on failure; keys left in cardsResult by an earlier
			// success are not removed here.
			activity.cardsResult.put("statusCode", statusCode);
			activity.handler.sendEmptyMessage(1);
		} else {
			Log.e(activity.logTag, "请检查网络状态！");
			Toast.makeText(activity, "请检查网络状态是否可用！", Toast.LENGTH_LONG).show();
		}

		// The null check covers an adapter whose items were never set; otherwise the list is
		// emptied and redrawn.
		if (activity.cardAdapter.items != null) {
			activity.cardAdapter.items.clear();
			activity.cardAdapter.notifyDataSetChanged();
		}

		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Log.i(activity.logTag, "成功返回数据：" + response.toString());

		List<AccessCard> cards = new ArrayList<AccessCard>();

		// getJSONObject and getJSONArray throw when data or rows is absent, which jumps to the
		// catch and skips both the map writes and message 1; the opt calls return defaults instead
		// of throwing.
		try {
			// 转换为JSON对象
			JSONObject jsonObject = new JSONObject(response.toString());
			// 获取状态码
			int stateCode = jsonObject.optInt("stateCode");
			// 获取服务器返回的状态信息
			String message = jsonObject.optString("message");
			// 获取返回data对象
			JSONObject info = jsonObject.getJSONObject("data");
			// 获取返回数量
			int total = info.optInt("total");
			// 获取data对象中的rows数组
			JSONArray array = info.getJSONArray("rows");
			// 解析数组
			for (int i = 0; i < array.length(); i++) {
				AccessCard card = new AccessCard();
				// 读取数组每行的数据
				JSONObject object = (JSONObject) array.get(i);
				// 读取各字段
				String actived = object.optString("actived");
				String keyNick = object.optString("keyNick");
				int id = object.optInt("id");

				card.setActived(actived);
				// The numeric id becomes the card id as text, so 17 becomes "17"; a missing id
				// reads as 0 and becomes "0".
				card.setCardId(String.valueOf(id));
				card.setName(keyNick);

				cards.add(card);
			}

			activity.cardsResult.put("statusCode", statusCode);
			activity.cardsResult.put("stateCode", stateCode);
			activity.cardsResult.put("message", message);
			// total is stored as the server sent it and is not recomputed from the rows parsed
			// above.
			activity.cardsResult.put("total", total);
			activity.cardsResult.put("accessCards", cards);

			// Handler - 更新UI
			activity.handler.sendEmptyMessage(1);
		} catch (JSONException e) {
			Log.e(activity.logTag, "AccessCardMessager JSON parse Error!");

			if (activity.cardAdapter.items != null) {
				activity.cardAdapter.items.clear();
				activity.cardAdapter.notifyDataSetChanged();
			}
		}

		super.onSuccess(statusCode, headers, response);
	}
}
