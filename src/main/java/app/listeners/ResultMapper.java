/*
 * One class serving several callback interfaces. The type field selects what apply does: type 1
 * reads the first column of the cursor's next row as a long, type 2 reports whether the cursor has
 * another row, and any other value wraps a non-null list in mf.i_2. The methods c and d do not
 * depend on type.
 */
package app.listeners;

import android.database.Cursor;
import android.util.JsonReader;

import com.caltetix.photo.editor.activities.HomeNewActivity;

import java.util.List;

public final class ResultMapper implements androidx.activity.result.b_2, k6.u_2.a_2, db.a_2.a_3,
        ef.c_2 {
    public final int type;

    public ResultMapper(int type) {
        this.type = type;
    }

    @Override
    public Object apply(Object value) {
        switch (this.type) {
            default: {
                List list = (List) value;
                // A null list fails at once with "source is null" instead of being wrapped.
                if (list == null) throw new NullPointerException("source is null");
                return new mf.i_2<>(list);
            }
            case 1: {
                Cursor cursor = (Cursor) value;
                a6.b_2 f = k6.u_2.f;
                // An empty cursor yields 0L, so a stored 0 and a missing row look the same to the
                // caller.
                return cursor.moveToNext() ? cursor.getLong(0) : 0L;
            }
            case 2: {
                Cursor cursor = (Cursor) value;
                // moveToNext advances the cursor, so each call uses up one row.
                return cursor.moveToNext();
            }
        }
    }

    @Override
    public void c(Object value) {
        Boolean result = (Boolean) value;
        int position = HomeNewActivity.position;
        result.booleanValue();
    }

    @Override
    public Object d(JsonReader jsonReader) {
        return db.a_2.b(jsonReader);
    }
}
