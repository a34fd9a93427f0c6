package com.solrorex.keeping.ui.about

import com.solrorex.keeping.resources.navigation.Navigator
import com.nhaarman.triad.q

/**
 * Holds the dependencies that AboutScreen hands to both of its presenters.
 */
class AboutComponent(val appNavigator: Navigator, val triad: q)
