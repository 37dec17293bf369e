// Stand-in for PDFView's OnLoadCompleteListener: loadComplete(number of pages).
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int pages);
}
