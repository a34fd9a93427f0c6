package com.solrorex.keeping.useraccount

import net.elrarix.d_2
import c.e.a.s
import com.solrorex.keeping.useraccounts.internal.ApiUserAccountAdapter
import f.b.p
import l.l_2
import l.o.a.a_2
import l.p.f_2
import l.p.r

interface UserAccountApi {

  /**
   * Both query flags default to true, so a call with no arguments requests both.
   */
  @f_2("user-account")
  fun userAccount(
    @r("reference_assigned_task_ids") referencedAssignedTaskIds: Boolean = true,
    @r("include_tasks_separately") includeTasksSeparately: Boolean = true
  ): p<d_2<ApiUserAccount>>

  companion object Factory {
    fun create(baseRetrofit: l_2): UserAccountApi {
      val retrofit = baseRetrofit.c()
          .a(provideMoshiConverter())
          .a()
      return retrofit.a(UserAccountApi::class.java)
    }

    private fun provideMoshiConverter(): a_2 {
      return a_2.a(provideMoshi())
    }

    private fun provideMoshi(): s {
      val builder = s.a_2()

      // Each entry of ApiUserAccountAdapter.adapters is added to the builder, in list order,
      // before the final build call.
      ApiUserAccountAdapter.adapters.forEach {
        builder.a(it)
      }

      return builder.a()
    }
  }
}
