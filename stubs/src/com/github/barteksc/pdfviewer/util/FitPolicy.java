// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), a PDF renderer no registry serves.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
