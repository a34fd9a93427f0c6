package com.solrorex.keeping.useraccount

import net.elrarix.d_2
import f.b.j_2

/**
 * Has the same two members as UserAccountCache, with identical signatures.
 */
interface UserAccountStore {

  fun loadUserAccount(): j_2<d_2<UserAccount>>

  fun clear()
}
