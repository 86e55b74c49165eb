package com.solretia.app.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class UIViewUtil {

	/**
	 * Shows the text with the characters from start to end in red; an end past the text stops at
	 * its end.
	 */
	public static void markRedStar(TextView textView, String text, int start, int end) {
		SpannableString span = new SpannableString(text);
		span.setSpan(new ForegroundColorSpan(Color.RED), Math.min(start, text.length()),
				Math.min(end, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);
	}
}
