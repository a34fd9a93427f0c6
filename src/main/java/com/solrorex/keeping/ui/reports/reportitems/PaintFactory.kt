/*
 * Builds the fill Paint for ratio bars in the keeping_green color; because it is a () -> Paint, it
 * can be passed straight to lazy.
 */
package com.solrorex.keeping.ui.reports.reportitems

import android.content.Context
import android.graphics.Paint
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.extensions2.getColorCompat

internal class PaintFactory(private val context: Context) : () -> Paint {
    override fun invoke(): Paint {
        return Paint().apply {
            color = context.getColorCompat(ColorIds.keeping_green)
        }
    }
}
