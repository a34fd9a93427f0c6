/*
 * Builds three lookup arrays once at class load: two with equal contents indexed by
 * Settings.NumberFormat ordinal, and one indexed by Settings.TimeDisplay ordinal. Each gives its
 * listed constants codes from 1 in listing order, and 0 to any other. The first array is created
 * in its declaration, and the other two inside the static block, which Java runs after that
 * declaration.
 */
package com.solrorex.keeping.formatting;

import com.solrorex.keeping.organisation.Settings;

// Maps FormatPreferences.NumberFormat and FormatPreferences.DurationFormat ordinals to switch case indices.
public final class NumberFormatSwitchMap {
  public static final int[] $SwitchMap$com$label305$keeping$preferences$FormatPreferences$NumberFormat = new int[Settings.NumberFormat.values().length];
  /**
   * Blank final: Java requires the static block to assign it exactly once, and that assignment
   * comes before its entries are set.
   */
  public static final int[] $SwitchMap$com$label305$keeping$preferences$FormatPreferences$NumberFormat$;
  public static final int[] $SwitchMap$com$label305$keeping$preferences$FormatPreferences$DurationFormat;

  static {
    $SwitchMap$com$label305$keeping$preferences$FormatPreferences$NumberFormat[Settings.NumberFormat.COMMA_FOR_DECIMAL_POINT_FOR_GROUPING.ordinal()] = 1;
    $SwitchMap$com$label305$keeping$preferences$FormatPreferences$NumberFormat[Settings.NumberFormat.COMMA_FOR_DECIMAL_SPACE_FOR_GROUPING.ordinal()] = 2;
    $SwitchMap$com$label305$keeping$preferences$FormatPreferences$NumberFormat[Settings.NumberFormat.POINT_FOR_DECIMAL_COMMA_FOR_GROUPING.ordinal()] = 3;
    // Same three codes as the first array, but a separate array object, so a write to one leaves
    // the other unchanged.
    $SwitchMap$com$label305$keeping$preferences$FormatPreferences$NumberFormat$ = new int[Settings.NumberFormat.values().length];
    $SwitchMap$com$label305$keeping$preferences$FormatPreferences$NumberFormat$[Settings.NumberFormat.COMMA_FOR_DECIMAL_POINT_FOR_GROUPING.ordinal()] = 1;
    $SwitchMap$com$label305$keeping$preferences$FormatPreferences$NumberFormat$[Settings.NumberFormat.COMMA_FOR_DECIMAL_SPACE_FOR_GROUPING.ordinal()] = 2;
    $SwitchMap$com$label305$keeping$preferences$FormatPreferences$NumberFormat$[Settings.NumberFormat.POINT_FOR_DECIMAL_COMMA_FOR_GROUPING.ordinal()] = 3;
    // Sized by Settings.TimeDisplay, not Settings.NumberFormat: DECIMAL reads 1, HOURS_AND_MINUTES
    // reads 2.
    $SwitchMap$com$label305$keeping$preferences$FormatPreferences$DurationFormat = new int[Settings.TimeDisplay.values().length];
    $SwitchMap$com$label305$keeping$preferences$FormatPreferences$DurationFormat[Settings.TimeDisplay.DECIMAL.ordinal()] = 1;
    $SwitchMap$com$label305$keeping$preferences$FormatPreferences$DurationFormat[Settings.TimeDisplay.HOURS_AND_MINUTES.ordinal()] = 2;
  }
}
