package com.solrorex.keeping.useraccount

import net.elrarix.d_2
import f.b.j_2

/**
 * Mirrors UserAccountStore member for member, so one class can implement both.
 */
interface UserAccountCache {

  fun loadUserAccount(): j_2<d_2<UserAccount>>

  fun clear()
}
