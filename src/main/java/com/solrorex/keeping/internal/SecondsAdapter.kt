/*
 * Writes a Joda Seconds value to JSON as decimal hours text.
 */
package com.solrorex.keeping.internal

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.Seconds

internal class SecondsAdapter {
    @FromJson
    fun deserialize(json: String): Seconds {
        throw IllegalStateException("Not supported")
    }

    @ToJson
    fun serialize(src: Seconds): String {
        // Divides by 3600 as doubles, so 5400 s gives "1.5" and 90 s gives "0.025".
        return (src.seconds / 60.0 / 60.0).toString()
    }
}
