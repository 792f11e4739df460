/*
 * Holds the single OkHttpClient shared by every API call and builds Retrofit services on top of
 * it. The client is created once when the object initializes. getApiService builds a new Retrofit
 * instance on each call but reuses that client, its timeouts and its interceptors. The header
 * interceptor reads the token from MkManager on every request, so a token saved after login
 * applies to later calls without rebuilding anything. The other helpers log bodies, cancel tagged
 * calls, and wrap JSON text as a request body.
 */
package com.lp.deskmate.http

import android.util.Log
import com.google.gson.Gson
import com.lp.deskmate.utils.MkManager
import com.lp.deskmate.utils.OftenUtils
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object BaseRequest {

    @Volatile
    private var instance: BaseRequest? = null
    private val client: OkHttpClient

    init {
        // With connection retries off, a failed connection reaches BaseObserver as an error
        // instead of being retried; each timeout is 30 seconds.
        client = OkHttpClient.Builder().retryOnConnectionFailure(false)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(logInterceptor())
                .addNetworkInterceptor(headerInterceptor())
                .build()
    }

    private fun logInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor { message ->
            if (isJson(message)) {
                // Logs go out under an empty tag, and JSON lines are pretty-printed first.
                Log.w("", formatDataFromJson(message).toString())
            } else {
                Log.w("", message)
            }
        }.setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    private fun isJson(str: String): Boolean {
        // Because && binds tighter than ||, a line like {"a":1} or [1] counts as JSON, while a
        // header line such as "--> POST" does not.
        return str.startsWith("{") && str.endsWith("}") || str.startsWith("[") && str.endsWith("]")
    }

    private fun formatDataFromJson(response: String): String {
        try {
            when {
                response.startsWith("{") -> {
                    // JSON text is re-indented by four spaces; if parsing fails, the exception is
                    // printed and the raw line is returned instead.
                    return JSONObject(response).toString(4)
                }
                response.startsWith("[") -> {
                    return JSONArray(response).toString(4)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return response
    }

    private fun headerInterceptor(): Interceptor {
        // Installed as a network interceptor, so these headers are added to each request actually
        // sent, with the Authorization value read fresh from storage each time.
        return Interceptor { chain ->
            val request = chain.request().newBuilder()
                    .addHeader("Content-Type", "application/json;charSet=UTF-8")
                    .addHeader("Platform", OftenUtils.getAppPlatform().toString())
                    .addHeader("Authorization", MkManager.getValue("token", ""))
                    .addHeader("Version", "1.0.1")
                    .build()
            chain.proceed(request)
        }
    }

    /**
     * Always returns this same object, because instance can only ever be set to BaseRequest
     * itself.
     */
    fun getInstance(): BaseRequest {
        if (instance == null) {
            synchronized(BaseRequest::class.java) {
                if (instance == null) {
                    instance = BaseRequest
                }
            }
        }
        return instance!!
    }

    fun getApiService(): ApiService {
        val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(System.getProperty("deskmate.api.url", "https://api.app-service.example/"))
                .client(client)
                .build()
        return retrofit.create(ApiService::class.java)
    }

    /**
     * Retrofit rejects a base URL whose path does not end in "/", so the caller must supply one
     * that does.
     */
    fun getApiService(url: String): ApiService {
        val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url)
                .client(client)
                .build()
        return retrofit.create(ApiService::class.java)
    }

    fun cancelTag(tag: Any?) {
        cancelCallsWithTag(tag)
    }

    private fun cancelCallsWithTag(tag: Any?) {
        // A null tag cancels nothing, since calls without a tag would otherwise match it.
        if (tag == null) {
            return
        }
        synchronized(client.dispatcher.javaClass) {
            for (call in client.dispatcher.queuedCalls()) {
                // Matching uses equals against Request.tag(), and both queued and running calls
                // are cancelled.
                if (tag == call.request().tag()) {
                    call.cancel()
                }
            }
            for (call in client.dispatcher.runningCalls()) {
                if (tag == call.request().tag()) {
                    call.cancel()
                }
            }
        }
    }

    fun toJson(json: String): RequestBody {
        // Wraps already-serialized JSON text without reparsing it.
        return json.toRequestBody("application/json; charset=utf-8".toMediaType())
    }
}
