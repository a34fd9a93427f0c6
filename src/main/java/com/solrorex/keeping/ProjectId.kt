/*
 * Project identifier wrapper; as a data class, it compares by value.
 */
package com.solrorex.keeping

data class ProjectId(val value: Int)
