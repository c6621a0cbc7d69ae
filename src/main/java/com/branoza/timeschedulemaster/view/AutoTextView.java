/*
 * A TextSwitcher whose two children are centred TextViews made by makeView. setText writes into
 * the hidden child and shows it, so each change runs whatever in and out animations are currently
 * set.
 */
package com.branoza.timeschedulemaster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/** 日历下方的日期行, 换日期时带切换动画 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setFactory builds the two children that setText indexes, so it must run before any
		// setText.
		setFactory(this);
	}

	@Override
	public View makeView() {
		TextView t = new TextView(getContext());
		t.setGravity(Gravity.CENTER);
		return t;
	}

	/** 写到未显示的那个 TextView 再切换; 按 getDisplayedChild 取, Robolectric 的 ViewAnimator 影子也照此工作 */
	@Override
	public void setText(CharSequence text) {
		((TextView) getChildAt(getDisplayedChild() == 0 ? 1 : 0)).setText(text);
		// The child just written becomes the displayed one, so the next call writes the other
		// child.
		showNext();
	}

	/** 设置下一次 setText 的进出动画 */
	public void previous() {
		setInAnimation(getContext(), android.R.anim.slide_in_left);
		setOutAnimation(getContext(), android.R.anim.slide_out_right);
	}
}
