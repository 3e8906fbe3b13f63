/*
 * Parses the response text with Float.valueOf. Unparsable text throws NumberFormatException, not
 * IOException.
 */
package app.net.converters;

import java.io.IOException;

import yg.d0_2;

public final class FloatResponseBodyConverter implements rh.f_2
{
  public static final FloatResponseBodyConverter INSTANCE = new FloatResponseBodyConverter();

  @Override
  public final Object a(Object value) throws IOException {
    return Float.valueOf(((d0_2) value).d());
  }
}
