package ui;

import java.io.File;
import java.io.FileFilter;

/** Keeps the folders of the downloaded sticker packs. */
public final class StickerDirectoryFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
