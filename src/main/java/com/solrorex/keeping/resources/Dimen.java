/*
 * Re-exports dimension resource ids under their R.dimen names; each field is an id, not a size, so
 * callers still resolve it through Resources, for example with getDimensionPixelSize.
 */
package com.solrorex.keeping.resources;

import com.solrorex.keeping.R;

/**
 * Ids of the dimensions, copied from R.dimen.
 */
public final class Dimen {
    /**
     * Field order carries no meaning; elevation_4 is listed before elevation_2.
     */
    public static final int elevation_4 = R.dimen.elevation_4;
    public static final int elevation_2 = R.dimen.elevation_2;
    public static final int elevation_8 = R.dimen.elevation_8;
    public static final int libraries_expanded_margin = R.dimen.libraries_expanded_margin;
    public static final int libraries_expanded_translationz = R.dimen.libraries_expanded_translationz;
    public static final int spacing_6 = R.dimen.spacing_6;
    public static final int drawer_maxwidth = R.dimen.drawer_maxwidth;
    public static final int divider_organisations = R.dimen.divider_organisations;
}
