/*
 * Holds the mail factory and Triad shared by the help screen's presenters.
 */
package com.solrorex.keeping.ui.help

import com.nhaarman.triad.Triad

class HelpDependencies(
    val supportMailBuilder: SupportMailFactory,
    val triad: Triad
)
