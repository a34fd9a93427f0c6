package com.solrorex.keeping.ui.editentry.entryalert

import com.nhaarman.triad.f_2

internal interface EntryAlertContainer : f_2 {
    /**
     * Setting null hides the alert.
     */
    var alertMessage: AlertMessage?
}
