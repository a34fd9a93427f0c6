/*
 * Re-exports a styleable attribute array with its index constants: the int[] goes to
 * obtainStyledAttributes, and each Name_attr int is an index into the TypedArray it returns, valid
 * only with its own array.
 */
package com.solrorex.keeping.resources;

import com.solrorex.keeping.R;

/**
 * The styleables, copied from R.styleable.
 */
public final class Styleable {
    public static final int[] DrawerRowView = R.styleable.DrawerRowView;
    public static final int DrawerRowView_foregroundColor = R.styleable.DrawerRowView_foregroundColor;
    public static final int DrawerRowView_icon = R.styleable.DrawerRowView_icon;
    public static final int DrawerRowView_title = R.styleable.DrawerRowView_title;
    public static final int[] MaxHeightLayout = R.styleable.MaxHeightLayout;
    public static final int MaxHeightLayout_max_height = R.styleable.MaxHeightLayout_max_height;
}
