package modules;

import java.util.concurrent.TimeUnit;

import app.api.ApiService;
import evnotro.vip.android.base.Constant;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.dnsoverhttps.DnsOverHttps;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over OkHttp against the base URL the settings hold, Gson bodies, RxJava 1 calls.
 * With the custom DNS setting on, host names resolve through the DNS-over-HTTPS URL it holds.
 */
public class NetworkModule {

    public Retrofit provideRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        if (Constant.getCustomDns().equals(Constant.on)) {
            builder.dns(new DnsOverHttps.Builder()
                    .client(new OkHttpClient.Builder().build())
                    .url(HttpUrl.parse(Constant.getCustomDnsUrl()))
                    .build());
        }
        OkHttpClient client = builder.build();
        return new Retrofit.Builder()
                .baseUrl(Constant.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }
}
