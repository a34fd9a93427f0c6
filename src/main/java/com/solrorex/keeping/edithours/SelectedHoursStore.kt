/*
 * Accepts text for the selected hours and streams the resulting SelectedHours.
 */
package com.solrorex.keeping.edithours

import io.reactivex.Observable

interface SelectedHoursStore {
    fun setAcceptedText(text: String)

    val selectedHours: Observable<SelectedHours>
}
