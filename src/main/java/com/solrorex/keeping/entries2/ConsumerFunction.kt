/*
 * Adapts a Kotlin function to an RxJava Consumer by forwarding each value.
 */
package com.solrorex.keeping.entries2

import io.reactivex.functions.Consumer

class ConsumerFunction<T>(private val function: (T) -> Unit): Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
