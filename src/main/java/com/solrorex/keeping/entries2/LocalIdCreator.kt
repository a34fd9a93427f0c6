/*
 * Supplies local ids to commands, one per nextId call.
 */
package com.solrorex.keeping.entries2

interface LocalIdCreator {
    fun nextId(): Int
}
