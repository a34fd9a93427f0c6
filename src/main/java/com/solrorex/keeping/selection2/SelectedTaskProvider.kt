package com.solrorex.keeping.selection2

import com.solrorex.keeping.tasks.TaskSummary
import f.b.j_2
import k.a.b.a_2

/**
 * FallbackTaskSelector implements this and decides the fallback order.
 */
interface SelectedTaskProvider {
    val initialSelectedTask: j_2<a_2<TaskSummary>>
}
