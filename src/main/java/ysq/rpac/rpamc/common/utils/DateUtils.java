package ysq.rpac.rpamc.common.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import org.apache.commons.lang3.StringUtils;

/**
 * 时间工具对象
 */
public class DateUtils {
    private static Log log = LogFactory.getLog(DateUtils.class);   

    /**  年月日格式. **/
    public static final String FORMART_yyyyMMdd = "yyyyMMdd";/**  年月日时分秒格式. **/
    public static final String FORMART_yyyyMMddHHmmss = "yyyyMMddHHmmss";/**  年月日时分秒毫秒格式. **/
    public static final String FORMART_yyyyMMddHHmmssSSS = "yyyyMMddHHmmssSSS";/**  全日期格式. **/
    public static final String FORMART_FULL = "yyyy-MM-dd HH:mm:ss";/**  日期格式. **/
    public static final String FORMART_DATE = "yyyy-MM-dd";/**  小时格式. **/
    public static final String FORMART_HH = "HH";/**  时间格式. **/
    public static final String FORMART_TIME = "HH:mm:ss";/**  UTC格式. **/
    public static final String FORMART_UTC = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**  UTC格式. **/
    public static final String UTC_ZONE_FORMATER = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";/**  日志格式. **/
    public static final String LOGTIME_FORMATTER = "yyyy-MM-dd HH:mm:ss,SSS";
    /**  美国本地格式. **/
    public static final String DEFAULT_LOCAL = "en_US";

    /**  毫秒. **/
    public static final long SECOND_MIS = 1000;
    /**  毫秒. **/
    public static final long MINUTE_MIS = 60 * SECOND_MIS;
    /**  毫秒. **/
    public static final long HOUR_MIS = 60 * MINUTE_MIS;
    /**  毫秒. **/
    public static final long DAY_MIS = 24 * HOUR_MIS;
    

    /**  get current full time.
     * @return the current full time string.
     */
    public static String full() {
        return formatDate(getNow(), FORMART_FULL);
    }

    /**  获取当前时间.
     * @return the current time.
     */
    public static Date getNow() {
        return new Date();
    }

    /** 
     * @param dateStr the date to parse.
     * @return the date.
     */
    public static Date parseDate(String dateStr) {
        return parseDate(dateStr, FORMART_FULL);
    }

    /** 
     * @param date the timestamp-format date. use FORMART_FULL.
     * @return the long.
     */
    public static long dateToTimeStamp(String date) {
        // A new SimpleDateFormat is built on every call because the class is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(FORMART_FULL);
        try {
            return sdf.parse(date).getTime();
        } catch (ParseException e) {
            log.debug("异常：{}", e.getMessage());
            // A parse failure returns 0, the epoch, which a caller cannot tell apart from a real
            // epoch time.
            return 0L;
        }
    }

    /** 
     * @param date the timestamp-format date..
     * @param format use.
     * @return the long timestamp.
     */
    public static long dateToTimeStamp(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            log.debug("异常：{}", e.getMessage());
            return 0L;
        }
    }

    /** 
     * @return the current timestamp.
     */
    public static Timestamp getTimestamp() {
        return new Timestamp(Calendar.getInstance().getTimeInMillis());
    }
    
    /** 
     * timestamp to date.
     *
     * @param timeStamp the time stamp to handle
     * @return the date string.
     */
    public static String timeStampToDate(long timeStamp) {
        return timeStampToDate(timeStamp, FORMART_FULL);
    }

    /** 
     * timestamp to date.
     * 
     * @param timeStamp the time stamp to handle
     * @param format the date format.
     * @return the date string.
     */
    public static String timeStampToDate(long timeStamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The round trip through a string and back is an identity; the value is used as epoch
        // milliseconds.
        return sdf.format(new Date(Long.parseLong(String.valueOf(timeStamp))));
    }
    

    /** get the time interval in milliseconds (dest - src), 0 if negative.
     *
     * @param src the source date to be calculated
     * @param dest the destination date to be calculated
     * @return the time interval of two arguments.
     */
    public static long getInterval(String src, String dest) {
        if (src == null || dest == null) {
            return 0;
        }
        Date start = parseDate(src, FORMART_FULL);
        Date end = parseDate(dest, FORMART_FULL);
        if (start == null || end == null) {
            return 0;
        }
        long time = end.getTime() - start.getTime();
        // A negative difference is clamped to 0, so order matters; an unparsable or null input
        // also returns 0.
        if (time <= 0) {
            time = 0;
        }
        return time;
    }

    /** string to date.
     *
     * @param dateStr the date to be handled.
     * @param format
     * @return the date.
     */
    public static Date parseDate(String dateStr, String format) {
        try {
            if (StringUtils.isBlank(dateStr)) {
                return null;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Lenient parsing is the default, so out-of-range fields such as month 13 roll over
            // instead of failing.
            return sdf.parse(dateStr);
        } catch (ParseException e) {
            log.debug("异常：{}", e.getMessage());
            return null;
        }
    }

    /** date to string use FORMART_FULL.
     *
     * @param date the date-type date.
     * @return the string.
     */
    public static String formatDate(Date date) {
        return formatDate(date, FORMART_FULL);
    }

    /** date to string use this format.
     *
     * @param date the date-type date.
     * @param type the date format.
     * @return the string.
     */
    public static String formatDate(Date date, String type) {
        if (date == null) {
            return null;
        }
        if (StringUtils.isBlank(type)) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(type);
        return sdf.format(date);
    }

    /**
     * 获取时间差秒数
     * 
     * @param end 时间1
     * @param start 时间2
     * @return long 相差秒数
     */
    public static long getIntervals(Date end, Date start) {
        if (end == null || start == null) {
            return 0;
        }
        Calendar nc = Calendar.getInstance();
        nc.setTime(end);
        Calendar oc = Calendar.getInstance();
        oc.setTime(start);
        // Returns end minus start in whole seconds, truncated toward zero and possibly negative; a
        // null argument gives 0.
        return (nc.getTimeInMillis() - oc.getTimeInMillis()) / SECOND_MIS;
    }

    private DateUtils() {
        // add private modify
    }

    /**
     * add.
     *
     * @param date
     * @param amount
     * @return
     */
    public static Date addSeconds(final Date date, final int amount) {
        return add(date, Calendar.SECOND, amount);
    }

    /**
     * add.
     *
     * @param date
     * @param calendarField
     * @param amount
     * @return
     */
    private static Date add(final Date date, final int calendarField, final int amount) {
        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(calendarField, amount);
        return c.getTime();
    }

    public static String getHourInterval(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }

        int hourStart = calendar.get(Calendar.HOUR_OF_DAY);
        // Not wrapped at midnight: hour 23 produces "23:00-24:00".
        int hourEnd = hourStart + 1;

        String hourStartStr = hourStart > 9 ? hourStart + "" : "0" + hourStart;
        hourStartStr = hourStartStr + ":00";
        String hourEndStr = hourEnd > 9 ? hourEnd + "" : "0" + hourEnd;
        hourEndStr = hourEndStr + ":00";
        return hourStartStr + "-" + hourEndStr;
    }

    /**
     * secondToTime.
     * @param seconds 传进来的秒数
     * @return 转换后的时间（小时-分-秒）
     */
    public static String secondToTime(long seconds) {
        long hours = seconds / 3600;
        seconds = seconds % 3600;
        long minutes = seconds / 60;
        seconds = seconds % 60;
        // Pads to two digits; hours are not capped at 24, so 90061 seconds gives "25小时01分01秒".
        String hour = (hours + "").length() < 2 ? "0" + hours + "" : hours + "";
        String minute = (minutes + "").length() < 2 ? "0" + minutes + "" : minutes + "";
        String second = (seconds + "").length() < 2 ? "0" + seconds + "" : seconds + "";
        return (hour + "小时" + minute + "分" + second + "秒");
    }
    
    /**
     * 获取本周的开始时间
     *
     * @return
     */
    public static Date getWeekStartDate() {
        Calendar ca = Calendar.getInstance();
        // DAY_OF_WEEK is Sunday=1, so num is 0 for Sunday through 6 for Saturday. The week is
        // taken to start on Monday: Sunday steps back 6 days, and Wednesday (3) steps back 2.
        int num = ca.get(Calendar.DAY_OF_WEEK) - 1;
        if (num == 1) {
            num = 0;
        } else {
            if (num == 0) {
                num = -6;
            } else {
                num = 1 - num;
            }
        }
        ca.add(Calendar.DATE, num);
        // Milliseconds are not reset, so the result keeps the current millisecond.
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        return ca.getTime();
    }
    

    /** source 是否在dest日期之前.
     * @param sourceDate the source date.
     * @param destDate the dest date.
     * @return 
     */
    public static boolean dateBefore(String sourceDate, String destDate) {
        return DateUtils.dateBefore(sourceDate, destDate, FORMART_FULL);
    }

    /** source 是否在dest日期之前，按format解析.
     * @param sourceDate the source date.
     * @param destDate the dest date.
     * @return 
     */
    public static boolean dateBefore(String sourceDate, String destDate, String format) {
        try {
            SimpleDateFormat formater = new SimpleDateFormat(format);
            Date source = formater.parse(sourceDate);
            Date dest = formater.parse(destDate);
            // A parse failure, including a malformed date, returns false, the same as "not
            // before".
            return source.before(dest);
        } catch (ParseException e) {
            log.error(" 异常：{}", e.getMessage());
            return false;
        }
    }
    
    /** 
     * get current date time.(FULL-F).
     * @return the date time string.
     */
    public static String getCurrentDate() {
        return formatDate(getNow(), DateUtils.FORMART_FULL);
    }
}
