/*
 * Maps each license to its text resource.
 */
package com.solrorex.keeping.ui.about.libraries

import android.content.Context
import androidx.annotation.StringRes
import com.solrorex.keeping.resources.StringIds

enum class License(@StringRes private val textResId: Int) {

  Apache2(StringIds.license_apache_2_0),
  MIT(StringIds.license_mit),
  ISC(StringIds.license_isc);

  fun getText(context: Context, ownerName: String, year: String): CharSequence {
    // Passes the year as the first format argument and the owner as the second, so the resource's
    // placeholders must take them in that order.
    return context.getString(textResId, year, ownerName)
  }
}
