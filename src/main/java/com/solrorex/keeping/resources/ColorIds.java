package com.solrorex.keeping.resources;

import com.solrorex.keeping.R;

/**
 * Ids of the colour resources, each copied from the field of the same name in R.color.
 */
public final class ColorIds {
    public static final int darkgreen = R.color.darkgreen;
}
