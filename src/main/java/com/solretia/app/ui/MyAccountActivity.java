/*
 * Shows the user's account screen: getMy asks the server for the account figures, fills the
 * profit, balance and income views, and stores the balance in SharedPMananger, where
 * RechargeActivity later reads it. onResume shows or hides the bind entry from the stored register
 * flag, and reloads the account once the first request has answered. Clicks open other screens.
 * The withdraw, recharge and bank-card entries first check the stored register and bind-card
 * values. If those checks fail, showDialog opens a hint whose button can lead to platform binding
 * or to the bank-card web flow.
 */
package com.solretia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.solretia.app.HttpControlUtil;
import com.solretia.app.R;
import com.solretia.app.bean.JsonAccount;
import com.solretia.app.utils.ApplicationUtil;
import com.solretia.app.utils.SharedPMananger;
import com.solretia.app.view.MyVersionsDialog;
import com.solretia.app.view.TitleBarView;
import com.solretia.app.yibao.YBAction;
import com.solretia.app.yibao.YiBaoWebActivity;
import com.yshow.http.handler.AsynHttpHandler;

import java.lang.reflect.Type;

/**
 * 我的账户
 */
public class MyAccountActivity extends Activity implements View.OnClickListener {
	private TitleBarView titleBar;
	private TextView text_profit, myaccount_YE, myaccount_SY;
	/**
	 * Preferences wrapper shared by the whole screen; it supplies the register and bind-card flags
	 * read on every resume and click, and it receives the cached balance.
	 */
	private SharedPMananger instance;
	/**
	 * Holds the hint dialog most recently built by showDialog; each call replaces it, and the
	 * dialog's button listener reads this field.
	 */
	private MyVersionsDialog createDialog;
	//跳转绑卡码
	private static final int BIND_REQUEST_CODE = 3;
	/**
	 * Set on the first response, whether or not it reports success, or on its failure. onResume
	 * runs right after onCreate, so this keeps the first start from sending a second request;
	 * later resumes, such as returning from recharge, reload the account.
	 */
	private boolean geted=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaccount);
		// Must be assigned before getMy and onResume run, because both read it.
		instance = SharedPMananger.getInstance(this);
		initView();
		getMy();
	}

	private void initView() {
		titleBar = (TitleBarView) findViewById(R.id.myaccount_title);
		titleBar.setTitle("我的账户");
		text_profit = (TextView) findViewById(R.id.text_profit);
		myaccount_YE = (TextView) findViewById(R.id.myaccount_YE);
		myaccount_SY = (TextView) findViewById(R.id.myaccount_SY);
		titleBar.setLeftTextButtonAction(getResources().getString(
				R.string.account_tixian), this);
		titleBar.setRightTextButtonAction(getResources().getString(
				R.string.account_chongzhi), this);
		findViewById(R.id.maccount_deal_record).setOnClickListener(this);
		findViewById(R.id.maccount_invest_record).setOnClickListener(this);
		findViewById(R.id.maccount_sum).setOnClickListener(this);
		findViewById(R.id.maccount_coupon).setOnClickListener(this);
		findViewById(R.id.to_bind).setOnClickListener(this);
		findViewById(R.id.maccount_bank_card_management).setOnClickListener(
				this);
	}

	/**
	 * The TypeToken hands the generic type JsonAccount to AsynHttpHandler, which parses the
	 * response into that bean. A response whose isSuccess is true fills the views; any other
	 * response shows its error text as a toast. Both of these outcomes, and a request failure, set
	 * geted.
	 */
	private void getMy() {

		Type tp = new TypeToken<JsonAccount>() {
		}.getType();

		HttpControlUtil.getInstance().getMy(this,
				new AsynHttpHandler<JsonAccount>(tp) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
					}

					@Override
					public void onSuccess(JsonAccount content) {
						super.onSuccess(content);
						geted=true;
						if (content.isSuccess()) {
							text_profit.setText(content.getProfit());
							// This balance is what RechargeActivity later shows as the available
							// amount.
							instance.putMyaccountMoney(content.getBalance());
							myaccount_YE.setText(content.getBalance());
							myaccount_SY.setText(content.getIncome());
						} else {
							ApplicationUtil
							.showToast(MyAccountActivity.this, content.getError());
						}
					}

					@Override
					public void onFailure(int failureCode, String failureMsg) {
						super.onFailure(failureCode, failureMsg);
						geted=true;
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume so that binding done in another screen is reflected when the
		// user comes back. A value of 0 shows the bind entry; any other value hides it.
		if (instance.getYBRegisterValue() == 0) {
			findViewById(R.id.to_bind).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.to_bind).setVisibility(View.GONE);
		}
		if (geted) {
			getMy();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_bind:
			Intent intent = new Intent(this, BindPlatformActivity.class);
			startActivityForResult(intent, BIND_REQUEST_CODE);
			break;
		case R.id.maccount_deal_record:// 交易记录
			intent = new Intent(this, MyListViewActivity.class);
			intent.putExtra("head_title_text",
					getResources().getString(R.string.account_jy_list));
			startActivity(intent);
			break;
		case R.id.maccount_invest_record:// 投资记录
			intent = new Intent(this, MyListViewActivity.class);
			intent.putExtra("head_title_text",
					getResources().getString(R.string.account_tz_list));
			startActivity(intent);
			break;
		case R.id.maccount_sum:// 总资产
			intent = new Intent(this, MyZongZichanActivity.class);
			startActivity(intent);
			break;
		case R.id.maccount_coupon:// 我的优惠券
			intent = new Intent(this, AccountCouponActivity.class);
			startActivity(intent);
			break;
		case R.id.maccount_bank_card_management:// 银行卡管理
			// With register value 1, bind value 0 offers the bank-card binding flow, and bind
			// value 1 shows a review notice with no action. Any other bind value shows a toast. A
			// register value other than 1 offers platform binding instead.
			if (instance.getYBRegisterValue() == 1) {
				if (instance.getYBBindbankcardValue() == 0) {
					showDialog("您尚未绑定银行卡，现在去绑定吧！", false,true);
				} else if (instance.getYBBindbankcardValue() == 1) {
					showDialog("您绑定的银行卡正在审核中，绑定银行卡审核通过后在进行操作。", false,false);
				} else {
					Toast.makeText(this, "管理界面正在开发", Toast.LENGTH_SHORT).show();
				}
			} else {
				showDialog("您尚未开通第三方支付平台,开通第三方支付后才能充值,是否现在开通第三方支付平台？", true,false);
			}
			break;
		// Applies the same register and bind-card checks as bank-card management, but once both
		// pass it opens KitingActivity.
		case R.id.title_left_btn:// 提现
			if (instance.getYBRegisterValue() == 1) {
				if (instance.getYBBindbankcardValue() == 0) {
					showDialog("您尚未绑定银行卡，现在去绑定吧！", false,true);
				} else if (instance.getYBBindbankcardValue() == 1) {
					showDialog("您绑定的银行卡正在审核中，绑定银行卡审核通过后在进行操作。", false,false);
				} else {
					intent = new Intent(this, KitingActivity.class);
					startActivity(intent);
				}
			} else {
				showDialog("您尚未开通第三方支付平台，开通第三方支付后才能充值，是否现在开通第三方支付平台？", true,false);
			}
			break;
		// Recharge checks only the register value; the bind-card state is not consulted here.
		case R.id.title_right_btn:// 充值
			if (instance.getYBRegisterValue() == 1) {
				intent = new Intent(this, RechargeActivity.class);
				startActivity(intent);
			} else {
				showDialog("您尚未开通第三方支付平台，开通第三方支付后才能充值，是否现在开通第三方支付平台？", true,false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * gotoRegister is checked before gotoBind, so if both are true only platform binding opens; if
	 * both are false the button just dismisses the dialog. For example, (text, false, true) opens
	 * YiBaoWebActivity with action toBindBankCard.
	 */
	private void showDialog(String text,final boolean gotoRegister,final boolean gotoBind) {
		createDialog = new MyVersionsDialog(this, R.layout.view_layout_dialog_hint);
		createDialog.setTitle("提示");
		createDialog.setContentText(text);
		createDialog.setButtonOnClicklis("好", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click that arrives after the dialog is gone is ignored, so it starts no
				// screen.
				if (createDialog == null || !createDialog.isShowing()) {
					return;
				}
				if (gotoRegister) {
					Intent intent = new Intent(MyAccountActivity.this,
							BindPlatformActivity.class);
					startActivity(intent);
				}else if(gotoBind){//去绑卡
					Intent intent = new Intent(MyAccountActivity.this,
							YiBaoWebActivity.class);
					intent.putExtra("action", YBAction.toBindBankCard);
					startActivity(intent);
				}
				createDialog.dismiss();
			}
		});
		createDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
