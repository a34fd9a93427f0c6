/*
 * Implements DrawerContract as the drawer screen. It opens and closes the start-side drawer, shows
 * errors as toasts and turns clicks on the menu rows into one stream of DrawerItem values. Each
 * measure pass sizes the drawer panel and its header from the view's measured width. Only the
 * latest error toast is kept, and showing a new one cancels the previous one.
 */
package com.solrorex.keeping.ui.drawer

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.jakewharton.rxbinding3.view.clicks
import com.solrorex.keeping.resources.Dimen
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.triad.LazyPresenterLayout
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlin.math.min

internal class DrawerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LazyPresenterLayout(context, attrs, defStyleAttr), DrawerContract {
  var canViewOrganisationReport: Boolean = false
    private set

  var versionName: String = ""
    private set

  /**
   * Latest toast shown, kept so that the next error can cancel it.
   */
  private var toast: Toast? = null

  /**
   * Width is the smaller of the max-width dimension and the measured width minus one action bar
   * height. For example, a width of 1080 px, an action bar of 168 px and a maximum of 960 px give
   * min(960, 912) = 912 px. The header is then 912 * 9 / 16 = 513 px high.
   */
  private fun resizeDrawer() {
    val drawerMaxWidth = resources.getDimensionPixelSize(Dimen.drawer_maxwidth)

    val typedValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)
    val actionBarHeight =
      TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
    val availableWidth = measuredWidth - actionBarHeight

    val drawer: LinearLayout = findViewById(ViewIds.drawer)
    drawer.layoutParams.width = min(drawerMaxWidth, availableWidth)

    val drawerHeader: FrameLayout = findViewById(ViewIds.drawerHeader)
    drawerHeader.layoutParams.height = (min(drawerMaxWidth, availableWidth) * 9f / 16f).toInt()
  }

  /**
   * Cancelling the old toast first stops messages from queueing behind each other.
   */
  private fun setToast(toast: Toast) {
    this.toast?.cancel()
    this.toast = toast
  }

  override fun toggleDrawer() {
    if (isDrawerOpen(Gravity.START)) closeDrawer(Gravity.START) else openDrawer(Gravity.START)
  }

  override fun closeDrawer() {
    closeDrawer(Gravity.START)
  }

  override fun showNetworkError() {
    // The toast is shown first and then stored, so setToast cancels the previous toast, not this
    // one.
    Toast.makeText(context, StringIds.drawer_networkerror, Toast.LENGTH_LONG).apply {
      show()
      setToast(this)
    }
  }

  override fun showUnknownError() {
    Toast.makeText(context, StringIds.drawer_unknownerror, Toast.LENGTH_LONG).apply {
      show()
      setToast(this)
    }
  }

  override fun showBrowserError() {
    Toast.makeText(context, StringIds.drawer_cannotopenbrowser, Toast.LENGTH_LONG).apply {
      show()
      setToast(this)
    }
  }

  /**
   * Merges the clicks of the seven menu entries, each mapped to its fixed DrawerItem.
   * throttleFirst passes the first click and drops any others within the following second, so a
   * quick second tap emits nothing. doOnNext closes the drawer before the subscriber receives the
   * item.
   */
  override fun drawerItemClicks(): Observable<DrawerItem> {
    return Observable.merge(
      listOf(
        findViewById<DrawerRowView>(ViewIds.reports).clicks().map(UserReportsMapper::toItem),
        findViewById<DrawerRowView>(ViewIds.organisationReports).clicks().map(OrganisationReportsMapper::toItem),
        findViewById<DrawerRowView>(ViewIds.appSettings).clicks().map(AppSettingsMapper::toItem),
        findViewById<DrawerRowView>(ViewIds.help).clicks().map(HelpMapper::toItem),
        findViewById<DrawerRowView>(ViewIds.visitWeb).clicks().map(VisitWebMapper::toItem),
        findViewById<DrawerRowView>(ViewIds.logout).clicks().map(LogoutMapper::toItem),
        findViewById<TextView>(ViewIds.about).clicks().map(AboutMapper::toItem)
      )
    )
      .throttleFirst(1, TimeUnit.SECONDS)
      .doOnNext { closeDrawer() }
  }

  override fun onFinishInflate() {
    super.onFinishInflate()

    // Layout previews stop here, so no click listener is attached.
    if (isInEditMode) {
      return
    }

    // The timesheet row is not part of drawerItemClicks; tapping it only closes the drawer.
    findViewById<DrawerRowView>(ViewIds.timesheet).setOnClickListener {
      closeDrawer()
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // resizeDrawer runs after super.onMeasure because it needs the measuredWidth that super has
    // just set.
    resizeDrawer()
  }

  override fun setCanViewOrganisationReport(canView: Boolean) {
    val organisationReports: DrawerRowView = findViewById(ViewIds.organisationReports)
    // GONE also removes the row from the layout, so the rows below it move up.
    organisationReports.visibility = if (canView) View.VISIBLE else View.GONE
  }

  override fun setVersionName(version: String) {
    val about: TextView = findViewById(ViewIds.about)
    // The version is inserted into a format string resource.
    about.text = resources.getString(StringIds.drawer_version, version)
  }

  /**
   * Each mapper turns a click's Unit into one fixed DrawerItem so that it can be passed as a
   * method reference to map.
   */
  private object UserReportsMapper {
    fun toItem(it: Unit): DrawerItem = DrawerItem.UserReports
  }

  private object OrganisationReportsMapper {
    fun toItem(it: Unit): DrawerItem = DrawerItem.OrganisationReports
  }

  private object AppSettingsMapper {
    fun toItem(it: Unit): DrawerItem = DrawerItem.AppSettings
  }

  private object HelpMapper {
    fun toItem(it: Unit): DrawerItem = DrawerItem.Help
  }

  private object VisitWebMapper {
    fun toItem(it: Unit): DrawerItem = DrawerItem.VisitWeb
  }

  private object LogoutMapper {
    fun toItem(it: Unit): DrawerItem = DrawerItem.Logout
  }

  private object AboutMapper {
    fun toItem(it: Unit): DrawerItem = DrawerItem.About
  }
}
