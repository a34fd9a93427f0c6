/*
 * Holds the navigator and Triad instance that AboutScreen hands to the about presenters.
 */
package com.solrorex.keeping.ui.about

import com.solrorex.keeping.resources.navigation.Navigator
import com.nhaarman.triad.Triad

class AboutComponent(val appNavigator: Navigator, val triad: Triad)
