/*
 * Grows a header with finger movement while the list is at its top, and starts a refresh when the
 * header is released taller than mRefreshHeight. Loading more starts from a footer click or when
 * scrolling stops at the last row. mRefreshing and mLoading keep the two operations apart, and the
 * owner ends them with stopRefresh and stopLoadMore. A listener must be set before either can
 * start, because both call it directly.
 */
package com.branoza.timeschedulemaster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/** 下拉刷新、上拉加载更多的 ListView; 头部占第 0 行, 数据从 1 开始 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private final LinearLayout mHeader;
	private final TextView mHeaderHint, mHeaderTime, mFooter;
	/**
	 * Trigger height is five times 12 dp: 180 px at density 3.
	 */
	private final int mRefreshHeight;
	/**
	 * -1 means no gesture is being tracked.
	 */
	private float mLastY = -1;
	private boolean mPullLoad, mRefreshing, mLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		mRefreshHeight = pad * 5;
		// 头部: 外层容器里放高度随手指变化的内容
		LinearLayout headerBox = new LinearLayout(context);
		mHeader = new LinearLayout(context);
		mHeader.setOrientation(LinearLayout.VERTICAL);
		mHeader.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText("下拉刷新");
		mHeaderTime = new TextView(context);
		mHeader.addView(mHeaderHint);
		mHeader.addView(mHeaderTime);
		// The inner header starts at height 0; pulling changes only its height.
		headerBox.addView(mHeader, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// false makes the header row not selectable.
		addHeaderView(headerBox, null, false);
		// 底部: 隐藏时外层容器高度为 0
		LinearLayout footerBox = new LinearLayout(context);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, pad, 0, pad);
		mFooter.setText("查看更多");
		// Stays hidden until setPullLoadEnable(true).
		mFooter.setVisibility(View.GONE);
		mFooter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footerBox.addView(mFooter, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footerBox, null, false);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoad = enable;
		mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText("最后更新: " + time);
	}

	public void stopRefresh() {
		if (mRefreshing) {
			mRefreshing = false;
			mHeaderHint.setText("下拉刷新");
			// Collapses the header fully, since a refresh holds it at mRefreshHeight.
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mLoading) {
			mLoading = false;
			// Clearing mLoading lets startLoadMore accept the next request.
			mFooter.setText("查看更多");
		}
	}

	private int getHeaderHeight() {
		return mHeader.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Negative heights are clamped to 0, so moving up past the top just hides the header.
		mHeader.getLayoutParams().height = Math.max(height, 0);
		mHeader.requestLayout();
	}

	private void startLoadMore() {
		// A disabled, busy or refreshing list ignores the request, so a second trigger during a
		// load is dropped.
		if (mPullLoad && !mLoading && !mRefreshing) {
			mLoading = true;
			mFooter.setText("正在加载");
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) { // 按下被子控件接走时
				mLastY = ev.getRawY();
			}
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (!mRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || dy > 0)) {
				// Only part of the finger travel reaches the header: a 90 px move adds 50 px. This
				// applies at the top of the list, when pulling down or when shrinking a header
				// that is already open.
				setHeaderHeight(getHeaderHeight() + (int) (dy / 1.8f));
				mHeaderHint.setText(getHeaderHeight() > mRefreshHeight ? "松开刷新" : "下拉刷新");
			}
			break;
		// Handles ACTION_UP, ACTION_CANCEL and every other action. Only an UP past the threshold
		// refreshes; anything else collapses the header.
		default: // 松手
			mLastY = -1;
			if (!mRefreshing && getHeaderHeight() > 0) {
				if (ev.getAction() == MotionEvent.ACTION_UP
						&& getHeaderHeight() > mRefreshHeight) {
					mRefreshing = true;
					mHeaderHint.setText("正在刷新");
					// Holds the header at exactly the trigger height while the refresh runs.
					setHeaderHeight(mRefreshHeight);
					mListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		// The event is always passed on, so normal scrolling and clicks still work.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 用户滑到底部停下时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
