// Stand-in for PDFView's ScrollHandle (callers pass none).
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
