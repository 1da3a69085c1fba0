/*
 * Lists the target platforms; platform is resolved once through getPlatform.
 */
package com.belrolor.talberel

sealed interface Platform {
    data object Desktop : Platform
    data object Android : Platform
    data object IOS : Platform
}

val platform: Platform = getPlatform()
