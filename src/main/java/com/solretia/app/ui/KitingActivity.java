/*
 * Withdrawal screen: it reads the stored cash balance and shows it. The confirm button is enabled
 * only while the typed amount parses as a number no greater than that balance. Confirming opens
 * YiBaoWebActivity with the YBAction.toWithdraw action and the trimmed amount text, and this
 * screen stays on the back stack.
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

import com.solretia.app.R;
import com.solretia.app.utils.ApplicationUtil;
import com.solretia.app.utils.SharedPMananger;
import com.solretia.app.view.ClearEditText;
import com.solretia.app.view.TitleBarView;
import com.solretia.app.yibao.YBAction;
import com.solretia.app.yibao.YiBaoWebActivity;

public class KitingActivity extends Activity{

	private ClearEditText mKitingMoney;
	private TextView hint_kiting;
	private Button sure_kiting;
	private double myMoney;
	/**
	 * 输入提现金额是否合法
	 */
	private boolean clickAble = false;
	private View.OnClickListener bt_sure_kitingListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (clickAble){
				sureKiting();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kiting);
		SharedPMananger mana = SharedPMananger.getInstance(this);
		 // The stored balance is converted with Double.valueOf; -1 is treated as an unavailable
		 // balance, which shows an error toast and finishes.
		 myMoney = Double.valueOf(mana.getMyaccountMoney());//获取储存的现金余额
		if(myMoney == -1){
			ApplicationUtil.showToast(this,getResources().getString(R.string.error));
			finish();
		}
		initView();
	}

	private void initView() {
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.item_title);
		titleBar.setTitle(getResources().getString(R.string.account_tixian));
		titleBar.setLeftButtonAction(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mKitingMoney = (ClearEditText) findViewById(R.id.kiting_money);
		hint_kiting = (TextView) findViewById(R.id.hint_kiting);
		// Concatenating a double prints its decimal form, so a balance of 100 appears as "100.0"
		// before the currency unit.
		hint_kiting.setText(myMoney+"元");
		sure_kiting = (Button) findViewById(R.id.sure_kiting);
		sure_kiting.setOnClickListener(bt_sure_kitingListener);
		
		mKitingMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				double money;
				if(s.length() > 0){
					try {
						money = Double.valueOf(s.toString());
					} catch (NumberFormatException e) {
						money = Double.NaN; // an unfinished amount such as "." is not allowed
					}
					// A NaN amount fails this comparison, so text that does not parse disables the
					// button; with a balance of 100.0, "50" enables it and "100.5" does not.
					if(money <= myMoney){
						clickAble = true;
					}else{
						clickAble = false;
					}
				}else{
					// An empty field leaves nothing to withdraw, so the button stays disabled.
					clickAble = false;
				}
				sure_kiting.setEnabled(clickAble);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {	
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	private void sureKiting(){
		Intent intent = new Intent(this,YiBaoWebActivity.class);
		intent.putExtra("action", YBAction.toWithdraw);
		// The amount is passed as text, exactly as typed apart from trimming.
		intent.putExtra("amount",mKitingMoney.getText().toString().trim());
		startActivity(intent);
	}

}
