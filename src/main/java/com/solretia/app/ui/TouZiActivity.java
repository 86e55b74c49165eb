/*
 * Lets the user enter an amount to invest in the project whose id arrives as the "id" extra. On
 * start it fetches the project's investable money and the user's balance, behind a dialog that
 * outside taps cannot close. On success it shows the investable money, and only then attaches a
 * text watcher that keeps the confirm button enabled while the amount is at most the smaller of
 * the two. Confirming hands the amount text and the project id to YiBaoWebActivity with the tender
 * action.
 */
package com.solretia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.solretia.app.HttpControlUtil;
import com.solretia.app.R;
import com.solretia.app.bean.JsonVoteMoney;
import com.solretia.app.view.ClearEditText;
import com.solretia.app.view.TitleBarView;
import com.solretia.app.widget.MyHintDialog;
import com.solretia.app.yibao.YBAction;
import com.solretia.app.yibao.YiBaoWebActivity;
import com.yshow.http.handler.AsynHttpHandler;

import java.lang.reflect.Type;

public class TouZiActivity extends Activity {
	private ClearEditText mKitingMoney;//输入投资金额
	private Button sure_kiting;//确认投资
	private  TextView can_tz_monety;//可投资金额
	
	private String project_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_touzi);
		// Set by SecondActivity from the id it parsed out of the project URL.
		project_id = getIntent().getStringExtra("id");
		initView();
	}

	private void initView() {
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.item_title);
		titleBar.setTitle(getResources().getString(R.string.touzi_title));
		titleBar.setLeftTextRrawableAction("项目详情",R.drawable.back, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TouZiActivity.this.finish();
					}
				});
		mKitingMoney= (ClearEditText) findViewById(R.id.kiting_money);
		can_tz_monety = (TextView) findViewById(R.id.hint_tz);
		sure_kiting = (Button) findViewById(R.id.sure_kiting);
		sure_kiting.setOnClickListener(bt_sure_kitingListener);
		getprojectMoney();
	}

	

	//获取用户可投资金额
	private void getprojectMoney() {
		final MyHintDialog myHintDialog = new MyHintDialog(this);
		myHintDialog.setCanceledOnTouchOutside(false);
		Type tp = new TypeToken<JsonVoteMoney>() {}.getType();
		HttpControlUtil.getInstance().getVoteMoney(this, project_id, new AsynHttpHandler<JsonVoteMoney>(tp) {
			@Override
			public void onStart() {
				super.onStart();
				myHintDialog.show();
			}
			@Override
			public void onSuccess(final JsonVoteMoney content) {
				super.onSuccess(content);
				// Dismissed on both success and failure, so the dialog closes whichever way the
				// request ends.
				myHintDialog.dismiss();
				// With null content no watcher is attached, so typing never changes the button's
				// enabled state.
				if (content!=null) {
					can_tz_monety.setText(content.getMoney()+"");//显示可投资金额
					mKitingMoney.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							// count is positive when characters were inserted or replaced, before when
							// they were deleted.
							if (count>0 || before>0) {
								Double text;
								try {
									text = Double.valueOf(s.toString());
								} catch (NumberFormatException e) {
									text = Double.NaN; // an empty or unfinished amount such as "." is not allowed
								}
								// 输入金额不能超过余额与可投资金额中的较小者
								double balance = content.getBalance();
								double money = content.getMoney();
								// Example: balance 500 and money 1000 take this branch, so 500
								// enables and 600 disables. A NaN amount fails every comparison
								// and disables too.
								if (money>balance) {
									if (text<=balance) {
										sure_kiting.setEnabled(true);
									} else {
										sure_kiting.setEnabled(false);
									}
								} else {
									if (text<=money) {
										sure_kiting.setEnabled(true);
									} else {
										sure_kiting.setEnabled(false);
									}
								}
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
			}
			
			@Override
			public void onFailure(int failureCode, String failureMsg) {
				super.onFailure(failureCode, failureMsg);
				myHintDialog.dismiss();
			}
		});
	}
	
	private View.OnClickListener bt_sure_kitingListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) { 
			// Relies on the watcher's last decision; the amount is not checked again here.
			if (sure_kiting.isEnabled()) {
				sureKiting();
			}
		}
	};

    
	private void sureKiting() {
		Intent intent = new Intent(TouZiActivity.this, YiBaoWebActivity.class);
		intent.putExtra("action", YBAction.toTender);
		// The trimmed text is sent as typed, not the parsed number, so "100.50" goes on unchanged.
		intent.putExtra("amount", mKitingMoney.getText().toString().trim());
		intent.putExtra("project_id", project_id);
		startActivity(intent);
	}
	
	
}
