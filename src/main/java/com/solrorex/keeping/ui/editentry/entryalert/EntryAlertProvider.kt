package com.solrorex.keeping.ui.editentry.entryalert

import f.b.j_2
import k.a.b.a_2

internal interface EntryAlertProvider {
    /**
     * The presenter turns each emitted value into the container's nullable alertMessage.
     */
    val entryAlert2: j_2<a_2<AlertMessage>>
}
