// Stand-in for PDFView's FitPolicy.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH
}
