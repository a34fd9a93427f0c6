package com.solrorex.keeping.resources;

import com.solrorex.keeping.R;

/**
 * Ids of the styles, copied from R.style.
 */
public final class StyleIds {
    public static final int DialogTheme = R.style.DialogTheme;
}
