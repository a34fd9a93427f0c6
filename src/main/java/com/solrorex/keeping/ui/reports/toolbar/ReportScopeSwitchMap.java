package com.solrorex.keeping.ui.reports.toolbar;

// Maps each report scope ordinal to its switch case index.
public final class ReportScopeSwitchMap {
    public static final int[] $SwitchMap$com$label305$keeping$ui$reports$toolbar$ReportScope = new int[ReportType.values().length];

    static {
        // Two scopes, indices 1 and 2; any other scope reads 0.
        $SwitchMap$com$label305$keeping$ui$reports$toolbar$ReportScope[ReportType.User.ordinal()] = 1;
        $SwitchMap$com$label305$keeping$ui$reports$toolbar$ReportScope[ReportType.Organisation.ordinal()] = 2;
    }
}
