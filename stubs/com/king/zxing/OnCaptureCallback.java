// Stand-in for ZXingLite's com.king.zxing.OnCaptureCallback: receives what the scanner decoded.
package com.king.zxing;

public interface OnCaptureCallback {

    /**
     * Called on the main thread with the decoded text. Return true when the result is handled
     * here; false lets CaptureHelper hand it back to the activity's caller and finish.
     */
    boolean onResultCallback(String result);
}
