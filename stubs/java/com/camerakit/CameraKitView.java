// Stand-in for CameraKit's CameraKitView. A camera is a device this JVM does not have, so this is
// a plain stand-in: a FrameLayout with no preview. onStart checks the CAMERA permission: granted,
// it tells the PermissionsListener success; missing, it asks for it (request code 99107, as the
// library) and onRequestPermissionsResult reports success or failure. captureImage hands back,
// on the main thread, a small JPEG drawn from a Bitmap.
package com.camerakit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;

public class CameraKitView extends FrameLayout {
    private static final int PERMISSION_REQUEST_CODE = 99107;
    private PermissionsListener permissionsListener;

    public CameraKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPermissionsListener(PermissionsListener listener) {
        permissionsListener = listener;
    }

    public void onStart() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (permissionsListener != null) permissionsListener.onPermissionsSuccess();
            return;
        }
        Context c = getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) c, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
        }
    }

    public void onResume() {
        // no preview to open
    }

    public void onPause() {
        // no preview to close
    }

    public void onStop() {
        // no camera to release
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE || permissionsListener == null) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionsListener.onPermissionsFailure();
                return;
            }
        }
        permissionsListener.onPermissionsSuccess();
    }

    public void captureImage(ImageCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.DKGRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(160, 110, 60, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        byte[] jpeg = out.toByteArray();
        new Handler(Looper.getMainLooper()).post(() -> callback.onImage(this, jpeg));
    }

    public interface PermissionsListener {
        void onPermissionsSuccess();

        void onPermissionsFailure();
    }

    public interface ImageCallback {
        void onImage(CameraKitView view, byte[] jpeg);
    }
}
