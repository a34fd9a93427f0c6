package com.solrorex.keeping.ui.editentry;

import com.solrorex.keeping.R;

/**
 * Ids of the edit entry layouts, copied from R.layout.
 */
public final class LayoutRes {
    public static final int view_editentry_reference = R.layout.view_editentry_reference;
}
