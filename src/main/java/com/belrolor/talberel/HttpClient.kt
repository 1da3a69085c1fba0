/*
 * Sends JSON GET and POST requests through Ktor, building a fresh client for each request and
 * closing it once the response arrives. The tokenized variants use a client whose bearer tokens
 * come from IdentityRepository, and they run through retryRequest. On a 401, retryRequest posts
 * the stored refresh token to REFRESH_TOKEN_URL, saves the new token pair on success, and marks
 * the identity expired when the refresh is refused. The plain post and get make one attempt
 * without auth.
 */
package com.belrolor.talberel

import com.belrolor.talberel.data.IdentityRepository
import com.belrolor.talberel.services.RefreshTokenRequest
import com.belrolor.talberel.ui.identity.IdentityResponse
import com.belrolor.talberel.utils.REFRESH_TOKEN_URL
import io.ktor.client.call.body
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

class HttpClient(private val identityRepository: IdentityRepository) {
    suspend fun tokenizedPost(
        url: String,
        body: Any? = null,
    ): HttpResponse = retryRequest {
        // A new client is built on each attempt, so loadTokens reads the repository again and
        // picks up tokens saved by a refresh during the previous attempt.
        val client = provideTokenizedClient()
        val request = client.request {
            method = HttpMethod.Post
            url(url)
            contentType(ContentType.Application.Json)
            setBody(body)
        }
        // Closed on every attempt, so each client serves exactly one request.
        client.close()
        return@retryRequest request
    }

    suspend fun tokenizedGet(
        url: String,
        queryParameters: List<Pair<String, String>>? = null,
    ): HttpResponse = retryRequest {
        val client = provideTokenizedClient()
        val request = client.request {
            url(url)
            contentType(ContentType.Application.Json)
            url {
                // Each pair is appended, so repeated keys give repeated parameters:
                // [("id","1"),("id","2")] yields id=1&id=2. A null list adds none.
                queryParameters?.forEach {
                    this.parameters.append(it.first, it.second)
                }
            }
            method = HttpMethod.Get
        }
        client.close()
        return@retryRequest request
    }

    /**
     * One attempt with no bearer auth and no retry, so a 401 reaches the caller unchanged.
     */
    suspend fun post(
        url: String,
        body: Any? = null,
    ): HttpResponse {
        val client = provideClient()
        val request = client.request {
            method = HttpMethod.Post
            url(url)
            contentType(ContentType.Application.Json)
            setBody(body)
        }
        client.close()
        return request
    }

    suspend fun get(
        url: String,
        queryParameters: List<Pair<String, String>>? = null,
    ): HttpResponse {
        val client = provideClient()
        val request = client.request {
            url(url)
            contentType(ContentType.Application.Json)
            url {
                queryParameters?.forEach {
                    this.parameters.append(it.first, it.second)
                }
            }
            method = HttpMethod.Get
        }
        client.close()
        return request
    }

    /**
     * Runs action up to four times (i = 0..3) and returns the last response; only 200 OK stops
     * early, and every other status, a successful refresh included, uses up an attempt.
     */
    private suspend fun retryRequest(action: suspend () -> HttpResponse): HttpResponse {
        var response: HttpResponse? = null
        var i = 0

        while (i <= 3) {
            // Waits 2000 ms times i before each attempt: 0, 2, 4 and 6 seconds for i = 0..3, which
            // adds up to 12 seconds of waiting at most.
            delay(
                timeMillis = 2 * 1000 * i.toLong()
            )
            response = action()
            when (response.status) {
                HttpStatusCode.OK -> {
                    break
                }

                HttpStatusCode.Unauthorized -> {
                    // Reads the current identity once. Its refresh token goes into the request
                    // body, and its userName is carried into the saved copy.
                    val identity = identityRepository.get().first()
                    val refreshClient = provideTokenizedClient()
                    val refreshResponse = refreshClient.request {
                        method = HttpMethod.Post
                        url(REFRESH_TOKEN_URL)
                        contentType(ContentType.Application.Json)
                        setBody(RefreshTokenRequest(identity.refreshToken))
                    }
                    refreshClient.close()

                    when (refreshResponse.status) {
                        HttpStatusCode.Unauthorized -> {
                            // Refresh refused: the identity is flagged expired and the original
                            // 401 is returned at once, with no further attempts.
                            identityRepository.setAsExpired()
                            return@retryRequest response
                        }

                        HttpStatusCode.OK -> {
                            // Token refreshed: retry, counting this attempt so that a request
                            // refused again after each refresh still ends
                            val newToken = refreshResponse.body<IdentityResponse>()
                            // copy keeps every other field of the stored identity and swaps in
                            // both new tokens.
                            val newIdentity = identity.copy(
                                accessToken = newToken.accessToken,
                                refreshToken = newToken.refreshToken
                            )
                            identityRepository.save(
                                accessToken = newIdentity.accessToken,
                                refreshToken = newIdentity.refreshToken,
                                userName = newIdentity.userName,
                                false
                            )
                            i++
                        }

                        else -> {
                            // A refresh that fails with any other status uses up an attempt
                            // without saving anything.
                            i++
                        }
                    }
                }

                else -> {
                    // Any other status, such as 500, is retried after a longer wait until i passes
                    // 3.
                    i++
                }
            }
        }

        // The loop body always runs at least once, so response is set here. It holds the last
        // attempt's response, which may have a non-OK status.
        return response!!

    }


    /**
     * Bearer tokens come from the first identity emitted by the repository flow and are read when
     * the client first needs them.
     */
    private fun provideTokenizedClient() = io.ktor.client.HttpClient {
        useDefaultTransformers = false
        install(ContentNegotiation) {
            json()
        }
        install(Auth) {
            bearer {
                loadTokens {
                    val identity = identityRepository.get().first()
                    BearerTokens(accessToken = identity.accessToken, refreshToken = identity.refreshToken)
                }
            }
        }
    }

    /**
     * Same setup without Auth, used by the single-attempt post and get.
     */
    private fun provideClient() = io.ktor.client.HttpClient {
        useDefaultTransformers = false
        install(ContentNegotiation) {
            json()
        }
    }
}
