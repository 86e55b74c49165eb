/*
 * Turns deal records into list rows: each row shows the title, amount and state as given, and the
 * time passed through DateUtil.getTime. addData appends each page of records from the server.
 */
package com.solretia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solretia.app.R;
import com.solretia.app.bean.JsonDealRecord;
import com.solretia.app.utils.DateUtil;

import java.util.ArrayList;

/**
 * Rows of deal records: what, amount, state and date.
 */
public class MyDealAdapter extends ArrayAdapter<JsonDealRecord.BusinessItem> {

	public MyDealAdapter(Context context) {
		super(context, R.layout.view_item_deal_record);
	}

	/**
	 * Appends after the rows already held, so later pages follow earlier ones; ArrayAdapter
	 * refreshes the list itself.
	 */
	public void addData(ArrayList<JsonDealRecord.BusinessItem> data) {
		addAll(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old texts, so all four are set below on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_item_deal_record, parent, false);
		}
		JsonDealRecord.BusinessItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.title_name)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.monery)).setText(item.getMoney());
		((TextView) convertView.findViewById(R.id.deal_state)).setText(item.getState());
		((TextView) convertView.findViewById(R.id.end_time)).setText(DateUtil.getTime(item.getTime()));
		return convertView;
	}
}
