/*
 * Maps each Settings.FirstDayOfWeek constant named below to a case number, from 1 for MONDAY to 7
 * for SUNDAY. The table is filled once, at class initialization.
 */
package com.solrorex.keeping.ui.reports.daterange;

import com.solrorex.keeping.organisation.Settings;

// Maps each weekday ordinal to its switch case index.
public final class DateRangeWeekdaySwitchMap {
    /**
     * It is indexed by Settings.FirstDayOfWeek ordinals and sized from that enum's values(), so
     * each of its ordinals is in range.
     */
    public static final int[] $SwitchMap$com$label305$keeping$preferences$UserPreferences$Weekday = new int[Settings.FirstDayOfWeek.values().length];

    static {
        // Case numbers run Monday first, whatever the enum's declared order. If SUNDAY were
        // declared first, slot 0 would still hold 7.
        $SwitchMap$com$label305$keeping$preferences$UserPreferences$Weekday[Settings.FirstDayOfWeek.MONDAY.ordinal()] = 1;
        $SwitchMap$com$label305$keeping$preferences$UserPreferences$Weekday[Settings.FirstDayOfWeek.TUESDAY.ordinal()] = 2;
        $SwitchMap$com$label305$keeping$preferences$UserPreferences$Weekday[Settings.FirstDayOfWeek.WEDNESDAY.ordinal()] = 3;
        $SwitchMap$com$label305$keeping$preferences$UserPreferences$Weekday[Settings.FirstDayOfWeek.THURSDAY.ordinal()] = 4;
        $SwitchMap$com$label305$keeping$preferences$UserPreferences$Weekday[Settings.FirstDayOfWeek.FRIDAY.ordinal()] = 5;
        $SwitchMap$com$label305$keeping$preferences$UserPreferences$Weekday[Settings.FirstDayOfWeek.SATURDAY.ordinal()] = 6;
        $SwitchMap$com$label305$keeping$preferences$UserPreferences$Weekday[Settings.FirstDayOfWeek.SUNDAY.ordinal()] = 7;
    }
}
