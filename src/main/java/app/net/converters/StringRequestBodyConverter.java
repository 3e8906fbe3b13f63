/*
 * Turns any value into a request body holding String.valueOf(value) with a text/plain UTF-8 media
 * type. A null value becomes the text "null".
 */
package app.net.converters;

import java.io.IOException;

import yg.b0_2;
import yg.u_2;

public final class StringRequestBodyConverter<T> implements rh.f_2
{
  public static final StringRequestBodyConverter<Object> INSTANCE = new StringRequestBodyConverter<>();
  /**
   * The media type is built once and shared by every body this converter creates.
   */
  public static final u_2 MEDIA_TYPE = u_2.a_2.a("text/plain; charset=UTF-8");

  @Override
  public final Object a(Object value) throws IOException {
    return b0_2.create(MEDIA_TYPE, String.valueOf(value));
  }
}
