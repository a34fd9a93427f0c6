/*
 * Maps seven DrawerItem constants to case numbers 1 to 7, through a table built once at class
 * initialization and then read by ordinal.
 */
package com.solrorex.keeping.ui.nodata;

import com.solrorex.keeping.ui.drawer.DrawerItem;

// Maps each drawer item ordinal to its switch case index.
public final class DrawerItemSwitchMap {
    /**
     * The length comes from values().length, so every ordinal fits even if the enum declares more
     * constants than the seven listed.
     */
    public static final int[] $SwitchMap$com$label305$keeping$ui$drawer$DrawerItem = new int[DrawerItem.values().length];

    static {
        $SwitchMap$com$label305$keeping$ui$drawer$DrawerItem[DrawerItem.UserReports.ordinal()] = 1;
        $SwitchMap$com$label305$keeping$ui$drawer$DrawerItem[DrawerItem.OrganisationReports.ordinal()] = 2;
        $SwitchMap$com$label305$keeping$ui$drawer$DrawerItem[DrawerItem.AppSettings.ordinal()] = 3;
        $SwitchMap$com$label305$keeping$ui$drawer$DrawerItem[DrawerItem.Help.ordinal()] = 4;
        $SwitchMap$com$label305$keeping$ui$drawer$DrawerItem[DrawerItem.VisitWeb.ordinal()] = 5;
        $SwitchMap$com$label305$keeping$ui$drawer$DrawerItem[DrawerItem.Logout.ordinal()] = 6;
        // About takes the last case number, 7, while UserReports and OrganisationReports take 1
        // and 2.
        $SwitchMap$com$label305$keeping$ui$drawer$DrawerItem[DrawerItem.About.ordinal()] = 7;
    }
}
