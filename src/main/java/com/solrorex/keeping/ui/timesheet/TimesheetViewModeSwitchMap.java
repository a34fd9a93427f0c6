/*
 * Fills two tables with the same contents, both keyed by Settings.TimesheetType ordinals and
 * giving DAY_WITH_TIMES 1 and HOURS_PER_DAY 2. Both are built in one static pass when the class
 * initializes, and each can be read on its own.
 */
package com.solrorex.keeping.ui.timesheet;

import com.solrorex.keeping.organisation.Settings;

// Maps each timesheet view mode ordinal to its switch case index, once per switch.
public final class TimesheetViewModeSwitchMap {
    /**
     * This array is created by its field initializer, which runs before the static block, so the
     * writes below find it in place.
     */
    public static final int[] $SwitchMap$com$label305$keeping$preferences$UserPreferences$TimesheetViewMode = new int[Settings.TimesheetType.values().length];
    /**
     * It is declared final with no value, so the static block must assign it exactly once before
     * class initialization ends.
     */
    public static final int[] $SwitchMap$com$label305$keeping$preferences$UserPreferences$TimesheetViewMode$;

    static {
        $SwitchMap$com$label305$keeping$preferences$UserPreferences$TimesheetViewMode[Settings.TimesheetType.DAY_WITH_TIMES.ordinal()] = 1;
        $SwitchMap$com$label305$keeping$preferences$UserPreferences$TimesheetViewMode[Settings.TimesheetType.HOURS_PER_DAY.ordinal()] = 2;
        // This is a new array, separate from the one above, so a write to one table leaves the
        // other unchanged.
        $SwitchMap$com$label305$keeping$preferences$UserPreferences$TimesheetViewMode$ = new int[Settings.TimesheetType.values().length];
        $SwitchMap$com$label305$keeping$preferences$UserPreferences$TimesheetViewMode$[Settings.TimesheetType.DAY_WITH_TIMES.ordinal()] = 1;
        $SwitchMap$com$label305$keeping$preferences$UserPreferences$TimesheetViewMode$[Settings.TimesheetType.HOURS_PER_DAY.ordinal()] = 2;
    }
}
