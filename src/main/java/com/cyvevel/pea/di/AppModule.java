/*
 * A module with one singleton provider that assembles OkHttp, Retrofit and Gson into the
 * NetworkService implementation.
 */
package com.cyvevel.pea.di;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.cyvevel.pea.R;
import com.cyvevel.pea.api.NetworkService;
import com.cyvevel.pea.base.user.User;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {

    /**
     * The base URL is the api_base_url resource unless the system property pea.api.base_url names
     * another. Each request carries the session; callbacks come on the main thread.
     */
    @Provides
    @Singleton
    NetworkService provideNetworkService(Application application) {
        // The interceptor reads the session on every request, so a changed session applies without
        // rebuilding the client.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("X-Session", User.getSession())
                        .build()))
                .build();
        // Serves as Retrofit's callback executor, so response callbacks run on the main looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL whose path does not end in "/", so both the resource and the
        // property value must end with one.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("pea.api.base_url", application.getString(R.string.api_base_url)))
                .client(client)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(NetworkService.class);
    }
}
