/*
 * Toolbar view that the reports presenter drives through ReportsView. After XML inflation it adds
 * the reports menu. Menu clicks pass through one shared stream. The select-period item calls
 * onTextClickListener, and every other item becomes a ReportAction on urlClicks. The title and
 * subtitle text views are found among the toolbar's children, and each subtitle change binds their
 * click handling again. Subscriptions live only while attached, and at most one dialog is kept
 * open.
 */
package com.solrorex.keeping.ui.reports.toolbar

import android.app.Dialog
import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.view.children

import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks

import com.solrorex.keeping.resources.AttrIds
import com.solrorex.keeping.resources.Dimen
import com.solrorex.keeping.resources.DrawableIds
import com.solrorex.keeping.resources.ItemIds
import com.solrorex.keeping.resources.MenuIds
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.ui.reports.daterange.DateRangeType
import com.solrorex.keeping.ui.triad.PresenterToolbar

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.plusAssign

import org.joda.time.LocalDate

class ReportsToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.toolbarStyle) :
        PresenterToolbar(context, attrs, defStyleAttr), ReportsView {

    val reportType: ReportType? = null

    /**
     * Setting a new listener rebinds the title and subtitle views. The select-period item reads
     * the field on every click, so it picks up the change without rebinding.
     */
    var onTextClickListener: () -> Unit = {}
        set(value) {
            field = value
            bindTextClickListeners()
        }

    /**
     * Each view is looked up again on every call and skipped when it is null.
     */
    private fun bindTextClickListeners() {
        titleTV?.setOnClickListener {
            onTextClickListener()
        }
        subtitleTV?.setOnClickListener {
            onTextClickListener()
        }

        // The drop-down arrow marks the subtitle as tappable. It is set again whenever the
        // subtitle view is bound.
        subtitleTV?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableIds.ic_drop_down_white, 0)
        subtitleTV?.compoundDrawablePadding = resources.getDimensionPixelSize(Dimen.spacing_6)
    }

    override val upClicks: Observable<Unit> by lazy {
        navigationClicks()
    }

    /**
     * Every menu click except select-period maps to an action. Any unmapped item id throws, which
     * ends the stream with an error. share() lets several subscribers use one upstream.
     */
    override val urlClicks: Observable<ReportAction> by lazy {
        itemClicks
                .filter { it.itemId != ItemIds.reports_selectPeriod }
                .map { item ->
                    when (item.itemId) {
                        ItemIds.reports_viewOnWeb -> ReportAction.OpenWebsite
                        ItemIds.reports_downloadPdf -> ReportAction.DownloadPdf
                        ItemIds.reports_downloadXls -> ReportAction.DownloadXls
                        else -> throw IllegalStateException("Unknown item: $item")
                    }
                }
                .share()
    }

    private val disposables = CompositeDisposable()
    /**
     * The toolbar holds a single menu click listener. Both urlClicks and the select-period
     * subscription therefore go through this one shared stream instead of each subscribing to
     * itemClicks() separately.
     */
    private val itemClicks: Observable<MenuItem> by lazy {
        itemClicks().share()
    }

    /**
     * Only the latest dialog is kept, so detaching can dismiss it.
     */
    private var dialog: Dialog? = null

    /**
     * Text last passed to setSubtitle(String). subtitleTV finds its view by matching this text.
     */
    private var subtitle: String = ""

    /**
     * The first TextView child is taken to be the title.
     */
    private val titleTV: TextView?
        get() = children.filterIsInstance<TextView>().firstOrNull()

    // The subtitle view is the text view currently showing the subtitle text.
    private val subtitleTV: TextView?
        get() = children.filterIsInstance<TextView>().firstOrNull { it.text == subtitle }

    /**
     * The previous dialog is dismissed first, so at most one is showing.
     */
    private fun setDialog(newDialog: Dialog) {
        dialog?.dismiss()
        dialog = newDialog
    }

    /**
     * The text is stored before the toolbar updates its view, so bindTextClickListeners can then
     * find that view by text. The cast selects the toolbar's CharSequence overload rather than
     * calling this method again.
     */
    private fun setSubtitle(string: String) {
        subtitle=string
        setSubtitle(string as CharSequence)
        bindTextClickListeners()
    }

    /**
     * A subscription is added on each attach, and the detach below clears it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        disposables += itemClicks
                .filter { it.itemId == ItemIds.reports_selectPeriod }
                .subscribe {
                    onTextClickListener()
                }
    }

    /**
     * clear() disposes the subscriptions but leaves the composite usable, so a later attach can
     * subscribe again. The open dialog is dismissed so it does not outlive the view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        disposables.clear()
        dialog?.dismiss()
        dialog = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        inflateMenu(MenuIds.reports)
        overflowIcon = context.getDrawable(DrawableIds.ic_overflow_white_24dp)
    }

    /**
     * Shows a message-only alert, replacing any dialog already open.
     */
    override fun showDownloadLinkFailed() {
        setDialog(AlertDialog.Builder(context).apply {
            setMessage(StringIds.reports_downloadlinkfailed_message)
        }.show())
    }

    override fun setReportType(reportType: ReportType?) {
        // A null type leaves the current title unchanged.
        reportType ?: return
        setTitle(
                when (reportType) {
                    ReportType.User -> StringIds.reports_userreport_title
                    ReportType.Organisation -> StringIds.reports_organisationreport_title
                }
        )
    }

    override fun setDateRange(range: ClosedRange<LocalDate>, type: DateRangeType) {
        // Week and custom ranges show their dates. Month and year ranges show month and year
        // without day numbers.
        val flags = when (type) {
            is DateRangeType.Custom -> DateUtils.FORMAT_SHOW_DATE
            is DateRangeType.WeekType -> DateUtils.FORMAT_SHOW_DATE
            is DateRangeType.MonthType, is DateRangeType.YearType -> DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_MONTH_DAY
        }
        // Both ends are converted at the current time of day in the default zone, so the formatted
        // range spans whole dates. The result becomes the subtitle.
        DateUtils.formatDateRange(context,
                range.start.toDateTimeAtCurrentTime().millis,
                range.endInclusive.toDateTimeAtCurrentTime().millis, flags).let { setSubtitle(it) }
    }

}
