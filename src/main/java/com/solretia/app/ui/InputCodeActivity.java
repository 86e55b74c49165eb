/*
 * Second step of the phone flow: it shows the number from the previous screen, lets the user type
 * a four-character SMS code and submits it through SMSSDK with the "86" country code. An
 * EventHandler, registered in onCreate and removed in onDestroy, receives the submit result. A
 * correct code opens InputPasswordActivity with the same number and registration flag, and a wrong
 * one shows a toast. A background thread counts down once per second from 60 and posts to a
 * main-thread Handler, which shows the remaining seconds on the label.
 */
package com.solretia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.solretia.app.R;
import com.solretia.app.utils.ApplicationUtil;
import com.solretia.app.view.TitleBarView;

public class InputCodeActivity extends Activity {

	private TitleBarView titleTBV;//标题

	private TextView phoneNumTV;//显示电话号码

	private TextView mReGetCode;//重新获取验证码(倒计时)

	private Button nextBT;//下一步

	private EditText codeCET;//验证码

	private String phoneNumber = "";

	/**
	 * Set by the code watcher and checked again by the next button's click handler.
	 */
	private boolean clicckAble = false;

	/**
	 * True for registration and false for password recovery; it picks the back label and is
	 * forwarded to the password screen.
	 */
	private boolean isRegist;

	// 事件接收
	private EventHandler handler = new EventHandler() {

		@Override
		public void afterEvent(int event, int result, Object data) {
			// 解析返回结果
			if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交信息
				// Other SMSSDK events are ignored, so only the code-submit result moves the flow
				// on.
				afterSubmit(result, data);
			}
		}
	};

	/*** 提交验证码后回调 */
	private void afterSubmit(final int result, final Object data) {
		// The result is handled on the main thread, where views are touched and the next activity
		// is started.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (result == SMSSDK.RESULT_COMPLETE) {//验证码正确
					Intent intent = new Intent(InputCodeActivity.this,
							InputPasswordActivity.class);
					intent.putExtra("phoneNumber", phoneNumber);
					intent.putExtra("IsRegist", isRegist);
					startActivity(intent);
				} else {
					ApplicationUtil.showToast(InputCodeActivity.this, "验证码不正确");
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_inputcode);
		SMSSDK.registerEventHandler(handler);
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		// A missing extra defaults to the registration flow.
		isRegist = getIntent().getBooleanExtra("IsRegist", true);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SMSSDK.unregisterEventHandler(handler);
	}

	private void initView() {
		titleTBV = (TitleBarView) findViewById(R.id.regist_input_code_title);
		titleTBV.setTitle(getString(R.string.input_identifying_code));
		if (isRegist) {
			titleTBV.setLeftTextRrawableAction("注册", R.drawable.back,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							finish();
						}
					});
		} else {
			titleTBV.setLeftTextRrawableAction("找回密码", R.drawable.back,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							finish();
						}
					});
		}

		phoneNumTV = (TextView) findViewById(R.id.hint_phone_num);
		phoneNumTV.setText(String.format(getResources().getString(
				R.string.hint_send_phonenum), phoneNumber));
		mReGetCode = (TextView) findViewById(R.id.regist_inputcode_time);
		nextBT = (Button) findViewById(R.id.regist_inputcode_button);
		codeCET = (EditText) findViewById(R.id.regist_inputcode_code);

		nextBT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clicckAble) {
					register();
				}
			}
		});
		codeCET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Exactly four characters enable the button; three or five disable it.
				if (s.length() == 4) {
					clicckAble = true;
					nextBT.setEnabled(true);
				} else {
					clicckAble = false;
					nextBT.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		startRegetCode();
	}

	/**
	 * Seconds left, written by the countdown thread and read by mHandler, so each message shows
	 * whatever value is current when it is handled.
	 */
	private int regettime = 60;

	private void startRegetCode() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Decrement before posting, then sleep: the first message shows 59, and the
					// sixtieth, sent about 59 seconds in, finds 0.
					while (regettime > 0) {
						regettime--;
						mHandler.sendEmptyMessage(0);
						Thread.sleep(1000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}).start();

	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// At zero the label switches to its retry text, and a tap on it closes this screen.
			if (regettime == 0) {
				mReGetCode.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				mReGetCode.setText("重新获取验证码");
			} else {
				mReGetCode.setText(String.format(getResources().getString(
						R.string.hint_regetcod), regettime));
			}
		};
	};

	private void register() {
		String verificationCode = codeCET.getText().toString().trim();
		SMSSDK.submitVerificationCode("86", phoneNumber, verificationCode);
	}


}
