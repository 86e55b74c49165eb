/*
 * Turns investment records into rows showing the project title, amount, income and a date made
 * from the record's time by DateUtil.getEndtime. addData appends each page of records after the
 * rows already held.
 */
package com.solretia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solretia.app.R;
import com.solretia.app.bean.JsonInvestRecord;
import com.solretia.app.utils.DateUtil;

import java.util.ArrayList;

/**
 * Rows of investments: project, amount, income and start date.
 */
public class MyInvestAdapter extends ArrayAdapter<JsonInvestRecord.RecordItem> {

	public MyInvestAdapter(Context context) {
		super(context, R.layout.view_item_invest_record);
	}

	public void addData(ArrayList<JsonInvestRecord.RecordItem> data) {
		addAll(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is offered for reuse; a reused row has all four texts
		// overwritten.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_item_invest_record, parent, false);
		}
		// The item is the record at the same index, in the order pages were added.
		JsonInvestRecord.RecordItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.title_name)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.monery)).setText(item.getMoney());
		((TextView) convertView.findViewById(R.id.monery_sy)).setText(item.getIncome());
		((TextView) convertView.findViewById(R.id.start_time)).setText(DateUtil.getEndtime(item.getTime()));
		return convertView;
	}
}
