/*
 * Holds the identifier, kind, name and link of an outside item tied to an entry, plus a private
 * lock flag. Equality, hash code and toString all cover the five constructor values, including the
 * lock flag. isSyncable combines that flag with the enum's supported list.
 */
package com.solrorex.keeping

/**
 * External reference that a certain entry is tied to. This could, for example, say that a certain timeseries item
 * is linked to a Jira issue myproject/MYP-13 or a Trello card.
 */
class ExternalReference internal constructor(
        val externalIdentifier: String,
        val type: ExternalReferenceType,
        val name: String,
        val url: String,
        private val isLocked: Boolean
) {

    /**
     * True only when the reference is unlocked and its type is in supportedTypes. An unlocked Jira
     * reference syncs, while an unlocked MoneybirdInvoice, or any locked reference, does not.
     */
    val isSyncable: Boolean
        get() = isLocked.not() && ExternalReferenceType.supportedTypes.contains(type)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExternalReference) return false

        return other.externalIdentifier == externalIdentifier &&
                other.type == type &&
                other.name == name &&
                other.url == url &&
                other.isLocked == isLocked
    }

    override fun hashCode(): Int {
        // Combines the fields with the 31 multiplier in declaration order and counts the lock flag
        // as 1 or 0, matching the fields equals compares.
        return (((externalIdentifier.hashCode() * 31 +
                type.hashCode()) * 31 +
                name.hashCode()) * 31 +
                url.hashCode()) * 31 +
                (if (isLocked) 1 else 0)
    }

    override fun toString(): String {
        return "ExternalReference(" +
                "externalIdentifier=$externalIdentifier, " +
                "type=$type, " +
                "name=$name, " +
                "url=$url, " +
                "isLocked=$isLocked" +
                ")"
    }

    /**
     * External source types.
     */
    enum class ExternalReferenceType {

        Asana,
        Basecamp1Todo,
        Basecamp2Todo,
        Basecamp3Todo,
        EmployesPayslip,
        ExactOnlineInvoice,
        Github,
        Jira,
        MoneybirdInvoice,
        NmbrsPayslip,
        Pivotal,
        Teamweek,
        TodoistTodo,
        Trello,
        Unknown;

        companion object {
            /**
             * EmployesPayslip, ExactOnlineInvoice, MoneybirdInvoice, NmbrsPayslip and Unknown are
             * left out, so references of those five types never report isSyncable.
             */
            val supportedTypes = listOf(Asana, Basecamp1Todo, Basecamp2Todo, Basecamp3Todo, Github, Jira, Pivotal, Teamweek, TodoistTodo, Trello)
        }
    }

}
