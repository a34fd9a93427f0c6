package com.solrorex.keeping.clock

import android.content.Context

/**
 * Keeps the last measured server time offset across app starts, so the clock is right before the
 * first response of a new start arrives. The destination zone is not stored; it is applied later.
 */
class ServerTimeStore(context: Context) {

    private val preferences by lazy { context.getSharedPreferences("${context.packageName}.server_time", Context.MODE_PRIVATE) }

    /**
     * Null until a server time has been saved.
     */
    fun load(): ServerTime? {
        if (!preferences.contains("offset_millis")) return null
        return ServerTime(
            offsetMillis = preferences.getLong("offset_millis", 0L),
            roundTripMillis = preferences.getLong("round_trip_millis", 0L),
            sampleCount = preferences.getInt("sample_count", 1)
        )
    }

    fun save(serverTime: ServerTime) {
        preferences.edit()
            .putLong("offset_millis", serverTime.offsetMillis)
            .putLong("round_trip_millis", serverTime.roundTripMillis)
            .putInt("sample_count", serverTime.sampleCount)
            .apply()
    }
}
