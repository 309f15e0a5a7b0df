/*
 * An OkHttp interceptor that retries a request once with a fixed browser-style User-Agent when the
 * server answers HTTP 403.
 */
package com.solrovik.justrss.ui.onboarding

import android.util.Log
import java.io.IOException
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Response

internal class OnboardingViewModelRetryInterceptor constructor(private val model: OnboardingViewModel) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var response = chain.proceed(request)
        if (response.code == HttpURLConnection.HTTP_FORBIDDEN) {
            Log.d(model.TAG, "HTTP 403: retry with custom user agent")
            // The first response is closed before proceeding again, so its connection and body are
            // released.
            response.close()
            val userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.129 Safari/537.36"
            request = request.newBuilder()
                .header("User-Agent", userAgent)
                .build()
            // Only one retry happens, and whatever the second response is, even another 403, is
            // returned.
            response = chain.proceed(request)
        }
        return response
    }

}
