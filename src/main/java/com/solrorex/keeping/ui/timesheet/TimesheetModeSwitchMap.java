/*
 * Gives the two UserPreferences.TimesheetViewMode constants case numbers 1 and 2, through a table
 * filled once at class initialization.
 */
package com.solrorex.keeping.ui.timesheet;

import com.solrorex.keeping.preferences.UserPreferences;

// Maps each timesheet view mode ordinal to its switch case index.
public final class TimesheetModeSwitchMap {
    /**
     * The size comes from values().length, so each ordinal indexes a slot, and slots for unlisted
     * constants hold 0.
     */
    public static final int[] $SwitchMap$com$label305$keeping$preferences$UserPreferences$TimesheetViewMode = new int[UserPreferences.TimesheetViewMode.values().length];

    static {
        $SwitchMap$com$label305$keeping$preferences$UserPreferences$TimesheetViewMode[UserPreferences.TimesheetViewMode.DAY_WITH_TIMES.ordinal()] = 1;
        $SwitchMap$com$label305$keeping$preferences$UserPreferences$TimesheetViewMode[UserPreferences.TimesheetViewMode.HOURS_PER_DAY.ordinal()] = 2;
    }
}
