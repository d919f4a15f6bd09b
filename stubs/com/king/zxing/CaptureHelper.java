// Stand-in for ZXingLite 1.x's com.king.zxing.CaptureHelper: drives a scan screen. It shows the
// camera (android.hardware.Camera) on the SurfaceView, decodes preview frames with ZXing core and
// hands the decoded text to the OnCaptureCallback on the main thread; when that returns false the
// text goes back to the activity's caller (extra "SCAN_RESULT") and the activity finishes. Two
// fingers zoom; the torch view toggles the torch.
package com.king.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class CaptureHelper implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CaptureHelper";
    private static final String SCAN_RESULT = "SCAN_RESULT";

    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();

    private OnCaptureCallback callback;
    private boolean vibrate;
    private boolean playBeep;
    private boolean fullScreenScan;
    private boolean continuousScan;
    private Collection<BarcodeFormat> decodeFormats;

    private Camera camera;
    private boolean hasSurface;
    private boolean resumed;
    private boolean scanning;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private float lastDistance;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
        if (ivTorch != null) {
            ivTorch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(setTorch(!v.isSelected()));
                }
            });
        }
    }

    public void setOnCaptureCallback(OnCaptureCallback callback) {
        this.callback = callback;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    /** Decodes the whole frame instead of the scan frame in its middle. */
    public CaptureHelper fullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
        return this;
    }

    public CaptureHelper decodeFormats(Collection<BarcodeFormat> decodeFormats) {
        this.decodeFormats = decodeFormats;
        return this;
    }

    public CaptureHelper playBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    /** Keeps scanning after a result. */
    public CaptureHelper continuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
        return this;
    }

    public void onCreate() {
        surfaceView.getHolder().addCallback(this);
    }

    public void onResume() {
        resumed = true;
        decodeThread = new HandlerThread(TAG);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        if (hasSurface) {
            openCamera(surfaceView.getHolder());
        }
    }

    public void onPause() {
        resumed = false;
        closeCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    public void onDestroy() {
        surfaceView.getHolder().removeCallback(this);
    }

    /** Two fingers moving apart or together zoom the camera in or out. */
    public boolean onTouchEvent(MotionEvent event) {
        if (camera == null || event.getPointerCount() < 2) {
            lastDistance = 0;
            return false;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && lastDistance > 0
                && Math.abs(distance - lastDistance) > 10) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                if (parameters.isZoomSupported()) {
                    int zoom = parameters.getZoom() + (distance > lastDistance ? 1 : -1);
                    parameters.setZoom(Math.max(0, Math.min(parameters.getMaxZoom(), zoom)));
                    camera.setParameters(parameters);
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "zoom failed", e);
            }
            lastDistance = distance;
        } else if (lastDistance == 0 || event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            lastDistance = distance;
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (resumed) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                Log.w(TAG, "no back camera");
                return;
            }
            // Only continuous-picture focus is set here, and only where it is supported, so the
            // preview keeps the camera's default size. The library's camera handling also picks a
            // preview size suited to the screen, and it triggers auto-focus repeatedly where
            // continuous focus is missing.
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The rotation is fixed at 90 degrees here, whatever the display's rotation or the
            // camera's mounting. The library works the rotation out from those.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            scanning = true;
            camera.setOneShotPreviewCallback(this);
            if (viewfinderView != null) {
                viewfinderView.invalidate();
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "can't open the camera", e);
            closeCamera();
        }
    }

    private void closeCamera() {
        scanning = false;
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private boolean setTorch(boolean on) {
        if (camera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            if (modes == null || !modes.contains(mode)) {
                return false;
            }
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            return on;
        } catch (RuntimeException e) {
            Log.w(TAG, "torch failed", e);
            return false;
        }
    }

    /** A preview frame (NV21): decoded on the decode thread. */
    @Override
    public void onPreviewFrame(final byte[] data, Camera frameCamera) {
        if (!scanning || decodeHandler == null || data == null) {
            return;
        }
        final Camera.Size size = frameCamera.getParameters().getPreviewSize();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, size.width, size.height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (text != null) {
                            onDecoded(text);
                        } else {
                            nextFrame();
                        }
                    }
                });
            }
        });
    }

    private void nextFrame() {
        if (scanning && camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    private String decode(byte[] data, int width, int height) {
        int left = 0;
        int top = 0;
        int areaWidth = width;
        int areaHeight = height;
        if (!fullScreenScan) {
            areaWidth = areaHeight = Math.min(width, height) * 5 / 8;
            left = (width - areaWidth) / 2;
            top = (height - areaHeight) / 2;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            PlanarYUVLuminanceSource source =
                    new PlanarYUVLuminanceSource(data, width, height, left, top, areaWidth, areaHeight, false);
            reader.setHints(hints);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private void onDecoded(String text) {
        if (!scanning) {
            return;
        }
        scanning = continuousScan;
        if (playBeep) {
            beep();
        }
        if (vibrate) {
            try {
                Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(200);
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "can't vibrate", e);
            }
        }
        boolean handled = callback != null && callback.onResultCallback(text);
        if (!handled) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(SCAN_RESULT, text));
            activity.finish();
        } else if (continuousScan) {
            nextFrame();
        }
    }

    private void beep() {
        try {
            // This plays a generated tone. The library's beep manager plays a bundled sound file
            // through a media player instead.
            final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tone.release();
                }
            }, 300);
        } catch (RuntimeException e) {
            Log.w(TAG, "can't beep", e);
        }
    }
}
