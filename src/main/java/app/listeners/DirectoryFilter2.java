/*
 * File filter that accepts only directories, so a listFiles call given it returns no plain files.
 */
package app.listeners;

import java.io.File;
import java.io.FileFilter;

public final class DirectoryFilter2 implements FileFilter {

    @Override
    public final boolean accept(File file) {
        return file.isDirectory();
    }
}
