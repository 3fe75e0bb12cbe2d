/*
 * Turns a Retrofit into the ApiService binding: get() resolves the Retrofit provider on each call
 * and passes it to NetworkModule.apiService via proxyApiService.
 */
package com.dravatia.di;

import com.dravatia.data.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ApiServiceFactory implements Factory<ApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ApiServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ApiService provideInstance(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    // Retrofit is obtained only at this point, so creating the factory does not request a
    // Retrofit.
    return proxyApiService(module, retrofitProvider.get());
  }

  public static NetworkModule_ApiServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ApiServiceFactory(module, retrofitProvider);
  }

  public static ApiService proxyApiService(NetworkModule instance, Retrofit retrofit) {
    // If apiService returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.apiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
