package com.solrorex.keeping.ui.timesheet2;

import com.solrorex.keeping.R;

/**
 * Ids of the colours of the timesheet rows, copied from R.color.
 */
public final class TimesheetColorRes {
    public static final int textcolor_default = R.color.textcolor_default;
    public static final int warning = R.color.warning;
}
