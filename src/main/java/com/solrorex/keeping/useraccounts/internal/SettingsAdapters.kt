/*
 * Moshi adapters that read and write the account settings enums and the time zone as JSON strings.
 * Each enum adapter is a pair of one-line calls to fromWire and toWire, so supporting another enum
 * means adding one more such object. An object takes effect only once it is added to a Moshi
 * builder.
 */
package com.solrorex.keeping.useraccounts.internal

import com.solrorex.keeping.organisation.Settings
import com.solrorex.keeping.organisation.User
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.DateTimeZone
import java.util.Locale

// The user account's enum values travel as the lower-case constant names, e.g. "team_member";
// the time zone as its id, e.g. "Europe/Amsterdam".

private inline fun <reified E : Enum<E>> fromWire(json: String): E = enumValueOf(json.uppercase(Locale.ROOT))

private fun Enum<*>.toWire(): String = name.lowercase(Locale.ROOT)

internal object DateTimeZoneAdapter {
    // Joda's forID throws IllegalArgumentException for an id it does not know.
    @FromJson fun fromJson(json: String): DateTimeZone = DateTimeZone.forID(json)
    @ToJson fun toJson(zone: DateTimeZone): String = zone.id
}

/**
 * A string naming no constant makes enumValueOf throw IllegalArgumentException; nothing falls back
 * to a default value.
 */
internal object TimeFormatAdapter {
    @FromJson fun fromJson(json: String): Settings.TimeFormat = fromWire(json)
    @ToJson fun toJson(value: Settings.TimeFormat): String = value.toWire()
}

internal object DateFormatAdapter {
    @FromJson fun fromJson(json: String): Settings.DateFormat = fromWire(json)
    @ToJson fun toJson(value: Settings.DateFormat): String = value.toWire()
}

internal object FirstDayOfWeekAdapter {
    @FromJson fun fromJson(json: String): Settings.FirstDayOfWeek = fromWire(json)
    @ToJson fun toJson(value: Settings.FirstDayOfWeek): String = value.toWire()
}

internal object RoleAdapter {
    @FromJson fun fromJson(json: String): User.Role = fromWire(json)
    @ToJson fun toJson(value: User.Role): String = value.toWire()
}

internal object TimeDisplayAdapter {
    @FromJson fun fromJson(json: String): Settings.TimeDisplay = fromWire(json)
    @ToJson fun toJson(value: Settings.TimeDisplay): String = value.toWire()
}

internal object NumberFormatAdapter {
    @FromJson fun fromJson(json: String): Settings.NumberFormat = fromWire(json)
    @ToJson fun toJson(value: Settings.NumberFormat): String = value.toWire()
}

internal object TimesheetTypeAdapter {
    @FromJson fun fromJson(json: String): Settings.TimesheetType = fromWire(json)
    @ToJson fun toJson(value: Settings.TimesheetType): String = value.toWire()
}
