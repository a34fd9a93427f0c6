package com.solrorex.keeping.internal;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.ToJson;

import kotlin.Unit;

public class JsonValueAdapter {

  @FromJson
  public Unit fromJson(JsonReader reader) {
    // returns the shared instance without reading from the reader
    return Unit.INSTANCE;
  }

  /**
   * Writing always throws, so this adapter only supports the reading direction.
   */
  @ToJson
  public String toJson(Unit value) {
    throw new UnsupportedOperationException("Unsupported");
  }
}
