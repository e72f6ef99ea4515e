/*
 * Sends the chain's request through the codec, then builds the response from the exchange,
 * skipping one informational status before taking the final one. A send failure is rethrown at
 * once unless it is an a_2 or exchange.d is false; otherwise it is held so a response can still be
 * read. If reading then fails too, the held failure wins. The final response gets its g from the
 * exchange, triggers codec.e().k() when either side sent Connection: close, and is rejected when a
 * 204 or 205 reports a positive body length.
 */
package app.http

import F5.A_2
import F5.u_2
import K5.g_2
import M5.a_2
import N5.d_2
import com.google.android.gms.internal.measurement.E1
import java.io.IOException
import java.net.HttpURLConnection
import java.net.ProtocolException

class RetryInterceptor : u_2 {
    override fun a(chain: g_2): A_2 {
        val exchange = chain.d!!
        val call = exchange.a
        val codec = exchange.c
        val connectionPool = exchange.e
        val originalRequest = chain.e
        // Taken once before sending, so both response builds share this k and stamp their own read
        // time in l.
        val sentRequestMillis = System.currentTimeMillis()
        var failure: IOException? = null
        try {
            try {
                codec.a(originalRequest)
            } catch (e: IOException) {
                exchange.c(e)
                throw e
            }
            E1.i(originalRequest.b)
            call.g(exchange, true, false, null)
            try {
                codec.b()
            } catch (e: IOException) {
                exchange.c(e)
                throw e
            }
        } catch (e: IOException) {
            if (e is a_2) {
                throw e
            }
            if (!exchange.d) {
                throw e
            }
            // Kept for the read-side catch below instead of aborting here.
            failure = e
        }

        try {
            val resp = exchange.b(false)!!.apply {
                a = originalRequest
                e = connectionPool.e
                k = sentRequestMillis
                l = System.currentTimeMillis()
            }.a()

            // response code
            var code = resp.D
            // Matches 100 and 102–199 but not 101; e.g. 103 causes one more read whose code
            // replaces the first, and a second informational code is not skipped again.
            val response =
                if (code == 100 || (code >= 102 && code < 200)) {
                    // Informational response: read the headers of the actual response
                    val response = exchange.b(false)!!.apply {
                        a = originalRequest
                        e = connectionPool.e
                        k = sentRequestMillis
                        l = System.currentTimeMillis()
                    }.a()
                    code = response.D
                    response
                } else {
                    resp
                }
            val finalResp = response.b().apply {
                g = exchange.a(response)
            }.a()

            if ("close".equals(
                    finalResp.A.c.b("Connection"),
                    ignoreCase = true
                ) ||
                "close".equals(A_2.a(finalResp, "Connection"), ignoreCase = true)
            ) {
                codec.e().k()
            }
            if (code == HttpURLConnection.HTTP_NO_CONTENT ||
                code == HttpURLConnection.HTTP_RESET
            ) {
                val body = finalResp.G
                // A null body counts as -1 and passes; e.g. a 204 with length 0 is returned, one
                // with length 12 throws.
                if ((body?.a() ?: -1L) > 0L) {
                    throw ProtocolException(
                        "HTTP $code had non-zero Content-Length: ${body?.a()}"
                    )
                }
            }
            return finalResp

        } catch (e: IOException) {
            // With an earlier send failure, that exception is thrown and the read failure is only
            // handed to d_2.e with it.
            if (failure != null) {
                d_2.e(failure, e)
                throw failure
            }
            throw e
        }
    }

}
