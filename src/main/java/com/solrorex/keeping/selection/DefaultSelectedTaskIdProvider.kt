/*
 * Streams the optional task id to select by default.
 */
package com.solrorex.keeping.selection

import com.solrorex.keeping.TaskId
import io.reactivex.Observable

interface DefaultSelectedTaskIdProvider {
    fun defaultSelectedTaskId(): Observable<arrow.core.Option<TaskId>>
}
