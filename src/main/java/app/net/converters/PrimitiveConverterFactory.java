/*
 * Picks a shared converter for String and the primitive types, boxed or not, matching by exact
 * Type identity. b returns a response-body converter for each such type. a returns the single
 * string request-body converter for any of the same types. Both return null for every other type,
 * meaning this factory offers no converter for it.
 */
package app.net.converters;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import rh.c0_2;

import yg.d0_2;

public final class PrimitiveConverterFactory extends rh.f_2.a_2
{
  @Override
  public final rh.f_2<d0_2, ?> b(Type type, Annotation[] annotations, c0_2 retrofit)
  {
    // Types are compared by identity, so a generic, wildcard or supertype such as Number.class
    // never matches. int.class and Integer.class both reach the integer converter.
    if (type == String.class) {
      return StringResponseBodyConverter.INSTANCE;
    }
    if ((type == Boolean.class) || (type == Boolean.TYPE)) {
      return BooleanResponseBodyConverter.INSTANCE;
    }
    if ((type == Byte.class) || (type == Byte.TYPE)) {
      return ByteResponseBodyConverter.INSTANCE;
    }
    if ((type == Character.class) || (type == Character.TYPE)) {
      return CharacterResponseBodyConverter.INSTANCE;
    }
    if ((type == Double.class) || (type == Double.TYPE)) {
      return DoubleResponseBodyConverter.INSTANCE;
    }
    if ((type == Float.class) || (type == Float.TYPE)) {
      return FloatResponseBodyConverter.INSTANCE;
    }
    if ((type == Integer.class) || (type == Integer.TYPE)) {
      return IntegerResponseBodyConverter.INSTANCE;
    }
    if ((type == Long.class) || (type == Long.TYPE)) {
      return LongResponseBodyConverter.INSTANCE;
    }
    if ((type == Short.class) || (type == Short.TYPE)) {
      return ShortResponseBodyConverter.INSTANCE;
    }
    return null;
  }

  @Override
  public final rh.f_2 a(Type type)
  {
    // Every listed type, String included, is sent the same way, as the String.valueOf text of the
    // value.
    if ((type == String.class) || (type == Boolean.TYPE) || (type == Boolean.class) || (type == Byte.TYPE) || (type == Byte.class) || (type == Character.TYPE) || (type == Character.class) || (type == Double.TYPE) || (type == Double.class) || (type == Float.TYPE) || (type == Float.class) || (type == Integer.TYPE) || (type == Integer.class) || (type == Long.TYPE) || (type == Long.class) || (type == Short.TYPE) || (type == Short.class))
    {
      return StringRequestBodyConverter.INSTANCE;
    }
    return null;
  }
}
