/*
 * Keeps a header row hidden above a vertical layout and lets the user pull it into view.
 * onInterceptTouchEvent takes over a downward drag only while the content child is at its top.
 * onTouchEvent then moves the header by half the drag; a release past the header's height pins the
 * header open and calls the listener. While a refresh runs, touches pass to the content until
 * finishRefresh hides the header again.
 */
package com.solretia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solretia.app.R;

/**
 * A vertical layout whose first child is the refresh_top_item header, kept just above the top.
 * Pulling the content down past the header's height and letting go starts a refresh, until
 * finishRefresh puts the header back.
 */
public class RefreshableView extends LinearLayout {
	private View mHeader;
	private TextView mHint;
	private int mHeaderHeight;
	private RefreshListener mListener;
	private boolean mCanRefresh = true;
	private boolean mRefreshing = false;
	private float mDownY;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeader = LayoutInflater.from(context).inflate(R.layout.refresh_top_item, this, false);
		mHint = (TextView) mHeader.findViewById(R.id.refresh_hint);
		// The height comes from the header's layout, so refresh_top_item must set a fixed height;
		// the pull threshold and the hiding margin both use it.
		mHeaderHeight = mHeader.getLayoutParams().height;
		// Index 0 makes the header the first child, so the content declared in XML becomes child
		// 1.
		addView(mHeader, 0);
		// A top margin of minus the height places the header just above the visible area.
		setHeaderMargin(-mHeaderHeight);
	}

	public void setRefreshListener(RefreshListener listener) {
		mListener = listener;
	}

	public void setCanRefresh(boolean canRefresh) {
		mCanRefresh = canRefresh;
	}

	/**
	 * The listener must call this when its work ends; until then mRefreshing lets touches pass
	 * through.
	 */
	public void finishRefresh() {
		mRefreshing = false;
		mHint.setText(R.string.refresh_down_text);
		setHeaderMargin(-mHeaderHeight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The down event is never taken, so the content still gets taps; its Y is the origin for
		// the pull.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			return false;
		}
		// A downward move is taken over only while the content is scrolled to its top.
		return ev.getAction() == MotionEvent.ACTION_MOVE && mCanRefresh && !mRefreshing
				&& ev.getY() > mDownY && !getChildAt(1).canScrollVertically(-1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mCanRefresh || mRefreshing) {
			return false;
		}
		// The header moves by half the finger's travel. Example: header 80 px, finger down 200 px:
		// pulled is 100, the margin becomes 20 and the hint asks to release.
		int pulled = (int) (ev.getY() - mDownY) / 2;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Dragging back above the start clamps at zero, so the header never goes past hidden.
			setHeaderMargin(Math.max(pulled, 0) - mHeaderHeight);
			mHint.setText(pulled >= mHeaderHeight ? R.string.refresh_release_text : R.string.refresh_down_text);
			break;
		case MotionEvent.ACTION_UP:
			// A release at or past the header height starts the refresh; a shorter pull springs
			// back hidden.
			if (pulled >= mHeaderHeight) {
				mRefreshing = true;
				mHint.setText(R.string.refreshing);
				setHeaderMargin(0);
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else {
				setHeaderMargin(-mHeaderHeight);
			}
			break;
		// A cancelled gesture hides the header without refreshing.
		case MotionEvent.ACTION_CANCEL:
			setHeaderMargin(-mHeaderHeight);
			break;
		}
		return true;
	}

	private void setHeaderMargin(int margin) {
		LayoutParams params = (LayoutParams) mHeader.getLayoutParams();
		params.topMargin = margin;
		// Setting the params again makes the layout move the header.
		mHeader.setLayoutParams(params);
	}

	public interface RefreshListener {
		void onRefresh(RefreshableView view);
	}
}
