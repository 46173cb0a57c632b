/*
 * Writes the stack trace of an uncaught exception to text files under the app's external files
 * directory, then ends the process. Constructing an instance installs it as the default handler
 * and keeps the previous handler, which is called only when the dump directory cannot be created.
 * The static paths are built when the class loads, so MyApplication.getInstance() must already
 * return a usable context by then.
 */
package com.syrono.cloud.utils;

import com.syrono.cloud.application.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.UUID;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static int VERSION = 1;
    private static String APP_PATH = MyApplication.getInstance().getExternalFilesDir(null).getAbsolutePath();

    private static final String CRASHDUMP_PATH = APP_PATH + "/CrashDump/";
    private static boolean RELEASE_VERSION = false;
    private Thread.UncaughtExceptionHandler m_DefaultHandler = null;

    private static void saveStringToFile(String strFileName, String strText) {
        RandomAccessFile raf;
        try {
            // Line breaks become CRLF, and three fixed prefix bytes come before the UTF-8 text.
            // setLength(0) truncates any existing file, so last.txt is fully replaced.
            strText = strText.replaceAll("\n", "\r\n");
            raf = new RandomAccessFile(strFileName, "rw");
            raf.setLength(0);
            raf.write(new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF});
            raf.write(strText.getBytes("UTF-8"));
            raf.close();
        } catch (Exception e) {
            return;
        }
    }

    public CrashHandler() {
        m_DefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public boolean handleException(final Throwable ex) {
        if (ex == null)
            return false;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ex.printStackTrace(new PrintStream(baos));
        String strExceptionMessage = new String(baos.toByteArray());
        File dir = new File(CRASHDUMP_PATH);
        // Returning false here passes the exception on to the previous handler.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // A random UUID gives each crash its own file, such as v1_<uuid>.txt, while last.txt is
        // overwritten with the newest trace.
        saveStringToFile(CRASHDUMP_PATH + "v" + String.valueOf(VERSION) + "_" + UUID.randomUUID().toString() + ".txt", strExceptionMessage);
        saveStringToFile(CRASHDUMP_PATH + "last.txt", strExceptionMessage);

        return true;
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        if (!handleException(ex)) {
            if (m_DefaultHandler != null) {
                m_DefaultHandler.uncaughtException(thread, ex);
            }
        }
        // The process is killed whether or not the dump succeeded, unless the previous handler has
        // already ended it.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
