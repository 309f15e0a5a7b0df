/*
 * OkHttp interceptor that retries a request once when the server answers HTTP 403. The retry
 * replaces the User-Agent header with a fixed desktop browser string. Whatever the second response
 * is, it is returned as is.
 */
package com.solrovik.justrss.ui

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class RetryWithUserAgent(
    private val model: SubscriptionViewModel) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        var response: Response = chain.proceed(request)
        if (response.code == 403) {
            Log.d(
                model.TAG,
                "HTTP 403: retry with custom user agent"
            )
            // The unused 403 response is closed so its body and connection are released before the
            // retry.
            response.close() // close response that is not used
            // removeHeader followed by addHeader leaves exactly one User-Agent header; there is no
            // further retry if this request also fails.
            response = chain.proceed(
                request.newBuilder().removeHeader("User-Agent")
                    .addHeader(
                        "User-Agent",
                        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_3) AppleWebKit/537.36"
                                + " (KHTML, like Gecko) Chrome/81.0.4044.129 Safari/537.36"
                    )
                    .build()
            )
        }
        return response
    }
}
