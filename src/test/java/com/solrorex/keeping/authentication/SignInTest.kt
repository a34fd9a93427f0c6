package com.solrorex.keeping.authentication

import android.net.Uri
import arrow.core.None
import arrow.core.Some
import backend.BackendServer
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.MagicLinkCode
import com.solrorex.keeping.OneTimePassword
import com.solrorex.keeping.Password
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
import com.solrorex.keeping.organisation.User
import com.solrorex.keeping.ui.authentication.onetimepassword.OneTimePasswordCheckerImpl
import com.solrorex.keeping.ui.authentication.onetimepassword.OneTimePasswordResult
import com.solrorex.keeping.ui.authentication.password.CheckPasswordResult
import com.solrorex.keeping.ui.authentication.password.DefaultPasswordChecker
import com.solrorex.keeping.useraccount.LoginInteractor
import com.solrorex.keeping.useraccount.UserAccountApi
import com.solrorex.keeping.useraccount.UserAccountCacheImpl
import com.solrorex.keeping.useraccount.UserAccountLoader
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import net.elrarix.HttpError
import net.elrarix.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private val server = BackendServer()
    private val webConfig by lazy { WebConfig(server.start(), 1, "secret") }
    private val client = HttpClientFactory(ServerTimeInterceptor()).createClient()
    private val retrofit by lazy { RetrofitFactory(webConfig.baseUrl).createRetrofit(client) }
    private val tokenStore = PreferencesAuthTokenStore(RuntimeEnvironment.getApplication())
    private val tokenRepository = SharedPreferencesAuthTokenRepository(RuntimeEnvironment.getApplication())
    private val authenticationService by lazy { RetrofitAuthenticationService(webConfig, AuthService.create(retrofit), tokenStore) }
    private val facade by lazy { AuthenticationFacadeImpl(authenticationService, tokenRepository) }

    /** The user account of a signed-in token, wired as AuthApiFactory.createServices(token).preferences() does. */
    private val userAccounts = { token: AuthToken ->
        val refresher = AuthTokenRefresherImpl(tokenStore, RetrofitAccessTokenRefresher(webConfig, AuthService.create(retrofit)))
        val authenticated = client.newBuilder().addInterceptor(AuthInterceptor(token, tokenStore, refresher)).build()
        UserAccountCacheImpl(UserAccountLoader(UserAccountApi.create(RetrofitFactory(webConfig.baseUrl).createRetrofit(authenticated))))
    }

    private fun email(text: String) = EmailAddress.parse(text)!!

    @Before
    fun setUp() = RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }

    @After
    fun tearDown() {
        server.shutdown()
        RxAndroidPlugins.reset()
    }

    @Test
    fun `check email - known, unknown, malformed`() {
        val useCase = DefaultCheckEmailUseCase(RetrofitEmailService(webConfig, CheckEmailApi.createApi(retrofit)))

        assertEquals(CheckEmailResult.Exists(email("anna@example.com")), useCase.checkEmail(email("anna@example.com")).blockingGet())
        assertEquals(CheckEmailResult.NotExists, useCase.checkEmail(email("nobody@example.com")).blockingGet())
        assertNull(EmailAddress.parse("anna@example"))
    }

    @Test
    fun `magic link - the requested link signs in, stores the token and loads the account`() {
        val printed = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(printed, true))
        try {
            assertEquals(Result.success(true), facade.requestMagicLink(email("anna@example.com")).blockingFirst())
        } finally {
            System.setOut(stdout)
        }
        val link = Uri.parse(Regex("""example-android://login\?code=\w+""").find(printed.toString())!!.value)

        val login = LoginInteractor(facade, userAccounts).login(MagicLinkCode(link.getQueryParameter("code")!!)).blockingFirst()

        val (token, account) = (login as Result.Success).value
        assertEquals(listOf(User.Role.ADMINISTRATOR, User.Role.TEAM_MEMBER), account.organisations.map { it.user.role })
        assertEquals(Some(token), tokenRepository.observeAuthToken().blockingFirst())
        assertTrue(tokenStore.observeAuthToken(token.id).blockingFirst().isDefined())
    }

    @Test
    fun `password - right, wrong, one-time password required`() {
        val anna = DefaultPasswordChecker(email("anna@example.com"), facade, userAccounts)

        val correct = anna.check(Password("anna-pass-1")).blockingGet() as CheckPasswordResult.Correct
        assertEquals(listOf("Northwind Studio", "Harbour Bakery"), correct.organisations.map { it.name })
        assertEquals(CheckPasswordResult.InvalidCredentials, anna.check(Password("wrong")).blockingGet())
        assertEquals(
            CheckPasswordResult.OneTimePasswordRequired,
            DefaultPasswordChecker(email("bram@example.com"), facade, userAccounts).check(Password("bram-pass-2")).blockingGet()
        )
    }

    @Test
    fun `one-time password - right and wrong`() {
        val checker = OneTimePasswordCheckerImpl(email("bram@example.com"), Password("bram-pass-2"), facade, userAccounts)

        assertTrue(checker.checkOneTimePassword(OneTimePassword("246810")).blockingGet() is OneTimePasswordResult.Correct)
        assertEquals(OneTimePasswordResult.InvalidCredentials, checker.checkOneTimePassword(OneTimePassword("000000")).blockingGet())
    }

    @Test
    fun `a 401 refreshes the token once and retries, a refused refresh expires the token`() {
        val token = (facade.login(email("anna@example.com"), Password("anna-pass-1")).blockingFirst() as LoginResult.Success).authToken
        val tokens = RepositoryAuthTokenProvider(tokenRepository, authenticationService).observeAuthToken().test()
        val refreshToken = tokenStore.observeAuthToken(token.id).blockingFirst().orNull()!!.refreshToken

        tokenStore.loginWithOneTimePassword(token.id, "stale", refreshToken).blockingFirst()
        assertTrue(userAccounts(token).loadUserAccount().blockingFirst() is Result.Success)
        assertNotEquals("stale", tokenStore.observeAuthToken(token.id).blockingFirst().orNull()!!.accessToken)

        tokenStore.loginWithOneTimePassword(token.id, "stale", "refused").blockingFirst()
        val failure = userAccounts(token).loadUserAccount().blockingFirst() as Result.Failure
        assertTrue(failure.httpError is HttpError.ClientError.UnauthorizedError)
        assertTrue(tokenStore.observeAuthToken(token.id).blockingFirst().orNull()!!.expired)
        tokens.awaitCount(3).assertValueAt(tokens.valueCount() - 1, None)
    }

    @Test
    fun `logout removes the stored token and the token stream tells`() {
        val tokens = tokenRepository.observeAuthToken().test()
        val token = (facade.login(email("anna@example.com"), Password("anna-pass-1")).blockingFirst() as LoginResult.Success).authToken
        tokens.awaitCount(2).assertValueAt(1, Some(token))

        facade.logout()

        tokens.awaitCount(3).assertValueAt(2, None)
    }
}
