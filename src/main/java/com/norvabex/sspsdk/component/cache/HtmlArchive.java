/*
 * Extracts a downloaded html ad .zip on the io scheduler into a sibling directory named after the
 * path without its ".zip" suffix, then deletes the archive and registers the directory with the
 * splash cache's html store. If that directory already exists and holds an index.html anywhere in
 * its tree, only the archive is deleted. Otherwise the stale directory is removed from disk and
 * from the cache before extraction starts again. If extraction fails, the partly written directory
 * is deleted, the archive is kept and the error is logged.
 */
package com.norvabex.sspsdk.component.cache;

import com.norvabex.sspsdk.scheduler.Schedulers;
import com.norvabex.sspsdk.util.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks html ad archives and deletes cached files.
 */
public final class HtmlArchive {

    /**
     * Unzips in background.
     */
    static void unzipInBackground(final String zipPath) {
        // The caller returns at once; the io pool drops tasks it cannot queue, and
        // BaseScheduler.execute swallows submit errors, so a rejected unzip leaves no trace.
        Schedulers.io().execute(new Runnable() {
            @Override
            public final void run() {
                // The last ".zip" sets the target, e.g. "/x/html/k_e200_s100.zip" extracts into
                // "/x/html/k_e200_s100"; a path without ".zip" is ignored.
                int zipIndex = zipPath.lastIndexOf(".zip");
                if (zipIndex < 0) {
                    return;
                }
                String unziPath = zipPath.substring(0, zipIndex);
                File unziDirectory = new File(unziPath);
                if (unziDirectory.exists()) {
                    // If there is a index.html under this directory, prove that file has been extracted.
                    File file = findHtmlFile(unziDirectory);
                    if (file != null) {
                        deleteRecursively(new File(zipPath));
                        return;
                    }
                    // An existing directory without index.html counts as a broken extraction, so
                    // it is wiped and unregistered before a fresh unzip.
                    deleteRecursively(unziDirectory);
                    SplashCacheManager.getInstance().removeFile(unziDirectory, SplashCacheManager.HTML_CACHE);
                }
                unziDirectory.mkdirs();
                ZipInputStream zipInputStream = null;
                FileOutputStream outputStream = null;
                try {
                    zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
                    ZipEntry zipEntry;
                    while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                        String name = zipEntry.getName();
                        if (zipEntry.isDirectory()) {
                            // Directory entry names end in '/', which is stripped, e.g. "img/"
                            // becomes "img".
                            name = name.substring(0, name.length() - 1);
                            File internalFile = new File(unziPath + File.separator + name);
                            internalFile.mkdirs();
                        } else {
                            // Parent folders are created for file entries that come without their
                            // own directory entry, e.g. "css/a.css" creates "css"; index 0 means a
                            // leading '/' with no folder part.
                            int index = name.lastIndexOf('/');
                            if (index > 0) {
                                String foldName = name.substring(0, index);
                                new File(unziPath + File.separator + foldName).mkdirs();

                            }
                            // The separator is appended to the base before the prefix test so a
                            // sibling such as "k_e200_s100x" does not pass as inside
                            // "k_e200_s100"; canonical paths resolve ".." segments first.
                            File internalFile = new File(unziPath + File.separator + name);
                            // Rejects entries that would be written outside the target directory.
                            if (!internalFile.getCanonicalPath().startsWith(
                                    unziDirectory.getCanonicalPath() + File.separator)) {
                                throw new IOException("Illegal zip entry: " + name);
                            }
                            internalFile.createNewFile();
                            // The stream is reassigned for each entry and closed after it, so the
                            // finally block only has to close the one still open when an error
                            // occurs.
                            outputStream = new FileOutputStream(internalFile);
                            int len = -1;
                            byte[] buffer = new byte[1024];
                            // The zip stream reads only the current entry's bytes and returns -1
                            // at that entry's end, not at the end of the archive.
                            while ((len = zipInputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, len);
                                outputStream.flush();
                            }
                            closeQuietly(outputStream);
                        }
                    }
                    // The archive is deleted and the directory registered only after every entry
                    // has been written.
                    deleteRecursively(new File(zipPath));
                    SplashCacheManager.getInstance().addFile(unziDirectory,
                            SplashCacheManager.HTML_CACHE);
                } catch (Exception e) {
                    deleteRecursively(unziDirectory);
                    Logger.e("iad_splash_manager", "unzip file failed: ", e);
                } finally {
                    closeQuietly(outputStream);
                    closeQuietly(zipInputStream);
                }
            }
        });
    }

    /**
     * Recursive deletion of file or folder.
     */
    public static boolean deleteRecursively(File file) {
        // A null file counts as already deleted.
        if (file == null) {

            return true;
        }

        // Children go first because File.delete fails on a non-empty directory; the walk stops at
        // the first failed deletion and returns false.
        if (file.isDirectory()) {

            for (File f : file.listFiles()) {
                if (!deleteRecursively(f)) {
                    return false;
                }
            }
        }

        return file.delete();
    }

    /**
     * Closes the given stream, ignoring close errors.
     */
    private static void closeQuietly(Closeable closeable) {
        // Close errors are ignored so cleanup in finally blocks cannot mask the original
        // exception.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Returns the index.html file found in the given file tree.
     */
    private static File findHtmlFile(File file) {
        if (file == null) {
            return null;
        }
        // Depth-first search that returns the first file named index.html at any depth, including
        // the starting file itself.
        if (file.getName().equals("index.html")) {
            return file;
        }
        if (file.isDirectory() && file.listFiles() != null) {
            for (File next : file.listFiles()) {
                File target = findHtmlFile(next);
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }
}
