/*
 * File name filter, usable with File.list or listFiles, that accepts names beginning with the
 * given prefix.
 */
package app.io.filters;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFileFilter implements FilenameFilter {

    public final String prefix;
    public PrefixFileFilter(String prefix) { this.prefix = prefix; }
    @Override
    public final boolean accept(File dir, String name) {
        // The match is case-sensitive and ignores dir. A null prefix throws on the first call.
        return name.startsWith(this.prefix);
    }
}
