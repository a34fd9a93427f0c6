/*
 * Whether the screen edits or creates a time entry or a break.
 */
package com.solrorex.keeping.ui.editentry.toolbar

enum class EntryType {
    EditingTimeEntry,
    CreatingTimeEntry,
    EditingBreak,
    CreatingBreak
}
