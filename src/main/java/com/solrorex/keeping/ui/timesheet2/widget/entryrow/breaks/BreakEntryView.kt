/*
 * Renders a break entry row as a ConstraintLayout painted with diagonal stripes beneath its
 * children. Assigning a BreakEntryModel to model pushes each field into a child view looked up by
 * id, choosing text, GONE or INVISIBLE per field. The stripe color and spacing are read once from
 * styled attributes in the constructor, and onDraw reuses them with one shared Paint and Path on
 * every redraw.
 */
package com.solrorex.keeping.ui.timesheet2.widget.entryrow.breaks

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solrorex.keeping.R

class BreakEntryView : ConstraintLayout {

    private val paint: Paint
    private val path: Path
    private val backgroundColor: Int
    private val backgroundSpacing: Int

    private fun setStartTime(text: String?) {
        findViewById<TextView>(R.id.startTimeTV).text = text
    }

    private fun setEndTime(text: String?) {
        findViewById<TextView>(R.id.endTimeTV).text = text
    }

    private fun setDurationText(text: String?) {
        findViewById<TextView>(R.id.durationTV).text = text
    }

    private fun setDescriptionText(text: String?) {
        findViewById<TextView>(R.id.descriptionTV).text = text
        // Null or blank text such as "  " removes the description with GONE, so it takes no space
        // in the row.
        findViewById<TextView>(R.id.descriptionTV).visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    private fun setLocked(locked: Boolean) {
        findViewById<ImageView>(R.id.lockedIV).visibility = if (locked) View.VISIBLE else View.GONE
    }

    private fun setHasAlert(hasAlert: Boolean) {
        findViewById<ImageView>(R.id.alertIV).visibility = if (hasAlert) View.VISIBLE else View.GONE
    }

    private fun setStopResumeVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when it
        // toggles; the enabled state follows the same flag.
        findViewById<ImageView>(R.id.stopResumeButton).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        findViewById<ImageView>(R.id.stopResumeButton).isEnabled = visible
    }

    var model: BreakEntryModel? = null
        set(value) {
            // A null model changes nothing, and the views keep whatever the last non-null model
            // set.
            if (value == null) {
                return
            }
            setStartTime(value.startTimeText)
            setEndTime(value.endTimeText)
            setDurationText(value.durationText)
            setDescriptionText(value.descriptionText)
            setLocked(value.isLocked)
            setHasAlert(value.hasAlert)
            setStopResumeVisible(value.stopResumeVisible)
            // The time block disappears only when both times are null or blank; a start of "09:00"
            // with a null end keeps it visible.
            findViewById<ConstraintLayout>(R.id.timeLayout).visibility =
                if (value.startTimeText.isNullOrBlank() && value.endTimeText.isNullOrBlank()) View.GONE else View.VISIBLE
        }

    constructor(context: Context, attributeSet: AttributeSet) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet, defAttr: Int) : super(
        context,
        attributeSet,
        defAttr
    ) {
        // ViewGroups skip onDraw by default; without this call the striped background would never
        // be painted.
        setWillNotDraw(false)

        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.BreakEntryView)
        backgroundColor = typedArray.getColor(R.styleable.BreakEntryView_backgroundColor, 0xFF0000FF.toInt())
        backgroundSpacing = typedArray.getDimensionPixelSize(R.styleable.BreakEntryView_backgroundSpacing, 100)
        typedArray.recycle()

        paint = Paint()
        paint.color = backgroundColor
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

        path = Path()
    }

    override fun onDraw(canvas: Canvas) {
        // Clearing the shared path first keeps stripes from piling up across redraws.
        path.reset()

        val stripeWidth = backgroundSpacing

        // Diagonal stripes, one per two stripe widths, across the full width
        val count = (width.toFloat() / stripeWidth.toFloat()).toInt()
        // With width 350 and spacing 100, count is 3 and i runs 0..3 inclusive, so stripes start
        // at x 0, 200, 400 and 600, some lying past the view's right edge.
        for (i in 0..count) {
            val xStart = i.toFloat() * 2f * stripeWidth
            // Each stripe is a parallelogram leaning right, its top edge offset one stripe width
            // from its bottom edge.
            path.moveTo(xStart, height.toFloat())
            path.lineTo(xStart + stripeWidth, 0f)
            path.lineTo(xStart + stripeWidth * 2, 0f)
            path.lineTo(xStart + stripeWidth, height.toFloat())
            path.close()
        }

        canvas.drawPath(path, paint)
    }
}
