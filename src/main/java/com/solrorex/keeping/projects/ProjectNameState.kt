package com.solrorex.keeping.projects

/**
 * States a project name takes while it is validated; Initial is the starting state.
 */
enum class ProjectNameState {
    /**
     * Used to describe the initial state of the project name
     */
    Initial,

    /**
     * Used to describe the state when the project name is valid
     */
    Valid,

    /**
     * Used to describe the state when the project already exists
     */
    AlreadyExists,

    /**
     * Used to describe the state when the project name is blank
     */
    Blank,
}
