package com.solrorex.keeping.ui.editentry.project

import com.nhaarman.triad.f_2
import io.reactivex.Observable

interface ProjectContainer : f_2 {
    val clicks: Observable<Unit>

    /**
     * Null leaves the project label empty.
     */
    fun setProjectText(text: String?)
}
