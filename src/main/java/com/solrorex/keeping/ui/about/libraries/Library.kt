package com.solrorex.keeping.ui.about.libraries

import android.content.Context

data class Library(
    val name: String,
    private val ownerName: String,
    private val copyrightYear: String,
    private val license: License
) {

  fun getLicenseText(context: Context): CharSequence {
    return license.getText(context, ownerName, copyrightYear)
  }
}
