/*
 * Holds one instant in a Calendar and turns it into date parts, zero-padded fields and display
 * strings for topic lists, replies, chats and chat lists, with labels from app string resources.
 * Static helpers parse strings with SimpleDateFormat into epoch milliseconds and format
 * milliseconds back. The constructors and setTime keep time and the calendar on the same instant.
 * The relative methods compare time with the current clock and with local midnight from
 * getCurrentDayTime. setIs12Hour changes every hour value produced after it is called.
 */
package com.quamevio.smartcampus.utils;

import android.content.res.Resources;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.comment.AppManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 关于日期处理的类
 */
public class DateFormat
{

	/**
	 * calendar and time always hold the same instant; both are written only in the long
	 * constructor and in setTime.
	 */
	private Calendar calendar;
	private long time;
	private Resources res;
	/**
	 * Milliseconds in 24 hours; it stretches the today window back one more day for the yesterday
	 * check.
	 */
	private static final long ONEDAY = 86400000;

	private boolean is12Hour;

	public DateFormat()
	{
		this(System.currentTimeMillis());
	}

	public DateFormat(String date)
	{
		// The string must match yyyy-MM-dd HH:mm:ss; a string that cannot be parsed gives 0, the
		// epoch.
		this(getDayTime(date));
	}

	public DateFormat(long time)
	{
		calendar = Calendar.getInstance();
		this.time = time;
		// AppManager.getContext() must return a context before any instance is made, since the
		// label and relative methods read resources through it.
		res = AppManager.getContext().getResources();
		calendar.setTimeInMillis(time);
	}


	public static long getCurrentDayTime(){
		// Formats now as a date only and parses it back, which drops the time of day and gives
		// local midnight in milliseconds.
		return getDayTime("yyyy-MM-dd",new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
	}

	/**
	 * 解析指定时间 默认格式为 yyyy-MM-dd HH:mm:ss
	 * @param dateStr
	 * @return
	 */
	public static long getDayTime(String dateStr){
		return getDayTime("yyyy-MM-dd HH:mm:ss",dateStr);
	}
	/**
	 *指定时间格式
	 * 例如 2020-06-04 10:00:01
	 * @param dateStr
	 * @return
	 */
	public static long getDayTime(String dayFormat,String dateStr){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dayFormat);
		// Stays 0 when parsing fails, so callers get the epoch instead of an exception.
		long time = 0l;
		Date date = null;
		try {
			date = simpleDateFormat.parse(dateStr);
			time = date.getTime();
		}catch (ParseException e){
			e.printStackTrace();
		}
		return time;
	}

	public void setTime(long time)
	{
		this.time = time;
		calendar.setTimeInMillis(time);
	}

	public void setIs12Hour(boolean is12Hour)
	{
		this.is12Hour = is12Hour;
	}

	public int getYear()
	{
		return calendar.get(Calendar.YEAR);
	}

	public int getMonth()
	{
		return calendar.get(Calendar.MONTH) + 1;
	}

	public int getDay()
	{
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public int getHour()
	{
		int h;
		if (is12Hour)
		{
			h = calendar.get(Calendar.HOUR);
			// Calendar.HOUR runs from 0 to 11, so midnight and noon show as 12; for example 00:30
			// gives 12 and 13:05 gives 1.
			if (h == 0)
			{
				h = 12;
			}
		}
		else
		{
			h = calendar.get(Calendar.HOUR_OF_DAY);
		}
		return h;
	}

	public int getMinute()
	{
		return calendar.get(Calendar.MINUTE);
	}

	public int getSecond()
	{
		return calendar.get(Calendar.SECOND);
	}

	public int getWeek()
	{
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	public String getYearLab()
	{
		return res.getString(R.string.format_data_year);
	}

	public String getMonthMM()
	{
		int m = getMonth();
		// Pads to two digits, for example 4 becomes 04; the other padded getters below work the
		// same way.
		return m < 10 ? ("0" + m) : (m + "");
	}

	public String getDaydd()
	{
		int d = getDay();
		return d < 10 ? ("0" + d) : (d + "");
	}

	public String getWeekStr()
	{
		String[] weeks = res.getStringArray(R.array.week);
		int weekIndex = getWeek();
		if (weekIndex < 1 || weekIndex > 7 )
			return "";
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so the first entry of the week array is used
		// for Sunday.
		return weeks[weekIndex - 1];
	}

	public String getHourHH()
	{
		int h = getHour();
		return h < 10 ? ("0" + h) : (h + "");
	}

	public String getMinutemm()
	{
		int mm = getMinute();
		return mm < 10 ? ("0" + mm) : (mm + "");
	}

	public String getSecondss()
	{
		int ss = getSecond();
		return ss < 10 ? ("0" + ss) : (ss + "");
	}

	public String getMonLab()
	{
		return res.getString(R.string.format_data_month);
	}

	public String getDayLab()
	{
		return res.getString(R.string.format_data_day);
	}

	public boolean isAM()
	{
		return calendar.get(Calendar.AM_PM) == Calendar.AM;
	}

	public String getStrDate()
	{
		StringBuilder sb = new StringBuilder();
		// Fields are not padded, so 4 June 2020 at 9:05 gives 2020-6-4 9:5.
		sb.append(getYear()).append("-")
				.append(getMonth()).append("-")
				.append(getDay()).append(" ")
				.append(getHour()).append(":")
				.append(getMinute());
		return sb.toString();
	}

	/**
	 * 返回用于显示话题列表中的日期
	 *
	 * @return
	 */
	public String getDateTopic()
	{
		String showTime = getStrDate();

		// Whole minutes between now and time; a time in the future gives a negative count and so
		// shows as just now.
		long timeSecond = (System.currentTimeMillis() / 1000 - (time / 1000)) / 60;

		// Limits are under 1 minute, 60 minutes, 1440 minutes, 30 days and 360 days; older times
		// keep getStrDate. Example: 90 minutes gives 1 followed by the hours label.
		if (timeSecond < 1)
		{
			showTime = res.getString(R.string.format_data_just_now);
		}
		else if (timeSecond < 60)
		{
			showTime = timeSecond + res.getString(R.string.format_data_ago_minutes);
		}
		else if (timeSecond < 60 * 24)
		{
			showTime = (timeSecond / 60) + res.getString(R.string.format_data_ago_hours);
		}
		else if (timeSecond < 60 * 24 * 30)
		{
			showTime = (timeSecond / 60 / 24) + res.getString(R.string.format_data_ago_days);
		}
		else if (timeSecond < 60 * 24 * 30 * 12)
		{
			showTime = (timeSecond / 60 / 24 / 30) + res.getString(R.string.format_data_ago_month);
		}

		return showTime;
	}

	/**
	 * 返回用户显示回复中的日期
	 * 回复列表中显示日期的规范
	 *
	 * @return
	 */
	public String getReviewDate()
	{
		String redate = "";
		long now = System.currentTimeMillis();
		Calendar currentDate = Calendar.getInstance();
		currentDate.setTimeInMillis(now);

		// Milliseconds elapsed since local midnight, so a diffStamp below it means time fell
		// today. Example at 15:00: a 13:00 time gives 120 minutes, shown as 2 hours ago. A 10:00
		// time gives 300 minutes, shown as today with HH:mm.
		long today = now - DateFormat.getCurrentDayTime();
		long diffStamp = now - time;
		if (diffStamp < today && diffStamp > 0/*回复表中的时间和手机的时间冲突时造成的负数*/)
		{
			long miniute = diffStamp / 1000 / 60;
			if (miniute < 1)
			{
				redate = res.getString(R.string.format_data_just_now);
			}
			else if (miniute < 60)
			{
				redate = miniute + res.getString(R.string.format_data_ago_minutes);
			}
			else if (miniute < 180)
			{
				redate = (miniute / 60) + res.getString(R.string.format_data_ago_hours);
			}
			else
			{
				redate = res.getString(R.string.format_data_today) + "  " + getHourHH() + ":" + getMinutemm();
			}
		}
		else
		{
			// Anything up to one day before midnight counts as yesterday; at 15:00, a time 19
			// hours earlier is yesterday. A zero or negative difference falls through to the plain
			// date.
			if (diffStamp < today + ONEDAY && diffStamp > 0)
			{
				redate = res.getString(R.string.format_data_yesterday) + "  " + getHourHH() + ":" + getMinutemm();
			}
			else
			{
				redate = getYear() + "-" + getMonthMM() + "-" + getDaydd();
			}
		}
		return redate;
	}


	/**
	 * 返回用户显示回复中的日期
	 * 聊天内容显示的规范
	 *
	 * @return
	 */
	public String getChatDate()
	{
		String redate = "";
		long now = System.currentTimeMillis();
		Calendar currentDate = Calendar.getInstance();
		currentDate.setTimeInMillis(now);

		long today = now - DateFormat.getCurrentDayTime();
		long diffStamp = now - time;
		// Uses the same today and yesterday windows as getReviewDate, but today always shows the
		// time of day, and older times add HH:mm after the date.
		if (diffStamp < today && diffStamp > 0/*回复表中的时间和手机的时间冲突时造成的负数*/)
		{
			redate = res.getString(R.string.format_data_today) + "  " + getHourHH() + ":" + getMinutemm();
		}
		else
		{
			if (diffStamp < today + ONEDAY && diffStamp > 0)
			{
				redate = res.getString(R.string.format_data_yesterday) + "  " + getHourHH() + ":" + getMinutemm();
			}
			else
			{
				redate = getYear() + "-" + getMonthMM() + "-" + getDaydd() + " " + getHourHH() + ":" + getMinutemm();
			}
		}
		return redate;
	}
	/**
	 * 聊天列表显示内容日期
	 * 聊天列表显示时间规范
	 * @return
	 */
	public String getListChatDate()
	{
		String redate = "";
		long now = System.currentTimeMillis();
		Calendar currentDate = Calendar.getInstance();
		currentDate.setTimeInMillis(now);

		long today = now - DateFormat.getCurrentDayTime();
		long diffStamp = now - time;
		// Shows only HH:mm for today, the yesterday label for yesterday, and month and day with
		// their labels for anything else.
		if (diffStamp < today && diffStamp > 0/*回复表中的时间和手机的时间冲突时造成的负数*/)
		{
			redate = getHourHH() + ":" + getMinutemm() ;
		}
		else
		{
			if (diffStamp < today + ONEDAY && diffStamp > 0)
			{
				redate = res.getString(R.string.format_data_yesterday);
			}
			else
			{
				redate = getMonthMM() + res.getString(R.string.format_data_month) + getDaydd() + res.getString(R.string.format_data_day);
			}
		}
		return redate;
	}


	/**
	 * 返回含有周和小时、分钟的字符串
	 *
	 * @return 2013-11-18(周) 12:20
	 */
	public String getDate_Week()
	{
		// Hour and minute are padded but month and day are not, for example 2013-4-5 followed by
		// the week label and 09:05.
		String hh = getHour() + "", MM = getMinute() + "";
		if (getHour() < 10)
		{
			hh = "0" + getHour();
		}
		if (getMinute() < 10)
		{
			MM = "0" + getMinute();
		}
		return getYear()
				+ "-" + getMonth() + "-" + getDay() + "("
				+ getWeekStr() + ") " + hh + ":" + MM;
	}

	/**
	 * 返回年月日的字符串
	 *
	 * @return 2013-04-05
	 */
	public String getDateYYYYMMDD()
	{
		String MM = getMonth() + "", DD = getDay() + "";
		if (getMonth() < 10)
		{
			MM = "0" + getMonth();
		}
		if (getDay() < 10)
		{
			DD = "0" + getDay();
		}
		return getYear() + "-" + MM + "-" + DD;
	}

	/*
	  2014.03.18
	*/
	public static String longToDate2(long lo) {
		Date date = new Date(lo);
		// Formats in the device's default time zone, as the other formatters here do.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy.MM.dd");
		return sd.format(date);
	}

	public static String stringToDate(String dateStr, String format) {
		// The input is always parsed with the default yyyy-MM-dd HH:mm:ss pattern; format only
		// shapes the output, and input that cannot be parsed formats the epoch.
		return longToDate(getDayTime(dateStr), format);
	}

	public static String longToDate(long lo) {
		Date date = new Date(lo);
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sd.format(date);
	}

	public static String longToDate(long lo, String format) {
		Date date = new Date(lo);
		SimpleDateFormat sd = new SimpleDateFormat(format);
		return sd.format(date);
	}
}
