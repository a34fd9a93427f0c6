package com.solrorex.keeping.resources;

import com.solrorex.keeping.R;

/**
 * Ids of the dimensions, copied from R.dimen.
 */
public final class Dimen {
    public static final int elevation_4 = R.dimen.elevation_4;
}
