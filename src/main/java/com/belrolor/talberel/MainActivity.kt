/*
 * Hosts the Compose UI in one activity, drawn edge to edge with transparent navigation bars. It
 * also owns a process-wide Realm, created on first composition and closed only when the activity
 * finishes.
 */
package com.belrolor.talberel

import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.belrolor.talberel.utils.RealmFactory
import com.belrolor.talberel.utils.createDataStore
import io.realm.kotlin.Realm

// Shared across activity recreations; closed when the activity finishes.
var realm: Realm? = null

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.auto(
                lightScrim = Color.Transparent.toArgb(),
                darkScrim = Color.Transparent.toArgb(),
            ),
        )

        // The contrast-enforcement flag exists only from API 29; turning it off stops the system
        // tinting the transparent navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        setContent {
            if (realm == null) {
                realm = RealmFactory.createRealm()
            }

            App(
                realm = realm!!,
                dataStore = createDataStore(applicationContext)
            )
        }
    }

    override fun onDestroy() {
        // Skipping close on a configuration-change destroy keeps the Realm for the recreated
        // activity; setting it to null lets a later launch open a new one.
        if (isFinishing) {
            realm?.close()
            realm = null
        }
        super.onDestroy()
    }
}
