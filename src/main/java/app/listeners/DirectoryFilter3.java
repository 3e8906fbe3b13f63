/*
 * File filter that accepts only directories, for use with File.listFiles.
 */
package app.listeners;

import java.io.File;
import java.io.FileFilter;

public final class DirectoryFilter3 implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return file.isDirectory();
    }
}
