/*
 * Collects a person's name and ID number and enables the finish button only when both pass a
 * simple check. It then hands the trimmed values to YiBaoWebActivity with the YBAction.toRegister
 * action. The activity is the TextWatcher of both fields, so onTextChanged keeps clickAble and the
 * button's enabled state in step. Both cancel and submit finish this screen.
 */
package com.solretia.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solretia.app.R;
import com.solretia.app.view.TitleBarView;
import com.solretia.app.yibao.YBAction;
import com.solretia.app.yibao.YiBaoWebActivity;

public class BindPlatformActivity extends Activity implements TextWatcher {

	private TitleBarView titleTBV;

	private Button finishBT;

	private EditText id_num;

	/**
	 * Mirrors the finish button's enabled state, and the click handler checks it again before
	 * leaving.
	 */
	private boolean clickAble = false;

	/**
	 * Held so the anonymous click listener can pass this activity as the Intent's Context.
	 */
	private BindPlatformActivity mInstance;

	private EditText name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_platform);
		mInstance = this;
		initView();
	}

	private void initView() {
		titleTBV = (TitleBarView) findViewById(R.id.title);
		titleTBV.setTitle(getResources().getString(R.string.platform));
		titleTBV.setLeftTextButtonAction(getResources().getString(R.string.cancle_option), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel returns RESULT_CANCELED with no data to the caller.
				setResult(RESULT_CANCELED, null);
				finish();
			}
		});

		finishBT = (Button) findViewById(R.id.btn_finsh);
		id_num = (EditText) findViewById(R.id.input_id_num_view);
		id_num.addTextChangedListener(this);
		name = (EditText) findViewById(R.id.input_name_view);
		name.addTextChangedListener(this);
		finishBT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickAble) {
					Intent intent = new Intent(mInstance, YiBaoWebActivity.class);
					intent.putExtra("action", YBAction.toRegister);
					intent.putExtra("name", name.getText().toString().trim());
					intent.putExtra("idcard_no", id_num.getText().toString().trim());
					startActivity(intent);
					// Finishing here means Back from the web screen does not return to this form.
					finish();
				}
			}
		});

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both fields have this watcher, so editing either one re-runs the check.
		String num_text = id_num.getText().toString().trim();//身份证的长度验证
		// Requires exactly 18 characters of trimmed ID text and a non-empty name: 18 characters
		// with any name enables the button, while 17 or 19 characters disable it.
		if(num_text.length() == 18 && !TextUtils.isEmpty(name.getText())){
			clickAble = true;
			finishBT.setEnabled(clickAble);
		}else{
			finishBT.setEnabled(false);
			clickAble = false;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
