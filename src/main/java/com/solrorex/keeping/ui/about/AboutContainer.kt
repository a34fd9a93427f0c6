package com.solrorex.keeping.ui.about

import com.nhaarman.triad.f_2
import io.reactivex.Observable

/**
 * The view contract that AboutPresenter drives. setVersionName takes null to leave the version
 * blank.
 */
interface AboutContainer : f_2 {
    fun itemClicks(): Observable<AboutItem>

    fun setVersionName(versionName: String?)

    fun showPrivacyError()
}
