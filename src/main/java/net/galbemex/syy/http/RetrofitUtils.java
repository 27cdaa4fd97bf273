/*
 * Builds one Retrofit client on the first getInstance call and hands out service proxies from it.
 * Its OkHttp client sets connect, read and write timeouts. It also adds the current token from App
 * to every request when one is set, so calls after login carry it and calls after logout do not.
 * Bodies go through Gson, and services may return RxJava Observables.
 */
package net.galbemex.syy.http;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.galbemex.syy.App;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {

    // 服务器地址，可用系统属性 syy.base_url 改
    public static final String BASE_URL = System.getProperty("syy.base_url", "http://127.0.0.1:8080/");

    /**
     * Created under the getInstance lock, so only one client exists per process.
     */
    private static RetrofitUtils instance;
    private Retrofit retrofit;

    private RetrofitUtils() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // 登录后每个请求都带上 token
                        Request request = chain.request();
                        // Read on each request, not when the client is built, so a login or logout
                        // takes effect without rebuilding.
                        String token = App.getInstance().getToken();
                        if (!TextUtils.isEmpty(token)) {
                            // header() replaces any token header the call already set instead of
                            // adding a second one.
                            request = request.newBuilder().header("token", token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized RetrofitUtils getInstance() {
        if (instance == null) {
            instance = new RetrofitUtils();
        }
        return instance;
    }

    public LoginService getLoginService() {
        // Each call makes a new proxy; all proxies share the one client and its interceptor.
        return retrofit.create(LoginService.class);
    }

    public MainService getMainService() {
        return retrofit.create(MainService.class);
    }

    public NoticeService getNoticeService() {
        return retrofit.create(NoticeService.class);
    }

    public UserService getUserService() {
        return retrofit.create(UserService.class);
    }

    public MineService getMineService() {
        return retrofit.create(MineService.class);
    }

    public CommonService getCommonService() {
        return retrofit.create(CommonService.class);
    }

    public MoneyService getMoneyService() {
        return retrofit.create(MoneyService.class);
    }

    public HomeService getHomeService() {
        return retrofit.create(HomeService.class);
    }
}
