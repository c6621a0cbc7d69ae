/*
 * Finds fixed phrases inside free text and turns them into a day, month, year, clock time or icon
 * index. The constructor fills seven lookup maps, each a TreeMap ordered by LONGEST_FIRST. Each
 * *Util method walks its map's keys in that order, takes the first key found anywhere in the input
 * with indexOf, and returns -1, or "" for the hour methods, when nothing matches. dayUtil and
 * monthUtil add a relative offset to the current date from the instance's Calendar; the others
 * return absolute values. A null input throws NullPointerException.
 */
package com.branoza.util;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 解析输入的文字获得相对应的时间
 */
public class StringUtil {

	/**
	 * getIndex returns the position of the first entry, in array order, that occurs in the input,
	 * so this order decides both which name wins and the index returned.
	 */
	String [] iconstring=new String[]{"公证","保龄球","出差","吃饭","打牌","打针","工作","K歌","度假蜜月","打扫卫生","购物","喝酒","合作签约","户外2","户外5","户外6","纪念日","加班","加油","健身","酒会","开会","浪漫晚餐","礼物","遛狗","跑步","朋友聚会","骑车","洽谈","情侣","取款还款","晒太阳","商城逛街","外出","网球","文档","洗车","洗澡","下午茶","修车","演讲","野营","婴儿","游戏","游戏1","游泳","约会","坐飞机","坐火车"};
	private String hour;
	private int day, month, year;
	private String hour2;

	/**
	 * Read once at construction, so dayUtil, monthUtil and monthUtil2 take the current date from
	 * this snapshot rather than from the moment they run.
	 */
	private Calendar calendar = Calendar.getInstance();

	/**
	 * Key order of every map: the longest key first, so 大后天 wins over 后天 and 十一点 over 一点;
	 * at equal length a key with 号/日 comes before a bare number ("5日" before the "12" of 12月).
	 */
	private static final Comparator<String> LONGEST_FIRST = new Comparator<String>() {
		@Override
		public int compare(String a, String b) {
			if (a.length() != b.length()) {
				return b.length() - a.length();
			}
			boolean bareA = Character.isDigit(a.charAt(a.length() - 1));
			boolean bareB = Character.isDigit(b.charAt(b.length() - 1));
			if (bareA != bareB) {
				return bareA ? 1 : -1;
			}
			// Falling back to compareTo keeps distinct keys from comparing equal, so the TreeMap
			// does not merge "5号" and "5日", which have the same length and both end in a
			// non-digit.
			return a.compareTo(b);
		}
	};

	private Map<String, Integer> dayMap = new TreeMap<String, Integer>(LONGEST_FIRST);
	private Map<String, Integer> dayMap2;
	private Map<String, Integer> monthMap;
	private Map<String, Integer> monthMap2;
	private Map<String, Integer> yearMap;
	private Map<String, String> hourMap;

	private Map<String, String> hourMap2;

	private StringUtil() {

		// 以下为创建天数匹配的map
		dayMap.put("今天", 0);
		dayMap.put("明天", 1);
		dayMap.put("后天", 2);
		dayMap.put("大后天", 3);
		dayMap.put("今个", 0);
		dayMap.put("明个", 1);
		dayMap.put("后个", 2);
		dayMap.put("大后个", 3);

		dayMap2 = new TreeMap<String, Integer>(LONGEST_FIRST);
		// Tracing "12月5日": no three-character key such as "12号" occurs, and the non-bare
		// two-character "5日" is tried before the bare "12", so dayUtil2 returns 5.
		for (int x = 1; x < 32; x++) {

			dayMap2.put(x + "号", x);
		}

		for (int x = 1; x < 32; x++) {

			dayMap2.put(x + "日", x);
		}
		for (int x = 1; x < 32; x++) {

			dayMap2.put(x + "", x);
		}

		monthMap = new TreeMap<String, Integer>(LONGEST_FIRST);
		monthMap.put("这月", 0);
		monthMap.put("下月", 1);
		monthMap.put("下个月", 1);
		monthMap.put("下下月", 2);
		monthMap.put("下下个月", 2);

		monthMap2 = new TreeMap<String, Integer>(LONGEST_FIRST);

		// "12月" has three characters and is tried before "2月", so input "12月" yields 12 rather
		// than 2.
		for (int x = 1; x < 13; x++) {

			monthMap2.put(x + "月", x);
		}

		yearMap = new TreeMap<String, Integer>(LONGEST_FIRST);
		yearMap.put("今年", 0);
		yearMap.put("明年", 1);
		yearMap.put("后年", 2);

		// Absolute years 2015 to 2099 map to themselves, while 今年/明年/后年 map to offsets 0 to 2.
		// Callers of yearUtil tell them apart by size.
		for (int x = 2015; x < 2100; x++) {

			yearMap.put(x + "年", x);
		}

		hourMap = new TreeMap<String, String>(LONGEST_FIRST);
		// Values are 12-hour strings with no morning or afternoon marker; because longer keys come
		// first, "十一点半" is tried before "十一点" and "一点", so "十一点半开会" yields "11:30".
		hourMap.put("一点", "1:00");
		hourMap.put("两点", "2:00");
		hourMap.put("三点", "3:00");
		hourMap.put("四点", "4:00");
		hourMap.put("五点", "5:00");
		hourMap.put("六点", "6:00");
		hourMap.put("七点", "7:00");
		hourMap.put("八点", "8:00");
		hourMap.put("九点", "9:00");
		hourMap.put("十点", "10:00");
		hourMap.put("十一点", "11:00");
		hourMap.put("十二点", "12:00");
		hourMap.put("一点一刻", "1:15");
		hourMap.put("两点一刻", "2:15");
		hourMap.put("三点一刻", "3:15");
		hourMap.put("四点一刻", "4:15");
		hourMap.put("五点一刻", "5:15");
		hourMap.put("六点一刻", "6:15");
		hourMap.put("七点一刻", "7:15");
		hourMap.put("八点一刻", "8:15");
		hourMap.put("九点一刻", "9:15");
		hourMap.put("十点一刻", "10:15");
		hourMap.put("十一点一刻", "11:15");
		hourMap.put("十二点一刻", "12:15");
		hourMap.put("一点半", "1:30");
		hourMap.put("两点半", "2:30");
		hourMap.put("三点半", "3:30");
		hourMap.put("四点半", "4:30");
		hourMap.put("五点半", "5:30");
		hourMap.put("六点半", "6:30");
		hourMap.put("七点半", "7:30");
		hourMap.put("八点半", "8:30");
		hourMap.put("九点半", "9:30");
		hourMap.put("十点半", "10:30");
		hourMap.put("十一点半", "11:30");
		hourMap.put("十二点半", "12:30");

		hourMap2 = new TreeMap<String, String>(LONGEST_FIRST);
		// Minutes 1 to 9 are zero-padded, so "3:5" and "3.5" both give "3:05". Because "3:45" is
		// longer than "3:4", input "3:45" yields "3:45" rather than "3:04".
		for (int x = 1; x < 13; x++) {

			for (int y = 1; y < 10; y++) {

				hourMap2.put(x + ":" + y, x + ":0" + y);
			}
		}
		for (int x = 1; x < 13; x++) {

			for (int y = 10; y < 60; y++) {

				hourMap2.put(x + ":" + y, x + ":" + y);
			}
		}

		for (int x = 1; x < 13; x++) {

			for (int y = 1; y < 10; y++) {

				hourMap2.put(x + "." + y, x + ":0" + y);
			}
		}

		for (int x = 1; x < 13; x++) {

			for (int y = 10; y < 60; y++) {

				hourMap2.put(x + "." + y, x + ":" + y);
			}
		}

	}

	/**
	 * Each call builds a fresh instance, so every map is rebuilt and a new Calendar snapshot is
	 * taken.
	 */
	public static StringUtil getInstance() {

		return new StringUtil();
	}

	/**
	 * Adds the matched offset to today's day of month; on the 5th, 后天 gives 7, and on the 31st
	 * 明天 gives 32, which the add screen's strToDate rolls into the next month. Returns -1 on no
	 * match.
	 */
	public int dayUtil(String str) {

		int t = -1;
		Set<String> keySet = dayMap.keySet();
		day = calendar.get(Calendar.DAY_OF_MONTH);
		for (String keyName : keySet) {

			int key = str.indexOf(keyName);
			if (key >= 0) {

				day = dayMap.get(keyName) + day;
				t = day;
				break;
			}

		}
		return t;
	}

	/**
	 * Also stores the match in the day field, which dayUtil overwrites with today's day of month
	 * on its next call.
	 */
	public int dayUtil2(String str) {
		int t = -1;
		Set<String> keySet = dayMap2.keySet();
		for (String keyName : keySet) {

			int key = str.indexOf(keyName);
			if (key >= 0) {

				day = dayMap2.get(keyName);
				t = day;
				break;
			}

		}
		return t;
	}

	public int monthUtil(String str) {
		int t = -1;
		Set<String> keySet = monthMap.keySet();
		month = calendar.get(Calendar.MONTH);
		for (String key : keySet) {

			int key_ = str.indexOf(key);

			if (key_ >= 0) {

				// Calendar.MONTH is zero-based, hence the +1. In March (MONTH 2), 下月 gives 2+1+1 =
				// 4; in December it gives 13, which strToDate rolls into January of the next year.
				month = calendar.get(Calendar.MONTH) + monthMap.get(key) + 1;
				t = month;
				break;
			}

		}
		return t;
	}

	public int monthUtil2(String str) {
		int t = -1;
		Set<String> keySet = monthMap2.keySet();
		// On no match, the month field is left holding the zero-based current month, for example 2
		// in March.
		month = calendar.get(Calendar.MONTH);
		for (String key : keySet) {

			int key_ = str.indexOf(key);

			if (key_ >= 0) {

				month = monthMap2.get(key);
				t = month;
				break;
			}

		}
		return t;
	}

	/**
	 * Keys such as "2016年" have five characters and come before "今年", so when both appear the
	 * absolute year wins.
	 */
	public int yearUtil(String str) {
		int t = -1;
		Set<String> keySet = yearMap.keySet();
		for (String key : keySet) {

			int key_ = str.indexOf(key);

			if (key_ >= 0) {

				year = yearMap.get(key);
				t = year;
				break;
			}

		}
		return t;
	}

	/**
	 * The match is also kept in the hour field.
	 */
	public String hourUtil(String str) {
		String t = "";
		Set<String> keySet = hourMap.keySet();
		for (String key : keySet) {

			int key_ = str.indexOf(key);

			if (key_ >= 0) {

				hour = hourMap.get(key);
				t = hour;
				break;
			}

		}
		return t;
	}

	public String hour2Util(String str) {
		String t = "";
		Set<String> keySet = hourMap2.keySet();
		for (String key : keySet) {

			int key_ = str.indexOf(key);

			if (key_ >= 0) {

				hour2 = hourMap2.get(key);
				t = hour2;
				break;
			}

		}
		return t;
	}
	
	
	/**
	 * Returns -1 when no icon name occurs; for example, "周末去健身" yields 19, the index of "健身".
	 */
	public int getIndex(String str){
		int index=-1;
		for (int x = 0; x < iconstring.length; x++) {

			String icon = iconstring[x];
			int key = str.indexOf(icon);
			if (key >= 0) {

				index = x;
				break;
			}

		}
		return index;
		
	}

}
