package com.solrorex.keeping

data class EntryId(
        val value: Int?,
        val localId: Int) {

    /**
     * Confirms whether this EntryId matches another one. This is the
     * case whenever there is a match in either their id's or their local id's.
     */
    infix fun matches(other: EntryId): Boolean {
        // Two null values compare equal, so any two entries without a value match each other.
        return value == other.value || localId == other.localId
    }
}
