/*
 * Re-exports string resource ids under their R.string names; each field is an id to be resolved
 * with getString, not the text itself.
 */
package com.solrorex.keeping.ui.editentry;

import com.solrorex.keeping.R;

/**
 * Ids of the edit entry strings, copied from R.string.
 */
public final class EditEntryResources {
    /**
     * The seven alert_ ids are distinct strings; nothing here ties one to a particular condition,
     * so the code that picks one decides which applies.
     */
    public static final int alert_differenttimezones = R.string.alert_differenttimezones;
    public static final int alert_entrystillrunning = R.string.alert_entrystillrunning;
    public static final int alert_largetimeoffset = R.string.alert_largetimeoffset;
    public static final int alert_locked = R.string.alert_locked;
    public static final int alert_overlap = R.string.alert_overlap;
    public static final int alert_stoppedbystartingonotherdate = R.string.alert_stoppedbystartingonotherdate;
    public static final int alert_stoppedbystoppingonotherdate = R.string.alert_stoppedbystoppingonotherdate;
    /**
     * Entries and breaks each have an edit title and a new title, four ids in all.
     */
    public static final int entry_editbreak = R.string.entry_editbreak;
    public static final int entry_editentry = R.string.entry_editentry;
    public static final int entry_newbreak = R.string.entry_newbreak;
    public static final int entry_newentry = R.string.entry_newentry;
    public static final int entry_start = R.string.entry_start;
    public static final int entry_create = R.string.entry_create;
    public static final int entry_save = R.string.entry_save;
    /**
     * Title and description are one pair, held as two separate ids.
     */
    public static final int entry_deleteentry_title = R.string.entry_deleteentry_title;
    public static final int entry_deleteentry_description = R.string.entry_deleteentry_description;
}
