/*
 * Static holder for one time selection: a month-and-day date, start and end dates, a selected
 * period position and its text, and a group-opened position. All the state is static, so every
 * caller shares a single copy until clearTimeset resets it.
 */
package com.quamevio.smartcampus.bean.event;

import java.util.Date;

public class TimeSetBean {
    private static Date monthAndDay;

    public static Date getMonthAndDay() {
        return monthAndDay;
    }

    public static void setMonthAndDay(Date monthAndDay) {
        TimeSetBean.monthAndDay = monthAndDay;
    }

    /**
     * Only clearTimeset writes it, resetting it to 0.
     */
    private static int groupOpenedPosition;

    public static int getGroupOpenedPosition() {
        return groupOpenedPosition;
    }

    /**
     * -1 marks that no period is selected, and clearTimeset restores that value.
     */
    private static int periodSelectedPosition = -1;

    public static int getPeriodSelectedPosition() {
        return periodSelectedPosition;
    }

    public static void setPeriodSelectedPosition(int periodSelectedPosition) {
        TimeSetBean.periodSelectedPosition = periodSelectedPosition;
    }

    private static String periodText;

    public static String getPeriodText() {
        return periodText;
    }

    public static void setPeriodText(String periodText) {
        TimeSetBean.periodText = periodText;
    }

    private static Date startDate;
    private static Date endDate;

    public static Date getStartDate() {
        return startDate;
    }

    public static void setStartDate(Date startDate) {
        TimeSetBean.startDate = startDate;
    }

    public static Date getEndDate() {
        return endDate;
    }

    public static void setEndDate(Date endDate) {
        TimeSetBean.endDate = endDate;
    }

    /**
     * Resets every field to its starting value, except periodText: it becomes an empty string
     * instead of its initial null, so later readers get an empty string rather than null.
     */
    public static void clearTimeset() {
        groupOpenedPosition = 0;
        monthAndDay = null;
        startDate = null;
        endDate = null;
        periodSelectedPosition = -1;
        periodText = "";
    }
}
