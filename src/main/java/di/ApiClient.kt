package di

import android.app.Application
import android.content.Context
import app.base.InitApplication
import com.google.gson.Gson
import http.HttpClient

/**
 * Hands out the app's API services, built on the HTTP client that CloudApplication configures.
 */
class ApiClient {
    private var application: Application? = null

    fun init(application: Application) {
        this.application = application
    }

    /**
     * Before init, falls back to the application from InitApplication.
     */
    fun getContext(): Context = application ?: InitApplication.getApp()

    /**
     * Builds from the shared Retrofit, so HttpClient.init must have run first.
     */
    fun <T> create(service: Class<T>): T = HttpClient.getInstance().create(service)

    companion object {
        @JvmField
        val instance = ApiClient()

        // The same object as instance, under a second name.
        @JvmField
        val INSTANCE = instance

        private val gson = Gson()

        @JvmStatic
        fun getGson(): Gson = gson

        @JvmStatic
        fun <T> getService(service: Class<T>): T = instance.create(service)

        @JvmStatic
        fun <T> createService(service: Class<T>): T = instance.create(service)

        fun <T> create(service: Class<T>): T = instance.create(service)
    }
}
