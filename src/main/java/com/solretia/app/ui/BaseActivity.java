/*
 * Base activity that adds no creation behaviour beyond Activity but offers a helper to show or
 * hide a back image.
 */
package com.solretia.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class BaseActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * GONE rather than INVISIBLE, so a hidden image also gives up its layout space.
	 */
	public void setLeftButtonShow(ImageView backIV,boolean isShow){
		if(isShow){
			backIV.setVisibility(View.VISIBLE);
		}else{
			backIV.setVisibility(View.GONE);
		}
	}
	
	
}
