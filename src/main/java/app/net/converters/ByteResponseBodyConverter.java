/*
 * Parses the response text with Byte.valueOf. Non-numeric text, or text outside -128 to 127,
 * throws NumberFormatException.
 */
package app.net.converters;

import java.io.IOException;

import yg.d0_2;

public final class ByteResponseBodyConverter implements rh.f_2
{
  public static final ByteResponseBodyConverter INSTANCE = new ByteResponseBodyConverter();

  @Override
  public final Object a(Object value) throws IOException {
    return Byte.valueOf(((d0_2) value).d());
  }
}
