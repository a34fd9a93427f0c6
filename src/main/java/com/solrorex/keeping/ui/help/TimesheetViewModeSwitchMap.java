/*
 * Gives the two UserPreferences.TimesheetViewMode constants case numbers 1 and 2, through a table
 * filled once at class initialization and read by ordinal.
 */
package com.solrorex.keeping.ui.help;

import com.solrorex.keeping.preferences.UserPreferences;

// Maps each timesheet view mode ordinal to its switch case index.
public final class TimesheetViewModeSwitchMap {
    /**
     * DAY_WITH_TIMES reads 1 and HOURS_PER_DAY reads 2, whatever their declared positions in the
     * enum.
     */
    public static final int[] $SwitchMap$com$label305$keeping$preferences$UserPreferences$TimesheetViewMode = new int[UserPreferences.TimesheetViewMode.values().length];

    static {
        $SwitchMap$com$label305$keeping$preferences$UserPreferences$TimesheetViewMode[UserPreferences.TimesheetViewMode.DAY_WITH_TIMES.ordinal()] = 1;
        $SwitchMap$com$label305$keeping$preferences$UserPreferences$TimesheetViewMode[UserPreferences.TimesheetViewMode.HOURS_PER_DAY.ordinal()] = 2;
    }
}
