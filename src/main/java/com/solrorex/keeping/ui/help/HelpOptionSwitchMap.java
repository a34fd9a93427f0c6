/*
 * Builds a table that maps the three HelpClick constants to case numbers 1, 2 and 3, in the order
 * assigned below.
 */
package com.solrorex.keeping.ui.help;

// Maps each help option ordinal to its switch case index.
public final class HelpOptionSwitchMap {
    /**
     * It holds one slot per HelpClick constant, indexed by ordinal, and unassigned slots hold 0.
     */
    public static final int[] $SwitchMap$com$label305$keeping$ui$help$HelpOption = new int[HelpClick.values().length];

    static {
        $SwitchMap$com$label305$keeping$ui$help$HelpOption[HelpClick.SUPPORT_PAGE.ordinal()] = 1;
        $SwitchMap$com$label305$keeping$ui$help$HelpOption[HelpClick.SUPPORT_EMAIL.ordinal()] = 2;
        $SwitchMap$com$label305$keeping$ui$help$HelpOption[HelpClick.SUPPORT_TWITTER.ordinal()] = 3;
    }
}
