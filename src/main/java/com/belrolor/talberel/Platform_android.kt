package com.belrolor.talberel

/**
 * The Android target always reports Platform.Android.
 */
actual fun getPlatform(): Platform = Platform.Android
