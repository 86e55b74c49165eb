/*
 * Shows a list screen whose empty hint reads 暂无体验金, backed by a RedbagAdapter in UNUSER mode. It
 * then asks HttpControlUtil for the coupon list with argument "1", handing an AdsListCallback this
 * activity and JsonAccountCoupon's Gson type. filterByIds narrows a JsonAds list to the ids named
 * in the launching intent.
 */
package com.solretia.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.solretia.app.HttpControlUtil;
import com.solretia.app.R;
import com.solretia.app.adapter.RedbagAdapter;
import com.solretia.app.bean.JsonAccountCoupon;
import com.solretia.app.bean.JsonAds;
import com.solretia.app.view.TitleBarView;

import java.lang.reflect.Type;
import java.util.ArrayList;

/*
 *  红包或投资卷 显示列表
 */
public class RedbaListViewActivity extends BaseActivity {

	ListView listView;
	TextView hintView;
	RedbagAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);

		initViews();
	}

	private void initViews() {
		TitleBarView mTitleBar = (TitleBarView) findViewById(R.id.item_title);
		mTitleBar.setTitle("体验金");
		mTitleBar.setLeftButtonAction(R.drawable.back, new BackClickListener(this));

		listView = (ListView) findViewById(R.id.myListview);
		hintView = (TextView) findViewById(R.id.hint_content);
		hintView.setText("暂无体验金");

		// The adapter is attached empty, before loadRedbags issues the request.
		adapter = new RedbagAdapter(this, RedbagAdapter.AdapterMode.UNUSER);
		listView.setAdapter(adapter);

		loadRedbags();
	}

	// Keeps only the ads whose ids are listed, comma separated, in the "data" extra.
	public ArrayList<JsonAds> filterByIds(ArrayList<JsonAds> allAds){

		ArrayList<JsonAds> ads = new ArrayList<JsonAds>();

		String rid = getIntent().getStringExtra("data");

		// A null or empty "data" extra yields an empty list, not allAds.
		if (TextUtils.isEmpty(rid)){
			return ads;
		}

		// Ids are compared exactly as split, so "3, 7" with a space never matches id "7".
		String[] arr = rid.split(",");

		// Results keep allAds order. For example, data "7,3" over ads with ids 3, 5 and 7 gives
		// the ads 3 and 7. An id listed twice adds the same ad twice.
		for (JsonAds bag : allAds){

			for (int i=0; i< arr.length; i++) {

				// Each bag's getId() must be non-null, or equals throws.
				if (bag.getId().equals(arr[i])){
					ads.add(bag);
				}
			}
		}

		return ads;
	}

	private void loadRedbags(){
			// The anonymous TypeToken subclass captures the full type, so Gson can parse the
			// response into JsonAccountCoupon.
			Type mType = new TypeToken<JsonAccountCoupon>() {}.getType();

			HttpControlUtil.getInstance().getCouponList(this, "1",
					new AdsListCallback(this, mType));
	}
}
