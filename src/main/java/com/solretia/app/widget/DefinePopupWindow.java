/*
 * Full-screen selection popup holding a ListView inflated from popupwindow_content_view. The
 * constructor takes the TextView that shows the current choice and a SelectAdapter. Item clicks
 * and item selections are handed to ItemClickListener and ItemSelectListener, each given this
 * popup. An ItemPickListener can be stored through setItemListener.
 */
package com.solretia.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solretia.app.R;
import com.solretia.app.adapter.SelectAdapter;

public class DefinePopupWindow extends PopupWindow {

	private Context context;
	private ListView listView;
	
	private boolean enabled = false;
	TextView selectedText;
	SelectAdapter adapter;

	/**
	 * Set to -1 by resetPosition at construction and to 0 by each setAdapter call.
	 */
	int selectedPosition;

	private ItemPickListener itemListener;

	public DefinePopupWindow(Context context, TextView tv, SelectAdapter adapter) {
		this.adapter = adapter;
		this.context = context;
		this.selectedText = tv;
		initView();
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enable) {
		this.enabled = enable;
	}

	
	/**
	 * Swaps in the new adapter, scrolls the list to the top and makes item 0 the choice, copying
	 * its text into the TextView. Item 0 is read without a size check.
	 */
	public void setAdapter(SelectAdapter adpt) {
		adapter = adpt;
		listView.setAdapter(adapter);
		listView.setSelection(0);
		selectedText.setText(adapter.getItemText(0));
		selectedPosition = 0;
	}
	
	private void initView() {

		resetPosition();

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = layoutInflater.inflate(R.layout.popupwindow_content_view, null);
		listView = (ListView) contentView.findViewById(R.id.lv);
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnItemSelectedListener(new ItemSelectListener(this));
		// The adapter may be null here, and the list then stays empty until setAdapter is called.
		if (adapter!=null) {
			listView.setAdapter(adapter);
		}
		
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setContentView(contentView);

		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(
				Color.argb(0x7E, 0x00, 0x00, 0x00)));
		setOutsideTouchable(true);
	}


	public void setItemListener(ItemPickListener listener) {
		this.itemListener = listener;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void resetPosition() {
		selectedPosition = -1;
	}
	
	
	public interface ItemPickListener {
		public void onItemPicked(AdapterView<?> parent, View view, int position, long id);
	}
	
}
