/*
 * Holds eight named int constants that callers read by field name; as constant variables, their
 * values are copied into callers at compile time.
 */
package com.solrorex.keeping.resources;

public final class ItemIds {
    public static final int reports = 2131558400;
    public static final int reports_types_organisation = 2131558401;
    public static final int reports_types_user = 2131558402;
    public static final int timesheet = 2131558403;
    /**
     * These four values are lower than the four above, so declaration order is not value order
     * here.
     */
    public static final int reports_downloadPdf = 2131296599;
    public static final int reports_downloadXls = 2131296600;
    public static final int reports_selectPeriod = 2131296601;
    public static final int reports_viewOnWeb = 2131296602;
}
