/*
 * Declares a stream telling whether saving is allowed, and a refresh call.
 */
package com.solrorex.keeping.ui.editentry

import io.reactivex.Observable

interface CanSaveSource {
    fun observeCanSave(): Observable<Boolean>
    fun refresh()
}
