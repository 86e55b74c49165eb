/*
 * Shows a success screen titled 投资成功. Its left title action, labelled 项目详情 with the back icon,
 * runs DetailClickListener, and btn_next runs NextClickListener; both listeners receive this
 * activity.
 */
package com.solretia.app.ui;

import android.os.Bundle;

import com.solretia.app.R;
import com.solretia.app.view.TitleBarView;

public class Gold_tenderActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gold_render);

		// This must follow setContentView, because findViewById only finds views in the layout
		// already set.
		initTitleBar();
	}

	private void initTitleBar() {
		TitleBarView mTitleBar = (TitleBarView) findViewById(R.id.item_title);
		mTitleBar.setTitle("投资成功");
		mTitleBar.setLeftTextRrawableAction("项目详情", R.drawable.back, new DetailClickListener(this));

		findViewById(R.id.btn_next).setOnClickListener(new NextClickListener(this));
	}
}
