/*
 * Parses the text from d() with Boolean.valueOf, so "true" in any letter case gives true and any
 * other text gives false.
 */
package app.net.converters;

import java.io.IOException;

import yg.d0_2;

public final class BooleanResponseBodyConverter implements rh.f_2
{
  public static final BooleanResponseBodyConverter INSTANCE = new BooleanResponseBodyConverter();

  @Override
  public final Object a(Object value) throws IOException {
    return Boolean.valueOf(((d0_2) value).d());
  }
}
