package com.solrorex.keeping

data class EntryId(
        val value: Int?,
        val localId: Int) {

    /**
     * Confirms whether this EntryId matches another one. This is the
     * case whenever there is a match in either their id's or their local id's.
     */
    infix fun matches(other: EntryId): Boolean {
        // A null value matches nothing, so entries without a value match only by local id.
        return (value != null && value == other.value) || localId == other.localId
    }
}
