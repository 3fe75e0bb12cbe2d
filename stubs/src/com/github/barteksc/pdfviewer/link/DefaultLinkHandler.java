// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), a PDF renderer no registry serves.
package com.github.barteksc.pdfviewer.link;

import com.github.barteksc.pdfviewer.PDFView;

public class DefaultLinkHandler implements LinkHandler {
    public DefaultLinkHandler(PDFView pdfView) {
    }
}
