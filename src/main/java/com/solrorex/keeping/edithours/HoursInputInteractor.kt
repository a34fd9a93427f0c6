/*
 * Turns typed hours text into a stream of SelectedHours. Each text is parsed, invalid text falls
 * back to the last usable result, and an empty result falls back to the duration stored for the
 * day passed in, if there is one.
 */
package com.solrorex.keeping.edithours

import com.solrorex.keeping.duration.ParseResult
import com.solrorex.keeping.duration.TimeParser
import com.solrorex.keeping.entries.TimesheetDay
import com.solrorex.keeping.entries.TimesheetTotals
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import arrow.core.Option
import arrow.core.toOption
import org.joda.time.Seconds

class HoursInputInteractor(
    private val preferences: TimesheetDay?,
    private val timeParser: TimeParser,
    private val durationInteractor: TimesheetTotals
) : SelectedHoursStore {

    /**
     * A PublishSubject drops text set before parsedText is subscribed, and after that replay(1)
     * keeps the last result.
     */
    private val textSubject: PublishSubject<String> = PublishSubject.create()

    private val originalDuration: Observable<Option<Seconds>> by lazy {
        if (preferences == null) {
            Observable.just(Option.empty())
        } else {
            durationInteractor.getEntryDuration(preferences).map { it.toOption() }
        }
    }

    /**
     * For example, text A parses and then AB is invalid, so the scan re-emits A's result and text.
     * startWith makes sure the first item is an empty result with empty text.
     */
    private val parsedText: Observable<Pair<ParseResult, String>> by lazy {
        textSubject
            .map { t: String -> timeParser.parse(t) to t }
            .startWith(ParseResult.EmptyResult to "")
            .distinctUntilChanged()
            // Text that cannot be parsed keeps the previous result
            .scan(BiFunction { (previousResult, previousText): Pair<ParseResult, String>, (result, text): Pair<ParseResult, String> ->
                when (result) {
                    is ParseResult.ParsedTime -> result to text
                    is ParseResult.EmptyResult -> result to text
                    is ParseResult.InvalidResult -> previousResult to previousText
                }
            })
            .replay(1)
            .refCount()
    }

    override fun setAcceptedText(text: String) {
        textSubject.onNext(text)
    }

    /**
     * switchMap drops the original-duration lookup if new text arrives before it emits. An empty
     * result reports empty accepted text with the original duration, or null when there is none.
     */
    override val selectedHours: Observable<SelectedHours> by lazy {
        parsedText.switchMap { parseResult: Pair<ParseResult, String> ->
            val (result: ParseResult, t: String) = parseResult
            when (result) {
                is ParseResult.ParsedTime -> Observable.just(SelectedHours(result.time, t))
                is ParseResult.EmptyResult -> originalDuration.map { SelectedHours(it.orNull(), "") }
                is ParseResult.InvalidResult -> Observable.just(SelectedHours(null, ""))
            }
        }
    }
}
