/*
 * Counter locked on this instance; the first nextId returns 1, then 2, 3.
 */
package com.solrorex.keeping.entries2

class IncrementingLocalIdCreator : LocalIdCreator {

    private var id = 0

    override fun nextId(): Int = synchronized(this) {
        id += 1
        id
    }


}
