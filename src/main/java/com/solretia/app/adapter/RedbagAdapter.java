/*
 * Lists coupons in Android's two-line row: the title on the first line, the amount in yuan
 * followed by the mode's label on the second. The mode is fixed at construction, so every row
 * shows the same state.
 */
package com.solretia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solretia.app.bean.JsonAds;

import java.util.ArrayList;

/**
 * Rows of coupons: title, then amount and the state that the mode names.
 */
public class RedbagAdapter extends ArrayAdapter<JsonAds> {

	/**
	 * One mode exists; its label is the text placed after each amount. Example: money "10" shows
	 * as "10元  未使用".
	 */
	public enum AdapterMode {
		UNUSER("未使用");

		private final String label;

		AdapterMode(String label) {
			this.label = label;
		}
	}

	private AdapterMode mMode;

	public RedbagAdapter(Context context, AdapterMode mode) {
		super(context, android.R.layout.simple_list_item_2);
		mMode = mode;
	}

	public void addData(ArrayList<JsonAds> data) {
		addAll(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Uses the same two-line layout as the constructor, whose text1 and text2 ids are
			// filled below.
			convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		JsonAds item = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getMoney() + "元  " + mMode.label);
		return convertView;
	}
}
