package com.solrorex.keeping.web

import net.elrarix.d_2
import f.b.p
import l.l_2
import l.o.a.a_2
import l.p.m

interface RetrofitWebAuthApi {
  @m("web-auth-codes")
  fun requestWebAuthCode(): p<d_2<RetrofitWebAuthCodeResult>>

  companion object Factory {
    fun create(baseRetrofit: l_2): RetrofitWebAuthApi {
      val retrofit = baseRetrofit.c()
          .a(provideMoshiConverter())
          .a()
      return retrofit.a(RetrofitWebAuthApi::class.java)
    }

    // Unlike UserAccountApi, no custom adapters are registered here, because the converter is
    // created with no arguments.
    private fun provideMoshiConverter(): a_2 {
      return a_2.a()
    }
  }
}
