package com.belrolor.talberel

import com.belrolor.talberel.utils.dataStoreCache
import android.content.ContentProvider
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import java.io.File

/**
 * What Android does before the app's activity starts, and what Robolectric leaves out: the
 * manifest's content provider of the Compose resources library is created, and a test starts
 * on an empty Realm and DataStore.
 */
class AppHost(private val emptyRealm: Boolean = true) : ExternalResource() {
    override fun before() {
        if (emptyRealm) File(".").listFiles { f -> f.name.startsWith("default.realm") }?.forEach { it.deleteRecursively() }
        dataStoreCache = null
        Robolectric.setupContentProvider(
            @Suppress("UNCHECKED_CAST")
            (Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>),
            "com.belrolor.talberel.resources.AndroidContextProvider",
        )
    }
}
