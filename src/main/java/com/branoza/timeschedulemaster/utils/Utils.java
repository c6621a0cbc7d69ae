/*
 * Static helpers for a scheduling app. They format and parse date strings in a few fixed patterns,
 * hash and hex-encode strings, check network state, style text, shrink bitmaps, and map an
 * activity label to one icon in six parallel sets of 49 drawables each. Icon lookup goes through
 * findPictures and findxPictures: they pick one of the map builders (LANPIC, LVPIC, HONGPIC or
 * their X variants) by type and clock, then scan it for the label. timeYear, todayInteger and
 * isalarmClock all use the "yyyy-M-d" pattern, so the output of one feeds the others. isalarmClock
 * is the only method that writes shared state, Constant.PROMPTTIME.
 */
package com.branoza.timeschedulemaster.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.branoza.timeschedulemaster.activity.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Has only static members and no instance state, so callers use it without creating an instance.
 */
public class Utils {

	/**
	 * Holds lan1 to lan49 in numeric order, so index n holds drawable lan(n+1); this is the same
	 * numbering LANPIC assigns to its labels in listed order.
	 */
	public static final int[] WORKLAN_IMG = { R.drawable.lan1,
		R.drawable.lan2, R.drawable.lan3, R.drawable.lan4,
		R.drawable.lan5, R.drawable.lan6, R.drawable.lan7,
		R.drawable.lan8, R.drawable.lan9, R.drawable.lan10,
		R.drawable.lan11, R.drawable.lan12, R.drawable.lan13,
		R.drawable.lan14, R.drawable.lan15, R.drawable.lan16,
		R.drawable.lan17, R.drawable.lan18, R.drawable.lan19,
		R.drawable.lan20, R.drawable.lan21, R.drawable.lan22,
		R.drawable.lan23, R.drawable.lan24, R.drawable.lan25,
		R.drawable.lan26, R.drawable.lan27, R.drawable.lan28,
		R.drawable.lan29, R.drawable.lan30, R.drawable.lan31,
		R.drawable.lan32, R.drawable.lan33, R.drawable.lan34,
		R.drawable.lan35, R.drawable.lan36, R.drawable.lan37,
		R.drawable.lan38, R.drawable.lan39, R.drawable.lan40,
		R.drawable.lan41, R.drawable.lan42, R.drawable.lan43,
		R.drawable.lan44, R.drawable.lan45, R.drawable.lan46,
		R.drawable.lan47, R.drawable.lan48, R.drawable.lan49 };

	/**
	 * Holds the xlan set with the same 49-entry layout as WORKLAN_IMG, so equal indexes refer to
	 * the same activity across the sets.
	 */
	public static final int[] WORKXLAN_IMG = { R.drawable.xlan1,
		R.drawable.xlan2, R.drawable.xlan3, R.drawable.xlan4,
		R.drawable.xlan5, R.drawable.xlan6, R.drawable.xlan7,
		R.drawable.xlan8, R.drawable.xlan9, R.drawable.xlan10,
		R.drawable.xlan11, R.drawable.xlan12, R.drawable.xlan13,
		R.drawable.xlan14, R.drawable.xlan15, R.drawable.xlan16,
		R.drawable.xlan17, R.drawable.xlan18, R.drawable.xlan19,
		R.drawable.xlan20, R.drawable.xlan21, R.drawable.xlan22,
		R.drawable.xlan23, R.drawable.xlan24, R.drawable.xlan25,
		R.drawable.xlan26, R.drawable.xlan27, R.drawable.xlan28,
		R.drawable.xlan29, R.drawable.xlan30, R.drawable.xlan31,
		R.drawable.xlan32, R.drawable.xlan33, R.drawable.xlan34,
		R.drawable.xlan35, R.drawable.xlan36, R.drawable.xlan37,
		R.drawable.xlan38,R.drawable.xlan39,R.drawable.xlan40,
		R.drawable.xlan41, R.drawable.xlan42, R.drawable.xlan43,
		R.drawable.xlan44, R.drawable.xlan45, R.drawable.xlan46,
		R.drawable.xlan47, R.drawable.xlan48, R.drawable.xlan49 };

	/**
	 * Holds the lv set with the same 49-entry, index-aligned layout; LVPIC maps labels into this
	 * numbering.
	 */
	public static final int[] WORKLV_IMG = { R.drawable.lv1,
		R.drawable.lv2, R.drawable.lv3, R.drawable.lv4,
		R.drawable.lv5, R.drawable.lv6, R.drawable.lv7,
		R.drawable.lv8, R.drawable.lv9, R.drawable.lv10,
		R.drawable.lv11, R.drawable.lv12, R.drawable.lv13,
		R.drawable.lv14, R.drawable.lv15, R.drawable.lv16,
		R.drawable.lv17, R.drawable.lv18, R.drawable.lv19,
		R.drawable.lv20, R.drawable.lv21, R.drawable.lv22,
		R.drawable.lv23, R.drawable.lv24, R.drawable.lv25,
		R.drawable.lv26, R.drawable.lv27, R.drawable.lv28,
		R.drawable.lv29, R.drawable.lv30, R.drawable.lv31,
		R.drawable.lv32, R.drawable.lv33, R.drawable.lv34,
		R.drawable.lv35, R.drawable.lv36, R.drawable.lv37,
		R.drawable.lv38, R.drawable.lv39, R.drawable.lv40,
		R.drawable.lv41, R.drawable.lv42, R.drawable.lv43,
		R.drawable.lv44, R.drawable.lv45, R.drawable.lv46,
		R.drawable.lv47, R.drawable.lv48, R.drawable.lv49 };

	/**
	 * Holds the xlv set with the same 49-entry, index-aligned layout; XLVPIC maps labels into this
	 * numbering.
	 */
	public static final int[] WORKXLV_IMG = { R.drawable.xlv1,
		R.drawable.xlv2, R.drawable.xlv3, R.drawable.xlv4,
		R.drawable.xlv5, R.drawable.xlv6, R.drawable.xlv7,
		R.drawable.xlv8, R.drawable.xlv9, R.drawable.xlv10,
		R.drawable.xlv11, R.drawable.xlv12, R.drawable.xlv13,
		R.drawable.xlv14, R.drawable.xlv15, R.drawable.xlv16,
		R.drawable.xlv17, R.drawable.xlv18, R.drawable.xlv19,
		R.drawable.xlv20, R.drawable.xlv21, R.drawable.xlv22,
		R.drawable.xlv23, R.drawable.xlv24, R.drawable.xlv25,
		R.drawable.xlv26, R.drawable.xlv27, R.drawable.xlv28,
		R.drawable.xlv29, R.drawable.xlv30, R.drawable.xlv31,
		R.drawable.xlv32, R.drawable.xlv33, R.drawable.xlv34,
		R.drawable.xlv35, R.drawable.xlv36, R.drawable.xlv37,
		R.drawable.xlv38, R.drawable.xlv39, R.drawable.xlv40,
		R.drawable.xlv41, R.drawable.xlv42, R.drawable.xlv43,
		R.drawable.xlv44, R.drawable.xlv45, R.drawable.xlv46,
		R.drawable.xlv47, R.drawable.xlv48, R.drawable.xlv49 };

	/**
	 * Holds the hong set with the same 49-entry, index-aligned layout; hong17 here is also the
	 * fallback icon of findPictures.
	 */
	public static final int[] WORKHONG_IMG = { R.drawable.hong1,
		R.drawable.hong2, R.drawable.hong3, R.drawable.hong4,
		R.drawable.hong5, R.drawable.hong6, R.drawable.hong7,
		R.drawable.hong8, R.drawable.hong9, R.drawable.hong10,
		R.drawable.hong11, R.drawable.hong12, R.drawable.hong13,
		R.drawable.hong14, R.drawable.hong15, R.drawable.hong16,
		R.drawable.hong17, R.drawable.hong18, R.drawable.hong19,
		R.drawable.hong20, R.drawable.hong21, R.drawable.hong22,
		R.drawable.hong23, R.drawable.hong24, R.drawable.hong25,
		R.drawable.hong26, R.drawable.hong27, R.drawable.hong28,
		R.drawable.hong29, R.drawable.hong30, R.drawable.hong31,
		R.drawable.hong32, R.drawable.hong33, R.drawable.hong34,
		R.drawable.hong35, R.drawable.hong36, R.drawable.hong37,
		R.drawable.hong38, R.drawable.hong39, R.drawable.hong40,
		R.drawable.hong41, R.drawable.hong42, R.drawable.hong43,
		R.drawable.hong44, R.drawable.hong45, R.drawable.hong46,
		R.drawable.hong47, R.drawable.hong48, R.drawable.hong49 };

	/**
	 * Holds the xhong set with the same 49-entry, index-aligned layout; XHONGPIC maps labels into
	 * this numbering.
	 */
	public static final int[] WORKXHONG_IMG = { R.drawable.xhong1,
		R.drawable.xhong2, R.drawable.xhong3, R.drawable.xhong4,
		R.drawable.xhong5, R.drawable.xhong6, R.drawable.xhong7,
		R.drawable.xhong8, R.drawable.xhong9, R.drawable.xhong10,
		R.drawable.xhong11, R.drawable.xhong12, R.drawable.xhong13,
		R.drawable.xhong14, R.drawable.xhong15, R.drawable.xhong16,
		R.drawable.xhong17, R.drawable.xhong18, R.drawable.xhong19,
		R.drawable.xhong20, R.drawable.xhong21, R.drawable.xhong22,
		R.drawable.xhong23, R.drawable.xhong24, R.drawable.xhong25,
		R.drawable.xhong26, R.drawable.xhong27, R.drawable.xhong28,
		R.drawable.xhong29, R.drawable.xhong30, R.drawable.xhong31,
		R.drawable.xhong32, R.drawable.xhong33, R.drawable.xhong34,
		R.drawable.xhong35, R.drawable.xhong36, R.drawable.xhong37,
		R.drawable.xhong38, R.drawable.xhong39, R.drawable.xhong40,
		R.drawable.xhong41, R.drawable.xhong42, R.drawable.xhong43,
		R.drawable.xhong44, R.drawable.xhong45, R.drawable.xhong46,
		R.drawable.xhong47, R.drawable.xhong48, R.drawable.xhong49 };

	/**
	 * Lists eleven raw audio resources; callers pick one by index, so reordering this array
	 * changes which sound an index plays.
	 */
	public static final int[] MUSICPATH = {R.raw.alkime,R.raw.canon,R.raw.dada,R.raw.dingdong,R.raw.fastmelody,
		R.raw.melody,R.raw.moonlight, R.raw.piano, R.raw.themostbeautifulmelody, R.raw.trample, R.raw.waterbottle};
	
	
	
	// 时间格式化
	public static String padTwoDigits(int time) {
		String NewTime;
		// Pads only values below ten, so 7 becomes "07" and 12 stays "12".
		if (time < 10) {
			NewTime = "0" + time;
		} else {
			NewTime = time + "";
		}
		return NewTime;
	}

	// 设置4为数字
	public static String randomnumber() {
		// nextInt(9000) yields 0 to 8999; adding 1000 gives 1000 to 9999, so the result always has
		// exactly four digits.
		return (new Random().nextInt(9000) + 1000) + "";
	}

	// MD5加密
	public static String Md5(String sourceStr) {
		// Returned unchanged as an empty string if the MD5 algorithm is not available.
		String result = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input hashes to whatever
			// bytes that charset produces; null input throws NullPointerException.
			md.update(sourceStr.getBytes());
			byte b[] = md.digest();
			int i;
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Java bytes are signed (-128 to 127); adding 256 maps negatives to 128 to 255, so
				// -1 becomes 255 and prints as "ff".
				i = b[offset];
				if (i < 0)
					i += 256;
				// Zero-pads values below 16 (10 gives "0a"), so each of the 16 digest bytes yields
				// two digits and the result is always 32 hex characters.
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			result = buf.toString();
		} catch (NoSuchAlgorithmException e) {
		}
		return result;
	}

	/**
	 * 把用户输入的时间转换为秒级时间戳
	 * 
	 * @param user_time
	 * @return
	 */
	public static String getTime(String user_time) {
		String re_time = null;
		// Month and day may be unpadded, while hours, minutes and seconds are two-digit fields;
		// parsing uses the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			String str = String.valueOf(l);
			// Keeps the first ten digits of the millisecond count. For 1500000000000 ms this gives
			// "1500000000", which equals the seconds value whenever the millisecond count has
			// thirteen digits.
			re_time = str.substring(0, 10);
		} catch (ParseException e) {
			// On a parse failure re_time stays null, so callers receive null.
			e.printStackTrace();
		}
		return re_time;
	}

	/**
	 * 字符串转化为16进制
	 * 
	 * @param s
	 * @return
	 */
	public static String toHexString(String s) {
		String str = "";
		// Appends each char's code in hex without padding: "A1" gives "41" + "31" = "4131". A char
		// below 0x10 yields one digit and one above 0xFF yields three or four, so digit boundaries
		// are not fixed.
		for (int i = 0; i < s.length(); i++) {
			int ch = (int) s.charAt(i);
			String s4 = Integer.toHexString(ch);
			str = str + s4;
		}
		return str;
	}

	public static String conversionpng() {
		return null;
	}

	// 时间戳转时间
	public static String timestamp(String times) {
		// Takes whole seconds as a decimal string; non-numeric or null input throws
		// NumberFormatException.
		long seconds = Long.valueOf(times);
		// Uses the same pattern as getTime, so a value from getTime formats back to the same date
		// text, in the default time zone.
		String date = new SimpleDateFormat("yyyy-M-d HH:mm:ss")
				.format(new Date(seconds * 1000));
		return date;
	}

	/**
	 * Builds a new map from activity labels to xhong drawables on every call. Its labels and
	 * numbering match the other five builders, so one label resolves to the same number in every
	 * set.
	 */
	public static Map<String, Object> XHONGPIC() {
		Map<String, Object> xhongmap = new HashMap<String, Object>();
		xhongmap.put("公证", R.drawable.xhong1);
		xhongmap.put("保龄球", R.drawable.xhong2);
		xhongmap.put("出差", R.drawable.xhong3);
		xhongmap.put("吃饭", R.drawable.xhong4);
		xhongmap.put("打牌", R.drawable.xhong5);
		xhongmap.put("打针", R.drawable.xhong6);
		xhongmap.put("工作", R.drawable.xhong7);
		xhongmap.put("K歌", R.drawable.xhong8);
		xhongmap.put("度假蜜月", R.drawable.xhong9);
		xhongmap.put("打扫卫生", R.drawable.xhong10);
		xhongmap.put("购物", R.drawable.xhong11);
		xhongmap.put("喝酒", R.drawable.xhong12);
		xhongmap.put("合作签约", R.drawable.xhong13);
		xhongmap.put("户外2", R.drawable.xhong14);
		xhongmap.put("户外5", R.drawable.xhong15);
		xhongmap.put("户外6", R.drawable.xhong16);
		xhongmap.put("纪念日", R.drawable.xhong17);
		xhongmap.put("加班", R.drawable.xhong18);
		xhongmap.put("加油", R.drawable.xhong19);
		xhongmap.put("健身", R.drawable.xhong20);
		xhongmap.put("酒会", R.drawable.xhong21);
		xhongmap.put("开会", R.drawable.xhong22);
		xhongmap.put("浪漫晚餐", R.drawable.xhong23);
		xhongmap.put("礼物", R.drawable.xhong24);
		xhongmap.put("遛狗", R.drawable.xhong25);
		xhongmap.put("跑步", R.drawable.xhong26);
		xhongmap.put("朋友聚会", R.drawable.xhong27);
		xhongmap.put("骑车", R.drawable.xhong28);
		xhongmap.put("洽谈", R.drawable.xhong29);
		// Two labels share xhong29 here; ATM shares 31 with 取款还款 and 郊游 shares 42 with 野营, so 52
		// keys map onto 49 drawables.
		xhongmap.put("会面", R.drawable.xhong29);
		xhongmap.put("情侣", R.drawable.xhong30);
		xhongmap.put("取款还款", R.drawable.xhong31);
		xhongmap.put("ATM", R.drawable.xhong31);
		xhongmap.put("晒太阳", R.drawable.xhong32);
		xhongmap.put("商城逛街", R.drawable.xhong33);
		xhongmap.put("外出", R.drawable.xhong34);
		xhongmap.put("网球", R.drawable.xhong35);
		xhongmap.put("文档", R.drawable.xhong36);
		xhongmap.put("洗车", R.drawable.xhong37);
		xhongmap.put("洗澡", R.drawable.xhong38);
		xhongmap.put("下午茶", R.drawable.xhong39);
		xhongmap.put("修车", R.drawable.xhong40);
		xhongmap.put("演讲", R.drawable.xhong41);
		xhongmap.put("野营", R.drawable.xhong42);
		xhongmap.put("郊游", R.drawable.xhong42);
		xhongmap.put("婴儿", R.drawable.xhong43);
		xhongmap.put("游戏", R.drawable.xhong44);
		xhongmap.put("游戏1", R.drawable.xhong45);
		xhongmap.put("游泳", R.drawable.xhong46);
		xhongmap.put("约会", R.drawable.xhong47);
		xhongmap.put("坐飞机", R.drawable.xhong48);
		xhongmap.put("坐火车", R.drawable.xhong49);
		return xhongmap;
	}

	/**
	 * Same 52 labels and numbering as XHONGPIC, pointing into the xlv set; it is also rebuilt on
	 * each call.
	 */
	public static Map<String, Object> XLVPIC() {
		Map<String, Object> xlvmap = new HashMap<String, Object>();
		xlvmap.put("公证", R.drawable.xlv1);
		xlvmap.put("保龄球", R.drawable.xlv2);
		xlvmap.put("出差", R.drawable.xlv3);
		xlvmap.put("吃饭", R.drawable.xlv4);
		xlvmap.put("打牌", R.drawable.xlv5);
		xlvmap.put("打针", R.drawable.xlv6);
		xlvmap.put("工作", R.drawable.xlv7);
		xlvmap.put("K歌", R.drawable.xlv8);
		xlvmap.put("度假蜜月", R.drawable.xlv9);
		xlvmap.put("打扫卫生", R.drawable.xlv10);
		xlvmap.put("购物", R.drawable.xlv11);
		xlvmap.put("喝酒", R.drawable.xlv12);
		xlvmap.put("合作签约", R.drawable.xlv13);
		xlvmap.put("户外2", R.drawable.xlv14);
		xlvmap.put("户外5", R.drawable.xlv15);
		xlvmap.put("户外6", R.drawable.xlv16);
		xlvmap.put("纪念日", R.drawable.xlv17);
		xlvmap.put("加班", R.drawable.xlv18);
		xlvmap.put("加油", R.drawable.xlv19);
		xlvmap.put("健身", R.drawable.xlv20);
		xlvmap.put("酒会", R.drawable.xlv21);
		xlvmap.put("开会", R.drawable.xlv22);
		xlvmap.put("浪漫晚餐", R.drawable.xlv23);
		xlvmap.put("礼物", R.drawable.xlv24);
		xlvmap.put("遛狗", R.drawable.xlv25);
		xlvmap.put("跑步", R.drawable.xlv26);
		xlvmap.put("朋友聚会", R.drawable.xlv27);
		xlvmap.put("骑车", R.drawable.xlv28);
		xlvmap.put("洽谈", R.drawable.xlv29);
		xlvmap.put("会面", R.drawable.xlv29);
		xlvmap.put("情侣", R.drawable.xlv30);
		xlvmap.put("取款还款", R.drawable.xlv31);
		xlvmap.put("ATM", R.drawable.xlv31);
		xlvmap.put("晒太阳", R.drawable.xlv32);
		xlvmap.put("商城逛街", R.drawable.xlv33);
		xlvmap.put("外出", R.drawable.xlv34);
		xlvmap.put("网球", R.drawable.xlv35);
		xlvmap.put("文档", R.drawable.xlv36);
		xlvmap.put("洗车", R.drawable.xlv37);
		xlvmap.put("洗澡", R.drawable.xlv38);
		xlvmap.put("下午茶", R.drawable.xlv39);
		xlvmap.put("修车", R.drawable.xlv40);
		xlvmap.put("演讲", R.drawable.xlv41);
		xlvmap.put("野营", R.drawable.xlv42);
		xlvmap.put("郊游", R.drawable.xlv42);
		xlvmap.put("婴儿", R.drawable.xlv43);
		xlvmap.put("游戏", R.drawable.xlv44);
		xlvmap.put("游戏1", R.drawable.xlv45);
		xlvmap.put("游泳", R.drawable.xlv46);
		xlvmap.put("约会", R.drawable.xlv47);
		xlvmap.put("坐飞机", R.drawable.xlv48);
		xlvmap.put("坐火车", R.drawable.xlv49);
		return xlvmap;
	}

	/**
	 * Same 52 labels and numbering as XHONGPIC, pointing into the xlan set; findxPictures uses it
	 * for clock 1 and for type 1.
	 */
	public static Map<String, Object> XLANPIC() {
		Map<String, Object> xlanmap = new HashMap<String, Object>();
		xlanmap.put("公证", R.drawable.xlan1);
		xlanmap.put("保龄球", R.drawable.xlan2);
		xlanmap.put("出差", R.drawable.xlan3);
		xlanmap.put("吃饭", R.drawable.xlan4);
		xlanmap.put("打牌", R.drawable.xlan5);
		xlanmap.put("打针", R.drawable.xlan6);
		xlanmap.put("工作", R.drawable.xlan7);
		xlanmap.put("K歌", R.drawable.xlan8);
		xlanmap.put("度假蜜月", R.drawable.xlan9);
		xlanmap.put("打扫卫生", R.drawable.xlan10);
		xlanmap.put("购物", R.drawable.xlan11);
		xlanmap.put("喝酒", R.drawable.xlan12);
		xlanmap.put("合作签约", R.drawable.xlan13);
		xlanmap.put("户外2", R.drawable.xlan14);
		xlanmap.put("户外5", R.drawable.xlan15);
		xlanmap.put("户外6", R.drawable.xlan16);
		xlanmap.put("纪念日", R.drawable.xlan17);
		xlanmap.put("加班", R.drawable.xlan18);
		xlanmap.put("加油", R.drawable.xlan19);
		xlanmap.put("健身", R.drawable.xlan20);
		xlanmap.put("酒会", R.drawable.xlan21);
		xlanmap.put("开会", R.drawable.xlan22);
		xlanmap.put("浪漫晚餐", R.drawable.xlan23);
		xlanmap.put("礼物", R.drawable.xlan24);
		xlanmap.put("遛狗", R.drawable.xlan25);
		xlanmap.put("跑步", R.drawable.xlan26);
		xlanmap.put("朋友聚会", R.drawable.xlan27);
		xlanmap.put("骑车", R.drawable.xlan28);
		xlanmap.put("洽谈", R.drawable.xlan29);
		xlanmap.put("会面", R.drawable.xlan29);
		xlanmap.put("情侣", R.drawable.xlan30);
		xlanmap.put("取款还款", R.drawable.xlan31);
		xlanmap.put("ATM", R.drawable.xlan31);
		xlanmap.put("晒太阳", R.drawable.xlan32);
		xlanmap.put("商城逛街", R.drawable.xlan33);
		xlanmap.put("外出", R.drawable.xlan34);
		xlanmap.put("网球", R.drawable.xlan35);
		xlanmap.put("文档", R.drawable.xlan36);
		xlanmap.put("洗车", R.drawable.xlan37);
		xlanmap.put("洗澡", R.drawable.xlan38);
		xlanmap.put("下午茶", R.drawable.xlan39);
		xlanmap.put("修车", R.drawable.xlan40);
		xlanmap.put("演讲", R.drawable.xlan41);
		xlanmap.put("野营", R.drawable.xlan42);
		xlanmap.put("郊游", R.drawable.xlan42);
		xlanmap.put("婴儿", R.drawable.xlan43);
		xlanmap.put("游戏", R.drawable.xlan44);
		xlanmap.put("游戏1", R.drawable.xlan45);
		xlanmap.put("游泳", R.drawable.xlan46);
		xlanmap.put("约会", R.drawable.xlan47);
		xlanmap.put("坐飞机", R.drawable.xlan48);
		xlanmap.put("坐火车", R.drawable.xlan49);
		return xlanmap;
	}

	/**
	 * Same 52 labels and numbering as XHONGPIC, pointing into the lv set; findPictures uses it for
	 * clock 2.
	 */
	public static Map<String, Object> LVPIC() {
		Map<String, Object> lvmap = new HashMap<String, Object>();
		lvmap.put("公证", R.drawable.lv1);
		lvmap.put("保龄球", R.drawable.lv2);
		lvmap.put("出差", R.drawable.lv3);
		lvmap.put("吃饭", R.drawable.lv4);
		lvmap.put("打牌", R.drawable.lv5);
		lvmap.put("打针", R.drawable.lv6);
		lvmap.put("工作", R.drawable.lv7);
		lvmap.put("K歌", R.drawable.lv8);
		lvmap.put("度假蜜月", R.drawable.lv9);
		lvmap.put("打扫卫生", R.drawable.lv10);
		lvmap.put("购物", R.drawable.lv11);
		lvmap.put("喝酒", R.drawable.lv12);
		lvmap.put("合作签约", R.drawable.lv13);
		lvmap.put("户外2", R.drawable.lv14);
		lvmap.put("户外5", R.drawable.lv15);
		lvmap.put("户外6", R.drawable.lv16);
		lvmap.put("纪念日", R.drawable.lv17);
		lvmap.put("加班", R.drawable.lv18);
		lvmap.put("加油", R.drawable.lv19);
		lvmap.put("健身", R.drawable.lv20);
		lvmap.put("酒会", R.drawable.lv21);
		lvmap.put("开会", R.drawable.lv22);
		lvmap.put("浪漫晚餐", R.drawable.lv23);
		lvmap.put("礼物", R.drawable.lv24);
		lvmap.put("遛狗", R.drawable.lv25);
		lvmap.put("跑步", R.drawable.lv26);
		lvmap.put("朋友聚会", R.drawable.lv27);
		lvmap.put("骑车", R.drawable.lv28);
		lvmap.put("洽谈", R.drawable.lv29);
		lvmap.put("会面", R.drawable.lv29);
		lvmap.put("情侣", R.drawable.lv30);
		lvmap.put("取款还款", R.drawable.lv31);
		lvmap.put("ATM", R.drawable.lv31);
		lvmap.put("晒太阳", R.drawable.lv32);
		lvmap.put("商城逛街", R.drawable.lv33);
		lvmap.put("外出", R.drawable.lv34);
		lvmap.put("网球", R.drawable.lv35);
		lvmap.put("文档", R.drawable.lv36);
		lvmap.put("洗车", R.drawable.lv37);
		lvmap.put("洗澡", R.drawable.lv38);
		lvmap.put("下午茶", R.drawable.lv39);
		lvmap.put("修车", R.drawable.lv40);
		lvmap.put("演讲", R.drawable.lv41);
		lvmap.put("野营", R.drawable.lv42);
		lvmap.put("郊游", R.drawable.lv42);
		lvmap.put("婴儿", R.drawable.lv43);
		lvmap.put("游戏", R.drawable.lv44);
		lvmap.put("游戏1", R.drawable.lv45);
		lvmap.put("游泳", R.drawable.lv46);
		lvmap.put("约会", R.drawable.lv47);
		lvmap.put("坐飞机", R.drawable.lv48);
		lvmap.put("坐火车", R.drawable.lv49);
		return lvmap;
	}

	/**
	 * Same 52 labels and numbering as XHONGPIC, pointing into the lan set; findPictures uses it
	 * for clock 1 and for type 1.
	 */
	public static Map<String, Object> LANPIC() {
		Map<String, Object> landmap = new HashMap<String, Object>();
		landmap.put("公证", R.drawable.lan1);
		landmap.put("保龄球", R.drawable.lan2);
		landmap.put("出差", R.drawable.lan3);
		landmap.put("吃饭", R.drawable.lan4);
		landmap.put("打牌", R.drawable.lan5);
		landmap.put("打针", R.drawable.lan6);
		landmap.put("工作", R.drawable.lan7);
		landmap.put("K歌", R.drawable.lan8);
		landmap.put("度假蜜月", R.drawable.lan9);
		landmap.put("打扫卫生", R.drawable.lan10);
		landmap.put("购物", R.drawable.lan11);
		landmap.put("喝酒", R.drawable.lan12);
		landmap.put("合作签约", R.drawable.lan13);
		landmap.put("户外2", R.drawable.lan14);
		landmap.put("户外5", R.drawable.lan15);
		landmap.put("户外6", R.drawable.lan16);
		landmap.put("纪念日", R.drawable.lan17);
		landmap.put("加班", R.drawable.lan18);
		landmap.put("加油", R.drawable.lan19);
		landmap.put("健身", R.drawable.lan20);
		landmap.put("酒会", R.drawable.lan21);
		landmap.put("开会", R.drawable.lan22);
		landmap.put("浪漫晚餐", R.drawable.lan23);
		landmap.put("礼物", R.drawable.lan24);
		landmap.put("遛狗", R.drawable.lan25);
		landmap.put("跑步", R.drawable.lan26);
		landmap.put("朋友聚会", R.drawable.lan27);
		landmap.put("骑车", R.drawable.lan28);
		landmap.put("洽谈", R.drawable.lan29);
		landmap.put("会面", R.drawable.lan29);
		landmap.put("情侣", R.drawable.lan30);
		landmap.put("取款还款", R.drawable.lan31);
		landmap.put("ATM", R.drawable.lan31);
		landmap.put("晒太阳", R.drawable.lan32);
		landmap.put("商城逛街", R.drawable.lan33);
		landmap.put("外出", R.drawable.lan34);
		landmap.put("网球", R.drawable.lan35);
		landmap.put("文档", R.drawable.lan36);
		landmap.put("洗车", R.drawable.lan37);
		landmap.put("洗澡", R.drawable.lan38);
		landmap.put("下午茶", R.drawable.lan39);
		landmap.put("修车", R.drawable.lan40);
		landmap.put("演讲", R.drawable.lan41);
		landmap.put("野营", R.drawable.lan42);
		landmap.put("郊游", R.drawable.lan42);
		landmap.put("婴儿", R.drawable.lan43);
		landmap.put("游戏", R.drawable.lan44);
		landmap.put("游戏1", R.drawable.lan45);
		landmap.put("游泳", R.drawable.lan46);
		landmap.put("约会", R.drawable.lan47);
		landmap.put("坐飞机", R.drawable.lan48);
		landmap.put("坐火车", R.drawable.lan49);
		return landmap;
	}

	/**
	 * Same 52 labels and numbering as XHONGPIC, pointing into the hong set; findPictures uses it
	 * for clock 3.
	 */
	public static Map<String, Object> HONGPIC() {
		Map<String, Object> hongmap = new HashMap<String, Object>();
		hongmap.put("公证", R.drawable.hong1);
		hongmap.put("保龄球", R.drawable.hong2);
		hongmap.put("出差", R.drawable.hong3);
		hongmap.put("吃饭", R.drawable.hong4);
		hongmap.put("打牌", R.drawable.hong5);
		hongmap.put("打针", R.drawable.hong6);
		hongmap.put("工作", R.drawable.hong7);
		hongmap.put("K歌", R.drawable.hong8);
		hongmap.put("度假蜜月", R.drawable.hong9);
		hongmap.put("打扫卫生", R.drawable.hong10);
		hongmap.put("购物", R.drawable.hong11);
		hongmap.put("喝酒", R.drawable.hong12);
		hongmap.put("合作签约", R.drawable.hong13);
		hongmap.put("户外2", R.drawable.hong14);
		hongmap.put("户外5", R.drawable.hong15);
		hongmap.put("户外6", R.drawable.hong16);
		hongmap.put("纪念日", R.drawable.hong17);
		hongmap.put("加班", R.drawable.hong18);
		hongmap.put("加油", R.drawable.hong19);
		hongmap.put("健身", R.drawable.hong20);
		hongmap.put("酒会", R.drawable.hong21);
		hongmap.put("开会", R.drawable.hong22);
		hongmap.put("浪漫晚餐", R.drawable.hong23);
		hongmap.put("礼物", R.drawable.hong24);
		hongmap.put("遛狗", R.drawable.hong25);
		hongmap.put("跑步", R.drawable.hong26);
		hongmap.put("朋友聚会", R.drawable.hong27);
		hongmap.put("骑车", R.drawable.hong28);
		hongmap.put("洽谈", R.drawable.hong29);
		hongmap.put("会面", R.drawable.hong29);
		hongmap.put("情侣", R.drawable.hong30);
		hongmap.put("取款还款", R.drawable.hong31);
		hongmap.put("ATM", R.drawable.hong31);
		hongmap.put("晒太阳", R.drawable.hong32);
		hongmap.put("商城逛街", R.drawable.hong33);
		hongmap.put("外出", R.drawable.hong34);
		hongmap.put("网球", R.drawable.hong35);
		hongmap.put("文档", R.drawable.hong36);
		hongmap.put("洗车", R.drawable.hong37);
		hongmap.put("洗澡", R.drawable.hong38);
		hongmap.put("下午茶", R.drawable.hong39);
		hongmap.put("修车", R.drawable.hong40);
		hongmap.put("演讲", R.drawable.hong41);
		hongmap.put("野营", R.drawable.hong42);
		hongmap.put("郊游", R.drawable.hong42);
		hongmap.put("婴儿", R.drawable.hong43);
		hongmap.put("游戏", R.drawable.hong44);
		hongmap.put("游戏1", R.drawable.hong45);
		hongmap.put("游泳", R.drawable.hong46);
		hongmap.put("约会", R.drawable.hong47);
		hongmap.put("坐飞机", R.drawable.hong48);
		hongmap.put("坐火车", R.drawable.hong49);
		return hongmap;
	}

	/**
	 * Resolves a label or file name to a drawable id. type selects the mode, and in type 0 clock
	 * selects among the lan, lv and hong sets; any label, clock or type that matches nothing
	 * returns hong17.
	 */
	public static int findPictures(String picstr, int clock, int type) {
		int icon = R.drawable.hong17;
		// A name with ".png" after its first char is cut at the first underscore, so "吃饭_3.png"
		// becomes "吃饭". A name with no underscore stays whole, extension included, and then
		// matches no key.
		if (picstr != null && picstr.indexOf(".png") > 0) {
			String[] fileform = picstr.split("_");
			picstr = fileform[0];
		}
		if (type == 0) {
			// Treats clock 0 as clock 1, so an unset clock falls back to the lan set.
			if (clock == 0) {
				clock = 1;
			}
			// A null label becomes the 吃饭 entry, but only in type 0.
			if (picstr == null) {
				picstr = "吃饭";
			}
			if (clock == 1) {
				// Does a linear scan of a map built fresh on each call; the result equals a direct
				// get, and break stops at the single equal key.
				for (Map.Entry<String, Object> entry : LANPIC().entrySet()) {
					if (entry.getKey().equals(picstr)) {
						icon = (Integer) entry.getValue();

						break;
					}
				}
			} else if (clock == 2) {
				for (Map.Entry<String, Object> entry : LVPIC().entrySet()) {
					if (entry.getKey().equals(picstr)) {
						icon = (Integer) entry.getValue();

						break;
					}
				}
			} else if (clock == 3) {
				for (Map.Entry<String, Object> entry : HONGPIC().entrySet()) {
					if (entry.getKey().equals(picstr)) {
						icon = (Integer) entry.getValue();

						break;
					}
				}
			}
		} else if (type == 1) {
			// Type 1 ignores clock and always uses LANPIC. A null label here matches nothing,
			// because equals(null) is false, and hong17 is returned.
			for (Map.Entry<String, Object> entry : LANPIC().entrySet()) {
				if (entry.getKey().equals(picstr)) {
					icon = (Integer) entry.getValue();

					break;
				}
			}
		}
		// Types other than 0 and 1 skip both branches and return the default.
		return icon;
	}

	/**
	 * Works like findPictures, with the same underscore trimming, clock and type rules, over the X
	 * map builders; the fallback for no match is xlan36.
	 */
	public static int findxPictures(String picstr, int clock, int type) {
		int icon = R.drawable.xlan36;
		// Trimming matches findPictures: "吃饭_3.png" becomes "吃饭" before lookup.
		if (picstr != null && picstr.indexOf(".png") > 0) {
			String[] fileform = picstr.split("_");
			picstr = fileform[0];
		}
		if (type == 0) {
			// Clock 0 maps to 1 here as well, so the xlan set is the default in type 0.
			if (clock == 0) {
				clock = 1;
			}
			if (picstr == null) {
				picstr = "吃饭";
			}
			if (clock == 1) {

				for (Map.Entry<String, Object> entry : XLANPIC().entrySet()) {
					if (entry.getKey().equals(picstr)) {
						icon = (Integer) entry.getValue();

						break;
					}
				}
			} else if (clock == 2) {
				for (Map.Entry<String, Object> entry : XLVPIC().entrySet()) {
					if (entry.getKey().equals(picstr)) {
						icon = (Integer) entry.getValue();

						break;
					}
				}
			} else if (clock == 3) {
				for (Map.Entry<String, Object> entry : XHONGPIC().entrySet()) {
					if (entry.getKey().equals(picstr)) {
						icon = (Integer) entry.getValue();

						break;
					}
				}
			}
		} else if (type == 1) {

			// Type 1 always searches XLANPIC regardless of clock; a null label returns xlan36.
			for (Map.Entry<String, Object> entry : XLANPIC().entrySet()) {
				if (entry.getKey().equals(picstr)) {
					icon = (Integer) entry.getValue();

					break;
				}
			}
		}
		return icon;
	}

	// 0 提示时间超过当前时间 1代表小于 2代表等于
	public static int isalarmClock(String s1, String s2) {
		// The date-only pattern zeroes the time fields, so two strings for the same day compare
		// equal whatever the current time.
		DateFormat df = new SimpleDateFormat("yyyy-M-d");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			c1.setTime(df.parse(s1));
			c2.setTime(df.parse(s2));
		} catch (ParseException e) {
			System.err.println("格式不正确");
		}
		// compareTo orders the two instants: negative when s1 is an earlier day than s2, zero for
		// the same day, positive when later.
		int result = c1.compareTo(c2);
		if (result == 0) {
			// Stores the result in the shared static Constant.PROMPTTIME before returning it, so
			// any code that reads that field later sees the outcome of the most recent call.
			Constant.PROMPTTIME = 2;
		} else if (result < 0) {
			Constant.PROMPTTIME = 1;
		} else {
			Constant.PROMPTTIME = 0;
		}
		return Constant.PROMPTTIME;
	}

	/***
	 * 获取当前日期
	 * 
	 * @return
	 */
	public static String timeYear() {
		Date date = new Date();
		// Month and day come out unpadded, the same form that todayInteger splits and isalarmClock
		// parses.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		return sdf.format(date);
	}

	/***
	 * 将日期字符串拆分为年、月、日
	 * 
	 * @param day
	 * @return
	 */
	public static int[] todayInteger(String day) {
		// Splits on "-" and parses the first three parts as year, month and day. Fewer than three
		// parts throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
		// NumberFormatException.
		int[] dayint = new int[] { Integer.parseInt(day.split("-")[0]),
				Integer.parseInt(day.split("-")[1]),
				Integer.parseInt(day.split("-")[2]), };
		return dayint;
	}

	/**
	 * 检测网络状态
	 * 
	 * @param context
	 * @return
	 */
	public static boolean checkNet(Context context) {
		boolean flag = false;
		try {
			// Returns false at once when the system returns no connectivity service.
			ConnectivityManager cwjManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cwjManager == null) {
				return flag;
			}
			NetworkInfo info = cwjManager.getActiveNetworkInfo();
			// Requires an active network that reports isConnected and also has State.CONNECTED; a
			// missing active network leaves flag false.
			if (info != null && info.isConnected()) {
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		} catch (Exception e) {
			// Any exception from the service lookup turns into false, so callers never see an
			// exception from this method.
			return false;
		}
		return flag;
	}

	/**
	 * 日期转星期
	 * 
	 * @param strDate
	 * @return
	 */
	public static String getDateWeek(String strDate) {
		// Expects dot-separated input, unlike the dash patterns used elsewhere in this class; the
		// parsed Date is passed straight to getWeek.
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		Date date = null;
		try {
			date = format.parse(strDate);
		} catch (ParseException e) {
		}
		return getWeek(date);
	}

	/**
	 * 返回星期几
	 * 
	 * @param date
	 * @return
	 */
	public static String getWeek(Date date) {
		String[] weeks = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index of 0
		// to 6 into weeks; Wednesday is 4, index 3, "星期三".
		int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
		// Clamps the index to 0 so it can never go below the start of the array.
		if (week_index < 0) {
			week_index = 0;
		}
		return weeks[week_index];
	}

	/**
	 * 将数字星期转为中文星期
	 * 
	 * @param time
	 * @return
	 */
	public static String showweektime(String time) {
		// Uses Calendar.DAY_OF_WEEK numbering, where "1" is Sunday. Any other string, including
		// null, is returned unchanged.
		if ("1".equals(time)) {
			time = "周日";
		} else if ("2".equals(time)) {
			time = "周一";
		} else if ("3".equals(time)) {
			time = "周二";
		} else if ("4".equals(time)) {
			time = "周三";
		} else if ("5".equals(time)) {
			time = "周四";
		} else if ("6".equals(time)) {
			time = "周五";
		} else if ("7".equals(time)) {
			time = "周六";
		}
		return time;
	}

	public static SpannableString nSpannableStr(String stylesstr) {
		// 加粗
		SpannableString sp = new SpannableString(stylesstr);
		// Applies bold and a 0.65 relative size across the whole text. SPAN_EXCLUSIVE_EXCLUSIVE
		// means text later inserted at either edge does not take on these styles.
		sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
				stylesstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new RelativeSizeSpan(0.65f), 0, stylesstr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}

	// 质量压缩图片
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		// Integer division means the loop runs only at 101 KB or more, that is 103424 bytes. The
		// first pass repeats quality 100, then quality drops from 90 down to 0, for at most eleven
		// passes.
		int options = 100;
		while (baos.toByteArray().length / 1024 > 100 && options >= 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		// Returns a new bitmap decoded from the final JPEG bytes, which drops any alpha channel;
		// the input bitmap is not changed or recycled here.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

}
