/*
 * Lists the outcomes of an email check; only Exists carries data, the checked address, while the
 * others are singletons.
 */
package com.solrorex.keeping.checkemail

import com.solrorex.keeping.EmailAddress

sealed class CheckEmailResult {
    data class Exists(val emailAddress: EmailAddress) : CheckEmailResult()
    object NotExists : CheckEmailResult()
    object Unknown : CheckEmailResult()
    object Idle : CheckEmailResult()
    object Error : CheckEmailResult()
    object Invalid : CheckEmailResult()
}
