/*
 * Shared constants; CURRENT_MONTH_PAGE is the middle of MONTHS_LIMIT, page 2500 of 5000.
 */
package com.belrolor.talberel.utils

const val DATA_STORE_FILE_NAME = "belrolor_accounting.preferences_pb"
const val STOP_TIMEOUT_MILLIS_DEFAULT_VALUE = 5000L
const val REQUIRED_ERROR_MESSAGE = "فیلد اجباری می باشد"
const val NUMBER_OF_WEEK_DAYS = 7
const val NUMBER_OF_SHOWN_WEEKS_IN_PAGE = 6
const val MONTHS_LIMIT = 5000
const val CURRENT_MONTH_PAGE = MONTHS_LIMIT / 2

// Server endpoints
val SERVER_HOST: String get() = System.getProperty("talberel.server", "https://accounting-sync.example")
val SYNC_URL get() = "$SERVER_HOST/sync"
val LOGIN_URL get() = "$SERVER_HOST/identity/login"
val REGISTER_URL get() = "$SERVER_HOST/identity/register"
val REFRESH_TOKEN_URL get() = "$SERVER_HOST/identity/refresh"
