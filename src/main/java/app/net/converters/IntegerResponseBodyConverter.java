/*
 * Parses the response text with Integer.valueOf: "42" gives 42, while "4.2" or a value beyond the
 * int range throws NumberFormatException.
 */
package app.net.converters;

import java.io.IOException;

import yg.d0_2;

public final class IntegerResponseBodyConverter implements rh.f_2
{
  public static final IntegerResponseBodyConverter INSTANCE = new IntegerResponseBodyConverter();

  @Override
  public final Object a(Object value) throws IOException {
    return Integer.valueOf(((d0_2) value).d());
  }
}
