/*
 * Orders strings ignoring letter case; a null first argument throws NullPointerException.
 */
package app.assets;

import java.util.Comparator;

public final class CaseInsensitiveComparator implements Comparator<String> {
    @Override
    public final int compare(String a, String b) {
        return a.compareToIgnoreCase(b);
    }
}
