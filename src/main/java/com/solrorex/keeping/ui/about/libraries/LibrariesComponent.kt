/*
 * Holds the Context and Triad that the libraries screen's presenters are built from.
 */
package com.solrorex.keeping.ui.about.libraries

import android.content.Context
import com.nhaarman.triad.Triad

class LibrariesComponent(
    val context: Context,
    val triad: Triad
)
