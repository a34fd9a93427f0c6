/*
 * Android view for the no-data screen. It shows a message chosen from the load error and toggles a
 * loading state that disables retry and shows a progress bar. It also offers throttled retry taps.
 * After inflation it wires the toolbar button to open and close the drawer and hides three drawer
 * rows.
 */
package com.solrorex.keeping.ui.nodata

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import net.elrarix.HttpError
import net.elrarix.statusCode
import com.jakewharton.rxbinding3.view.clicks
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.drawer.DrawerRowView
import com.solrorex.keeping.ui.drawer.DrawerView
import com.nhaarman.triad.ContainerRelativeLayout
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class NoDataView @kotlin.jvm.JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ContainerRelativeLayout(context, attrs, defStyleAttr), NoDataViewContract {

  // Never assigned; setError only updates the message text.
  val error: HttpError? = null

  private fun showError(error: HttpError?) {
    val messageTV = findViewById<TextView>(ViewIds.messageTV)
    // The code is -1 when error is null (or statusCode gives null), so a missing error still shows
    // the generic failure text, with -1.
    val code = error?.statusCode() ?: -1
    messageTV.text = resources.getString(StringIds.nodata_loadingfailed, code)
  }

  private fun showNetworkError() {
    val messageTV = findViewById<TextView>(ViewIds.messageTV)
    messageTV.setText(StringIds.nodata_networkerror)
  }

  private fun showUnauthorizedError() {
    val messageTV = findViewById<TextView>(ViewIds.messageTV)
    messageTV.setText(StringIds.nodata_loadingfailed_unauthorized)
  }

  /**
   * Unauthorized and network errors get fixed texts. Every other error, and null, falls to
   * showError with its status code.
   */
  override fun setError(value: HttpError?) {
    when (value) {
      is HttpError.ClientError.UnauthorizedError -> showUnauthorizedError()
      is HttpError.NetworkError -> showNetworkError()
      else -> showError(value)
    }
  }

  /**
   * Disabling the retry button while the progress bar shows stops retry taps until hideLoading
   * enables it again.
   */
  override fun showLoading() {
    findViewById<Button>(ViewIds.retryButton).isEnabled = false
    findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
  }

  /**
   * Runs after the child views exist, so findViewById can reach the toolbar, drawer and drawer
   * rows here.
   */
  override fun onFinishInflate() {
    super.onFinishInflate()
    findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener {
      findViewById<DrawerView>(ViewIds.drawerView).toggleDrawer()
    }
    // These three drawer rows are hidden on this screen, and the other rows stay visible.
    findViewById<DrawerRowView>(ViewIds.reports).visibility = View.GONE
    findViewById<DrawerRowView>(ViewIds.organisationReports).visibility = View.GONE
    findViewById<DrawerRowView>(ViewIds.visitWeb).visibility = View.GONE
  }

  /**
   * Only the first tap in any one-second window is emitted.
   */
  override fun retryClicks(): Observable<Unit> = findViewById<Button>(ViewIds.retryButton).clicks()
    .throttleFirst(1, TimeUnit.SECONDS)

  override fun hideLoading() {
    findViewById<Button>(ViewIds.retryButton).isEnabled = true
    findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
  }
}
