/*
 * Collects a recharge amount and hands it to YiBaoWebActivity with action toRecharge. The hint
 * shows the balance cached by MyAccountActivity. A TextWatcher keeps clickAble and the button's
 * enabled state in step with the typed text. The click listener checks clickAble again before
 * starting the web flow.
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
import com.solretia.app.utils.SharedPMananger;
import com.solretia.app.view.ClearEditText;
import com.solretia.app.view.TitleBarView;
import com.solretia.app.yibao.YBAction;
import com.solretia.app.yibao.YiBaoWebActivity;

/**
 *  充值界面
 */

public class RechargeActivity extends Activity{
    
    private ClearEditText mRechargeMoney;
    private Button sure_recharge;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		initView();
	}
	
	private void initView() {
		TitleBarView titleBar=(TitleBarView)findViewById(R.id.item_title);
		titleBar.setTitle(getResources().getString(R.string.account_chongzhi));
		titleBar.setLeftButtonAction(R.drawable.back, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RechargeActivity.this.finish();
			}
		});
		TextView hint_yu_e=(TextView)findViewById(R.id.hint_yu_e);
		SharedPMananger instance = SharedPMananger.getInstance(this);
		// The stored balance is parsed as a Double and appended, so the hint shows it in Double
		// form. For example, a stored "12" appears as 12.0.
		double myMoney=Double.valueOf(instance.getMyaccountMoney());
		hint_yu_e.setText(getResources().getString(R.string.recharge_hint_yu)+myMoney);
		mRechargeMoney=(ClearEditText)findViewById(R.id.recharge_money);
		sure_recharge=(Button)findViewById(R.id.sure_recharge);
		sure_recharge.setOnClickListener(btSureRechargeListener);
		mRechargeMoney.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text or text that fails to parse counts as no valid amount. For example,
				// "." parses to nothing and is treated as 0, so the button disables. "0.5" enables
				// the button, while "0" and "-3" disable it.
				if(s.length()>0){
					Double money;
					try {
						money = Double.valueOf(s.toString());
					} catch (NumberFormatException e) {
						money = 0.0;
					}
					if(money>0){
						clickAble=true;
					}else{
						clickAble=false;
					}
				}else{
					clickAble=false;
				}
				sure_recharge.setEnabled(clickAble);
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
	
	/**
	 * 确认充值
	 */
	private void sureRecharge(){
		Intent intent = new Intent(this, YiBaoWebActivity.class);
		intent.putExtra("action", YBAction.toRecharge);
		// The trimmed text is passed as typed, not the parsed number, so "050" is sent as "050".
		intent.putExtra("amount", mRechargeMoney.getText().toString().trim());
		startActivity(intent);
	}
	
	/**
	 * Starts false, so a click does nothing until a positive amount has been typed, whatever
	 * enabled state the button starts with.
	 */
	private boolean clickAble=false;
	private View.OnClickListener btSureRechargeListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(clickAble){
				sureRecharge();
			}
		}
	};
	
}
