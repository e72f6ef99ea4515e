/*
 * Filename filter that accepts names starting with the stored prefix, case-sensitively; the
 * directory argument is never consulted.
 */
package app.storage2;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter {

    public final String prefix;

    public PrefixFilenameFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file, String str) {
        return str.startsWith(prefix);
    }
}
