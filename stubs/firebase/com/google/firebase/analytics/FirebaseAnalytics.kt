// Stand-in for Firebase Analytics (an analytics service, not served here): only the members that
// StatCollector calls. Nothing is sent anywhere; each event and user property is written to the log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        Log.d(TAG, "$name ${params?.keySet()?.associateWith { params.getString(it) }}")
    }

    fun setUserProperty(name: String, value: String?) {
        Log.d(TAG, "$name=$value")
    }

    fun setUserId(id: String?) {
        Log.d(TAG, "userId=$id")
    }

    object Param {
        const val SCREEN_CLASS = "screen_class"
        const val SCREEN_NAME = "screen_name"
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
        const val CONTENT_TYPE = "content_type"
    }

    object Event {
        const val SCREEN_VIEW = "screen_view"
        const val SELECT_ITEM = "select_item"
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"

        @JvmStatic
        fun getInstance(@Suppress("UNUSED_PARAMETER") context: Context) = FirebaseAnalytics()
    }
}
