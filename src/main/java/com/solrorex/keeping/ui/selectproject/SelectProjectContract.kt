/*
 * Defines the project picker's two-way surface: Rx streams carry user input such as typed queries,
 * picks, refreshes and button taps, and setters push back load results, the autocomplete
 * suggestion and whether creating is allowed.
 */
package com.solrorex.keeping.ui.selectproject

import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.projects.Suggestion
import com.nhaarman.triad.Container
import io.reactivex.Observable

interface SelectProjectContract : Container {

	val queryChanges: Observable<String>
	val projectClicks: Observable<Project>
	val refreshes: Observable<Unit>

	val upClicks: Observable<Unit>
	val retryClicks: Observable<Unit>

	val createClicks: Observable<Unit>
	val suggestionConfirms: Observable<Unit>

	fun setProjects(result: ProjectsResult)
	fun setSuggestion(suggestion: Suggestion<Project>?)
	fun setCreateIsAllowed(allowed: Boolean)
}
