/*
 * Maps the three ReportAction constants to case numbers 1 to 3, with a table built once when the
 * class initializes.
 */
package com.solrorex.keeping.ui.reports.toolbar;

// Maps each report export action ordinal to its switch case index.
public final class ReportExportSwitchMap {
    /**
     * DownloadPdf reads 1, DownloadXls 2 and OpenWebsite 3, and any other slot stays 0.
     */
    public static final int[] $SwitchMap$com$label305$keeping$ui$reports$toolbar$ReportExportAction = new int[ReportAction.values().length];

    static {
        $SwitchMap$com$label305$keeping$ui$reports$toolbar$ReportExportAction[ReportAction.DownloadPdf.ordinal()] = 1;
        $SwitchMap$com$label305$keeping$ui$reports$toolbar$ReportExportAction[ReportAction.DownloadXls.ordinal()] = 2;
        $SwitchMap$com$label305$keeping$ui$reports$toolbar$ReportExportAction[ReportAction.OpenWebsite.ordinal()] = 3;
    }
}
