/*
 * Reads JSON replies from server requests and tells the user the outcome with a toast. Each
 * handler treats a reply that has an error_code key as a failure and shows its error text.
 * Otherwise it shows a success text, and every handler but projectTime finishes the calling
 * activity. Any exception, such as malformed JSON or a missing key, leaves the default failure
 * text, so a toast is shown in each case.
 */
package com.solretia.app.utils;

import android.app.Activity;

import com.solretia.app.ui.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * Created eagerly when the class loads, so getInstance needs no null check.
	 */
	private static JsonUtil mInstance = new JsonUtil();

	private JsonUtil() {

	}

	public static JsonUtil getInstance() {
		return mInstance;
	}

	public void parseRegistJson(Activity context, String jsonData) {
		String Message = "注册失败";
		try {
			JSONObject ob = new JSONObject(jsonData);
			if (ob.has("error_code")) {
				// If error_code is present but error is missing, getString throws and the default
				// failure text is shown instead.
				Message = ob.getString("error");
			} else {
				Message = "注册成功";
				context.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ApplicationUtil.showToast(context, Message);
	}

	public void parseLoginJson(Activity context, String jsonData) {
		String Message = "登录失败";
		try {
			JSONObject ob = new JSONObject(jsonData);
			if (ob.has("error_code")) {
				Message = ob.getString("error");
			} else {
				// id is read before anything is stored or finished, so a reply without it changes
				// no state and shows the login failure text.
				String userid = ob.getString("id");
				Message = "登录成功";
				SharedPMananger.getInstance(context).putUserId(userid);
				// Sent only after the id is stored, so whatever handles message 10001 can already
				// read it from preferences.
				MainActivity.handler.sendEmptyMessage(10001);
				context.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ApplicationUtil.showToast(context, Message);
	}

	public void kitingJson(Activity context, String jsonData) {
		String result = "提现失败";
		try {
			JSONObject ob = new JSONObject(jsonData);
			if (ob.has("error_code")) {
				result = ob.getString("error");
			} else {
				result = ob.getString("string");
				context.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ApplicationUtil.showToast(context, result);
	}

	public void rechargeJson(Activity context, String jsonData) {
		String result = "充值失败";
		try {

			JSONObject ob = new JSONObject(jsonData);

			if (isSuccess(ob)) {
				result = ob.getString("string");
				context.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ApplicationUtil.showToast(context, result);
	}

	public void touziJson(Activity context, String result) {
		String Message = "投资失败";
		try {
			JSONObject ob = new JSONObject(result);
			if (ob.has("error_code")) {
				Message = ob.getString("error");
			} else {
				Message = ob.getString("string");
				context.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ApplicationUtil.showToast(context, Message);
	}

	public void projectTime(Activity context, String time) {
		String result = "充值失败";
		try {
			JSONObject ob = new JSONObject(time);
			// Unlike the other handlers, success here leaves the activity open.
			if (isSuccess(ob)) {
				result = ob.getString("string");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ApplicationUtil.showToast(context, result);
	}

	/**
	 * 请求是否执行成功
	 */
	public boolean isSuccess(JSONObject ob) {

		if (ob.has("error_code")) {
			return false;
		}
		return true;
	}

	/**
	 * 请求是否执行成功
	 */
	public boolean isSuccess(String result) {
		try {
			JSONObject ob = new JSONObject(result);
			// Malformed JSON falls through to false as well.
			if (!ob.has("error_code")) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	public String geterrorMessage(String result) {
		String errorMessage = null;
		try {
			// optString gives an empty string when error is absent; null comes back only when the
			// text is not valid JSON.
			errorMessage = new JSONObject(result).optString("error");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errorMessage;
	}

}
