package com.solrorex.keeping.ui.editentry;

import com.solrorex.keeping.R;

/**
 * Ids of the edit entry dimensions, copied from R.dimen.
 */
public final class Dimens {
    public static final int elevation_2 = R.dimen.elevation_2;
    public static final int elevation_12 = R.dimen.elevation_12;
}
