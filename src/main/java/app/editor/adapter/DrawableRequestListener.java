/*
 * Drawable request listener whose error callback b and success callback a both ignore what they
 * receive.
 */
package app.editor.adapter;

import android.graphics.drawable.Drawable;

public final class DrawableRequestListener implements k5.f_2<Drawable> {
   @Override
   public final void b(u4.s_2 error) {
   }

   @Override
   public final void a(Object resource) {
      Drawable drawable = (Drawable)resource;
   }
}
