/*
 * Joins the selected-project source and the selected-task repository into one interface and adds
 * no members.
 */
package com.solrorex.keeping.entry

import com.solrorex.keeping.projectselection.SelectedProjectSource
import com.solrorex.keeping.selectedtask.SelectedTaskRepository

interface SelectionInteractor2 : SelectedProjectSource,
    SelectedTaskRepository
