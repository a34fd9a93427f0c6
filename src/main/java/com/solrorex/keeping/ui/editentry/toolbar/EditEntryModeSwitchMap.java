/*
 * Builds a table, read by ordinal, that turns the four listed EntryType constants into case
 * numbers 1 to 4.
 */
package com.solrorex.keeping.ui.editentry.toolbar;

// Maps each edit entry mode ordinal to its switch case index.
public final class EditEntryModeSwitchMap {
    /**
     * It holds one slot per EntryType constant, and slots for any constant not listed below stay
     * 0.
     */
    public static final int[] $SwitchMap$com$label305$keeping$ui$editentry$toolbar$EditEntryMode = new int[EntryType.values().length];

    static {
        // EditingTimeEntry gets 1 and CreatingBreak gets 4, matching the order of the assignments.
        $SwitchMap$com$label305$keeping$ui$editentry$toolbar$EditEntryMode[EntryType.EditingTimeEntry.ordinal()] = 1;
        $SwitchMap$com$label305$keeping$ui$editentry$toolbar$EditEntryMode[EntryType.CreatingTimeEntry.ordinal()] = 2;
        $SwitchMap$com$label305$keeping$ui$editentry$toolbar$EditEntryMode[EntryType.EditingBreak.ordinal()] = 3;
        $SwitchMap$com$label305$keeping$ui$editentry$toolbar$EditEntryMode[EntryType.CreatingBreak.ordinal()] = 4;
    }
}
