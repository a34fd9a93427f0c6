/*
 * Re-exports the edit entry layout ids under their R.layout names; the break and entry screens are
 * separate layouts, as are the three view_editentry_ parts.
 */
package com.solrorex.keeping.ui.editentry;

import com.solrorex.keeping.R;

/**
 * Ids of the edit entry layouts, copied from R.layout.
 */
public final class LayoutRes {
    public static final int screen_editbreak = R.layout.screen_editbreak;
    public static final int screen_editentry = R.layout.screen_editentry;
    public static final int view_editentry_hours = R.layout.view_editentry_hours;
    public static final int view_editentry_reference = R.layout.view_editentry_reference;
    public static final int view_editentry_times = R.layout.view_editentry_times;
}
