/*
 * Moshi adapter for kotlin.Unit: reading skips the next JSON value, nested or not, while writing
 * always throws UnsupportedOperationException.
 */
package com.solrorex.keeping.internal;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.ToJson;

import java.io.IOException;

import kotlin.Unit;

public class JsonValueAdapter {

  @FromJson
  public Unit fromJson(JsonReader reader) {
    // consumes the value and returns the shared instance
    try {
      reader.skipValue();
    } catch (IOException e) {
      // An I/O failure during the skip reaches callers as Moshi's unchecked JsonDataException,
      // wrapping the cause.
      throw new JsonDataException(e);
    }
    return Unit.INSTANCE;
  }

  @ToJson
  public String toJson(Unit value) {
    throw new UnsupportedOperationException("Unsupported");
  }
}
