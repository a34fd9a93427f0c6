package com.solrorex.keeping.resources;

import com.solrorex.keeping.R;

/**
 * Ids of the colours, copied from R.color.
 */
public final class ColorIds {
    public static final int background = R.color.background;
    public static final int darkgreen = R.color.darkgreen;
    public static final int white = R.color.white;
}
