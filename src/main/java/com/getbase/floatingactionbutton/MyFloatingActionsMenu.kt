package com.getbase.floatingactionbutton

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The create-entry button: a tap on its add button creates an entry instead of opening the menu.
 * While [expandable], a long press opens the menu and shows its other actions (the break button).
 */
class MyFloatingActionsMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FloatingActionsMenu(context, attrs) {

    var expandable: Boolean = true
        set(value) {
            field = value
            if (!value) collapseImmediately()
        }

    private val addButton: View get() = findViewById(R.id.fab_expand_menu_button)

    override fun onFinishInflate() {
        super.onFinishInflate()
        addButton.setOnLongClickListener {
            if (expandable) expand()
            expandable
        }
    }

    fun setAddButtonOnClickListener(listener: OnClickListener) {
        addButton.setOnClickListener(listener)
    }
}
