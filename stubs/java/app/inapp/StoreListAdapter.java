// Stand-in for in-app messaging's proto storage client (renamed package): names the file in the
// app's files folder that it keeps data in.
package app.inapp;

import android.app.Application;

import java.io.File;

public class StoreListAdapter {
    public final Application application;
    public final String fileName;

    public StoreListAdapter(Application application, String fileName) {
        this.application = application;
        this.fileName = fileName;
    }

    public File file() {
        return new File(application.getFilesDir(), fileName);
    }
}
