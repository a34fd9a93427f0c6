/*
 * Base application that wires the component graph and starts background work at launch.
 * createApplicationComponent builds the ApplicationComponent together with a UserComponentCache
 * and an AppNavigator, which reach back to it through lambdas. The notification and
 * push-notification components are taken lazily from applicationComponent on first access.
 * onCreate installs the tracking navigator, then starts ongoing-entry notifications, the timesheet
 * refresh notifier and the push notifications manager, in that order.
 */
package com.solrorex.keeping

import com.solrorex.keeping.analytics.FirebaseAnalyticsTracker
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.analytics.TrackingAnalytics
import com.solrorex.keeping.analytics.WeakActivityNavigator
import com.solrorex.keeping.appnotifications.AppNotificationsComponent
import com.solrorex.keeping.appnotifications.AppNotificationsComponentProvider
import com.solrorex.keeping.pushnotifications.PushNotificationsComponent
import com.solrorex.keeping.pushnotifications.PushNotificationsComponentOwner
import com.nhaarman.triad.TriadApplication
import com.solrorex.keeping.resources.ApplicationComponent

abstract class BaseApplication : TriadApplication<ApplicationComponent>(),
        AppNotificationsComponentProvider,
        PushNotificationsComponentOwner {

    override fun onCreate() {
        super.onCreate()

        // The navigator reports through analytics backed by Firebase. It is set before the
        // notifiers start, so anything they trigger already sees it.
        NavigatorHolder.navigator = WeakActivityNavigator(TrackingAnalytics(FirebaseAnalyticsTracker(this)))

        // getComponent() here creates the lazy notificationsComponent, so applicationComponent
        // must already be available at this point.
        getComponent().ongoingEntryNotifier.subscribeToNotifications()
        pushNotificationsComponent.timesheetRefreshNotifier.start()
        pushNotificationsComponent.pushNotificationsManager.start()
    }

    override fun createApplicationComponent(): ApplicationComponent {
        // These lambdas read applicationComponent only when invoked, not while this method runs.
        val featureFactory = UserComponentCache { applicationComponent }
        val appNavigator = AppNavigator(this, triad, featureFactory,
                { applicationComponent })
        return ApplicationComponent(this, appNavigator, triad)
    }

    override fun getComponent(): AppNotificationsComponent {
        return notificationsComponent
    }

    /**
     * Built on first access and then reused, so every getComponent call returns this same
     * instance.
     */
    private val notificationsComponent: AppNotificationsComponent by lazy {
        this.applicationComponent.createAppNotificationsComponent()
    }

    override val pushNotificationsComponent: PushNotificationsComponent by lazy {
        this.applicationComponent.pushNotificationsComponent
    }

}
