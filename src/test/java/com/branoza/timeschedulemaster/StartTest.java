/*
 * Drives the app's first start under Robolectric: the splash screen hands over to a four-page
 * guide, tapping the last page's image opens the main screen, and a second splash run goes
 * straight to the main screen. Each startNext call expects the named screen to be the one launched
 * next. show is optional output, used only when a screenshot file is set.
 */
package com.branoza.timeschedulemaster;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.branoza.timeschedulemaster.activity.MoreGuideAct2;
import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.activity.SplashActivity;
import com.branoza.timeschedulemaster.activity.TimeMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

	/** Job 1. With -Dscreenshot=file.png it also saves what the first screen shows and prints its texts. */
	@Test
	public void firstStartShowsGuideThenCalendar() throws Exception {
		// On a fresh app, the splash run is expected to lead to the guide. The second run further
		// down must skip it.
		Robolectric.buildActivity(SplashActivity.class).setup();
		MoreGuideAct2 guide = startNext(MoreGuideAct2.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		show(guide);

		// Pages are switched without smooth scrolling, and the main looper is idled 100 ms after
		// each switch, so the pager has laid out the last page before its children are searched.
		for (int page = 1; page <= 3; page++) {
			pager.setCurrentItem(page, false);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		View last = null;
		// Children are scanned rather than taken by index, because child order need not match page
		// order. The last child whose image has a click listener is kept, and one is required to
		// exist.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View image = pager.getChildAt(i).findViewById(R.id.guide_iv_item);
			if (image.hasOnClickListeners()) last = image;
		}
		// The tap must finish the guide and start the main screen.
		assertTrue(last.performClick());
		assertTrue(guide.isFinishing());
		startNext(TimeMainActivity.class);

		Robolectric.buildActivity(SplashActivity.class).setup();
		startNext(TimeMainActivity.class);
	}

	private static void show(Activity activity) throws Exception {
		String file = System.getProperty("screenshot");
		// Without -Dscreenshot this method does nothing.
		if (file == null) return;
		View root = activity.getWindow().getDecorView();
		// The decor view must already be laid out, since a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen " + activity.getClass().getSimpleName() + " -> " + file + ", texts: " + shown(root));
	}
}
