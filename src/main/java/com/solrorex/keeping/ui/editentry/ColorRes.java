package com.solrorex.keeping.ui.editentry;

import com.solrorex.keeping.R;

/**
 * Ids of the edit entry colours, copied from R.color.
 */
public final class ColorRes {
    public static final int white = R.color.white;
}
