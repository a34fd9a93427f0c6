/*
 * Builds, once when the class is first used, an int array indexed by Settings.DateFormat ordinal.
 * The five listed constants read codes 1 to 5, and any constant not listed reads 0, Java's default
 * for a new int array.
 */
package com.solrorex.keeping.formatting;

import com.solrorex.keeping.organisation.Settings;

// Maps FormatPreferences.DateFormat ordinals to switch case indices.
public final class DateFormatSwitchMap {
  public static final int[] $SwitchMap$com$label305$keeping$preferences$FormatPreferences$DateFormat = new int[Settings.DateFormat.values().length];

  static {
    // Codes follow this listing order, not ordinal order, so DASH_DD_MM_YYYY reads 1 wherever it
    // sits in the enum.
    $SwitchMap$com$label305$keeping$preferences$FormatPreferences$DateFormat[Settings.DateFormat.DASH_DD_MM_YYYY.ordinal()] = 1;
    $SwitchMap$com$label305$keeping$preferences$FormatPreferences$DateFormat[Settings.DateFormat.SLASH_DD_MM_YYYY.ordinal()] = 2;
    $SwitchMap$com$label305$keeping$preferences$FormatPreferences$DateFormat[Settings.DateFormat.SLASH_MM_DD_YYYY.ordinal()] = 3;
    $SwitchMap$com$label305$keeping$preferences$FormatPreferences$DateFormat[Settings.DateFormat.DASH_YYYY_MM_DD.ordinal()] = 4;
    $SwitchMap$com$label305$keeping$preferences$FormatPreferences$DateFormat[Settings.DateFormat.SLASH_YYYY_MM_DD.ordinal()] = 5;
  }
}
