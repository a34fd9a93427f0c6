/*
 * Gives each colour resource id a name in this package: every field holds the R.color id of the
 * same name, which callers still resolve through a Context to get the colour itself.
 */
package com.solrorex.keeping.resources;

import com.solrorex.keeping.R;

/**
 * Ids of the colours, copied from R.color.
 */
public final class ColorIds {
    public static final int background = R.color.background;
    public static final int darkgreen = R.color.darkgreen;
    public static final int keeping_green = R.color.keeping_green;
    public static final int keeping_green_dark = R.color.keeping_green_dark;
    public static final int keeping_green_transparent = R.color.keeping_green_transparent;
    public static final int white = R.color.white;
}
