// Stand-in for Retrofit's shrunk Converter (rh.f_2, a = convert) and Converter.Factory (f_2.a_2):
// a_2 is a real retrofit2.Converter.Factory that hands bodies to the code's own converters.
package rh;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import yg.d0_2;

public interface f_2<F, T> {
    T a(F value) throws IOException;

    abstract class a_2 extends Converter.Factory {
        /** responseBodyConverter; null when this factory can't read the type. */
        public f_2<d0_2, ?> b(Type type, Annotation[] annotations, c0_2 retrofit) {
            return null;
        }

        /** requestBodyConverter; null when this factory can't write the type. */
        public f_2<?, yg.b0_2> a(Type type) {
            return null;
        }

        @Override
        public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                      Retrofit retrofit) {
            f_2<d0_2, ?> converter = b(type, annotations, new c0_2(retrofit));
            return converter == null ? null : body -> converter.a(new d0_2(body));
        }

        @Override
        @SuppressWarnings({"rawtypes", "unchecked"})
        public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                    Annotation[] methodAnnotations, Retrofit retrofit) {
            f_2 converter = a(type);
            return converter == null ? null : value -> ((yg.b0_2) converter.a(value)).body;
        }
    }
}
