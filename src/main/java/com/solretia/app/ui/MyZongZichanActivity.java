/*
 * Shows the total-asset breakdown. Creating the screen finds six text views and then requests
 * TotalAsset once. The callback writes each figure with a 元 suffix into its view, and the back
 * button finishes the activity.
 */
package com.solretia.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.solretia.app.HttpControlUtil;
import com.solretia.app.R;
import com.solretia.app.bean.TotalAsset;
import com.solretia.app.view.TitleBarView;
import com.yshow.http.handler.AsynHttpHandler;

import java.lang.reflect.Type;

public class MyZongZichanActivity extends Activity{
	private TextView text_Balance,text_InRevenue,text_Principal,text_blockedFund,text_coupon,text_total;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zongzichan);
		initView();
	}
	private void initView() {
		TitleBarView titleBar=(TitleBarView)findViewById(R.id.more_title);
		titleBar.setTitle("我的账户");
		titleBar.setLeftTextRrawableAction("返回", R.drawable.back,new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyZongZichanActivity.this.finish();
			}
		});
		text_Balance=(TextView)findViewById(R.id.text_Balance);
		text_InRevenue=(TextView)findViewById(R.id.text_InRevenue);
		text_Principal=(TextView)findViewById(R.id.text_Principal);
		text_blockedFund=(TextView)findViewById(R.id.text_blockedFund);
		text_coupon=(TextView)findViewById(R.id.text_coupon);
		text_total=(TextView)findViewById(R.id.text_total);
		// Called last in initView, because the callback writes into the six views found above.
		getZongzizhan();
	}
	
	/**
	 * One request per creation; nothing reloads the figures when the screen resumes.
	 */
	public void getZongzizhan() {
		Type tp = new TypeToken<TotalAsset>() {
		}.getType();

		HttpControlUtil.getInstance().getTotalAsset(this,
				new AsynHttpHandler<TotalAsset>(tp) {
					@Override
					public void onSuccess(TotalAsset content) {
						super.onSuccess(content);
						// A null body leaves every view with its layout text. Otherwise each value
						// is joined to 元 as a string: a balance of 100 shows as 100元.
						if(content!=null){
							text_Balance.setText(content.getBalance()+"元");
							text_InRevenue.setText(content.getInRevenue()+"元");
							text_Principal.setText(content.getPrincipal()+"元");
							text_blockedFund.setText(content.getBlockedFund()+"元");
							text_coupon.setText(content.getCoupon()+"元");
							text_total.setText(content.getTotal()+"元");
						}
					}
				});
	}
	
	
	
}
