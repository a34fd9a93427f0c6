package com.solrorex.keeping.resources;

import com.solrorex.keeping.R;

/**
 * Ids of the strings, copied from R.string.
 */
public final class StringIds {
    public static final int license_apache_2_0 = R.string.license_apache_2_0;
    public static final int license_isc = R.string.license_isc;
    public static final int license_mit = R.string.license_mit;
    public static final int reports_selectrange_title_end = R.string.reports_selectrange_title_end;
    public static final int reports_selectrange_title_start = R.string.reports_selectrange_title_start;
}
