/*
 * Singly linked node holding one queued command and its successor.
 */
package com.solrorex.keeping.entries2

internal class CommandQueueNode(
    val command: EntryStateHandler,
    var next: CommandQueueNode? = null
)
