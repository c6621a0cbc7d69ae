package com.branoza.timeschedulemaster;

import android.view.ViewGroup;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewAnimator;

/** Robolectric's ViewAnimator shadow does not wrap the shown child's index as Android does; the month flipper needs it. */
@Implements(ViewAnimator.class)
public class WrappingViewAnimatorShadow extends ShadowViewAnimator {
	@Implementation
	@Override
	protected void setDisplayedChild(int whichChild) {
		int count = ((ViewGroup) realView).getChildCount();
		super.setDisplayedChild(whichChild >= count ? 0 : whichChild < 0 ? count - 1 : whichChild);
	}
}
