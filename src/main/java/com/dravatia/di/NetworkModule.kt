/*
 * Dagger module that provides one OkHttpClient, one Retrofit and one ApiService per component,
 * each built from the one before it. The client runs the language-path interceptor, then the error
 * interceptor, then whatever logging interceptors the build flavour supplies. Retrofit points that
 * client at the base URL from string resources, parses JSON with Gson and turns calls into
 * coroutine Deferred results.
 */
package com.dravatia.di

import android.content.SharedPreferences

import com.dravatia.App
import com.dravatia.R
import com.dravatia.data.api.ApiService
import com.dravatia.data.api.interceptor.ApiExceptionInterceptor
import com.dravatia.data.api.interceptor.PathLangInterceptor
import com.dravatia.utils.FlavourDependencies
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.experimental.CoroutineCallAdapterFactory

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {

    /**
     * The language placeholder is replaced first, so the error interceptor and any logging see the
     * final URL.
     */
    @Provides
    @Singleton
    fun okhttpClient(prefs: SharedPreferences): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(PathLangInterceptor(prefs))
            .addInterceptor(ApiExceptionInterceptor())
            .apply { FlavourDependencies.loggingInterceptors.forEach { addInterceptor(it) } }
            .build()

    @Provides
    @Singleton
    fun retrofit(app: App, client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(app.getString(R.string.base_api_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()

    @Provides
    @Singleton
    fun apiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)
}
