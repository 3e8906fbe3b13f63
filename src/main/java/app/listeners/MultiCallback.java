/*
 * Serves as several unrelated callbacks by casting the single target to the type each caller
 * expects. Permission errors need a HomeNewActivity, bitmap delivery a Bitmap[], font loading a
 * TextFragment, h an n_2 and apply an n1. An instance therefore works only for the methods that
 * match the type it was built with; any other call throws a ClassCastException.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.widget.Toast;

import app.assets.FontLoader;
import app.editor.BitmapCallback;
import app.editor.fragments.TextFragment;
import app.inapp.e1_2;
import app.inapp.f1_2;
import app.inapp.l1_2;
import app.inapp.n1;
import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import ef.c_2;
import gf.a_2;
import j6.n_2;
import jf.d_2;
import jf.f_2;
import l6.b_2;

public final class MultiCallback implements PermissionRequestErrorListener, BitmapCallback, FontLoader.FontCallback, b_2.a_2, c_2 {
    public final Object target;

    public MultiCallback(Object target) {
        this.target = target;
    }

    @Override // com.karumi.dexter.listener.PermissionRequestErrorListener
    public void onError(DexterError error) {
        HomeNewActivity activity = (HomeNewActivity) target;
        int i = HomeNewActivity.maxHeight;
        Toast.makeText(activity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        Bitmap[] holder = (Bitmap[]) target;
        int i = PhotoEditorAllActivity.SaveAndShareTask.defaultCode;
        // The holder array needs at least one slot, and the bitmap replaces whatever is in slot 0.
        holder[0] = bitmap;
    }

    @Override
    public Object h() {
        ((n_2) target).i.c();
        return null;
    }

    @Override
    public void onFontReady(boolean loaded) {
        ((TextFragment) target).onFontReady(loaded);
    }

    @Override
    public Object apply(Object obj) {
        n1 owner = (n1) target;
        l1_2 product = (l1_2) obj;
        f1_2 client = owner.a;
        e1_2 callable = new e1_2(client, product);
        d_2 source = new d_2(callable);
        q2.a_2 onComplete = new q2.a_2(owner, product);
        a_2.c_2 consumer = a_2.d;
        // The returned f_2 is built from a d_2 around an e1_2, made from the owner's a and the
        // product, together with the shared a_2.d and a q2.a_2 tied to the owner and product.
        return new f_2(source, consumer, onComplete);
    }
}
