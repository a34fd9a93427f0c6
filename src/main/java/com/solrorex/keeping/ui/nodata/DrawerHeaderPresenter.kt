/*
 * Presenter for the drawer header, adding nothing to BasePresenter.
 */
package com.solrorex.keeping.ui.nodata

import com.solrorex.keeping.ui.drawer.header.DrawerHeaderContract
import com.nhaarman.triad.BasePresenter

class DrawerHeaderPresenter : BasePresenter<DrawerHeaderContract>()
