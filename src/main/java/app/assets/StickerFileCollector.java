package app.assets;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

/**
 * Used with File.listFiles to collect the absolute path of every plain file in the user's sticker
 * folder into the given list; folders are left out.
 */
public final class StickerFileCollector implements FileFilter {
    public final ArrayList<String> paths;

    public StickerFileCollector(ArrayList<String> paths) {
        this.paths = paths;
    }

    @Override
    public boolean accept(File file) {
        if (file.isFile()) {
            paths.add(file.getAbsolutePath());
            return true;
        }
        return false;
    }
}
