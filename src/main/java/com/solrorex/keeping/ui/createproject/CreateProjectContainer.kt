/*
 * Declares what the create-project presenter needs from its view: the name and status to show, two
 * error notices, and the streams of clicks and name edits.
 */
package com.solrorex.keeping.ui.createproject

import com.solrorex.keeping.projects.CreateProjectStatus
import com.nhaarman.triad.Container
import io.reactivex.Observable

interface CreateProjectContainer : Container {
    var initialName: String?
    var status: CreateProjectStatus?
    fun showCreateFailed(errorCode: Int?)
    fun showNetworkError()
    val clientClicks: Observable<out Any>
    val cancelClicks: Observable<out Any>
    val createClicks: Observable<out Any>
    val nameChanges: Observable<String>
}
