package com.solrorex.keeping.authentication;

// Maps ValidationResult ordinals to switch case indices.
public final class AuthenticationSwitchMap {
  /**
   * Indexed by ordinal. A ValidationResult constant with no entry here reads 0, a value no entry
   * uses.
   */
  public static final int[] $SwitchMap$com$label305$keeping$authentication$ValidationResult = new int[ValidationResult.values().length];

  static {
    $SwitchMap$com$label305$keeping$authentication$ValidationResult[ValidationResult.Valid.ordinal()] = 1;
    $SwitchMap$com$label305$keeping$authentication$ValidationResult[ValidationResult.Invalid.ordinal()] = 2;
  }
}
