package com.solrorex.keeping.resources;

/**
 * Ids of the theme attributes, copied from R.attr.
 */
public final class AttrIds {
    public static final int toolbarStyle = androidx.appcompat.R.attr.toolbarStyle;
}
