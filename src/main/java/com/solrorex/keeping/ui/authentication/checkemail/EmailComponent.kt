/*
 * Holds the email-check use case, navigator and Triad that EmailScreen hands to each
 * EmailPresenter it creates.
 */
package com.solrorex.keeping.ui.authentication.checkemail

import com.solrorex.keeping.checkemail.CheckEmailUseCase
import com.solrorex.keeping.resources.navigation.Navigator
import com.nhaarman.triad.Triad

class EmailComponent(
    val checkEmailInteractor: CheckEmailUseCase,
    val appNavigator: Navigator,
    val triad: Triad
)
