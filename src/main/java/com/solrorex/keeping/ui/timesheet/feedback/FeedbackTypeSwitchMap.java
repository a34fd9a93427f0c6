/*
 * Builds two tables that turn the six FeedbackType constants into case numbers 1 to 6. The tables
 * hold the same contents but are separate arrays. Both are filled in one static block when the
 * class initializes: the first array comes from its field initializer, and the second is created
 * inside the block before its slots are written.
 */
package com.solrorex.keeping.ui.timesheet.feedback;

// Maps each feedback type ordinal to its switch case index, once per switch.
public final class FeedbackTypeSwitchMap {
    /**
     * It is indexed by ordinal and sized from values().length, so any FeedbackType ordinal is in
     * range.
     */
    public static final int[] $SwitchMap$com$label305$keeping$ui$timesheet$feedback$FeedbackType = new int[FeedbackType.values().length];
    /**
     * It is declared final with no value, so Java requires the static block to assign it exactly
     * once, which happens where the array is created.
     */
    public static final int[] $SwitchMap$com$label305$keeping$ui$timesheet$feedback$FeedbackType$;

    static {
        // Cases run in pairs, ENJOY then RATE then FEEDBACK, with positive before negative, so
        // ENJOY_POSITIVE reads 1 and FEEDBACK_NEGATIVE reads 6.
        $SwitchMap$com$label305$keeping$ui$timesheet$feedback$FeedbackType[FeedbackType.ENJOY_POSITIVE.ordinal()] = 1;
        $SwitchMap$com$label305$keeping$ui$timesheet$feedback$FeedbackType[FeedbackType.ENJOY_NEGATIVE.ordinal()] = 2;
        $SwitchMap$com$label305$keeping$ui$timesheet$feedback$FeedbackType[FeedbackType.RATE_POSITIVE.ordinal()] = 3;
        $SwitchMap$com$label305$keeping$ui$timesheet$feedback$FeedbackType[FeedbackType.RATE_NEGATIVE.ordinal()] = 4;
        $SwitchMap$com$label305$keeping$ui$timesheet$feedback$FeedbackType[FeedbackType.FEEDBACK_POSITIVE.ordinal()] = 5;
        $SwitchMap$com$label305$keeping$ui$timesheet$feedback$FeedbackType[FeedbackType.FEEDBACK_NEGATIVE.ordinal()] = 6;
        // The array must be created before any of its slots is written. Writing first would throw
        // NullPointerException, because the field would still be null.
        $SwitchMap$com$label305$keeping$ui$timesheet$feedback$FeedbackType$ = new int[FeedbackType.values().length];
        $SwitchMap$com$label305$keeping$ui$timesheet$feedback$FeedbackType$[FeedbackType.ENJOY_POSITIVE.ordinal()] = 1;
        $SwitchMap$com$label305$keeping$ui$timesheet$feedback$FeedbackType$[FeedbackType.ENJOY_NEGATIVE.ordinal()] = 2;
        $SwitchMap$com$label305$keeping$ui$timesheet$feedback$FeedbackType$[FeedbackType.RATE_POSITIVE.ordinal()] = 3;
        $SwitchMap$com$label305$keeping$ui$timesheet$feedback$FeedbackType$[FeedbackType.RATE_NEGATIVE.ordinal()] = 4;
        $SwitchMap$com$label305$keeping$ui$timesheet$feedback$FeedbackType$[FeedbackType.FEEDBACK_POSITIVE.ordinal()] = 5;
        // After this write the two tables match slot for slot, and this class writes to neither of
        // them again.
        $SwitchMap$com$label305$keeping$ui$timesheet$feedback$FeedbackType$[FeedbackType.FEEDBACK_NEGATIVE.ordinal()] = 6;
    }
}
