package com.solrorex.keeping.ui.editentry;

import com.solrorex.keeping.R;

/**
 * Ids of the edit entry styles, copied from R.style.
 */
public final class Styles {
    public static final int DialogTheme = R.style.DialogTheme;
}
