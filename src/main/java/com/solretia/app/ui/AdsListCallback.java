/*
 * Takes the coupon answer, keeps only the coupons that the activity's filterByIds returns, and
 * appends them to the activity's adapter.
 */
package com.solretia.app.ui;

import android.view.View;

import com.solretia.app.bean.JsonAccountCoupon;
import com.solretia.app.bean.JsonAds;
import com.yshow.http.handler.AsynHttpHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Fills the experience-gold list with the coupons that the screen's ids name.
 */
public class AdsListCallback extends AsynHttpHandler<JsonAccountCoupon> {
	private RedbaListViewActivity mActivity;

	public AdsListCallback(RedbaListViewActivity activity, Type type) {
		super(type);
		mActivity = activity;
	}

	@Override
	public void onSuccess(JsonAccountCoupon content) {
		super.onSuccess(content);
		// A null answer or one without coupons adds nothing and leaves the list as it was.
		if (content != null && content.getAds() != null) {
			ArrayList<JsonAds> ads = mActivity.filterByIds(content.getAds());
			mActivity.adapter.addData(ads);
			// The list is made visible only when at least one coupon passed the filter; otherwise
			// its visibility is left unchanged.
			if (ads.size() > 0) {
				mActivity.listView.setVisibility(View.VISIBLE);
			}
		}
	}
}
