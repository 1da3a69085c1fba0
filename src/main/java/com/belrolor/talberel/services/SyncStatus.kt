/*
 * Four singleton states; sealing lets `when` checks over them be exhaustive.
 */
package com.belrolor.talberel.services

sealed interface SyncStatus {
    data object None : SyncStatus
    data object Processing : SyncStatus
    data object Successful : SyncStatus
    data object Failure : SyncStatus
}
