/*
 * Final step of the phone flow: the user enters a password twice, and the finish button works only
 * when the trimmed first entry is 6 to 16 characters and matches the second. Depending on the
 * IsRegist extra, the password goes either to the register call or to the forgot-password call.
 * Both go through HttpControlUtil with a Gson TypeToken describing the reply. A successful
 * registration stores the user id, then queries account status through checkYBAccount and opens
 * MainActivity whether or not that query succeeds. A successful recovery opens LoginActivity.
 */
package com.solretia.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

public class InputPasswordActivity extends Activity implements TextWatcher {

	private TitleBarView titleTBV;

	private Button finishBT;
	private String phoneNumber = "";
	/**
	 * Tracks the button's enabled state, and the click handler checks it before sending anything.
	 */
	private boolean clickAble = false;
	private boolean isRegist;

	private EditText passwordCET;
	private EditText rePasswordCET;
	private SharedPMananger mSharedPMananger;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_inpassword);
		mSharedPMananger = SharedPMananger.getInstance(this);
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		isRegist = getIntent().getBooleanExtra("IsRegist", true);
		initView();
	}

	private void initView() {
		titleTBV = (TitleBarView) findViewById(R.id.regist_input_password_title);
		TextView frist_testview = (TextView)findViewById(R.id.frist_testview);
		// The title and first label change only for recovery; registration keeps the layout's
		// label.
		if (isRegist) {
			titleTBV.setTitle(getString(R.string.finish));
		} else {
			frist_testview.setText(getString(R.string.input_new_password));
			titleTBV.setTitle(getString(R.string.input_new_password));
		}
		
		finishBT = (Button) findViewById(R.id.regist_input_password_finish);
		passwordCET = (EditText) findViewById(R.id.regist_input_password_view);
		rePasswordCET = (EditText) findViewById(R.id.regist_input_repassword_view);
		
		// Both fields share this activity as watcher, so typing in either re-runs onTextChanged.
		passwordCET.addTextChangedListener(this);
		rePasswordCET.addTextChangedListener(this);
		
		finishBT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickAble) {
					if (isRegist) {
						register(passwordCET.getText().toString().trim());
					} else {
						FindbackPassword(passwordCET.getText().toString().trim());
					}
				}

			}
		});
	}

	@SuppressLint("HandlerLeak")
	private void register(String password) {
		// The anonymous TypeToken subclass keeps the generic JsonLogAndRe type at runtime, and the
		// handler is given that type to describe the reply.
		Type tp = new TypeToken<JsonLogAndRe>() {}.getType();
		HttpControlUtil.getInstance().register(phoneNumber, password, new AsynHttpHandler<JsonLogAndRe>(tp) {

			@Override
			public void onSuccess(JsonLogAndRe content) {
				super.onSuccess(content);
				if (content.isSuccess()) {
					// The new user id is saved before the account-status query is sent.
					mSharedPMananger.putUserId(content.getId());
					checkYBAccount();
				} else {
					ApplicationUtil.showToast(InputPasswordActivity.this, content.getError());
				}

			}

			@Override
			public void onFailure(int failureCode, String failureMsg) {
				super.onFailure(failureCode, failureMsg);
				ApplicationUtil.showToast(InputPasswordActivity.this, "注册请求失败");
			}

		});
	}

	
	public void checkYBAccount(){
		Type tp = new TypeToken<JsonYBAccount>() {}.getType();
		HttpControlUtil.getInstance().checkYBAccount(getApplicationContext() , new AsynHttpHandler<JsonYBAccount>(tp) {

			@Override
			public void onSuccess(JsonYBAccount content) {
				super.onSuccess(content);
				// Registration has already succeeded here, so the toast and the move to
				// MainActivity come before the status values below, whatever they are.
				ApplicationUtil.showToast(InputPasswordActivity.this, "注册成功");
				startActivity(new Intent(InputPasswordActivity.this,MainActivity.class));
				// A null reply still opens MainActivity but stores no flags and sends no message;
				// otherwise both flags are saved and message 10001 goes to MainActivity's static
				// handler.
				if(content != null){
					mSharedPMananger.putYBRegisterValue(content.getYeepay_register());
					mSharedPMananger.putYBBindbankcardValue(content.getYeepay_bindbankcard());
					MainActivity.handler.sendEmptyMessage(10001);
				}
				
			}

			@Override
			public void onFailure(int failureCode, String failureMsg) {
				super.onFailure(failureCode, failureMsg);
				// A failed status query does not undo the registration, so the user still gets the
				// success toast and MainActivity, with no flags stored.
				ApplicationUtil.showToast(InputPasswordActivity.this, "注册成功");
				startActivity(new Intent(InputPasswordActivity.this,MainActivity.class));
			}

		});
		
	}

	private void FindbackPassword(String password) {
		Type tp = new TypeToken<JsonLogAndRe>() {}.getType();
		HttpControlUtil.getInstance().forgetPassword(phoneNumber, password, new AsynHttpHandler<JsonLogAndRe>(tp) {

			@Override
			public void onSuccess(JsonLogAndRe content) {
				super.onSuccess(content);
				// Only a successful reply opens LoginActivity; otherwise the server's error text
				// is shown.
				if (content.isSuccess()) {
					ApplicationUtil.showToast(InputPasswordActivity.this, "找回密码成功");
					startActivity(new Intent(InputPasswordActivity.this,	LoginActivity.class));
				} else {
					ApplicationUtil.showToast(InputPasswordActivity.this, content.getError());
				}

			}

			@Override
			public void onFailure(int failureCode, String failureMsg) {
				super.onFailure(failureCode, failureMsg);
				ApplicationUtil.showToast(InputPasswordActivity.this, "找回密码失败");
			}

		});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String password = passwordCET.getText().toString().trim();
		String repassword = rePasswordCET.getText().toString().trim();
		// Checked on trimmed text: "abc12" (5 characters) disables the button, "abc123" in both
		// fields enables it, and "abc123" against "abc124" disables it.
		if (password.length() < 6 || password.length() > 16) {
			clickAble = false;
			finishBT.setEnabled(false);
		} else if (password.equals(repassword)) {
			clickAble = true;
			finishBT.setEnabled(true);
		} else {
			clickAble = false;
			finishBT.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
