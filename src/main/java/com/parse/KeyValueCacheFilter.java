/*
 * FilenameFilter that keeps a stored prefix and lets ParseKeyValueCache.acceptsFile decide, for
 * each directory entry offered, whether it is accepted.
 */
package com.parse;

import java.io.File;
import java.io.FilenameFilter;

public final class KeyValueCacheFilter implements FilenameFilter {
    public final String prefix;

    public KeyValueCacheFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File dir, String filename) {
        return ParseKeyValueCache.acceptsFile(dir, prefix, filename);
    }
}
