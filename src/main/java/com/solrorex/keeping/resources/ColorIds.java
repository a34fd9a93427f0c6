package com.solrorex.keeping.resources;

import com.solrorex.keeping.R;

/**
 * Ids of the colours, copied from R.color.
 */
public final class ColorIds {
    public static final int darkgreen = R.color.darkgreen;
}
