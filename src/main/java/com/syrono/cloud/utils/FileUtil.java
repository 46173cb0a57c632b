/*
 * Manages the app's cache folders and a few file helpers. getCachePath gives a folder per file
 * type under the external cache dir, falling back to the internal one. openFile shares a file
 * through the FileProvider and asks the system to view it. getCacheSize and clearCache measure and
 * empty both cache dirs by walking them recursively with folderSize and deleteFolderFile.
 * readToText and byteToFile read a whole file as UTF-8 or write bytes, and pass any IOException to
 * the caller.
 */
package com.syrono.cloud.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.syrono.cloud.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

/**
 * The app's cache folders (under the external cache dir, shared through the FileProvider
 * "com.syrono.cloud.fileprovider"), their size and clearing, and small file helpers.
 */
public class FileUtil {

    /**
     * Each constant's lower-case name is its folder name: IMG uses "img", ATTACHMENT uses
     * "attachment", APK uses "apk".
     */
    public enum CachePathType {
        IMG, ATTACHMENT, APK
    }

    /**
     * The folder for that kind of file, created if missing.
     */
    public static String getCachePath(CachePathType type) {
        // Locale.ROOT keeps folder names the same under any device language; under a Turkish
        // locale, for example, "IMG" would otherwise lower-case to a dotless "ımg".
        File dir = new File(cacheRoot(MyApplication.getContext()), type.name().toLowerCase(Locale.ROOT));
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if creation fails, the path is still returned.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Opens a downloaded file with an app that can show its type.
     */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // A name without a dot gives an empty extension; "report.PDF" gives "pdf".
        String extension = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // The authority must match the provider declared for the app, and the file must lie in a
        // path that provider shares, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, "com.syrono.cloud.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-activity context start the viewer; the read grant lets the receiving
        // app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Size of the internal and external cache, e.g. "0.0Byte", "12.50KB", "3.27MB".
     */
    public static String getCacheSize(Context context) {
        // Total in bytes; folderSize counts a missing or null dir, such as an absent external
        // cache, as 0.
        double size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        String[] units = {"KB", "MB", "GB"};
        // Below 1024 the double is printed raw, so an empty cache reads "0.0Byte".
        if (size < 1024) {
            return size + "Byte";
        }
        int unit = -1;
        // Example: 3,430,000 bytes divides to about 3349.6 (KB), then to about 3.27 (MB), so it
        // prints "3.27MB". The loop stops at GB, so larger sizes show more than 1024GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return BigDecimal.valueOf(size).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }

    /**
     * Empties the internal and external cache on a worker thread, then runs onCleared on the main
     * thread.
     */
    public static void clearCache(Runnable onCleared) {
        Context context = MyApplication.getContext();
        // Deletion runs on a new thread. onCleared is posted to a main-looper Handler, so it runs
        // on the main thread and may touch views.
        new Thread(() -> {
            // false keeps the cache dirs themselves and deletes only what they contain.
            deleteFolderFile(context.getCacheDir().getAbsolutePath(), false);
            File external = context.getExternalCacheDir();
            // When there is no external cache dir, that part is skipped.
            if (external != null) {
                deleteFolderFile(external.getAbsolutePath(), false);
            }
            new Handler(Looper.getMainLooper()).post(onCleared);
        }).start();
    }

    public static String readToText(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    public static void byteToFile(byte[] bytes, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        }
    }

    /**
     * Deletes what the path holds; the path itself too when deleteThisPath is true.
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        // listFiles returns null for a plain file or an unreadable folder; such a path skips the
        // loop and is deleted only if deleteThisPath is true.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child is removed with its own contents first, depth first, since a folder
                // must be empty before delete succeeds.
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    private static File cacheRoot(Context context) {
        File external = context.getExternalCacheDir();
        // Falls back to the internal cache when external storage is not available.
        return external != null ? external : context.getCacheDir();
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            // A file counts its length; a folder sums its children recursively below.
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }
}
