package com.solrorex.keeping.resources;

import com.solrorex.keeping.R;

/**
 * Ids of the menus, copied from R.menu.
 */
public final class MenuIds {
    public static final int reports = R.menu.reports;
    public static final int reports_types_organisation = R.menu.reports_types_organisation;
    public static final int reports_types_user = R.menu.reports_types_user;
}
