/*
 * Builds one month's grid from year and month offsets relative to a base date, and supplies it as
 * TextView cells. The constructor lets Calendar normalise the target month and finds the column of
 * day 1 and the position of the last day. It then fills whole weeks starting from the Sunday on or
 * before day 1. getView colours each cell by comparing its position with startPos, endPos and
 * todayPos, and highlights selectedPos.
 */
package com.branoza.timeschedulemaster.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;

/** 月历格子的适配器: 7 列, 周日在第 0 列, 首尾周用相邻月份的日子补齐 */
public class CalendarView extends BaseAdapter {
	/** 当月周数, 格子边长(px), 屏幕宽(px), 由主界面在创建前设置 */
	public static int weekCount, cellSize, screenWidth;

	private final Context context;
	private final int[] days;
	private final int showYear, showMonth, startPos, endPos;
	private int todayPos = -1, selectedPos = -1;

	public CalendarView(Context context, Resources rs, int jumpMonth,
			int jumpYear, int year_c, int month_c, int day_c) {
		this.context = context;
		Calendar cal = Calendar.getInstance();
		// clear drops the current time of day, so only the date fields set below count.
		cal.clear();
		// Calendar's default lenient mode rolls month overflow into the year: base 2015-12 with
		// jumpMonth 1 gives month index 12, which becomes January 2016.
		cal.set(year_c + jumpYear, month_c - 1 + jumpMonth, 1);
		showYear = cal.get(Calendar.YEAR);
		showMonth = cal.get(Calendar.MONTH) + 1;
		// Column of day 1: 0 for Sunday through 6 for Saturday.
		startPos = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		endPos = startPos + cal.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
		if (showYear == year_c && showMonth == month_c) {
			// Set only when the shown month is the base month; otherwise it stays -1 and no cell
			// matches it.
			todayPos = startPos + day_c - 1;
		}
		// Uses the larger of weekCount and the rows the month needs. A 31-day month starting on
		// Saturday gives startPos 6 and endPos 36, so 6 rows and 42 cells.
		days = new int[Math.max(weekCount, endPos / 7 + 1) * 7];
		// Steps back to the Sunday that opens the first row, so cell 0 may hold a day of the
		// previous month.
		cal.add(Calendar.DAY_OF_MONTH, -startPos);
		for (int i = 0; i < days.length; i++) {
			days[i] = cal.get(Calendar.DAY_OF_MONTH);
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	@Override
	public int getCount() {
		return days.length;
	}

	@Override
	public Object getItem(int position) {
		return days[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		// Recycled cells keep their size and text size; only the text, colour and background are
		// rebound below.
		if (cell == null) {
			cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
			cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / 20f);
		}
		cell.setText(String.valueOf(days[position]));
		if (position < startPos || position > endPos) {
			cell.setTextColor(Color.LTGRAY); // 上月/下月
		} else if (position == todayPos) {
			cell.setTextColor(Color.RED);
		} else {
			cell.setTextColor(Color.DKGRAY);
		}
		// Reset on every bind, so a recycled cell cannot keep an old highlight.
		cell.setBackgroundColor(position == selectedPos ? 0xFFB3D9F2 : Color.TRANSPARENT);
		return cell;
	}

	public void setSelectedPosition(int position) {
		selectedPos = position;
	}

	public int getStartPosition() {
		return startPos;
	}

	public int getEndPosition() {
		return endPos;
	}

	public String getShowYear() {
		return String.valueOf(showYear);
	}

	public String getShowMonth() {
		return String.valueOf(showMonth);
	}

	/** 格子的日子, 形如 "18." */
	public String getDateByClickItem(int position) {
		// Spill-over cells give the neighbouring month's day number the same way.
		return days[position] + ".";
	}
}
