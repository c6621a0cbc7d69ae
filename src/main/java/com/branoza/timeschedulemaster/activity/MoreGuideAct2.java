/*
 * Hosts a four-page image guide in a ViewPager, with each page a GuideFragment built by the inner
 * adapter. The adapter marks only the final image as last, so only that page's fragment closes the
 * guide when tapped. That fragment calls isFirstRun() on this activity to decide whether to open
 * TimeMainActivity. The value comes from the "isfirst" extra. Each creation also saves code "isf"
 * as 1 through ShareUtil.
 */
package com.branoza.timeschedulemaster.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.base.Base;
import com.branoza.timeschedulemaster.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreGuideAct2 extends Base {

	private ArrayList<Integer> mList;

	/**
	 * Index of the page shown first; 0 is the first image.
	 */
	int pos = 0;
	private ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picview);
		// Defaults to false. GuideFragment reads it through isFirstRun() to decide whether tapping
		// the last page opens TimeMainActivity.
		mIsFirst = getIntent().getBooleanExtra("isfirst", false);
		mPager = (ViewPager) findViewById(R.id.viewpager);

		mList = new ArrayList<Integer>();
		mList.add(R.drawable.guide_one);
		mList.add(R.drawable.guide_two);
		mList.add(R.drawable.guide_three);
		mList.add(R.drawable.guide_four);
		initPager(mList);
		// This runs on every creation of the guide, not just the first one.
		ShareUtil.saveCode("isf",1);
		

		
	}

	boolean mIsFirst;
	public boolean isFirstRun(){
		return mIsFirst;
	}
	
	

	private void initPager(ArrayList<Integer> list) {
		// An empty or null list leaves the pager without an adapter.
		if (list == null || list.size() == 0)
			return;
		mPager.setAdapter(new GuideAdapter(getSupportFragmentManager(), list));
		mPager.setCurrentItem(pos);
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int i) {
				Log.i(">>>>>> i=" + i);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key-down events return false without reaching the base class, so the default back
		// handling is skipped here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * FragmentPagerAdapter calls getItem only when a page has no fragment yet, so each page's
	 * bundle is built once per fragment.
	 */
	public class GuideAdapter extends FragmentPagerAdapter {

		List<Integer> imageList;

		public GuideAdapter(FragmentManager fm, List<Integer> list) {
			super(fm);
			imageList = list;
		}

		@Override
		public int getCount() {
			return imageList.size();
			// 这里getCount()可以设置成Integer.MAX_VALUE实现一个无限滚动的ViewPager
		}

		@Override
		public Fragment getItem(int position) {
			// With the count equal to the list size, the modulo changes nothing; for example,
			// position 3 of 4 gives 3.
			int pos = position % imageList.size();
			Bundle bundle = new Bundle();
			bundle.putSerializable(GuideFragment.ARG_KEY_IMAGE,
					imageList.get(pos));
			// Only index size-1, the fourth of four images, gets the "last" marker that makes its
			// page close the guide.
			if (pos == imageList.size()-1) {
				bundle.putSerializable(GuideFragment.ARG_KEY_ISLAST, "last");
			}
			return GuideFragment.newInstance(bundle);
		}
	}
}
