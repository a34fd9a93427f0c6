package com.solrorex.keeping.appnotifications

/**
 * Represents a notification for the app to show or clear.
 */
sealed class AppNotification
