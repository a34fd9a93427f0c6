/*
 * View contract for the project row: a click stream plus a setter for the shown project text.
 */
package com.solrorex.keeping.ui.editentry.project

import com.nhaarman.triad.Container
import io.reactivex.Observable

interface ProjectContainer : Container {
    val clicks: Observable<Unit>

    fun setProjectText(text: String?)
}
