/*
 * Works out where the current time falls in a menses cycle from saved start and end records and
 * the average menses and cycle lengths. calc first reduces the records to three millisecond dates
 * with getLastMensesDates. It then passes them, with the config averages, to
 * fillMensesStatusAttr2, which writes the status, the cycle day and a day deviation into this
 * object. Day counts come from getDiffDays, which rounds up, except the end-day test, which uses
 * getDiffDaysFloor. An early return leaves fields at their defaults or at what an earlier step
 * set.
 */
package com.valrabex.account.components.core.business.note.domain;

import com.ex.sdk.android.utils.calendar.CalendarUtil;
import com.ex.sdk.android.utils.number.NumberUtil;
import com.ex.sdk.java.utils.collection.ListUtil;

import java.util.Calendar;
import java.util.List;

public class NoteMensesStatus {
    public static final int MENSES_STATUS_START = 1; //经期开始
    public static final int MENSES_STATUS_ING = 2; //经期中
    public static final int MENSES_STATUS_END = 3; //经期结束
    public static final int MENSES_STATUS_SAFE1 = 4; //安全期1
    public static final int MENSES_STATUS_OVULATION1 = 5; //排卵期1
    public static final int MENSES_STATUS_OVULATION_DAY = 6; //排卵日
    public static final int MENSES_STATUS_SAFE2 = 7; //安全期2
    public static final int MENSES_STATUS_OVULATION2 = 8; //排卵期2

    /**
     * Defaults kept whenever a calculation returns before setting them: status SAFE2, cycle day 0
     * and deviation 9999.
     */
    private int status = MENSES_STATUS_SAFE2;
    private int cyclerDays; //周期第几天
    private long deviation = 9999L; //距离目标日期的天数偏差

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCycleDay() {
        return cyclerDays;
    }

    public void setCycleDay(int cyclerDays) {
        this.cyclerDays = cyclerDays;
    }

    public long getDeviation() {
        return deviation;
    }

    public void setDeviation(long deviation) {
        this.deviation = deviation;
    }

    /**
     * True only for the three in-period statuses: START, ING and END.
     */
    public boolean isInMensesDays() {
        return getStatus() == MENSES_STATUS_START || getStatus() == MENSES_STATUS_ING || getStatus() == MENSES_STATUS_END;
    }

    //计算状态
    public void calc(List<NoteMensesRecord> noteMensesRecords, NoteMensesConfig config) {
        // A null config passes zero averages, which makes fillMensesStatusAttr2 return at once and
        // keeps the defaults.
        long[] dates = getLastMensesDates(noteMensesRecords);
        fillMensesStatusAttr2(this, dates, config == null ? 0 : config.getAvgMensesDays(), config == null ? 0 : config.getAvgCycleDays());
    }

    /**
     * 获取月经相关数据（毫秒）
     * []{
     * lastStartMensesDate, //1.最后一次经期开始的日期
     * secondLastStartMensesDate, //2.倒数第二次经期开始日期
     * lastEndMensesDate //3.最后一次月经期结束日期
     * }
     */
    public static long[] getLastMensesDates(List<NoteMensesRecord> noteMensesRecords) {
        // A zero marks a missing slot, so an empty list gives three zeros, and later code treats a
        // zero start date as no data.
        long[] dates = new long[3];
        if (ListUtil.isEmpty(noteMensesRecords)) {
            return dates;
        }

        //填充信息
        long lastStartMensesDate = 0; //1.最后一次经期开始的日期
        long secondLastStartMensesDate = 0; //2.倒数第二次经期开始日期
        long lastEndMensesDate = 0; //3.最后一次月经期结束日期

        for (int i = 0; i < noteMensesRecords.size(); i++) {
            NoteMensesRecord mensesRecord = noteMensesRecords.get(i);
            if (mensesRecord == null) {
                continue;
            }

            // The first start record in list order fills the latest-start slot and the second
            // fills the second slot; later start records are ignored, and only the first end
            // record is kept.
            if (mensesRecord.getMensesStatus() == MENSES_STATUS_START) { //月经开始记录
                if (lastStartMensesDate == 0) {
                    // Turns seconds into milliseconds by appending three zeros to the decimal
                    // text, e.g. 1600000000 becomes 1600000000000. 0 is the fallback given to
                    // parseLong, and a result of 0 leaves the slot open for a later record.
                    lastStartMensesDate = NumberUtil.parseLong(String.format("%s000", mensesRecord.getMensesDate()), 0);
                    continue;
                }

                if (secondLastStartMensesDate == 0) {
                    secondLastStartMensesDate = NumberUtil.parseLong(String.format("%s000", mensesRecord.getMensesDate()), 0);
                    continue;
                }
            } else if (mensesRecord.getMensesStatus() == MENSES_STATUS_END) {//月经结束记录
                if (lastEndMensesDate == 0) {
                    lastEndMensesDate = NumberUtil.parseLong(String.format("%s000", mensesRecord.getMensesDate()), 0);
                }
            }
        }

        dates[0] = lastStartMensesDate;
        dates[1] = secondLastStartMensesDate;
        dates[2] = lastEndMensesDate;
        return dates;
    }

    /**
     * 填充月经状态信息
     *
     * @param status
     * @param dates
     * @param avgMensesDays
     * @param avgCycleDays
     */
    public static void fillMensesStatusAttr(NoteMensesStatus status, long[] dates, int avgMensesDays, int avgCycleDays) {
        // Runs the same steps as fillMensesStatusAttr2, except that with no start date it leaves
        // the status unchanged instead of setting SAFE2.
        if (dates == null || dates.length < 3) {
            return;
        }

        if (avgMensesDays <= 0 || avgCycleDays <= 0) {
            return;
        }

        long lastStartMensesDate = dates[0];
        long secondLastStartMensesDate = dates[1];
        long lastEndMensesDate = dates[2];

        if (lastStartMensesDate <= 0) { //没有经期开始记录
            return;
        }

        long now = System.currentTimeMillis();
        long diffDays = 0;
        status.setCycleDay((int) getDiffDays(lastStartMensesDate, now)); //计算周期第几天

        //判断上次经期是否有结束日
        long lastStartAndEndDiffDay = lastEndMensesDate > 0 ? getDiffDays(lastStartMensesDate, lastEndMensesDate) : -1;
        if (lastStartAndEndDiffDay < 0) { //没有结束日，当前距上次经期开始日几天
            diffDays = getDiffDays(lastStartMensesDate, now);
            if (diffDays > 0) {
                if (diffDays == 1) { //经期开始第一天
                    status.setStatus(MENSES_STATUS_START);
                    if (secondLastStartMensesDate > 0) {
                        long diffDays2 = 0;
                        Calendar calendar = CalendarUtil.getCalendar(secondLastStartMensesDate);
                        calendar.add(Calendar.DATE, avgCycleDays * 1);
                        diffDays2 = getDiffDays(now, calendar.getTimeInMillis()); //与预计经期开始日相差几天
                        status.setDeviation(diffDays2);
                    }
                } else { //经期中
                    status.setStatus(MENSES_STATUS_ING);
                    diffDays = getDiffDays(lastStartMensesDate, now); //已经进行了几天
                    status.setDeviation((avgMensesDays * 1) - diffDays);
                }
            }
        } else { //最后一次经期已结束，还没有再次月经
            diffDays = getDiffDays(lastEndMensesDate, now);
            if (diffDays < 0) { //结束日还未到
                return;
            }

            //算安全期或者排卵期
            Calendar calendar = CalendarUtil.getCalendar(lastStartMensesDate);
            calendar.add(Calendar.DATE, avgCycleDays * 1);
            diffDays = getDiffDays(now, calendar.getTimeInMillis()); //距离下次经期开始还有几天

            long diffDays3 = getDiffDaysFloor(lastEndMensesDate, now);
            if (diffDays3 == 0) { //经期结束日
                Calendar calendar2 = CalendarUtil.getCalendar(lastStartMensesDate);
                calendar2.add(Calendar.DATE, avgMensesDays * 1);
                long diffDays2 = getDiffDays(now, calendar2.getTimeInMillis()); //距离经期结束还有几天
                status.setStatus(MENSES_STATUS_END);
                status.setDeviation(diffDays2 - 1);
                return;
            }

            status.setDeviation(diffDays);
            if (diffDays >= 0) {
                if (diffDays < 10) {
                    status.setStatus(MENSES_STATUS_SAFE2); //安全期
                } else if (diffDays >= 10 && diffDays <= 13) {
                    status.setStatus(MENSES_STATUS_OVULATION2); //排卵期
                } else if (diffDays == 14) {
                    status.setStatus(MENSES_STATUS_OVULATION_DAY); //排卵日
                } else if (diffDays >= 15 && diffDays <= 19) {
                    status.setStatus(MENSES_STATUS_OVULATION1); //排卵期
                } else {
                    status.setStatus(MENSES_STATUS_SAFE1); //安全期
                }
            } else {
                status.setStatus(MENSES_STATUS_SAFE2); //安全期
            }
        }
    }

    /**
     * 填充月经状态信息
     *
     * @param status
     * @param dates          []{lastStartMensesDate, secondLastStartMensesDate, lastEndMensesDate}
     * @param avgMensesDays
     * @param avgCycleDays
     */
    public static void fillMensesStatusAttr2(NoteMensesStatus status, long[] dates, int avgMensesDays, int avgCycleDays) {
        // Missing dates or non-positive averages end the calculation with nothing written.
        if (dates == null || dates.length < 3) {
            return;
        }

        if (avgMensesDays <= 0 || avgCycleDays <= 0) {
            return;
        }

        long lastStartMensesDate = dates[0];
        long secondLastStartMensesDate = dates[1];
        long lastEndMensesDate = dates[2];

        // An absent start date resets only the status; cycle day and deviation keep their values.
        if (lastStartMensesDate <= 0) { //没有经期开始记录，安全期2
            status.setStatus(MENSES_STATUS_SAFE2);
            return;
        }

        long now = System.currentTimeMillis();
        long diffDays = 0;
        // Cycle day is the rounded-up count of days since the last start, so 10.5 days after the
        // start gives 11.
        status.setCycleDay((int) getDiffDays(lastStartMensesDate, now)); //计算周期第几天

        //判断上次经期是否有结束日
        long lastStartAndEndDiffDay = lastEndMensesDate > 0 ? getDiffDays(lastStartMensesDate, lastEndMensesDate) : -1;
        // The end date counts as missing when it is zero or lies at least a full day before the
        // last start, since getDiffDays then gives a negative value. An end less than a day
        // earlier rounds to 0 and takes the ended branch.
        if (lastStartAndEndDiffDay < 0) { //没有结束日，当前距上次经期开始日几天
            diffDays = getDiffDays(lastStartMensesDate, now);
            // A start at or after now gives 0 or less and leaves status and deviation untouched.
            if (diffDays > 0) {
                // A count of 1 means now is more than zero and at most 24 hours after the start.
                if (diffDays == 1) { //经期开始第一天
                    status.setStatus(MENSES_STATUS_START);
                    // Deviation is the rounded-up days from now to the second-last start plus the
                    // average cycle; e.g. a second start exactly 30 days ago with a 28-day average
                    // gives -2.
                    if (secondLastStartMensesDate > 0) {
                        long diffDays2 = 0;
                        Calendar calendar = CalendarUtil.getCalendar(secondLastStartMensesDate);
                        calendar.add(Calendar.DATE, avgCycleDays);
                        diffDays2 = getDiffDays(now, calendar.getTimeInMillis()); //与预计经期开始日相差几天
                        status.setDeviation(diffDays2);
                    }
                } else { //经期中
                    // Any count of 2 or more lands here with no upper bound, so a period without
                    // an end date stays ING. Deviation is the average length minus the days
                    // elapsed, e.g. 5 - 3 = 2, and it turns negative once the average is passed.
                    status.setStatus(MENSES_STATUS_ING);
                    diffDays = getDiffDays(lastStartMensesDate, now); //已经进行了几天
                    status.setDeviation(avgMensesDays - diffDays);
                }
            }
        } else { //最后一次经期已结束，还没有再次月经
            diffDays = getDiffDays(lastEndMensesDate, now);
            // An end date a full day or more in the future stops here, after the cycle day has
            // already been set.
            if (diffDays < 0) { //结束日还未到
                return;
            }

            //算安全期或者排卵期
            Calendar calendar = CalendarUtil.getCalendar(lastStartMensesDate);
            calendar.add(Calendar.DATE, avgCycleDays);
            // Days until the next expected start, taken as the last start plus the average cycle
            // and rounded up.
            diffDays = getDiffDays(now, calendar.getTimeInMillis()); //距离下次经期开始还有几天

            long diffDays3 = getDiffDaysFloor(lastEndMensesDate, now);
            // The floor is 0 only while now is within the first 24 hours after the end mark, which
            // counts as the end day.
            if (diffDays3 == 0) { //经期结束日
                Calendar calendar2 = CalendarUtil.getCalendar(lastStartMensesDate);
                calendar2.add(Calendar.DATE, avgMensesDays);
                long diffDays2 = getDiffDays(now, calendar2.getTimeInMillis()); //距离经期结束还有几天
                status.setStatus(MENSES_STATUS_END);
                // Deviation is the rounded-up days until the last start plus the average menses
                // length, minus one. E.g. with an end 4 days after the start, now 4.5 days after
                // the start and a 5-day average, the result is ceil(0.5) - 1 = 0.
                status.setDeviation(diffDays2 - 1);
                return;
            }

            // The next-start count picks the status: below 10, negative included, gives SAFE2; 10
            // to 13 gives OVULATION2; 14 gives OVULATION_DAY; 15 to 19 gives OVULATION1; 20 or
            // more gives SAFE1. E.g. a 28-day cycle whose last start was 10.5 days ago gives
            // ceil(17.5) = 18, which is OVULATION1.
            status.setDeviation(diffDays);
            if (diffDays >= 0) {
                if (diffDays < 10) {
                    status.setStatus(MENSES_STATUS_SAFE2); //安全期
                } else if (diffDays >= 10 && diffDays <= 13) {
                    status.setStatus(MENSES_STATUS_OVULATION2); //排卵期
                } else if (diffDays == 14) {
                    status.setStatus(MENSES_STATUS_OVULATION_DAY); //排卵日
                } else if (diffDays >= 15 && diffDays <= 19) {
                    status.setStatus(MENSES_STATUS_OVULATION1); //排卵期
                } else {
                    status.setStatus(MENSES_STATUS_SAFE1); //安全期
                }
            } else {
                status.setStatus(MENSES_STATUS_SAFE2); //安全期
            }
        }
    }

    //计算前后两个时间距离几天（向上取整）
    public static long getDiffDays(long lastTimestamp, long nowTimestamp) {
        // Divides the millisecond gap by 86,400,000 as a double and rounds up, so 36 hours gives
        // 2, exactly 24 hours gives 1 and -36 hours gives -1. The result is negative only when the
        // second time is earlier by at least a full day.
        double diff = nowTimestamp - lastTimestamp;
        double diffDays = diff / (24 * 60 * 60 * 1000);
        return (long) Math.ceil(diffDays);
    }

    //计算前后两个时间距离几天（向下取整）
    public static long getDiffDaysFloor(long lastTimestamp, long nowTimestamp) {
        // The same division rounded down, so 36 hours gives 1, any gap from zero up to 24 hours
        // gives 0 and -1 millisecond gives -1.
        double diff = nowTimestamp - lastTimestamp;
        double diffDays = diff / (24 * 60 * 60 * 1000);
        return (long) Math.floor(diffDays);
    }
}
