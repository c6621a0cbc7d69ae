package com.branoza.timeschedulemaster.sortlistview;

import java.util.Comparator;

/** 按首字母排序, "#" 排最后 */
public class PinyinComparator implements Comparator<SortModel> {

	public int compare(SortModel o1, SortModel o2) {
		String a = o1.getSortLetters(), b = o2.getSortLetters();
		if (a.equals(b)) {
			return 0;
		}
		if (a.equals("#")) {
			return 1;
		}
		if (b.equals("#")) {
			return -1;
		}
		return a.compareTo(b);
	}
}
