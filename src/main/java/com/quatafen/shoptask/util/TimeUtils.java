/*
 * Formats timestamps and date strings for display: day labels for upcoming and past times,
 * elapsed-time phrases, pattern conversion, durations as clock text, and parsing back to
 * milliseconds. The day-label methods compare calendar days through localDay and build their text
 * with stampToDate. On a parse failure, the String-based methods return their input and getTime
 * returns zero.
 */
package com.quatafen.shoptask.util;

import android.annotation.SuppressLint;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class TimeUtils {
    /**
     * Shared parser for the slash-separated strings read by time2befor(String) and time2format.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    
    /**
     * 获取预约时间
     */
    public static String getAppointmentTime(long timeStamp){
        String time = null;
        Calendar nowCalendar = Calendar.getInstance();
        Calendar infoCalendar = Calendar.getInstance();
        infoCalendar.setTimeInMillis(timeStamp);
        // Compares local calendar days, so dates in another year are counted correctly. Past days
        // fall through to the full date.
        long diffDay = localDay(infoCalendar) - localDay(nowCalendar);
        if(diffDay == 0){
            time = "今天";
        }else if (diffDay == 1){
            time = "明天";
        }else if (diffDay == 2){
            time = "后天";
        }else{
            time = stampToDate(timeStamp,"yyyy-MM-dd");
        }
        // Day label and time are joined without a separator, so a timestamp one day ahead at 09:30
        // gives the tomorrow label followed directly by "09:30".
        time = time + stampToDate(timeStamp,"HH:mm");
        return time;
    }
    
    /**
     * 转换历史时间
     */
    public static String getBeforeTime(long timeStamp){
        String time = null;

        Calendar nowCalendar = Calendar.getInstance();
        Calendar infoCalendar = Calendar.getInstance();
        infoCalendar.setTimeInMillis(timeStamp);

        // Counts local calendar days, so a day in an earlier year shows the full date.
        int farDay = (int) (localDay(nowCalendar) - localDay(infoCalendar));
        // A later day gives a negative farDay and also lands here, showing only HH:mm.
        if(farDay < 1){//当天的
            time = stampToDate(timeStamp,"HH:mm");
        }else if (farDay < 2){
            time = "昨天";
        }else if (farDay < 3){
            time = "前天";
        }else{
            time = stampToDate(timeStamp,"yyyy-MM-dd HH:mm");
        }
        return time;
    }

    private static long localDay(Calendar c) {
        // Adds the zone and daylight offsets to UTC milliseconds before dividing by one day, so
        // days break at local midnight. At UTC+8, 57,600,000 ms plus 28,800,000 gives 86,400,000,
        // which is local day 1 while UTC is still on day 0.
        return (c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000L;
    }

    /**
     * 转换时间戳，小于 10000000000 的值按秒处理
     */
    public static String stampToDate(long s,String format){
        // Values below 10,000,000,000 are read as seconds, so 1,000,000 becomes 1,000,000,000 ms.
        // Larger values are already milliseconds.
        if (s < 10000000000l) {
            s = s * 1000l;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = new Date(s);
        String res = simpleDateFormat.format(date);
        return res;
    }

    public static String time2befor(String time) {
        String str = time;
        try {
            Date date = sdf.parse(time);
            long t = System.currentTimeMillis() - date.getTime();
            // Thresholds are strict, so exactly 86,400,000 ms falls to the hour branch and reads
            // as 24 hours. A future time gives a negative difference and ends in the last branch.
            if (t > 86400000 * 7) {//大于7天，则显示时间
                str = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } else if (t > 86400000) {
                int day = (int) (t / 86400000);
                str = day + "天前";
            } else if (t > 3600000) {
                int hour = (int) (t / 3600000);
                str = hour + "小时前";
            } else if (t > 60000) {
                int min = (int) (t / 60000);
                str = min + "分钟前";
            } else if (t > 5000) {
                int second = (int) (t / 1000);
                str = second + "秒前";
            } else {
                str = "刚刚";
            }
        } catch (Exception e) {
        }
        // When parsing fails, the input string is returned unchanged.
        return str;
    }
    public static String time2befor(long time) {
        String str = "";
        try {
            Date date = new Date(time);
            long t = System.currentTimeMillis() - date.getTime();
            if (t > 86400000 * 7) {//大于7天，则显示时间
                // Uses the same thresholds as the String overload, but the date uses dots and the
                // long is always read as milliseconds.
                str = new SimpleDateFormat("yyyy.MM.dd").format(date);
            } else if (t > 86400000) {
                int day = (int) (t / 86400000);
                str = day + "天前";
            } else if (t > 3600000) {
                int hour = (int) (t / 3600000);
                str = hour + "小时前";
            } else if (t > 60000) {
                int min = (int) (t / 60000);
                str = min + "分钟前";
            } else if (t > 5000) {
                int second = (int) (t / 1000);
                str = second + "秒前";
            } else {
                str = "刚刚";
            }
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * 时间字符串转指定格式
     *
     * @param time          时间
     * @param specifiedTime 指定格式
     */
    public static String time2format(String time, String specifiedTime) {
        String str = time;
        try {
            Date date = sdf.parse(time);
            // A parse failure or an invalid pattern leaves the original string as the result.
            str = new SimpleDateFormat(specifiedTime).format(date);
        } catch (Exception e) {
        }
        return str;
    }


    /**
     * 将毫秒转化为分钟:秒钟
     */
    public static String millisToString(long time) {
        boolean negative = time < 0;
        time = Math.abs(time);

        time /= 1000;
        int sec = (int) (time % 60);
        time /= 60;
        int min = (int) (time % 60);
        time /= 60;
        int hours = (int) time;
        DecimalFormat fmt = (DecimalFormat) NumberFormat
                .getInstance(Locale.US);
        // The US locale with the "00" pattern gives ASCII digits padded to two places on any
        // device.
        fmt.applyPattern("00");
        // After the last division, time holds whole hours, so the hours field appears only from
        // one hour up. For example, 3,725,000 ms gives "01:02:05", 65,000 gives "01:05" and
        // -65,000 gives "-01:05".
        return time > 0 ? ((negative ? "-" : "") + fmt.format(hours) + ":"
                + fmt.format(min) + ":" + fmt.format(sec))
                : ((negative ? "-" : "") + fmt.format(min) + ":" + fmt
                .format(sec));
    }

    /** 将时间转换为时间戳 */
    public static long getTime(String user_time) {
        long re_time = 0;
        // Expects dashes, unlike the shared slash pattern, and parses in the device time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        try {
            d = sdf.parse(user_time);
            re_time = d.getTime();
        } catch (ParseException e) {
        }
        return re_time;
    }
}
