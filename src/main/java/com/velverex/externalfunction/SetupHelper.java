package com.velverex.externalfunction;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

final class SetupHelper {

    private SetupHelper() {
    }

    /**
     * Copies every file under a directory of the jar into the destination directory, keeping the path below
     * that directory. The jar is closed afterwards.
     *
     * @param jarFile   jar to copy from.
     * @param dirInJar  directory in the jar, for eg. externalwrappers/python/3
     * @param destDir   directory to copy into.
     * @throws IOException if an entry cannot be copied.
     */
    static void copyJarResourcesToDirectory(final JarFile jarFile, final String dirInJar, final String destDir)
            throws IOException {
        final String prefix = dirInJar.endsWith("/") ? dirInJar : dirInJar + "/";
        try (JarFile jar = jarFile) {
            final Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                final JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || !entry.getName().startsWith(prefix)) {
                    continue;
                }
                final File dest = new File(destDir, entry.getName().substring(prefix.length()));
                dest.getParentFile().mkdirs();
                try (InputStream in = jar.getInputStream(entry)) {
                    Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
