/*
 * Builds Retrofit from the App and an OkHttpClient. get() forwards both providers to
 * provideInstance, which resolves them and passes the values to NetworkModule.retrofit through
 * proxyRetrofit, rejecting a null result.
 */
package com.dravatia.di;

import com.dravatia.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<App> appProvider;

  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_RetrofitFactory(NetworkModule module, Provider<App> appProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, appProvider, clientProvider);
  }

  public static Retrofit provideInstance(NetworkModule module, Provider<App> appProvider,
      Provider<OkHttpClient> clientProvider) {
    // App is resolved before the OkHttpClient because Java evaluates arguments left to right; if
    // the App provider throws, no client is requested.
    return proxyRetrofit(module, appProvider.get(), clientProvider.get());
  }

  public static NetworkModule_RetrofitFactory create(NetworkModule module,
      Provider<App> appProvider, Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_RetrofitFactory(module, appProvider, clientProvider);
  }

  public static Retrofit proxyRetrofit(NetworkModule instance, App app, OkHttpClient client) {
    // Throws NullPointerException with this message if retrofit returns null.
    return Preconditions.checkNotNull(instance.retrofit(app, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
