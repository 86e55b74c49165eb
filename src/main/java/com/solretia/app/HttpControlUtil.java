/*
 * Sends form-encoded POST requests to the server and hands each answer back to a handler. Each
 * public method names a script path and passes pairs of field names and values, mostly the stored
 * user id, on to post. post calls the handler's onStart on the caller's thread and runs the
 * request on a shared thread pool. It then posts the outcome to the main looper, so onSuccess or
 * onFailure run on the main thread. Requests run in parallel, so answers can arrive in any order.
 */
package com.solretia.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solretia.app.utils.SharedPMananger;
import com.yshow.http.handler.AsynHttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends every request to the server off the main thread and hands the answer to the handler on the
 * main thread. The base address is the setting "api.base".
 */
public class HttpControlUtil {
	/**
	 * One shared instance, made on the first getInstance call; the synchronized method keeps two
	 * threads from each creating one.
	 */
	private static HttpControlUtil mInstance;

	/**
	 * A cached pool starts a new thread whenever no idle one is free, so many requests can be in
	 * flight at once.
	 */
	private ExecutorService executor = Executors.newCachedThreadPool();
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	private HttpControlUtil() {
	}

	public static synchronized HttpControlUtil getInstance() {
		if (mInstance == null) {
			mInstance = new HttpControlUtil();
		}
		return mInstance;
	}

	public void config(AsynHttpHandler<?> handler) {
		post("config.php", handler);
	}

	public void projecttime(String id, AsynHttpHandler<?> handler) {
		post("projecttime.php", handler, "id", id);
	}

	public void login(String phone, String password, AsynHttpHandler<?> handler) {
		post("login.php", handler, "phone", phone, "password", password);
	}

	public void register(String phone, String password, AsynHttpHandler<?> handler) {
		post("register.php", handler, "phone", phone, "password", password);
	}

	public void forgetPassword(String phone, String password, AsynHttpHandler<?> handler) {
		post("forget_password.php", handler, "phone", phone, "password", password);
	}

	public void checktel(String phone, AsynHttpHandler<?> handler) {
		post("checktel.php", handler, "phone", phone);
	}

	public void checkYBAccount(Context context, AsynHttpHandler<?> handler) {
		post("yeepay_account.php", handler, "user_id", userId(context));
	}

	public void getMy(Context context, AsynHttpHandler<?> handler) {
		post("account.php", handler, "user_id", userId(context));
	}

	public void getMyTransaction_records(Context context, int page, int type, AsynHttpHandler<?> handler) {
		post("deal_records.php", handler, "user_id", userId(context), "page", String.valueOf(page),
				"type", String.valueOf(type));
	}

	public void getMyInvest_records(Context context, int page, AsynHttpHandler<?> handler) {
		post("invest_records.php", handler, "user_id", userId(context), "page", String.valueOf(page));
	}

	public void getTotalAsset(Context context, AsynHttpHandler<?> handler) {
		post("total_asset.php", handler, "user_id", userId(context));
	}

	public void getVoteMoney(Context context, String projectId, AsynHttpHandler<?> handler) {
		post("vote_money.php", handler, "user_id", userId(context), "project_id", projectId);
	}

	public void getCouponList(Context context, String type, AsynHttpHandler<?> handler) {
		post("coupons.php", handler, "user_id", userId(context), "type", type);
	}

	/**
	 * The stored id is read again on each call; if it is null, form leaves the user_id pair out of
	 * the body.
	 */
	private String userId(Context context) {
		return SharedPMananger.getInstance(context).getUserId();
	}

	/**
	 * params are name and value in turn, sent as a form.
	 */
	private void post(final String path, final AsynHttpHandler<?> handler, final String... params) {
		handler.onStart();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Stays -1 when connecting, writing or reading fails, so onFailure then gets -1
				// with the exception's text as content.
				int code = -1;
				String body;
				try {
					// The base is read from the system property on every request, so a new
					// "api.base" takes effect on the next call; path is appended as is, so the
					// base must end with a slash.
					HttpURLConnection connection = (HttpURLConnection) new URL(
							System.getProperty("api.base", "https://api.app.example/") + path).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(20000);
					// Enabling output makes HttpURLConnection send the request as a POST, with the
					// form as its body.
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(form(params).getBytes("UTF-8"));
					// The body must be complete before getResponseCode, which sends the request
					// and waits for the status.
					out.close();
					code = connection.getResponseCode();
					// Statuses below 400 are read from the input stream, 400 and above from the
					// error stream, which may be null and then reads as "".
					body = read(code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream()
							: connection.getErrorStream());
				} catch (IOException e) {
					body = e.toString();
				}
				// Final copies, so the inner Runnable can capture them.
				final int status = code;
				final String content = body;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Only exactly 200 counts as success; any other status, such as 204 or
						// 302, goes to onFailure with its body.
						if (status == HttpURLConnection.HTTP_OK) {
							handler.onSuccess(content);
						} else {
							handler.onFailure(status, content);
						}
					}
				});
			}
		});
	}

	private static String form(String... params) throws IOException {
		StringBuilder builder = new StringBuilder();
		// Steps through name and value pairs; an odd trailing name has no value and the bound
		// drops it. Example: ("user_id", "7", "page", null, "type", "a b") gives
		// "user_id=7&type=a+b": the null pair is skipped, values are URL-encoded and names are
		// written as they are.
		for (int i = 0; i + 1 < params.length; i += 2) {
			if (params[i + 1] == null) {
				continue;
			}
			// '&' goes only between pairs actually written, so a skipped first pair leaves no
			// leading separator.
			if (builder.length() > 0) {
				builder.append('&');
			}
			builder.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		return builder.toString();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop; each chunk of up to
			// 4096 bytes is copied out.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
		}
		// Bytes are decoded only after the whole body is gathered, so a UTF-8 character split
		// across two chunks stays intact.
		return out.toString("UTF-8");
	}
}
