/*
 * One object serves several callback interfaces, and kind picks the branch taken in apply. test
 * inverts a Boolean, b returns the target SDK version as text, and d passes its JsonReader to
 * db.a_2.b.
 */
package app.listeners;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.JsonReader;

import com.caltetix.photo.editor.activities.BillingActivity;

import java.util.List;

public final class MiscCallback
        implements bd.f_2.a_2, k6.u_2.a_2, m4.f_2, ef.c_2, ef.d_2, db.a_2.a_3 {

    public final int kind;


    @Override
    public boolean test(Object value) {

        // value must be a non-null Boolean, since it is unboxed before being inverted.
        return !(boolean) value;

    }

    @Override
    public Object apply(Object value) {

        switch (kind) {


            // kind 1 reads a Cursor: the first column of the next row as a long, or null when no
            // row remains.
            case 1:

                Cursor cursor = (Cursor) value;
                if (!cursor.moveToNext()) {
                    value = null;
                } else {
                    long firstColumn = cursor.getLong(0);
                    value = firstColumn;
                }

                return value;

            // Every other kind, 0 included, casts value to md.a_2 and returns its E() result.
            default:
                Object result = ((md.a_2) value).E();

                return result;
        }
    }

    @Override
    public final String b(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Falls back to the empty string, so the result is never null.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public final void R(com.android.billingclient.api.a_2 result, List purchases) {
        int defaultIndex = BillingActivity.NO_FLAGS;
    }

    @Override
    public final Object d(JsonReader jsonReader) {
        return db.a_2.b(jsonReader);
    }


    public MiscCallback(int i)
    {
        this. kind  =  i ;
    }
}
