/*
 * Returns the text from d() unchanged as the String result.
 */
package app.net.converters;

import java.io.IOException;

import yg.d0_2;

public final class StringResponseBodyConverter implements rh.f_2
{
  public static final StringResponseBodyConverter INSTANCE = new StringResponseBodyConverter();

  @Override
  public final Object a(Object value) throws IOException {
    return ((d0_2) value).d();
  }
}
