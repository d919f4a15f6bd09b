// Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.listener.OnDrawListener: told
// when a page has been drawn, to draw a layer over it.
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {

    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
