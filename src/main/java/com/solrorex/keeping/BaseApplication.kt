package com.solrorex.keeping

import com.solrorex.keeping.analytics.FirebaseAnalyticsTracker
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.analytics.TrackingAnalytics
import com.solrorex.keeping.analytics.WeakActivityNavigator
import com.solrorex.keeping.appnotifications.AppNotificationsComponent
import com.solrorex.keeping.appnotifications.AppNotificationsComponentProvider
import com.solrorex.keeping.pushnotifications.PushNotificationsComponent
import com.solrorex.keeping.pushnotifications.PushNotificationsComponentOwner
import com.nhaarman.triad.s

abstract class BaseApplication : s<ApplicationComponent>(),
        AppNotificationsComponentProvider,
        PushNotificationsComponentOwner {

    override fun onCreate() {
        super.onCreate()

        // Runs after super.onCreate and before the components below are started.
        NavigatorHolder.navigator = WeakActivityNavigator(TrackingAnalytics(FirebaseAnalyticsTracker(this)))

        // Accessing these components here creates them eagerly at application start instead of on
        // first use.
        component.ongoingEntryNotifier.start()
        pushNotificationsComponent.pushNotificationsProvider.start()
        pushNotificationsComponent.pushNotificationsManager.start()
    }

    override fun e(): ApplicationComponent {
        // These lambdas call b() only when invoked, not while this method runs.
        val featureFactory = UserComponentCache { b() as ApplicationComponent }
        val appNavigator = AppNavigator(this, d(), featureFactory,
                { b() as ApplicationComponent })
        return ApplicationComponent(this, appNavigator, d())
    }

    override fun getComponent(): AppNotificationsComponent {
        return notificationsComponent
    }

    /**
     * Lazy: created on the first getComponent call and reused afterwards.
     */
    private val notificationsComponent: AppNotificationsComponent by lazy {
        this.b().createAppNotificationsComponent()
    }

    /**
     * Lazy, first touched when onCreate starts the push providers. The same instance is returned
     * afterwards.
     */
    override val pushNotificationsComponent: PushNotificationsComponent by lazy {
        this.b().pushNotificationsComponent
    }

}
