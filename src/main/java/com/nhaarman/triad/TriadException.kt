/*
 * An Error, so catch blocks for Exception do not catch it.
 */
package com.nhaarman.triad

internal class TriadException(message: String, cause: Throwable? = null) : Error(message, cause)
