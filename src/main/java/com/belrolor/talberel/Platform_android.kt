/*
 * Android implementation of getPlatform, which always reports Platform.Android.
 */
package com.belrolor.talberel

fun getPlatform(): Platform = Platform.Android
