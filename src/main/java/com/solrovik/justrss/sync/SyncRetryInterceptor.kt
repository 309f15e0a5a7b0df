/*
 * Retries a request once with a desktop browser User-Agent when the server answers 403, closing
 * the first response before the second call. Whatever the second attempt returns, including
 * another 403, goes back to the caller. Sync supplies only the log tag.
 */
package com.solrovik.justrss.sync

import android.util.Log
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class SyncRetryInterceptor(private val sync: Sync) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response: Response = chain.proceed(request)

        if (response.code == 403) {
            Log.d(sync.TAG, "HTTP 403: retry with custom user agent")

            response.close()

            response = chain.proceed(
                request.newBuilder().header(
                    "User-Agent",
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_3) " +
                            "AppleWebKit/537.36 (KHTML, like Gecko) " +
                            "Chrome/81.0.4044.129 Safari/537.36"
                ).build()
            )
        }

        return response
    }

}
