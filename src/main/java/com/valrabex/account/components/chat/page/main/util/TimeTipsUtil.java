/*
 * Turns an epoch-millisecond timestamp into a short Chinese time label for chat. The labels are
 * blank for under a minute today, "N分钟前" for under an hour, "N小时前" for later today, "昨天 HH:mm" for
 * yesterday, and "yyyy-MM-dd HH:mm" otherwise. Calendar checks use the deprecated Date field
 * getters, which read the device's default time zone.
 */
package com.valrabex.account.components.chat.page.main.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeTipsUtil {

    /**
     * time is unboxed by setTime, so a null argument throws NullPointerException.
     */
    public static String getTimeMilllsConvertTips(Long time) {
        Date dateStr = new Date();
        dateStr.setTime(time);
        SimpleDateFormat simpleDateFormat = null;
        if (isThisYear(dateStr)) {
            // This HH:mm format is used only for the yesterday label. Every later return in this
            // branch replaces it or returns before using it.
            simpleDateFormat = new SimpleDateFormat("HH:mm");

            //<editor-fold defaultstate="collapsed" desc="今天显示几分钟前、几小时前，昨天显示昨天 HH:mm">
            if (isToday(dateStr)) {
                int minutesAgo = minutesAgo(time);
                // Less than a full minute truncates to 0 and gives an empty label.
                if (minutesAgo == 0) {
                    return "";
                } else if (minutesAgo < 60) {
                    return minutesAgo + "分钟前";
                } else {
                    // For example, 150 minutes ago gives hoursAgo 2, so "2小时前". Hours are
                    // truncated, not rounded.
                    return hoursAgo(time) + "小时前";
                }
            }

            // Checked only inside this-year, so on 1 January a timestamp from 31 December falls to
            // the full-date format instead.
            if (isYestYesterday(dateStr)) {
                return "昨天 " + simpleDateFormat.format(dateStr);
            }
            //</editor-fold>

            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        } else {
            // Timestamps from any other year always show the full date and time.
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        return simpleDateFormat.format(dateStr);
    }


    //<editor-fold defaultstate="collapsed" desc="时间计算xx分钟前。。。">
    private static int minutesAgo(long beginDate) {
        long timeDif = System.currentTimeMillis() - beginDate;
        // Integer division truncates, so 119,999 ms gives 1 minute.
        int minuteNo = (int) (timeDif / 60 / 1000);
        return minuteNo;
    }

    private static int hoursAgo(long beginDate) {
        long timeDif = System.currentTimeMillis() - beginDate;
        // Truncates the same way: 7,199,999 ms gives 1 hour.
        int minuteNo = (int) ( timeDif / 60 / 60 / 1000);
        return minuteNo;
    }

    //判断是否是今天
    private static boolean isToday(Date date) {
        boolean b = false;
        Date today = new Date();
        if (date != null) {
            // Compares year, month and day of month in the default time zone, ignoring the time of
            // day.
            b = date.getYear() == today.getYear() && date.getMonth() == today.getMonth() && date.getDate() == today.getDate();
        }
        return b;
    }

    //判断是否是昨天
    private static boolean isYestYesterday(Date date) {
        boolean b = false;
        // Yesterday is now minus exactly 24 hours, then compared by calendar day just like
        // isToday.
        Date yesterday = new Date(System.currentTimeMillis() - 24L * 60 * 60 * 1000);
        if (date != null) {
            b = date.getYear() == yesterday.getYear()
                    && date.getMonth() == yesterday.getMonth() && date.getDate() == yesterday.getDate();
        }
        return b;
    }

    //判断是否是今年
    private static boolean isThisYear(Date date) {
        boolean b = false;
        Date today = new Date();
        if (date != null) {
            // Only the year field is compared, so any day of the current calendar year passes.
            b = date.getYear() == today.getYear();
        }
        return b;
    }

}
