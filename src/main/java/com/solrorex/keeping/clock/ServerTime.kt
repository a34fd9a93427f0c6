/*
 * Holds a measured offset between our clock and the server's, and uses it with the system clock to
 * give the server's current time in a destination zone. The interceptor creates values, and the
 * wrappers replace them or change their zone through copy.
 */
package com.solrorex.keeping.clock

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import java.util.concurrent.TimeUnit
import kotlin.math.abs

data class ServerTime(
    val offsetMillis: Long,
    val roundTripMillis: Long = 0L,
    val sampleCount: Int = 1,
    val destinationTimeZone: DateTimeZone = DateTimeZone.getDefault(),
    val systemTimeProvider: () -> DateTime = UtcNowProvider
) {
    fun currentLocalDate(): LocalDate = currentDateTime().toLocalDate()

    fun currentDateTime(): DateTime {
        // offsetMillis is our time minus server time, so subtracting it gives server time; for
        // example, an offset of -150 adds 150 ms.
        return systemTimeProvider()
            .minusMillis(offsetMillis.toInt())
            .withZone(destinationTimeZone)
    }

    val localTimeZone: DateTimeZone
        get() = DateTimeZone.getDefault()

    /**
     * True when the device zone and the destination zone have different offsets at the current
     * server time.
     */
    fun isTimeZoneChanged() =
        TimeZoneChangeDetector.haveDifferentOffsets(
            localTimeZone,
            destinationTimeZone,
            currentDateTime()
        )

    /**
     * Flags offsets over five minutes either way; exactly five minutes still counts as in sync.
     */
    val isOutOfSync: Boolean
        get() = abs(offsetMillis) > TimeUnit.MINUTES.toMillis(5)

    override fun toString(): String {
        return "ServerTime(offset=${offsetMillis}ms, current server time: ${currentDateTime()})"
    }

    object UtcNowProvider : () -> DateTime {
        override fun invoke(): DateTime = DateTime.now(DateTimeZone.UTC)
    }
}
