/*
 * Parses the response text with Short.valueOf. Text outside -32768 to 32767, or non-numeric text,
 * throws NumberFormatException.
 */
package app.net.converters;

import java.io.IOException;

import yg.d0_2;

public final class ShortResponseBodyConverter implements rh.f_2
{
  public static final ShortResponseBodyConverter INSTANCE = new ShortResponseBodyConverter();

  @Override
  public final Object a(Object value) throws IOException {
    return Short.valueOf(((d0_2) value).d());
  }
}
