package com.solretia.app.ui;

import android.app.Activity;

/**
 * "项目详情" in the title bar: back to the project's page, the screen below.
 */
public class DetailClickListener extends BackClickListener {

	public DetailClickListener(Activity activity) {
		super(activity);
	}
}
