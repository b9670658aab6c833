package download

import okhttp3.Interceptor
import okhttp3.Response

// Kinds 0 and 1 add a browser User-Agent header; any other kind writes the request and reads the response.
class RequestInterceptor(val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        when (kind) {
        0 -> {
                 var request = chain.request()
                 var requestBuilder = request.newBuilder()
                 requestBuilder.header("User-Agent", "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.138 Mobile Safari/537.36")
                 return chain.proceed(requestBuilder.build())
        }
        1 -> {
                 var request = chain.request()
                 var requestBuilder = request.newBuilder()
                 requestBuilder.header("User-Agent", "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.138 Mobile Safari/537.36")
                 return chain.proceed(requestBuilder.build())
        }
        else -> {
                 // The last step of the chain (writing the request, reading the response) is
                 // okhttp's own CallServerInterceptor; as an app interceptor this proceeds to it.
                 return chain.proceed(chain.request())
        }
        }
    }

}
