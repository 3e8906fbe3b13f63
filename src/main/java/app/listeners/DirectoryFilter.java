/*
 * FileFilter that accepts a path only when it is an existing directory.
 */
package app.listeners;

import java.io.File;
import java.io.FileFilter;

public final class DirectoryFilter implements FileFilter {

    @Override public boolean accept(File file) { return file.isDirectory(); }
}
