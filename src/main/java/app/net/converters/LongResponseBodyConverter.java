/*
 * Parses the response text with Long.valueOf. Non-integer or out-of-range text throws
 * NumberFormatException.
 */
package app.net.converters;

import java.io.IOException;

import yg.d0_2;

public final class LongResponseBodyConverter implements rh.f_2
{
  public static final LongResponseBodyConverter INSTANCE = new LongResponseBodyConverter();

  @Override
  public final Object a(Object value) throws IOException {
    return Long.valueOf(((d0_2) value).d());
  }
}
