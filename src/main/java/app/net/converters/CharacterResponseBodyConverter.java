/*
 * Turns a response of exactly one character into a Character. Any other length, including empty,
 * throws IOException that states the length.
 */
package app.net.converters;

import java.io.IOException;

import yg.d0_2;

public final class CharacterResponseBodyConverter implements rh.f_2
{
  public static final CharacterResponseBodyConverter INSTANCE = new CharacterResponseBodyConverter();

  @Override
  public final Object a(Object value) throws IOException {
    String body = ((d0_2) value).d();
    if (body.length() != 1) {
      throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
    }
    return Character.valueOf(body.charAt(0));
  }
}
