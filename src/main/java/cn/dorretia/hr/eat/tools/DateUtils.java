/*
 * Parses timestamp strings and turns them into relative-age text, day/hour/minute gaps, month or
 * day labels and padded date strings, and also compares times. Most methods replace 'T' with a
 * space before parsing, so both ISO-style and space-separated timestamps are accepted. On a parse
 * failure they print the stack trace and return a fallback value. Interval constants use a fixed
 * 30-day month and a 360-day year, so long ages are approximate.
 */
package cn.dorretia.hr.eat.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * parse(String) stops once the pattern is matched, so trailing text such as fractional seconds
	 * after the time is ignored.
	 */
	private final static SimpleDateFormat FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * A full timestamp also parses with this format, because the time after the date is simply
	 * left unread.
	 */
	private final static SimpleDateFormat FORMAT_DAY = new SimpleDateFormat(
			"yyyy-MM-dd");
	public final static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public final static String DATE_FORMAT_DAY = "yyyy-MM-dd";
	private final static long MINUTE = 60 * 1000;// 1分钟
	private final static long HOUR = 60 * MINUTE;// 1小时
	private final static long DAY = 24 * HOUR;// 1天
	private final static long WEEK = 7 * DAY;// 1周
	/**
	 * Because months are fixed at 30 days, YEAR below is 360 days rather than a calendar year.
	 */
	private final static long MONTH = 30 * DAY;// 1月
	private final static long YEAR = 12 * MONTH;// 1年

	/**
	 * Indexed directly by Calendar.MONTH, which is 0 for January, so no offset is needed.
	 */
	public final static String[] MONTHS = { "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月" };

	/**
	 * 根据time返回几秒前、几分钟前、几小时前、几天前、几周前、几个月前、几年前
	 *
	 * @param dateStr
	 * @return String
	 */
	public static String getUserFriendlyDate(String dateStr) {
		Calendar calendar = Calendar.getInstance();
		Calendar calNow = Calendar.getInstance();
		long diff;
		try {
			// If parsing fails, the branch below is skipped and the input string is returned
			// unchanged.
			calendar.setTime(FORMAT.parse(dateStr.replace("T", " ")));
			diff = calNow.getTimeInMillis() - calendar.getTimeInMillis();
			// Picks the largest unit the gap has reached and floors it; for example, a 90-minute
			// gap is under DAY, so 5,400,000 / HOUR gives "1小时前". A future time gives a negative
			// diff, which is below MINUTE, so it lands in the first branch and yields "0秒前".
			if (diff < MINUTE)
				dateStr = diff < 0 ? "0秒前" : (diff / 1000) + "秒前";
			else if (diff < HOUR)
				dateStr = diff < 0 ? "0分钟前" : (diff / MINUTE) + "分钟前";
			else if (diff < DAY)
				dateStr = diff < 0 ? "0小时前" : (diff / HOUR) + "小时前";
			else if (diff < WEEK)
				dateStr = diff < 0 ? "0天前" : (diff / DAY) + "天前";
			else if (diff < MONTH)
				dateStr = diff < 0 ? "0周前" : (diff / WEEK) + "周前";
			else if (diff < YEAR)
				dateStr = diff < 0 ? "0月前" : (diff / MONTH) + "月前";
			else
				dateStr = (diff / YEAR) + "年前";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateStr;
	}

	/**
	 * 返回相差的天数、小时数、分钟数
	 *
	 * @param time
	 * @return ArrayList<Integer>
	 */
	public static ArrayList<Integer> getDayCount(String time) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		Calendar ca = Calendar.getInstance();
		try {
			long currentTime = ca.getTimeInMillis();
			long targetTime = FORMAT.parse(time.replace("T", " ")).getTime();
			// Target minus now, so a future time gives positive parts and a past time negative
			// ones, each truncated toward zero.
			long between = targetTime - currentTime;
			// Splits the gap into whole days, leftover hours and leftover minutes; a gap of 26 h
			// 30 min gives [1, 2, 30].
			list.add((int) (between / DAY));
			list.add((int) ((between / HOUR) - (int) (between / DAY) * 24));
			list.add((int) ((between / MINUTE)
					- (int) (between / HOUR) * 60));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The list is empty when parsing fails, so callers must check its size before reading the
		// three entries.
		return list;
	}

	/**
	 * 是否表示同一天
	 *
	 * @param time1
	 * @param time2
	 * @return boolean
	 */
	public static boolean isSameDay(String time1, String time2) {
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			c1.setTime(FORMAT.parse(time1.replace("T", " ")));
			c2.setTime(FORMAT.parse(time2.replace("T", " ")));
			// Compares year and day of year in the default time zone, so any two times on the same
			// calendar date match whatever their hours are.
			return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
					&& c1.get(Calendar.DAY_OF_YEAR) == c2
					.get(Calendar.DAY_OF_YEAR);// 是否表示同一天
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reached only on a parse failure of either string.
		return false;
	}

	public static String getMonth(String time) {
		Calendar c1 = Calendar.getInstance();
		try {
			c1.setTime(FORMAT.parse(time.replace("T", " ")));
			// Returns the Chinese month name, or an empty string on a parse failure.
			return MONTHS[c1.get(Calendar.MONTH)];
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getDay(String time) {
		Calendar c1 = Calendar.getInstance();
		try {
			c1.setTime(FORMAT.parse(time.replace("T", " ")));
			// Day of month without padding, for example "5".
			return String.valueOf(c1.get(Calendar.DATE));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getDate(String time) {
		Calendar c1 = Calendar.getInstance();
		try {
			c1.setTime(FORMAT.parse(time.replace("T", " ")));
			// Builds a zero-padded MM-dd string. MONTH is 0-based, so values below 9 (January to
			// September) get a leading zero after adding one; month index 2 and day 5 give
			// "03-05".
			return (c1.get(Calendar.MONTH) < 9 ? "0"
					+ String.valueOf(c1.get(Calendar.MONTH) + 1) : String
					.valueOf(c1.get(Calendar.MONTH) + 1))
					+ "-"
					+ (c1.get(Calendar.DATE) < 10 ? "0"
							+ String.valueOf(c1.get(Calendar.DATE)) : String
							.valueOf(c1.get(Calendar.DATE)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getYearDate(String time) {
		Calendar c1 = Calendar.getInstance();
		try {
			// Uses the date-only format, so either a bare date or a full timestamp parses. The
			// output is yyyy-MM-dd with the same zero padding as getDate.
			c1.setTime(FORMAT_DAY.parse(time.replace("T", " ")));
			return (String.valueOf(c1.get(Calendar.YEAR))
					+ "-"
					+ (c1.get(Calendar.MONTH) < 9 ? "0"
							+ String.valueOf(c1.get(Calendar.MONTH) + 1) : String
							.valueOf(c1.get(Calendar.MONTH) + 1)) + "-" + (c1
					.get(Calendar.DATE) < 10 ? "0"
					+ String.valueOf(c1.get(Calendar.DATE)) : String
					.valueOf(c1.get(Calendar.DATE))));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 比较两个时间的大小
	 *
	 * @param time1
	 * @param time2
	 * @return boolean
	 */
	public static boolean compare(String time1, String time2)
			throws ParseException {
		boolean flag = true;
		// No 'T' replacement happens and ParseException is not caught, so an ISO-style string
		// makes this method throw to the caller.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date1 = sdf.parse(time1);
		Date date2 = sdf.parse(time2);
		// True only when time1 is strictly earlier; equal times give false.
		if (date1.before(date2)) {
			flag = true;
		} else if (date1.after(date2)) {
			flag = false;
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 判断特定时间距现在是否已过十五分钟
	 *
	 * @param time1
	 * @return boolean
	 */
	public static boolean hasLast15m(String time1) {
		time1 = time1.replace("T", " ");
		boolean flag = true;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date1 = null;
		try {
			date1 = sdf.parse(time1);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		Date date2 = new Date();
		// HOUR/4 is 15 minutes. The result stays true unless the time parsed and is less than 15
		// minutes old. A parse failure leaves date1 null and returns true, while a future time
		// gives a negative gap and returns false.
		if(date1 != null && date2.getTime()-date1.getTime()<HOUR/4){
			flag = false;
		}
		return flag;
	}
}
