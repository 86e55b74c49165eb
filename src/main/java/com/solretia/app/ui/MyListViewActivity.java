/*
 * Shows one of two record lists, chosen by the "head_title_text" extra. That extra is compared
 * with the same string resources MyAccountActivity puts into it. The matching branch sets the
 * empty-state hint and requests its records. A non-empty answer installs the right adapter and
 * makes the list visible. Only investment rows respond to taps: a tap opens SecondActivity with
 * the row's url and id.
 */
package com.solretia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.solretia.app.HttpControlUtil;
import com.solretia.app.R;
import com.solretia.app.adapter.MyDealAdapter;
import com.solretia.app.adapter.MyInvestAdapter;
import com.solretia.app.bean.JsonDealRecord;
import com.solretia.app.bean.JsonInvestRecord;
import com.solretia.app.view.TitleBarView;
import com.yshow.http.handler.AsynHttpHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyListViewActivity extends Activity{

	private ListView mListview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		initview();
	}
	
	private void initview() {
		// The title both labels the bar and selects which request runs; equals is called on it, so
		// the extra must be present.
		String title=getIntent().getStringExtra("head_title_text");
		TitleBarView titleBar=(TitleBarView)findViewById(R.id.item_title);
		TextView hint=(TextView)findViewById(R.id.hint_content);
		titleBar.setTitle(title);
		titleBar.setLeftButtonAction(R.drawable.back, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyListViewActivity.this.finish();
			}
		});
		mListview=(ListView)findViewById(R.id.myListview);
		// A title matching neither resource starts no request and leaves the hint text as the
		// layout sets it.
		if (title.equals(getResources().getString(R.string.account_jy_list))) {
			getMyTransaction_records();
			hint.setText("暂无交易记录");
		}
		if (title.equals(getResources().getString(R.string.account_tz_list))) {
			getMyInvest_records();
			hint.setText("您还未投资过项目");
		}
	}
	
	/**
	 * 交易记录
	 */
	private void getMyTransaction_records() {
		
		Type tp = new TypeToken<JsonDealRecord>() {
		}.getType();

		HttpControlUtil.getInstance().getMyTransaction_records(this,0,0,
				new AsynHttpHandler<JsonDealRecord>(tp) {
					@Override
					public void onFailure(int failureCode, String failureMsg) {
						super.onFailure(failureCode, failureMsg);
					}

					@Override
					public void onSuccess(JsonDealRecord content) {
						super.onSuccess(content);
						// A null body or an empty business list changes nothing, so the list keeps
						// the visibility the layout gives it.
						if(content!=null){
						ArrayList<JsonDealRecord.BusinessItem> business =content.getBusiness();
						if (business != null && business.size() > 0) {
							// The adapter is filled before it is attached; the investment branch
							// attaches first and then adds data.
							final MyDealAdapter adapter = new MyDealAdapter(MyListViewActivity.this);
							adapter.addData(business);
							mListview.setAdapter(adapter);
							mListview.setVisibility(View.VISIBLE);
						}
						}
					}
				});
		
	}
	
	/**
	 * 我的投资
	 */
	private void getMyInvest_records() {
		
		Type tp = new TypeToken<JsonInvestRecord>() {
		}.getType();

		HttpControlUtil.getInstance().getMyInvest_records(this,0,
				new AsynHttpHandler<JsonInvestRecord>(tp) {
					@Override
					public void onFailure(int failureCode, String failureMsg) {
						super.onFailure(failureCode, failureMsg);
					}

					@Override
					public void onSuccess(JsonInvestRecord content) {
						super.onSuccess(content);
						// Like the deal records callback, an empty answer leaves the list as it is.
						ArrayList<JsonInvestRecord.RecordItem> record =content != null ? content.getRecord() : null;
						if (record != null && record.size() > 0) {
							final MyInvestAdapter adapter = new MyInvestAdapter(MyListViewActivity.this);
							mListview.setAdapter(adapter);
							adapter.addData(record);
							mListview.setVisibility(View.VISIBLE);
							// The listener is installed only when there are records, so an empty
							// screen has nothing to tap.
							mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// The row is taken from the adapter by its list position. Its
									// url and id go to SecondActivity together with the fixed
									// action "web3".
									JsonInvestRecord.RecordItem item = adapter.getItem(position);
									Intent intent = new Intent(MyListViewActivity.this, SecondActivity.class);
									intent.putExtra("web_laod_url", item.getUrl());
									intent.putExtra("action", "web3");
									intent.putExtra("id", item.getId());
									startActivity(intent);
								}
							});
						}
					}
				});
		
	}
	
	
}
