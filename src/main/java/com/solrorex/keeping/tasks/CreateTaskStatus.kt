/*
 * Outcome of checking a proposed task name. NotAllowed carries the rejected name and a
 * TaskNameError reason, while Allowed carries the name and whether the task should be assigned to
 * new projects. Both give value equality over their own fields.
 */
package com.solrorex.keeping.tasks

sealed class CreateTaskStatus {

  abstract val name: String

  class NotAllowed(
    override val name: String,
    val reason: TaskNameError
  ) : CreateTaskStatus() {

    override fun equals(other: Any?): Boolean {
      return when {
        this === other -> true
        other is NotAllowed -> {
          name == other.name && reason == other.reason
        }
        else -> false
      }
    }

    /**
     * The hash combines name and reason, the same fields equals compares, so equal statuses always
     * hash alike.
     */
    override fun hashCode(): Int {
      var result = name.hashCode()
      result = 31 * result + reason.hashCode()
      return result
    }

    override fun toString(): String = "NotAllowed(name=$name, reason=$reason)"

    enum class TaskNameError {
      AlreadyExists,
      Blank,
      NotApplicable;
    }
  }

  class Allowed(
    override val name: String,
    val useAsDefault: Boolean
  ) : CreateTaskStatus() {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as Allowed

      if (name != other.name) return false
      if (useAsDefault != other.useAsDefault) return false

      return true
    }

    override fun hashCode(): Int {
      var result = name.hashCode()
      result = 31 * result + useAsDefault.hashCode()
      return result
    }
  }
}
