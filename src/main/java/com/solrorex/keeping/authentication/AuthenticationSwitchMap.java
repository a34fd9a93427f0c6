/*
 * Builds, once at class load, an int array indexed by TokenStatus ordinal: Valid reads 1, Invalid
 * reads 2, and any other constant reads 0.
 */
package com.solrorex.keeping.authentication;

// Maps ValidationResult ordinals to switch case indices.
public final class AuthenticationSwitchMap {
  public static final int[] $SwitchMap$com$label305$keeping$authentication$ValidationResult = new int[TokenStatus.values().length];

  static {
    $SwitchMap$com$label305$keeping$authentication$ValidationResult[TokenStatus.Valid.ordinal()] = 1;
    $SwitchMap$com$label305$keeping$authentication$ValidationResult[TokenStatus.Invalid.ordinal()] = 2;
  }
}
