/*
 * Shows a login form and runs a two-step login. A tap on the login button sends the trimmed phone
 * number and password through HttpControlUtil. When the server accepts them, the returned user id
 * is stored, and a second request fetches the account's YB register and bind-bank-card flags into
 * SharedPMananger. The screen then posts to MainActivity's static handler and closes. The title
 * bar's right button and the new-user link open SendPhoneCodeActivity with IsRegist true, and the
 * forgot-password link opens it with false.
 */
package com.solretia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.solretia.app.HttpControlUtil;
import com.solretia.app.R;
import com.solretia.app.bean.JsonLogAndRe;
import com.solretia.app.bean.JsonYBAccount;
import com.solretia.app.utils.ApplicationUtil;
import com.solretia.app.utils.SharedPMananger;
import com.solretia.app.view.TitleBarView;
import com.yshow.http.handler.AsynHttpHandler;

import java.lang.reflect.Type;

public class LoginActivity extends Activity implements View.OnClickListener{
	/**
	 * Fetched in onCreate before initView runs; login writes the user id into it and
	 * checkYBAccount writes the YB flags.
	 */
	private SharedPMananger mSharedPMananger;
	private EditText phoneCET,passwordCET;
	private TextView forgetTV,newUserTV;
	private Button loginBT;
	private TitleBarView titleTBV;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mSharedPMananger = SharedPMananger.getInstance(this);
		initView();
	}

	/**
	 * Must run after setContentView, since it looks up views in that layout. The title bar buttons
	 * report to this activity, and onClick tells them apart by the ids title_left_btn and
	 * title_right_btn.
	 */
	private void initView() {
		titleTBV = (TitleBarView) findViewById(R.id.login_title);
		forgetTV = (TextView) findViewById(R.id.login_forget_password);
		newUserTV = (TextView) findViewById(R.id.login_new_user);
		phoneCET = (EditText) findViewById(R.id.login_phone_number);
		passwordCET = (EditText) findViewById(R.id.login_password);
		loginBT = (Button) findViewById(R.id.login_login);
		titleTBV.setLeftTextButtonAction("取消", this);
		titleTBV.setTitle(getString(R.string.user_login));
		titleTBV.setRightTextButtonAction("注册", this);
		
		forgetTV.setOnClickListener(this);
		newUserTV.setOnClickListener(this);
		loginBT.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				login();
			}
		});// end setOnClickListener()
	}

	/**
	 * The title-bar register button, the new-user link and forgot-password all open the same
	 * screen; only the IsRegist extra selects the flow. Any other id does nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
			
		case R.id.title_right_btn: // 注册
		case R.id.login_new_user: // 新用户注册
			intent = new Intent(LoginActivity.this,SendPhoneCodeActivity.class);
			intent.putExtra("IsRegist", true);
			startActivity(intent);
			break;
			
		case R.id.login_forget_password: // 忘记密码
			intent = new Intent(LoginActivity.this,SendPhoneCodeActivity.class);
			intent.putExtra("IsRegist", false);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	private void login() {
		// TextUtils.isEmpty checks the raw text, so a field holding only spaces passes this check
		// and is then sent as an empty string after trim().
		if (!TextUtils.isEmpty(phoneCET.getText()) && !TextUtils.isEmpty(passwordCET.getText())) {
			// 网络请求
			
			Type tp = new TypeToken<JsonLogAndRe>(){}.getType();
			// The anonymous TypeToken subclass keeps the generic type at runtime, so the handler
			// can parse the response body into JsonLogAndRe.
			HttpControlUtil.getInstance().login(phoneCET.getText().toString().trim(), passwordCET.getText().toString().trim(), new AsynHttpHandler<JsonLogAndRe>(tp){
				@Override
				public void onSuccess(JsonLogAndRe content) {
					super.onSuccess(content);
					// A response that arrives but reports failure shows the server's own error
					// text, not the generic request-failed toast.
					if (content.isSuccess()) {
						// The id is stored before checkYBAccount runs, because that request
						// receives only the application context and not the id.
						mSharedPMananger.putUserId(content.getId());
						checkYBAccount();
					}
					else {
						ApplicationUtil.showToast(LoginActivity.this, content.getError());
					}
				}
				@Override
				public void onFailure(int failureCode, String failureMsg) {
					super.onFailure(failureCode, failureMsg);
					ApplicationUtil.showToast(LoginActivity.this, "登录请求失败"); 
				}
			});
		}
		else {
			Toast.makeText(this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Second login step, called only after a successful login has stored the user id.
	 */
	public void checkYBAccount() {
		Type tp = new TypeToken<JsonYBAccount>(){}.getType();
		HttpControlUtil.getInstance().checkYBAccount(getApplicationContext(), new AsynHttpHandler<JsonYBAccount>(tp){
			@Override
			public void onSuccess(JsonYBAccount content) {
				super.onSuccess(content);
				// On a null response nothing is shown and the screen stays open; a failed request
				// shows the login failure.
				if (content != null) {
					mSharedPMananger.putYBRegisterValue(content.getYeepay_register());
					mSharedPMananger.putYBBindbankcardValue(content.getYeepay_bindbankcard());
					ApplicationUtil.showToast(LoginActivity.this, "登录成功");
					//设置 MainActivity 中的 RadioButton
					MainActivity.handler.sendEmptyMessage(10001);
					LoginActivity.this.finish();
				}
			}
			@Override
			public void onFailure(int failureCode, String failureMsg) {
				super.onFailure(failureCode, failureMsg);	
				ApplicationUtil.showToast(LoginActivity.this, "登录请求失败");
			}
		});
	}
	
}
