/*
 * Checks two utilities under Robolectric: the exam snapshot upload and the crash handler installed
 * by the splash screen. The upload test writes known bytes and uploads them for exam e42 through a
 * result listener. It waits for the outcome, then finds the stored object on local disk and checks
 * its day-based key path, its timestamp file name and its bytes. The crash test sets up the splash
 * to obtain its default uncaught-exception handler and asks that handler only to save a dump. It
 * then reads the dump files from the directory held in a private static field, and finally
 * restores the previous default handler.
 */
package com.syrono.cloud.web;

import static com.syrono.cloud.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.syrono.cloud.AppTestSupport;
import com.syrono.cloud.ui.activity.Splash_Activity;
import com.syrono.cloud.utils.CrashHandler;
import com.syrono.cloud.utils.ObjectStorageCosUtil;
import com.syrono.stub.BackendServer;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

/** The exam snapshot upload to object storage and the crash dump. */
@RunWith(RobolectricTestRunner.class)
public class UploadAndCrashTest {
    /**
     * Started once for the class and stopped after all its tests.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void snapshotGoesToTheBucketWithTheFetchedKey() throws IOException {
        AppTestSupport.logIn();
        Application app = RuntimeEnvironment.getApplication();
        File snapshot = new File(app.getCacheDir(), "tempAvatar.jpg");
        byte[] bytes = "jpeg bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(snapshot.toPath(), bytes);
        // The listener may be called on another thread, hence the AtomicReference. onFail stores
        // the client exception, so on failure the cast to the upload result below throws and fails
        // the test.
        AtomicReference<Object> outcome = new AtomicReference<>();
        new ObjectStorageCosUtil().uploadObjectStorageCapture(snapshot, "e42", new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                outcome.set(result);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                outcome.set(clientException);
            }
        });
        waitFor(() -> outcome.get() != null, 10000);
        // accessUrl is parsed as a URI, and its path is used as a local file, so the stored object
        // is read straight from disk.
        String url = ((COSXMLUploadTask.COSXMLUploadTaskResult) outcome.get()).accessUrl;
        File stored = new File(Uri.parse(url).getPath());
        // The expected day segment is formatted as yyyyMMdd, using the default time zone of the
        // test run.
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The parent directory is compared on its own so that the file name, a timestamp, can be
        // checked separately by the pattern below.
        assertEquals(new File(app.getFilesDir(), "cos/BUCKET_NAME-APPID/exam/" + day + "/e42/u1001"), stored.getParentFile());
        // Thirteen digits fit a millisecond epoch time in the current era.
        assertTrue(stored.getName().matches("\\d{13}\\.jpg"));
        assertArrayEquals(bytes, Files.readAllBytes(stored.toPath()));
    }

    @Test
    public void crashHandlerOfTheSplashWritesTheStackTrace() throws Exception {
        // The splash replaces the process-wide default handler. The previous one is kept here and
        // put back in finally, so later tests do not run with the crash handler installed.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // setup drives the splash through create, start and resume. The default handler is
            // then read back and cast, which throws if the splash installed some other handler.
            Robolectric.buildActivity(Splash_Activity.class).setup();
            CrashHandler handler = (CrashHandler) Thread.getDefaultUncaughtExceptionHandler();
            // uncaughtException would save the dump and then end the process, so the test asks for the saving alone
            assertTrue(handler.handleException(new IllegalStateException("boom", new ArithmeticException("/ by zero"))));

            // The dump directory comes from a private static field read by reflection, so renaming
            // that field makes this test fail with NoSuchFieldException.
            Field path = CrashHandler.class.getDeclaredField("CRASHDUMP_PATH");
            path.setAccessible(true);
            File dir = new File((String) path.get(null));
            byte[] last = Files.readAllBytes(new File(dir, "last.txt").toPath());
            // last.txt must begin with the UTF-8 byte order mark EF BB BF. The trace is decoded
            // from the bytes after those three.
            assertArrayEquals(new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}, Arrays.copyOf(last, 3));
            String trace = new String(last, 3, last.length - 3, StandardCharsets.UTF_8);
            // Lines must end with CRLF and stack frames must be tab-indented. The cause chain must
            // be written as well.
            assertTrue(trace, trace.startsWith("java.lang.IllegalStateException: boom\r\n\tat "));
            assertTrue(trace, trace.contains("Caused by: java.lang.ArithmeticException: / by zero\r\n"));
            boolean kept = false;
            // Dump files are named v1_ followed by 36 lowercase hex digits and dashes, the length
            // of a UUID string. At least one such file must hold exactly the same bytes as
            // last.txt.
            for (File dump : dir.listFiles((d, name) -> name.matches("v1_[0-9a-f-]{36}\\.txt"))) {
                kept |= Arrays.equals(last, Files.readAllBytes(dump.toPath()));
            }
            assertTrue("no own dump file", kept);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
