/*
 * Wraps each server call the app makes as a POST through one shared AsyncHttpClient, and each
 * method supplies only the path below the server address. post looks up server_url from
 * configure.properties through the handler's context and adds the path to it, so the configured
 * address must end with a slash, since paths such as "user/login" begin without one. Every call
 * returns at once; the reply goes to the given JsonResponseHandler.
 */
package com.dalleRo.maven.net;

import com.dalleRo.maven.net.http.JsonResponseHandler;
import com.dalleRo.maven.util.ConfigUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.apache.http.impl.client.BasicCookieStore;

/**
 * The requests to the door-access server. One client keeps the session cookie that login sets;
 * the server address comes from configure.properties.
 */
public final class ApiService {
	/**
	 * Static, so every screen shares this one client, and its cookies, for the life of the
	 * process.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient();

	static {
		// With a cookie store in place, a cookie set by one reply, such as the login's, is sent
		// with later requests on this client.
		client.setCookieStore(new BasicCookieStore());
	}

	/**
	 * No instances: every member is static.
	 */
	private ApiService() {
	}

	private static void post(String path, RequestParams params, JsonResponseHandler handler) {
		// The address is read again on each request, through the context the handler was built
		// with.
		String server = ConfigUtil.getConfig(handler.context, "configure.properties", "server_url");
		// Asynchronous: returns before the reply, and the handler is called once it arrives or
		// fails.
		client.post(server + path, params, handler);
	}

	public static void login(RequestParams params, JsonResponseHandler handler) {
		// LoginActivity sends name and password here.
		post("user/login", params, handler);
	}

	public static void sendVerifyCode(RequestParams params, JsonResponseHandler handler) {
		post("user/sendVerifyCode", params, handler);
	}

	public static void register(RequestParams params, JsonResponseHandler handler) {
		post("user/register", params, handler);
	}

	public static void updatePassword(RequestParams params, JsonResponseHandler handler) {
		post("user/updatePassword", params, handler);
	}

	public static void getDoorList(RequestParams params, JsonResponseHandler handler) {
		// Both LoginActivity and HomeActivity.onResume call this with userID.
		post("device/list", params, handler);
	}

	public static void bindDevice(RequestParams params, JsonResponseHandler handler) {
		post("device/bind", params, handler);
	}

	public static void activateDevice(RequestParams params, JsonResponseHandler handler) {
		post("device/activate", params, handler);
	}

	public static void openDoor(RequestParams params, JsonResponseHandler handler) {
		// HomeActivity sends deviceID and openType here.
		post("device/openDoor", params, handler);
	}

	public static void setAlarmTime(RequestParams params, JsonResponseHandler handler) {
		post("device/setAlarmTime", params, handler);
	}

	public static void setOpenDoorWay(RequestParams params, JsonResponseHandler handler) {
		post("device/setOpenDoorWay", params, handler);
	}

	public static void getNotifySettings(RequestParams params, JsonResponseHandler handler) {
		// The method names and server paths differ here: notify settings live under device/getHint
		// and device/setHint.
		post("device/getHint", params, handler);
	}

	public static void setNotifySettings(RequestParams params, JsonResponseHandler handler) {
		post("device/setHint", params, handler);
	}

	/**
	 * Mode 1 updates an access card (note or lost/found state), mode 2 renames the door.
	 */
	public static void updateCard(int mode, RequestParams params, JsonResponseHandler handler) {
		// Any mode other than 2, not only 1, goes to card/update. Example: mode 2 posts
		// device/update, while mode 1 or 0 posts card/update.
		post(mode == 2 ? "device/update" : "card/update", params, handler);
	}

	public static void getAccessCards(RequestParams params, JsonResponseHandler handler) {
		post("card/list", params, handler);
	}

	public static void getCardStatus(RequestParams params, JsonResponseHandler handler) {
		post("card/status", params, handler);
	}

	/**
	 * Asks the door for the serial number of the card held to it.
	 */
	public static void getNewCardSn(RequestParams params, JsonResponseHandler handler) {
		// Uses the same card path prefix as the card list, status and add calls.
		post("card/newSn", params, handler);
	}

	public static void addAccessCard(RequestParams params, JsonResponseHandler handler) {
		post("card/add", params, handler);
	}

	public static void getRecordList(RequestParams params, JsonResponseHandler handler) {
		post("log/list", params, handler);
	}

	public static void getRecordDetail(RequestParams params, JsonResponseHandler handler) {
		post("log/detail", params, handler);
	}

	public static void getAuthUsers(RequestParams params, JsonResponseHandler handler) {
		post("authUser/list", params, handler);
	}

	public static void getUserRoles(RequestParams params, JsonResponseHandler handler) {
		post("authUser/roles", params, handler);
	}

	public static void saveAuthUser(RequestParams params, JsonResponseHandler handler) {
		post("authUser/save", params, handler);
	}

	public static void setAuthUserActived(RequestParams params, JsonResponseHandler handler) {
		post("authUser/setActived", params, handler);
	}

	public static void deleteAuthUser(RequestParams params, JsonResponseHandler handler) {
		post("authUser/delete", params, handler);
	}

	public static void getFingerprints(RequestParams params, JsonResponseHandler handler) {
		// FingerprintsManagerActivity posts the current door's deviceID here.
		post("fingerprint/list", params, handler);
	}

	public static void addFingerprint(RequestParams params, JsonResponseHandler handler) {
		post("fingerprint/add", params, handler);
	}

	public static void updateFingerprint(RequestParams params, JsonResponseHandler handler) {
		post("fingerprint/update", params, handler);
	}

	public static void deleteFingerprint(RequestParams params, JsonResponseHandler handler) {
		// FingerprintsManagerActivity sends userID and fingerprintID here.
		post("fingerprint/delete", params, handler);
	}

	public static void getManageFees(RequestParams params, JsonResponseHandler handler) {
		// The estate paths serve the contacts of ManageFeeListActivity, which sends userID for the
		// list.
		post("estate/list", params, handler);
	}

	public static void addManageFee(RequestParams params, JsonResponseHandler handler) {
		post("estate/add", params, handler);
	}

	public static void updateManageFee(RequestParams params, JsonResponseHandler handler) {
		post("estate/update", params, handler);
	}

	public static void deleteManageFee(RequestParams params, JsonResponseHandler handler) {
		// ManageFeeListActivity sends estateID and userID here.
		post("estate/delete", params, handler);
	}

	public static void submitOpinion(RequestParams params, JsonResponseHandler handler) {
		// The last path prefix, opinion, is used only by this call.
		post("opinion/add", params, handler);
	}
}
