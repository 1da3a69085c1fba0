/*
 * Lets a user register or log in through one submit action, using fields kept in a shared
 * IdentityUiState. submit runs on Dispatchers.IO, clears old errors and branches on the state's
 * mode. It checks the inputs locally, posts them to the register or login URL and maps the HTTP
 * status to either saved tokens or an error message. Every outcome is reported only through
 * uiState: processing, errorMessages and finished. Only a run that ends with no errors clears the
 * entered fields and starts syncService.sync.
 */
package com.belrolor.talberel.ui.identity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrolor.talberel.HttpClient
import com.belrolor.talberel.data.IdentityRepository
import com.belrolor.talberel.services.SyncService
import com.belrolor.talberel.utils.LOGIN_URL
import com.belrolor.talberel.utils.REGISTER_URL
import io.ktor.client.call.body
import io.ktor.http.HttpStatusCode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Returns nothing to callers; the UI learns every result by reading the uiState fields this class
 * mutates.
 */
class IdentityViewModel(
    private val identityRepository: IdentityRepository,
    private val syncService: SyncService,
    private val client: HttpClient,
) : ViewModel() {
    val uiState: IdentityUiState = IdentityUiState()

    /**
     * Each call starts a new coroutine, so results arrive later through uiState rather than on
     * return.
     */
    fun submit() {
        viewModelScope.launch(Dispatchers.IO) {
            uiState.processing = true

            // Clears messages from the previous attempt so the emptiness checks below reflect only
            // this run.
            uiState.errorMessages.clear()

            when (uiState.mode) {
                IdentityMode.Register -> {
                    if (uiState.userName.isBlank()) {
                        uiState.errorMessages.add("شماره موبایل را وارد کنید")
                    } else if (!Regex("^(\\+98|0)?9\\d{9}$").matches(uiState.userName)) {
                        uiState.errorMessages.add("شماره موبایل معتبر نمی باشد")
                    }

                    if (uiState.password.isBlank()) {
                        uiState.errorMessages.add("کلمه عبور را وارد کنید")
                    }

                    if (uiState.confirmPassword.isBlank()) {
                        uiState.errorMessages.add("تکرار کلمه عبور را وارد کنید")
                    }

                    // The mismatch check runs only when both fields are filled, so a blank field
                    // produces just its own message and not a mismatch as well.
                    if(uiState.password.isNotBlank() && uiState.confirmPassword.isNotBlank() && uiState.password != uiState.confirmPassword) {
                        uiState.errorMessages.add("کلمه عبور با تکرار آن مطابقت ندارد")
                    }

                    if (uiState.errorMessages.isNotEmpty()) {
                        // The early return skips the reset near the end of submit, so processing
                        // has to be cleared here or the UI would stay busy.
                        uiState.processing = false
                        return@launch
                    }

                    try {
                        val response =
                            client.post(
                                REGISTER_URL,
                                RegisterRequest(
                                    userName = uiState.userName,
                                    password = uiState.password,
                                    confirmPassword = uiState.confirmPassword,
                                ),
                            )

                        // A 409 status means the number is already registered; every other status
                        // apart from 200 gets the generic message.
                        when (response.status) {
                            HttpStatusCode.OK -> {
                                // body() sits inside the try, so a response that fails to decode
                                // is caught below as a generic error and nothing is saved.
                                val token: IdentityResponse = response.body()

                                identityRepository.save(
                                    token.accessToken,
                                    token.refreshToken,
                                    uiState.userName,
                                    false,
                                )
                            }
                            HttpStatusCode.Conflict -> {
                                uiState.errorMessages.add("شماره موبایل وارد شده در سیستم وجود دارد")
                            }
                            else -> {
                                uiState.errorMessages.add("خطا")
                            }
                        }
                    } catch (ex: CancellationException) {
                        // Rethrows cancellation so that cancelling viewModelScope stops the
                        // coroutine instead of being reported as a failed request.
                        throw ex
                    } catch (ex: Exception) {
                        // Any other failure, such as a network error, becomes one generic message,
                        // and save is not reached.
                        uiState.errorMessages.add("خطا")
                    }
                }
                IdentityMode.Login -> {
                    if (uiState.userName.isBlank()) {
                        uiState.errorMessages.add("شماره موبایل را وارد کنید")
                    } else if (!Regex("^(\\+98|0)?9\\d{9}$").matches(uiState.userName)) {
                        uiState.errorMessages.add("شماره موبایل معتبر نمی باشد")
                    }

                    if (uiState.password.isBlank()) {
                        uiState.errorMessages.add("کلمه عبور را وارد کنید")
                    }

                    if (uiState.errorMessages.isNotEmpty()) {
                        uiState.processing = false
                        return@launch
                    }

                    try {
                        val response =
                            client.post(
                                LOGIN_URL,
                                LoginRequest(
                                    userName = uiState.userName,
                                    password = uiState.password,
                                ),
                            )

                        when (response.status) {
                            HttpStatusCode.OK -> {
                                val token: IdentityResponse = response.body()

                                identityRepository.save(
                                    token.accessToken,
                                    token.refreshToken,
                                    uiState.userName,
                                    false,
                                )
                            }
                            // A 401 status means the credentials were rejected, and it gets its
                            // own message instead of the generic one.
                            HttpStatusCode.Unauthorized -> {
                                uiState.errorMessages.add("اطلاعات وارد شده صحیح نمی باشد")
                            }
                            else -> {
                                uiState.errorMessages.add("خطا")
                            }
                        }
                    } catch (ex: CancellationException) {
                        throw ex
                    } catch (ex: Exception) {
                        uiState.errorMessages.add("خطا")
                    }
                }
            }

            // Reached by both modes after the request, whatever its result, so the busy flag
            // always ends cleared.
            uiState.processing = false

            // Entered only after a 200 response. Any local, HTTP or exception error leaves the
            // fields filled so the user can retry.
            if(uiState.errorMessages.isEmpty()) {
                uiState.finished = true

                uiState.userName = ""
                uiState.password = ""
                uiState.confirmPassword = ""

                // Runs after identityRepository.save has stored the tokens, so the sync starts
                // with the new credentials already saved.
                syncService.sync()
            }
        }
    }
}
