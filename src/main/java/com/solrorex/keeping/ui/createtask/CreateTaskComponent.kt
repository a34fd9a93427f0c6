/*
 * Bundles the task-creation model and the navigator that CreateTaskScreen passes to its presenter
 * and uses to leave.
 */
package com.solrorex.keeping.ui.createtask

import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.tasks.CreateTaskModel

class CreateTaskComponent(
    val createTaskInteractor: CreateTaskModel,
    val appNavigator: Navigator
)
