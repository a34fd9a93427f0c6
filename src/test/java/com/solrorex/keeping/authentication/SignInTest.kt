/*
 * Drives the sign-in flows end to end under Robolectric against a BackendServer that each test
 * starts on first use: checking an email, magic links, the password and one-time-password screens,
 * refreshing a token after a 401, and logout. The fields share one HTTP client and two token
 * stores on the same application. The parts that need the server's URL are lazy, so the first
 * access to webConfig starts the server and its address feeds every Retrofit built here.
 * Presenters report through one listener into a queue. awaitMain idles the main looper, where
 * results are posted, until a condition holds. tearDown stops the server after every test.
 */
package com.solrorex.keeping.authentication

import android.net.Uri
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import arrow.core.None
import arrow.core.Some
import backend.BackendServer
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.MagicLinkCode
import com.solrorex.keeping.OneTimePassword
import com.solrorex.keeping.Password
import com.solrorex.keeping.R
import com.solrorex.keeping.api.WebConfig
import com.solrorex.keeping.api.impl.HttpClientFactory
import com.solrorex.keeping.api.impl.RetrofitFactory
import com.solrorex.keeping.api.impl.auth.AuthInterceptor
import com.solrorex.keeping.api.impl.auth.AuthTokenRefresherImpl
import com.solrorex.keeping.api.impl.auth.RetrofitAccessTokenRefresher
import com.solrorex.keeping.authentication.storage.SharedPreferencesAuthTokenRepository
import com.solrorex.keeping.checkemail.CheckEmailApi
import com.solrorex.keeping.checkemail.CheckEmailResult
import com.solrorex.keeping.checkemail.DefaultCheckEmailUseCase
import com.solrorex.keeping.checkemail.RetrofitEmailService
import com.solrorex.keeping.clock.ServerTimeInterceptor
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.User
import com.solrorex.keeping.ui.authentication.onetimepassword.OneTimePasswordCheckerImpl
import com.solrorex.keeping.ui.authentication.onetimepassword.OneTimePasswordPresenter
import com.solrorex.keeping.ui.authentication.onetimepassword.OneTimePasswordView
import com.solrorex.keeping.ui.authentication.password.DefaultPasswordChecker
import com.solrorex.keeping.ui.authentication.password.PasswordPresenter
import com.solrorex.keeping.ui.authentication.password.PasswordView
import com.solrorex.keeping.useraccount.LoginInteractor
import com.solrorex.keeping.useraccount.UserAccountApi
import com.solrorex.keeping.useraccount.UserAccountCacheImpl
import com.solrorex.keeping.useraccount.UserAccountLoader
import net.elrarix.HttpError
import net.elrarix.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.LinkedBlockingQueue

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private val server = BackendServer()
    /**
     * Lazy, so server.start() runs once, at the first access, and its result is the base URL of
     * every Retrofit below.
     */
    private val webConfig by lazy { WebConfig(server.start(), 1, "secret") }
    /**
     * The plain client makes the calls that need no sign-in, and userAccounts builds on it with
     * newBuilder() to add an AuthInterceptor.
     */
    private val client = HttpClientFactory(ServerTimeInterceptor()).createClient()
    private val retrofit by lazy { RetrofitFactory(webConfig.baseUrl).createRetrofit(client) }
    /**
     * tokenStore keeps a record for each token id, with its access token, refresh token and
     * expired flag. The tests read it with observeAuthToken(token.id).
     */
    private val tokenStore = PreferencesAuthTokenStore(RuntimeEnvironment.getApplication())
    /**
     * tokenRepository holds the current AuthToken as an Option stream: Some after login, None
     * after logout or expiry.
     */
    private val tokenRepository = SharedPreferencesAuthTokenRepository(RuntimeEnvironment.getApplication())
    private val authenticationService by lazy { RetrofitAuthenticationService(webConfig, AuthService.create(retrofit), tokenStore) }
    /**
     * Every sign-in path in these tests goes through this facade, and its login is what fills
     * tokenRepository.
     */
    private val facade by lazy { AuthenticationFacadeImpl(authenticationService, tokenRepository) }

    /** The user account of a signed-in token, wired as AuthApiFactory.createServices(token).preferences() does. */
    private val userAccounts = { token: AuthToken ->
        val refresher = AuthTokenRefresherImpl(tokenStore, RetrofitAccessTokenRefresher(webConfig, AuthService.create(retrofit)))
        val authenticated = client.newBuilder().addInterceptor(AuthInterceptor(token, tokenStore, refresher)).build()
        UserAccountCacheImpl(UserAccountLoader(UserAccountApi.create(RetrofitFactory(webConfig.baseUrl).createRetrofit(authenticated))))
    }

    /**
     * EmailAddress.parse gives null for a malformed address (see the check-email test), so !!
     * makes a bad literal fail at once.
     */
    private fun email(text: String) = EmailAddress.parse(text)!!

    /** Runs the main looper, where results are shown, until [done] holds. */
    private fun <T> awaitMain(done: () -> T?): T {
        // The deadline is 15 seconds from the call. After that, check throws
        // IllegalStateException("timed out").
        val end = System.currentTimeMillis() + 15000
        while (true) {
            // Idling first runs every task already posted to the main looper, so results delivered
            // there are visible to done().
            shadowOf(Looper.getMainLooper()).idle()
            // A result counts only when it is neither null nor false. A Boolean condition
            // therefore waits for true, and a value condition such as outcomes.poll() waits until
            // something is queued.
            done()?.takeIf { it != false }?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            // The short sleep gives the network and Rx threads time to post their next result.
            Thread.sleep(10)
        }
    }

    /**
     * Wrapping the application in AppTheme lets the layout's themed attributes resolve. A root
     * view that is not a V fails with ClassCastException.
     */
    private inline fun <reified V : View> inflate(layout: Int) =
        LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)).inflate(layout, null) as V

    /** What the presenters tell their screen: the organisations signed in to, or the password needing a code. */
    private val outcomes = LinkedBlockingQueue<Any>()
    /**
     * One listener serves both presenters. A successful login queues the names of its
     * organisations as a List<String>, a password that still needs a code queues that Password,
     * and back clicks are ignored.
     */
    private val listener = object : PasswordPresenter.Listener, OneTimePasswordPresenter.Listener {
        override fun onBackClicked() {}
        override fun onLoginSucceeded(authToken: AuthToken, organisations: List<Organisation>) {
            outcomes.add(organisations.map { it.name })
        }
        override fun onPasswordRequired(password: Password) {
            outcomes.add(password)
        }
    }

    /**
     * Shutting the server down after each test means the next test starts a fresh server with its
     * own data.
     */
    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `check email - known, unknown, malformed`() {
        val useCase = DefaultCheckEmailUseCase(RetrofitEmailService(webConfig, CheckEmailApi.createApi(retrofit)))

        // test() subscribes at once, so both requests are in flight before either result is
        // awaited.
        val known = useCase.checkEmail(email("anna@example.com")).test()
        val unknown = useCase.checkEmail(email("nobody@example.com")).test()

        // A known address comes back as Exists carrying the same address, and an unknown one as
        // NotExists.
        assertEquals(CheckEmailResult.Exists(email("anna@example.com")), awaitMain { known.values().firstOrNull() })
        assertEquals(CheckEmailResult.NotExists, awaitMain { unknown.values().firstOrNull() })
        // The address has no dot after the @ and does not parse, so it never reaches the use case.
        assertNull(EmailAddress.parse("anna@example"))
    }

    @Test
    fun `magic link - the requested link signs in, stores the token and loads the account`() {
        // The magic link is read from what the process prints to standard output, so System.out is
        // captured while the link is requested.
        val printed = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(printed, true))
        try {
            assertEquals(Result.success(true), facade.requestMagicLink(email("anna@example.com")).blockingFirst())
        } finally {
            System.setOut(stdout)
        }
        // Takes the first printed link with a code. !! fails the test if no link was printed.
        val link = Uri.parse(Regex("""example-android://login\?code=\w+""").find(printed.toString())!!.value)

        // LoginInteractor exchanges the code for a token and then loads the account through
        // userAccounts, giving a token and account pair.
        val login = LoginInteractor(facade, userAccounts).login(MagicLinkCode(link.getQueryParameter("code")!!)).blockingFirst()

        // A Failure result fails here with ClassCastException rather than at a later assertion.
        val (token, account) = (login as Result.Success).value
        // The seeded account holds two organisations, administrator in the first and team member
        // in the second, in that order.
        assertEquals(listOf(User.Role.ADMINISTRATOR, User.Role.TEAM_MEMBER), account.organisations.map { it.user.role })
        // The magic-link login leaves the same token as current in the repository and a record
        // under its id in tokenStore.
        assertEquals(Some(token), tokenRepository.observeAuthToken().blockingFirst())
        assertTrue(tokenStore.observeAuthToken(token.id).blockingFirst().isDefined())
    }

    @Test
    fun `password - right, wrong, one-time password required`() {
        // Each submit inflates a new screen and lets its presenter acquire the view before the
        // text is set and the button clicked, so every attempt starts from a clean presenter.
        fun submit(address: String, password: String) = inflate<PasswordView>(R.layout.screen_login_password).apply {
            PasswordPresenter(email(address), DefaultPasswordChecker(email(address), facade, userAccounts), listener).acquire(this)
            findViewById<EditText>(R.id.passwordET).setText(password)
            findViewById<Button>(R.id.loginButton).performClick()
        }

        submit("anna@example.com", "anna-pass-1")
        // The first account's right password signs in and queues its organisation names.
        assertEquals(listOf("Northwind Studio", "Harbour Bakery"), awaitMain { outcomes.poll() })
        submit("bram@example.com", "bram-pass-2")
        // The second account's password is right, but it needs a one-time password, so the
        // listener queues the password instead of a login.
        assertEquals(Password("bram-pass-2"), awaitMain { outcomes.poll() })
        // A wrong password queues nothing. The screen shows its hint instead, so the test waits on
        // that text.
        val wrong = submit("anna@example.com", "wrong").findViewById<TextView>(R.id.passwordHintTV)
        awaitMain { wrong.text.toString() == "Incorrect password." }
    }

    @Test
    fun `one-time password - right and wrong`() {
        // The checker is bound to the second account and its password and is shared by both
        // submits.
        val checker = OneTimePasswordCheckerImpl(email("bram@example.com"), Password("bram-pass-2"), facade, userAccounts)
        fun submit(code: String) = inflate<OneTimePasswordView>(R.layout.screen_login_onetimepassword).apply {
            OneTimePasswordPresenter(checker, listener).acquire(this)
            findViewById<EditText>(R.id.oneTimePasswordET).setText(code)
            findViewById<Button>(R.id.loginButton).performClick()
        }

        // The test expects 246810 to be accepted for this account, and it signs in to a single
        // organisation.
        submit("246810")
        assertEquals(listOf("Northwind Studio"), awaitMain { outcomes.poll() })
        val wrong = submit("000000").findViewById<TextView>(R.id.oneTimePasswordHintTV)
        awaitMain { wrong.text.toString() == "Incorrect code." }
    }

    /**
     * Login stores a token, and a provider stream over the repository is subscribed before any
     * refresh so it records every change.
     */
    @Test
    fun `a 401 refreshes the token once and retries, a refused refresh expires the token`() {
        val token = (facade.login(email("anna@example.com"), Password("anna-pass-1")).blockingFirst() as LoginResult.Success).authToken
        val tokens = RepositoryAuthTokenProvider(tokenRepository, authenticationService).observeAuthToken().test()
        // The refresh token that login stored is kept, so it can be put back next to a replaced
        // access token.
        val refreshToken = tokenStore.observeAuthToken(token.id).blockingFirst().orNull()!!.refreshToken

        // loginWithOneTimePassword is used here only to overwrite the stored access token with
        // "stale" while keeping the real refresh token. The next request then gets a 401, which
        // makes the interceptor refresh.
        tokenStore.loginWithOneTimePassword(token.id, "stale", refreshToken).blockingFirst()
        assertTrue(userAccounts(token).loadUserAccount().blockingFirst() is Result.Success)
        // After the 401, one refresh and a retry, the load succeeds and the stored access token is
        // no longer "stale".
        assertNotEquals("stale", tokenStore.observeAuthToken(token.id).blockingFirst().orNull()!!.accessToken)

        // The refresh token "refused" is turned down by the backend, so the refresh cannot
        // succeed.
        tokenStore.loginWithOneTimePassword(token.id, "stale", "refused").blockingFirst()
        val failure = userAccounts(token).loadUserAccount().blockingFirst() as Result.Failure
        // With the refresh turned down, the load fails with the original 401, and the stored
        // record is marked expired.
        assertTrue(failure.httpError is HttpError.ClientError.UnauthorizedError)
        assertTrue(tokenStore.observeAuthToken(token.id).blockingFirst().orNull()!!.expired)
        // Waits for at least three emitted values. Whatever came before, the latest is None once
        // the token is expired.
        tokens.awaitCount(3).assertValueAt(tokens.valueCount() - 1, None)
    }

    @Test
    fun `logout removes the stored token and the token stream tells`() {
        // Subscribed before login, so value 0 is whatever the repository held first and value 1 is
        // the token that login stores.
        val tokens = tokenRepository.observeAuthToken().test()
        val token = (facade.login(email("anna@example.com"), Password("anna-pass-1")).blockingFirst() as LoginResult.Success).authToken
        tokens.awaitCount(2).assertValueAt(1, Some(token))

        facade.logout()

        // Logout clears the repository, and the stream's third value is None.
        tokens.awaitCount(3).assertValueAt(2, None)
    }
}
