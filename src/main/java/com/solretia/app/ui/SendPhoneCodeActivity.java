/*
 * Collects a phone number and requests an SMS verification code, for registration or for password
 * recovery as chosen by the "IsRegist" extra. A text watcher enables the code button only for
 * valid 11-character numbers, and a tap also needs the agreement box checked. Registration first
 * asks the server whether the number is taken; recovery goes straight on. Both paths show a
 * confirmation dialog whose OK asks the SMS SDK for a code in region "86". The result comes back
 * to the EventHandler, registered only between onResume and onPause, which opens InputCodeActivity
 * on success or shows a toast on error.
 */
package com.solretia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.analysis.MobclickAgent;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.solretia.app.HttpControlUtil;
import com.solretia.app.R;
import com.solretia.app.utils.ApplicationUtil;
import com.solretia.app.utils.StringUtil;
import com.solretia.app.utils.UIViewUtil;
import com.solretia.app.view.MySendCodeDialog;
import com.solretia.app.view.TitleBarView;
import com.yshow.http.handler.AsynHttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPhoneCodeActivity extends Activity{
	
	private Button getCodeBT;//获取验证码按钮
	private EditText phoneNumCET;//输入手机号码文本框
	
	private CheckBox mAgreeCheckBox;//同意协议
	private TitleBarView titleTBV;
	
	private TextView appIntroduceTV;
	
	private EventHandler handler;//短信接口回调
	
	private boolean isRegist;//true为注册，false为找回密码

	private static String APPKEY = "YOUR_SMSSDK_APPKEY"; // 应用的APPKEY
	private static String APPSECRET = "YOUR_SMSSDK_APPSECRET";// 应用的APPSECRET

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_inphone);
		//初始化短信接口
		SMSSDK.initSDK(this, APPKEY, APPSECRET);
		// A missing extra means registration.
		isRegist = getIntent().getBooleanExtra("IsRegist", true);
		// The handler must exist before onResume registers it with SMSSDK.
		initHandler();
		initView();
	}
	//初始化视图
	private void initView(){
		titleTBV = (TitleBarView) findViewById(R.id.regist_input_title);
		if (isRegist) {
			titleTBV.setTitle("注册");
		} else {
			titleTBV.setTitle("找回密码");
		}
		titleTBV.setLeftTextRrawableAction("用户登录",R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mAgreeCheckBox = (CheckBox) findViewById(R.id.regist_user_check_protocal);
		appIntroduceTV = (TextView) findViewById(R.id.regist_user_protocal);
		UIViewUtil.markRedStar(appIntroduceTV, appIntroduceTV.getText().toString().trim(), 6, 100);
		getCodeBT = (Button) findViewById(R.id.regist_getcode_button);
		getCodeBT.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mAgreeCheckBox.isChecked()) {
					// getCodeBT is enabled only by the text watcher below. So a code is requested
					// only for an 11-character number that passes checkPhone.
					if (getCodeBT.isEnabled()) {
						getPhoneAuthCode(phoneNumCET.getText().toString().trim());
					}
				} else {
					ApplicationUtil.showToast(SendPhoneCodeActivity.this, "请同意小母鸡《使用协议》及《隐私条款》");
				}
			}
		});
		phoneNumCET = (EditText) findViewById(R.id.regist_phone_number);
		phoneNumCET.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			   //用正则表达式校验输入的手机号码    
				   if (s.length()==11&StringUtil.checkPhone(s.toString())) {
					   getCodeBT.setEnabled(true);
				   }else {
					   getCodeBT.setEnabled(false);
				   }
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	//获取手机验证码
	private void getPhoneAuthCode(String phoneNum){
		if (isRegist) {
			checkPhoneIsRegiest(phoneNum);
		} else {
			// Removes all whitespace before validation; registration does the same in
			// checkPhoneIsRegiest, after the server check.
			phoneNum = phoneNum.replaceAll("\\s*", "");
			checkPhoneNum(phoneNum,"86");
		}
	}
	// 校验手机号并发送验证码
		private void checkPhoneNum(final String phone, final String code) {
			// Shared last step of both flows: an empty or invalid number stops here with a toast,
			// and no dialog is shown.
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(SendPhoneCodeActivity.this, "smssdk_write_mobile_phone", Toast.LENGTH_SHORT).show();
				return;
			}
			boolean checkPhone = StringUtil.checkPhone(phone);
			if (!checkPhone) {
				Toast.makeText(SendPhoneCodeActivity.this, "smssdk_write_right_mobile_phone", Toast.LENGTH_SHORT).show();
			} else {
				final MySendCodeDialog createDialog = new MySendCodeDialog(this);
				createDialog.setContentText(phone);
				createDialog.setOkButtonOnClicklis(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Only this confirmation sends the request; the outcome arrives later in
						// the EventHandler built in initHandler.
						SMSSDK.getVerificationCode(code, phone.trim());
						createDialog.dismiss();
					}
				});
				createDialog.show();

			}
		}

	
	@Override
	public void onResume() {
		super.onResume();
	    // Paired with the unregister in onPause, so SDK results reach this screen's handler only
	    // while it is in front.
	    SMSSDK.registerEventHandler(handler);
	    MobclickAgent.onPageStart("RegisterPage");
		}
	@Override
	public void onPause() {
		super.onPause();
		  SMSSDK.unregisterEventHandler(handler);
	    MobclickAgent.onPageEnd("RegisterPage");
	 }
	// 回调处理
	private void initHandler() {
		// 创建EventHandler对象
		handler = new EventHandler() {
			@Override
			public void afterEvent(final int event, final int result, final Object data) {
				// afterEvent may be called off the UI thread, so the toasts and the navigation are
				// posted to it.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result == SMSSDK.RESULT_COMPLETE) {
							// Other completed events are ignored.
							if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
								afterVerificationCodeRequested();
							}
						} else {										
							try {
								// On failure, data is expected to be a Throwable whose message is
								// JSON. Another type or a non-JSON message falls into the catch
								// and ends with the generic toast below.
								Throwable throwable = (Throwable) data;
								throwable.printStackTrace();

								JSONObject object = new JSONObject(throwable.getMessage());
								String des = object.optString("detail");
								// A non-empty "detail" is shown and returns early, skipping the
								// generic toast.
								if (!TextUtils.isEmpty(des)) {
									Toast.makeText(SendPhoneCodeActivity.this, des, Toast.LENGTH_SHORT).show();
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							Toast.makeText(SendPhoneCodeActivity.this, "smssdk_network_error", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		};

	}

	// 验证码已发送，进入输入验证码页面
	private void afterVerificationCodeRequested() {
		Intent intent = new Intent(SendPhoneCodeActivity.this, InputCodeActivity.class);
		// The number is read again from the field when the result arrives, not taken from the
		// request. It is passed with the mode so the next screen knows which flow it is in.
		intent.putExtra("phoneNumber", phoneNumCET.getText().toString().trim());
		intent.putExtra("IsRegist", isRegist);
		startActivity(intent);
	}
	
	private void checkPhoneIsRegiest(final String phoneNum) {
		HttpControlUtil.getInstance().checktel(phoneNum, new AsynHttpHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			    try {
					JSONObject jsonObject = new JSONObject(content);
					int registered = jsonObject.optInt("registered");
					// optInt reads a missing or non-integer "registered" as 0, so the number
					// counts as free and a code is requested.
					if (registered==1) {
						ApplicationUtil.showToast(SendPhoneCodeActivity.this, "此手机号已注册过");
					} else {
						String num = phoneNum.replaceAll("\\s*", "");
						checkPhoneNum(num,"86");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int failureCode, String failureMsg) {
				// Only the base handler runs, so a failed check shows nothing here.
				super.onFailure(failureCode, failureMsg);
			}
		});
	}
	
	
}
