/*
 * Formats the current local time as a year-month-day hour:minute:second string, building a new
 * formatter on each call.
 */
package org.melnelin.tools.date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期管理类
 */
public class DateManager {

	/**
	 * 当前时间，如“2010-05-01 08:30:00”
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
