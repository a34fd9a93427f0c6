/*
 * Maps the five listed ReportType constants to case numbers 1 to 5, through a table filled once at
 * class initialization and read by ordinal.
 */
package com.solrorex.keeping.ui.reports.reporttype;

import com.solrorex.keeping.reports.ReportType;

// Maps each report type ordinal to its switch case index.
public final class ReportTypeSwitchMap {
    /**
     * Periods reads 1 and Clients reads 5, and a ReportType constant not listed keeps 0.
     */
    public static final int[] $SwitchMap$com$label305$keeping$reports$ReportType = new int[ReportType.values().length];

    static {
        $SwitchMap$com$label305$keeping$reports$ReportType[ReportType.Periods.ordinal()] = 1;
        $SwitchMap$com$label305$keeping$reports$ReportType[ReportType.Projects.ordinal()] = 2;
        $SwitchMap$com$label305$keeping$reports$ReportType[ReportType.Team.ordinal()] = 3;
        $SwitchMap$com$label305$keeping$reports$ReportType[ReportType.Tasks.ordinal()] = 4;
        $SwitchMap$com$label305$keeping$reports$ReportType[ReportType.Clients.ordinal()] = 5;
    }
}
