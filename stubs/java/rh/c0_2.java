// Stand-in for Retrofit's shrunk Retrofit object (rh.c0_2) and its Builder (c0_2.b_2): builds a real
// retrofit2.Retrofit whose callbacks run on the main looper and whose interfaces may return rh.b_2.
package rh;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class c0_2 {
    public final Retrofit retrofit;

    public c0_2(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /** create: an implementation of the service interface. */
    public <T> T b(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /** The Builder. */
    public static class b_2 {
        /** Converter factories, asked in this order. */
        public final List<Converter.Factory> d = new ArrayList<>();
        private String baseUrl;

        /** baseUrl, rewritten by the server property. */
        public b_2 a(String url) {
            baseUrl = app.network.ServerAddress.rewrite(url);
            return this;
        }

        /** build. */
        public c0_2 b() {
            Handler main = new Handler(Looper.getMainLooper());
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .callbackExecutor(main::post)
                    .addCallAdapterFactory(new CallAdapterFactory());
            for (Converter.Factory factory : d) {
                builder.addConverterFactory(factory);
            }
            return new c0_2(builder.build());
        }
    }

    /** Lets service methods return rh.b_2, delivering on the client's callback executor. */
    static final class CallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != rh.b_2.class) {
                return null;
            }
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalArgumentException("rh.b_2 return type must be parameterized as b_2<Foo>");
            }
            Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            Executor executor = retrofit.callbackExecutor();
            return new CallAdapter<Object, rh.b_2<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public rh.b_2<Object> adapt(Call<Object> call) {
                    return new CallWrapper<>(call, executor);
                }
            };
        }
    }
}
