/*
 * Activity that logs a user in from a browsable deep link carrying a one-time code. onCreate
 * validates the Intent and extracts the code, then exchangeCode runs the login. One of three ways
 * leaves the screen: completeLogin, showLoginError or exitWithInvalidIntent. Each shows its
 * outcome, restarts the app through the navigator and finishes. The pending login subscription
 * lives in activeDisposable and is disposed when the Activity is destroyed.
 */
package com.solrorex.keeping.ui.magiclink.handlemagiclink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.log.GlobalLogger
import com.solrorex.keeping.MagicLinkCode
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.resources.ApplicationComponent
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.useraccount.UserAccount
import net.elrarix.HttpError
import net.elrarix.Result
import com.nhaarman.triad.ApplicationComponentProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Handle a Url intent to login with a one-time Magic Link Code.
 */
class HandleMagicLinkActivity : AppCompatActivity() {
    /**
     * The only live login subscription. It is replaced through setActiveDisposable, so at most one
     * runs at a time.
     */
    private var activeDisposable: Disposable? = null

    /**
     * Looked up on first use. The cast requires the application to implement
     * ApplicationComponentProvider, or it throws ClassCastException.
     */
    private val handleMagicLinkComponent: HandleMagicLinkComponent by lazy {
        (application as ApplicationComponentProvider<ApplicationComponent>).applicationComponent
            .magicLinkHandler()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!isValidMagicLinkIntent(intent)) {
            exitWithInvalidIntent()
        } else {
            // Validation only checks that the query text contains "code". A query such as
            // "xcode=1" passes, but then yields a null code and takes the invalid path.
            val code = intent.data?.let { extractCode(it) }
            if (code != null) {
                exchangeCode(code)
            } else {
                exitWithInvalidIntent()
            }
        }
    }

    override fun onDestroy() {
        // Disposing here stops a pending login from showing toasts or starting activities after
        // this Activity is gone.
        setActiveDisposable(null)
        super.onDestroy()
    }

    /**
     * Checks run in order: Intent, categories, BROWSABLE, data, authority, query. The first
     * failure logs its message and returns false.
     */
    private fun isValidMagicLinkIntent(intent: Intent?): Boolean {
        if (intent == null) {
            return false
        } else if (intent.categories == null) {
            GlobalLogger.current?.error(null, IntentMissingCategoriesMessage)
            return false
        } else if (!intent.categories.contains(Intent.CATEGORY_BROWSABLE)) {
            GlobalLogger.current?.error(null, IntentMissingBrowsableMessage)
            return false
        }

        val uri = intent.data
        if (uri == null) {
            GlobalLogger.current?.error(null, IntentMissingDataMessage)
            return false
        } else if (uri.scheme == "example-android" && uri.authority != "login") {
            GlobalLogger.current?.error(null, InvalidAuthorityMessage(uri))
            return false
        }

        val query = uri.query
        return if (query == null) {
            GlobalLogger.current?.error(null, NullQueryMessage)
            false
        } else if (!query.contains("code")) {
            GlobalLogger.current?.error(null, MissingCodeMessage(query))
            false
        } else {
            true
        }
    }

    /**
     * Messages are passed to the logger as function objects rather than finished strings. The ones
     * needing context are classes that capture the Uri or query.
     */
    private object IntentMissingCategoriesMessage : () -> String {
        override fun invoke(): String {
            return "Intent does not contain categories."
        }
    }

    private object IntentMissingBrowsableMessage : () -> String {
        override fun invoke(): String {
            return "Intent does not contain ${Intent.CATEGORY_BROWSABLE}."
        }
    }

    private object IntentMissingDataMessage : () -> String {
        override fun invoke(): String {
            return "Intent has no data."
        }
    }

    private class InvalidAuthorityMessage(private val uri: Uri) : () -> String {
        override fun invoke(): String {
            return "Invalid authority: \"${uri.authority}\"; scheme: \"${uri.scheme}\"."
        }
    }

    private object NullQueryMessage : () -> String {
        override fun invoke(): String {
            return "Query is null."
        }
    }

    private class MissingCodeMessage(private val query: String) : () -> String {
        override fun invoke(): String {
            return "Url query does not contain 'code': \"$query\"."
        }
    }

    /**
     * Same exit as a failed login, but with the invalid-link toast.
     */
    private fun exitWithInvalidIntent() {
        Toast.makeText(this, StringIds.magiclink_invalidintent, Toast.LENGTH_LONG).show()
        startActivity(handleMagicLinkComponent.appNavigator.createRestartIntent())
        finish()
    }

    /**
     * Disposes the previous subscription before storing the new one. Passing null just disposes
     * and clears it.
     */
    private fun setActiveDisposable(disposable: Disposable?) {
        activeDisposable?.dispose()
        activeDisposable = disposable
    }

    /**
     * Results are observed on the main thread because each handler shows toasts or starts
     * activities. On success, value.first is the AuthToken and value.second is the UserAccount.
     */
    private fun exchangeCode(code: String) {
        setActiveDisposable(
            handleMagicLinkComponent.loginInteractor.login(MagicLinkCode(code))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    when (result) {
                        is Result.Success -> completeLogin(result.value.second, result.value.first)
                        is Result.Failure -> showLoginError(result.httpError)
                    }
                }
        )
    }


    private fun completeLogin(userAccount: UserAccount, authToken: AuthToken) {
        NavigatorHolder.navigator?.trackMagicLinkLogin()

        // Only the account's first organisation is selected. With none, no organisation is set and
        // the app restarts anyway.
        val firstOrganisation = userAccount.organisations.firstOrNull()
        if (firstOrganisation != null) {
            val provider = handleMagicLinkComponent.selectOrganisationInteractorProvider(authToken)
            provider.update(firstOrganisation)
        }
        startActivity(handleMagicLinkComponent.appNavigator.createRestartIntent())

        finish()
    }

    private fun showLoginError(error: HttpError) {
        // Unauthorized and network errors get their own text. Every other HttpError falls back to
        // the generic failure message.
        val message = when (error) {
            is HttpError.ClientError.UnauthorizedError -> StringIds.magiclink_unauthorized
            is HttpError.NetworkError -> StringIds.magiclink_networkerror
            else -> StringIds.magiclink_failure
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()

        startActivity(handleMagicLinkComponent.appNavigator.createRestartIntent())
        finish()
    }

    private fun extractCode(uri: Uri): String? {
        // Returns the value of the "code" query parameter, or null when the Uri has none.
        return uri.getQueryParameter("code")
    }
}
