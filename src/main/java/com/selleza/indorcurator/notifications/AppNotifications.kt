/*
 * Registers the low-importance notification channel for location notices, with the
 * NotificationManager resolved lazily from Koin on first use.
 */
package com.selleza.indorcurator.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import org.koin.java.KoinJavaComponent

class AppNotifications(val context: Context) {
    val notificationManager: NotificationManager by KoinJavaComponent.inject(NotificationManager::class.java)

    fun createLocationNotificationChannel() {
        // Notification channels exist only from Android O, so on older versions nothing is created
        // and notifications are posted without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW,
                )
            notificationManager.createNotificationChannel(channel)
        }
    }

    companion object {
        const val CHANNEL_ID = "LOCATION_NOTIFICATION_CHANNEL"
        const val CHANNEL_NAME = "Местоположение"
    }
}
