/*
 * Lays a translucent full-screen FrameLayout over the activity's content, with the inflated menu
 * pinned to its right edge. A tap on the translucent area calls toggleRightDrawer, which flips the
 * cover between shown and gone. setRightBehindContentView must run before toggleRightDrawer,
 * because the toggle uses the cover it creates.
 */
package com.branoza.timeschedulemaster.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** 右侧菜单: 盖在窗口内容之上, 点菜单外的地方或再次切换时收起 */
public class SimpleSideDrawer {
	private final Activity mActivity;
	private FrameLayout mCover;

	public SimpleSideDrawer(Activity act) {
		mActivity = act;
	}

	public View setRightBehindContentView(int layoutId) {
		FrameLayout content = (FrameLayout) mActivity.findViewById(android.R.id.content);
		mCover = new FrameLayout(mActivity);
		mCover.setBackgroundColor(0x66000000);
		// Starts hidden, so the first toggle shows it.
		mCover.setVisibility(View.GONE);
		mCover.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggleRightDrawer();
			}
		});
		// Passing the cover as parent without attaching gives FrameLayout.LayoutParams built from
		// the layout's attributes, which the cast on the next line relies on.
		View menu = LayoutInflater.from(mActivity).inflate(layoutId, mCover, false);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) menu.getLayoutParams();
		if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
			// A full-width menu is narrowed to two thirds of the screen: 1080 px becomes 720 px.
			lp.width = mActivity.getResources().getDisplayMetrics().widthPixels * 2 / 3;
		}
		lp.gravity = Gravity.RIGHT;
		menu.setClickable(true); // 菜单空白处不传给遮罩
		mCover.addView(menu, lp);
		content.addView(mCover, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return menu;
	}

	public void toggleRightDrawer() {
		mCover.setVisibility(mCover.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
