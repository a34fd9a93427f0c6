/*
 * Lists the drawer menu entries that DrawerPresenter dispatches clicks on.
 */
package com.solrorex.keeping.ui.drawer

enum class DrawerItem {
  UserReports,
  OrganisationReports,
  AppSettings,
  Help,
  VisitWeb,
  Logout,
  About
}
