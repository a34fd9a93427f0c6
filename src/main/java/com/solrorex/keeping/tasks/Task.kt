/*
 * Holds a task's id, name, optional code and archived flag, with value equality over all four
 * fields.
 */
package com.solrorex.keeping.tasks

class Task(
    override val id: Int,
    override val name: String,
    val code: String?,
    private val archived: Boolean
) : TaskSummary {

    /**
     * archived is private, so this accessor is how other code reads it.
     */
    fun isArchived(): kotlin.Boolean = archived

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true

        if (other !is Task) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (code != other.code) return false
        if (archived != other.archived) return false

        return true
    }

    /**
     * Kotlin's hashCode on a nullable value gives 0 for a null code, so tasks without a code still
     * hash consistently with equals.
     */
    override fun hashCode(): kotlin.Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + (if (archived) 1 else 0)
        return result
    }

    override fun toString(): kotlin.String {
        return "Task(id=$id, name=$name, code=$code, isArchived=$archived)"
    }
}
