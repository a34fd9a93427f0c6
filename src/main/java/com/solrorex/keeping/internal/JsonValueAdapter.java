package com.solrorex.keeping.internal;

import c.e.a.l_2;
import c.e.a.u;

import h.q;

public class JsonValueAdapter {

  @c.e.a.f_2
  public q fromJson(l_2 reader) {
    // returns the shared instance without reading from the reader
    return q.a;
  }

  /**
   * Writing always throws, so this adapter only supports the reading direction.
   */
  @u
  public String toJson(q value) {
    throw new UnsupportedOperationException("Unsupported");
  }
}
