package com.solrorex.keeping.tasks

import net.elrarix.d_2
import f.b.p
import io.reactivex.Observable

/**
 * save() takes no arguments, so the name must be given through setName beforehand.
 */
interface CreateTaskModel {

    fun observeTask(): p<d_2<Task>>
    fun save()
    fun observeStatus(): Observable<CreateTaskStatus>

    fun setName(name: String)

}
