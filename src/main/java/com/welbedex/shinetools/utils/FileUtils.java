/*
 * Unpacks firmware zip packages and manages the files around them. The public unzip variants all
 * feed one private unzip, which streams entries into destDir, optionally filtered by file name,
 * and returns the files written. uriToFile copies a picked document into the cache, removeDir
 * empties a folder recursively, and copy is the stream loop that unzip and uriToFile share.
 */
package com.welbedex.shinetools.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Firmware package files: unpacking zips and clearing folders.
 */
public class FileUtils {

    /** Unpacks every file of the zip into destDir and lists them in zip order. */
    public static List<File> unzip(String zipPath, String destDir) throws IOException {
        // No filter, so every file entry is written.
        return unzip(zipPath, destDir, null);
    }

    /** As unzip; kept for the upgrade screens that name the target folder first. */
    public static List<File> getFiles(String destDir, String zipPath) throws IOException {
        return unzip(zipPath, destDir, null);
    }

    /** Unpacks only the entries whose file name contains name. */
    public static List<File> getFileFromZip(String destDir, String zipPath, String name) throws IOException {
        // The filter tests only the last part of the entry path, e.g. name "bin" matches
        // "fw/app.bin" but not "bin/x.hex".
        return unzip(zipPath, destDir, name);
    }

    public static List<File> getShineMasterXFileFromZip(String destDir, String zipPath, String name) throws IOException {
        return unzip(zipPath, destDir, name);
    }

    private static List<File> unzip(String zipPath, String destDir, String nameFilter) throws IOException {
        List<File> files = new ArrayList<>();
        File dir = new File(destDir);
        // A destDir that is missing and cannot be created fails the call before the zip is opened.
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + destDir);
        // The trailing separator keeps a sibling such as "/data/fw2" from passing as inside
        // "/data/fw".
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream zis = new ZipInputStream(new java.io.FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Folder entries are skipped; folders are made from each file's parent instead.
                if (entry.isDirectory()) continue;
                String fileName = new File(entry.getName()).getName();
                if (nameFilter != null && !fileName.contains(nameFilter)) continue;
                // The entry keeps its inner path under destDir, so same-named files in different
                // zip folders do not overwrite each other.
                File out = new File(dir, entry.getName());
                // An entry naming a path outside destDir is refused.
                if (!out.getCanonicalPath().startsWith(root)) throw new IOException("bad zip entry " + entry.getName());
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) parent.mkdirs();
                // An existing file at that path is overwritten.
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(zis, os);
                }
                // Files are listed in the order the zip stores them; an exception midway leaves
                // the files already written on disk.
                files.add(out);
            }
        }
        return files;
    }

    /** Deletes everything inside dir; dir itself stays. */
    public static void removeDir(File dir) {
        File[] children = dir.listFiles();
        // listFiles gives null when dir is missing or is not a folder, and then nothing is done.
        if (children == null) return;
        for (File child : children) {
            // Subfolders are emptied first because File.delete removes only empty folders.
            if (child.isDirectory()) removeDir(child);
            child.delete();
        }
    }

    /** Copies a picked document into the app's cache, under its display name. */
    public static File uriToFile(Uri uri, Context context) {
        if (uri == null) return null;
        // A file Uri is returned as a File directly, without copying.
        if ("file".equalsIgnoreCase(uri.getScheme())) return new File(uri.getPath());
        // Used when the provider reports no display name.
        String name = "picked_file";
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // getName strips any path part from the display name.
                if (index >= 0) name = new File(cursor.getString(index)).getName();
            }
        }
        // A later pick with the same name overwrites the earlier cached copy.
        File file = new File(context.getCacheDir(), name);
        try (InputStream is = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(file)) {
            // No stream for the Uri gives null.
            if (is == null) return null;
            copy(is, os);
        } catch (IOException e) {
            // Any read or write failure gives null rather than an exception.
            return null;
        }
        return file;
    }

    private static void copy(InputStream is, OutputStream os) throws IOException {
        // Reads in 8 KB chunks until end of stream; only the n bytes read are written each time.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = is.read(buffer)) != -1) os.write(buffer, 0, n);
    }
}
