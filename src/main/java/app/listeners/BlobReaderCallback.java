/*
 * One class implements several callback interfaces, and the int type fixed at construction picks a
 * branch only in apply. There, type 2 turns a throwable into a lock-timeout exception, and every
 * other type joins the first-column blobs of all cursor rows into one byte array. d reads a JSON
 * object's name, importance and frames fields into a finished value. b returns the Firebase app id
 * for a context, and a ignores the exception it is given.
 */
package app.listeners;

import android.content.Context;
import android.database.Cursor;
import android.util.JsonReader;

import com.caltetix.photo.editor.activities.ShareActivity;
import com.google.firebase.FirebaseCommonRegistrar;

import java.io.IOException;
import java.util.ArrayList;

public final class BlobReaderCallback implements r8.d_2, a6.h_2, k6.u_2.a_2, bd.f_2.a_2, db.a_2.a_3 {
    /**
     * Used only by apply: 2 selects the throwing branch and any other value selects the blob join.
     */
    private final int type;

    public BlobReaderCallback(int type) {
        this.type = type;
    }

    @Override
    public void c(r8.i_2 unusedTask) {
        int resultCode = ShareActivity.DEFAULT_CODE;
    }

    @Override
    public Object apply(Object input) {
        switch (type) {
            default:
                // concatenate all blob rows into a single byte array
                Cursor cursor = (Cursor) input;
                // There are two passes: the first collects the rows and sums their lengths, so the
                // output array is allocated once at its exact size.
                ArrayList<byte[]> proto_rows = new ArrayList<>();
                int blobSize = 0;
                while (cursor.moveToNext()) {
                    byte[] proto = cursor.getBlob(0);
                    proto_rows.add(proto);
                    blobSize += proto.length;
                }
                // For example, rows of 3 and 5 bytes give an 8-byte array with the second row
                // copied at offset 3; an empty cursor gives a zero-length array.
                byte[] allRows = new byte[blobSize];
                int offset = 0;
                for (int i = 0; i < proto_rows.size(); i++) {
                    byte[] row = proto_rows.get(i);
                    System.arraycopy(row, 0, allRows, offset, row.length);
                    offset += row.length;
                }
                return allRows;

            case 2:
                Throwable exception = (Throwable) input;
                // For this type the method never returns normally, and the incoming throwable
                // becomes the cause.
                throw new l6.a_2("Timed out while trying to acquire the lock.",
                        exception);
        }
    }

    @Override
    public Object d(JsonReader jsonReader) throws IOException {
        mb.d_2 jsonHandler = db.a_2.a;
        cb.q.a_2 remoteConfigUpdate = new cb.q.a_2();
        // Fields may come in any order, and unknown ones are skipped with skipValue so the reader
        // stays positioned for endObject.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String jsonField = jsonReader.nextName();
            switch (jsonField) {
                case "frames":
                    remoteConfigUpdate.c =
                            db.a_2.c(jsonReader, new androidx.appcompat.widget.f0_2());
                    break;

                case "name":
                    String name = jsonReader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    remoteConfigUpdate.a = name;
                    break;

                case "importance":
                    remoteConfigUpdate.b = jsonReader.nextInt();
                    break;

                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // The value is finished only after the whole object has been consumed, so fields absent
        // from the JSON stay at whatever remoteConfigUpdate held by default.
        return remoteConfigUpdate.a();
    }

    @Override
    public String b(Context context) {
        String appId = FirebaseCommonRegistrar.a(context);
        return appId;
    }

    @Override
    public void a(Exception e) {
        //empty
    }
}
