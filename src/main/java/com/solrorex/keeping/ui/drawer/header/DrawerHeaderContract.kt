/*
 * Declares what DrawerHeaderPresenter can observe from the drawer header (organisation picks) and
 * set on it (user and organisation data).
 */
package com.solrorex.keeping.ui.drawer.header

import com.solrorex.keeping.organisation.Organisation
import com.nhaarman.triad.Container
import io.reactivex.Observable

interface DrawerHeaderContract : Container {
  fun organisationSelections(): Observable<Organisation>

  var selectedOrganisation: Organisation?
  var organisations: List<Organisation>
  var avatarUrl: String?
  var initials: String?
  var username: String
}
