/*
 * Fills, once when the class loads, an int array sized to the count of Settings.TimeFormat
 * constants. TWELVE_HOUR_CLOCK reads 1, TWENTY_FOUR_HOUR_CLOCK reads 2, and unlisted ordinals read
 * Java's default 0.
 */
package com.solrorex.keeping.formatting;

import com.solrorex.keeping.organisation.Settings;

// Maps FormatPreferences.ClockFormat ordinals to switch case indices.
public final class ClockFormatSwitchMap {
  public static final int[] $SwitchMap$com$label305$keeping$preferences$FormatPreferences$ClockFormat = new int[Settings.TimeFormat.values().length];

  static {
    $SwitchMap$com$label305$keeping$preferences$FormatPreferences$ClockFormat[Settings.TimeFormat.TWELVE_HOUR_CLOCK.ordinal()] = 1;
    $SwitchMap$com$label305$keeping$preferences$FormatPreferences$ClockFormat[Settings.TimeFormat.TWENTY_FOUR_HOUR_CLOCK.ordinal()] = 2;
  }
}
