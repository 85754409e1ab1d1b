package com.solririo.criticare.Retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The conference server's client. Its address is the system property "criticare.api", else the
 * conference server; answers are delivered on the main thread.
 */
public class APIList {

    private static final String BASE_URL = "http://conference.example/Api/";

    public static Retrofit getApClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("criticare.api", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
