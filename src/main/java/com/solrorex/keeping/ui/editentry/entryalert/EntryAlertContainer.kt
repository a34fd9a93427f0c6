/*
 * A Triad container exposing one nullable alert message, where null means no alert.
 */
package com.solrorex.keeping.ui.editentry.entryalert

import com.nhaarman.triad.Container

internal interface EntryAlertContainer : Container {
    var alertMessage: AlertMessage?
}
