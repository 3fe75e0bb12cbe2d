/*
 * A mutable request. uri is fixed at construction, and everything else is set through chained
 * setters that return this. The defaults are NORMAL priority and a new DefaultRetryPolicy of 5000
 * ms with one retry. destinationUri and statusListener start as null. ThinDownloadManager fails a
 * request that has no destination, and it skips listener calls while statusListener is null.
 */
package com.dravatia.utils.downloadmanager;

import android.net.Uri;

/**
 * One file to fetch from an http(s) URI into the path of a file URI.
 */
public class DownloadRequest {

    /**
     * ThinDownloadManager orders waiting requests by declaration order, so HIGH runs before
     * NORMAL, which runs before LOW.
     */
    public enum Priority {
        LOW, NORMAL, HIGH
    }

    final Uri uri;
    Uri destinationUri;
    Priority priority = Priority.NORMAL;
    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
    DownloadStatusListenerV1 statusListener;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setDestinationURI(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 statusListener) {
        this.statusListener = statusListener;
        return this;
    }
}
