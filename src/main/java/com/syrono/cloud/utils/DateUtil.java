/*
 * Converts between epoch times, formatted date strings and durations with SimpleDateFormat,
 * creating a new formatter on each call. Most methods read and write in the device's default time
 * zone. The two duration helpers pin GMT, so their values are treated as spans rather than clock
 * times. The second-based strings from getNowDataStr and StrToLong feed the comparisons in
 * IsLargeNowData and NowTimeISBetween.
 */
package com.syrono.cloud.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class DateUtil {
    public static String LongToString(long currentMilli) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(currentMilli);
        return sdf.format(date);
    }

    public static String LongToHMSss(long currentMilli) {
        // Produces a compact nine-digit time of day with milliseconds, with no separators and no
        // date part.
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmssSSS");
        Date date = new Date(currentMilli);
        return sdf.format(date);
    }

    public static String LongToymdhm(long currentMilli) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(currentMilli);
        return sdf.format(date);
    }

    public static String getStringTimeOfYM(Long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    public static String getNowTimeOfYMString() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    public static String getStringTimeOfYMString(Long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    public static String getNowTimeOfYM() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    public static String getStringTimeOfMD(Long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        return format.format(date);
    }

    public static String getStringTimeOfYMDHMS(String time) {
        // A 10-character value is taken as epoch seconds and padded to milliseconds, so
        // "1234567890" becomes "1234567890000". Any other length is used as milliseconds as it
        // stands, and a non-numeric string makes Long.valueOf throw.
        if (time.length() == 10) {
            time = time + "000";
        }
        Date date = new Date(Long.valueOf(time));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    public static String getStringTimeOfYMD(String time) {
        // Applies the same seconds-to-milliseconds padding before formatting the date only.
        if (time.length() == 10) {
            time = time + "000";
        }
        Date date = new Date(Long.valueOf(time));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static String getStringTimeOfMDHM(String time) {
        // Applies the same padding, but the pattern shows only month and day, with no hours or
        // minutes.
        if (time.length() == 10) {
            time = time + "000";
        }
        Date date = new Date(Long.valueOf(time));
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        return format.format(date);
    }

    public static String getStringTimeOfHM(String time) {
        // Applies the same padding and keeps only hours and minutes.
        if (time.length() == 10) {
            time = time + "000";
        }
        Date date = new Date(Long.valueOf(time));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    public static String getStringTimeOfHM(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    public static String StrToLong(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Dividing by 1000 yields epoch seconds in the default time zone. Any failure,
            // including null input, returns "0".
            long seconds = sdf.parse(date).getTime() / 1000;
            return String.valueOf(seconds);
        } catch (Throwable e) {
            e.printStackTrace();
            return "0";
        }
    }

    public static boolean IsLargeNowData(String mLastDate) {
        try {
            String lastTime = StrToLong(mLastDate);
            String nowTime = getNowDataStr();
            // Both sides are compared in whole seconds. When StrToLong fails it gives "0", which
            // is never above the current time, so the result is false.
            return Long.valueOf(lastTime) > Long.valueOf(nowTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean NowTimeISBetween(String startTime, String endTime) {
        try {
            String nowTime = getNowDataStr();
            // A '-' marks formatted date-times, which are converted to seconds. Otherwise both
            // bounds must already be epoch-second strings. Only startTime is checked to choose the
            // branch.
            if (startTime.contains("-")){
                startTime = StrToLong(startTime);
                endTime = StrToLong(endTime);
                // Both bounds are exclusive, so a current time equal to either bound returns
                // false.
                return (Long.valueOf(nowTime) > Long.valueOf(startTime) && Long.valueOf(nowTime) < Long.valueOf(endTime));
            }else {
                return (Long.valueOf(nowTime) > Long.valueOf(startTime) && Long.valueOf(nowTime) < Long.valueOf(endTime));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getNowDataStr() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting and then reparsing drops the sub-second part, so the result is whole epoch
        // seconds.
        String date = sdf.format(new Date());
        Date mDate = null;
        try {
            mDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long time = mDate.getTime() / 1000;
        return String.valueOf(time);
    }

    public static String getNowDataStr13() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date());
        Date mDate = null;
        try {
            mDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The truncation is the same, but the result is in milliseconds, so the last three digits
        // are always 000. For example, a clock at 12345 ms yields "12000".
        long time = mDate.getTime();
        return String.valueOf(time);
    }

    public static String changeWeekday(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Pattern E gives the abbreviated weekday name in the default locale. A date that cannot
        // be parsed returns an empty string.
        SimpleDateFormat sdf2 = new SimpleDateFormat("E");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return sdf2.format(date);
    }


    public static String timeDiff(String time) {

        Date endDate = null;
        try {
            endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
            long diff = endDate.getTime() - System.currentTimeMillis();
            // Targets less than one second ahead, or already in the past, report "0:0:0".
            if (diff < 1000) {
                return "0:0:0";
            }
            // 计算差多少天
            long day = diff / (24 * 60 * 60 * 1000);
            // 计算差多少小时
            long hour = diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
            // 计算差多少分钟
            long min = diff % (60 * 60 * 1000) / (60 * 1000);
            // The fields are not zero-padded and seconds are dropped. For example, 90,061,000 ms
            // gives day 1, hour 3,661,000 / 3,600,000 = 1 and minute 61,000 / 60,000 = 1, so the
            // result is "1:1:1".
            return day + ":" + hour + ":" + min;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "0:0:0";
    }

    public static String todayTomorrow(String time) {
        Date startDate = null;
        try {
            startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
            Calendar scalendar = Calendar.getInstance();
            int currentYear = scalendar.get(Calendar.YEAR);
            int currentDays = scalendar.get(Calendar.DAY_OF_YEAR);
            scalendar.setTime(startDate);
            int startYear = scalendar.get(Calendar.YEAR);
            int startDays = scalendar.get(Calendar.DAY_OF_YEAR);
            // time is sliced as a yyyy-MM-dd HH:mm:ss string: characters 5-16 are "MM-dd HH:mm"
            // and characters 11-16 are "HH:mm". Day-of-year is compared only within the same year,
            // so a start on the first day of the next year shows the month-day form rather than
            // 明天.
            if (currentYear != startYear) {
                return time.substring(5, 16);//不同年
            }
            if (currentDays == startDays) {
                return time.substring(11, 16);//同年同一日
            }
            // Only a start exactly one day ahead gets the 明天 prefix. Past days fall through to the
            // month-day form.
            if (startDays - currentDays == 1) {
                return "明天 " + time.substring(11, 16);//隔一日
            }
            return time.substring(5, 16);//同年不同一日
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // This is reached after a parse failure, and strings shorter than 16 characters make
        // substring throw.
        return time.substring(5, 16);
    }

    /**
     * 毫秒转小时、分钟、秒
     *
     * @param Millisecond 毫秒
     * @return hms HH:mm:ss
     */
    public static String millisecondToHms(long Millisecond) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // GMT keeps the default zone's offset out, so the value reads as a duration. HH wraps
        // after 24 hours, so 90,061,000 ms gives "01:01:01".
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(Millisecond);
    }

    /**
     * 小时、分钟、秒转毫秒
     */
    public static long hmsToMillisecond(String hms) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // Parsing in GMT makes "01:01:01" come back as 3,661,000 ms. A parse failure returns 0.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        Date date = null;
        try {
            date = simpleDateFormat.parse(hms);
            return Objects.requireNonNull(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long timestampToLong(String dateTime) {
        // Unlike hmsToMillisecond, this uses the default time zone and returns epoch milliseconds,
        // or 0 if parsing fails.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateTime);
            return Objects.requireNonNull(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
