/*
 * Each add wraps the request in a Task and passes it to a single-thread executor whose priority
 * queue sorts waiting tasks by request priority. The worker checks the URI, then runs fetch inside
 * a retry loop. fetch streams the body into the destination file. Progress, completion and failure
 * are all posted through a main-looper Handler, so listener calls arrive on the main thread in the
 * order the worker posted them.
 */
package com.dravatia.utils.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Downloads requests one at a time on a worker thread, higher priority first, and reports to each
 * request's listener on the main thread.
 */
public class ThinDownloadManager {

    /**
     * Error codes passed to onDownloadFailed: 1001 for a bad scheme or a missing destination, 1002
     * for a non-2xx response, 1003 for other I/O errors once retries run out.
     */
    public static final int ERROR_MALFORMED_URI = 1001;
    public static final int ERROR_HTTP = 1002;
    public static final int ERROR_FILE = 1003;

    /**
     * One thread feeds from an unbounded PriorityBlockingQueue. The queue never fills, so no
     * second thread starts and nothing is rejected. Ties between equal priorities leave the queue
     * in no fixed order.
     */
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public int add(DownloadRequest request) {
        executor.execute(new Task(request));
        // Counts only the tasks still waiting after this hand-off, not the running one. It is 0
        // when an idle worker took the task at once.
        return executor.getQueue().size();
    }

    private void download(DownloadRequest request) {
        String scheme = request.uri.getScheme();
        // && binds tighter than ||, so this reads: the scheme is neither http nor https, or there
        // is no destination. A null scheme, as from a relative URI, fails here.
        if (!"http".equals(scheme) && !"https".equals(scheme) || request.destinationUri == null) {
            fail(request, ERROR_MALFORMED_URI, "Cannot download " + request.uri);
            return;
        }
        // attempt starts at 0. With maxRetries 1: attempt 0 throws IOException, 0 >= 1 is false,
        // so the loop goes on; attempt 1 throws, 1 >= 1 is true, so the failure is posted. That
        // makes two fetches at most.
        for (int attempt = 0; ; attempt++) {
            try {
                fetch(request);
                return;
            } catch (HttpException e) {
                fail(request, ERROR_HTTP, e.getMessage());
                return;
            } catch (IOException e) {
                if (attempt >= request.retryPolicy.maxRetries) {
                    fail(request, ERROR_FILE, e.toString());
                    return;
                }
            }
        }
    }

    private void fetch(final DownloadRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
        // The connect and each blocking read wait up to timeoutMs, 5000 ms by default. There is no
        // limit on the whole download.
        connection.setConnectTimeout(request.retryPolicy.timeoutMs);
        connection.setReadTimeout(request.retryPolicy.timeoutMs);
        try {
            // Integer division keeps only codes 200 to 299: 204 / 100 is 2 and passes, while 304 /
            // 100 is 3 and is thrown.
            if (connection.getResponseCode() / 100 != 2) {
                throw new HttpException("HTTP " + connection.getResponseCode() + " for " + request.uri);
            }
            // getContentLength returns -1 when the length is unknown, and progress then reports a
            // percent of -1.
            final long total = connection.getContentLength();
            // Only the path of destinationUri is used. FileOutputStream truncates any existing
            // file there.
            File destination = new File(request.destinationUri.getPath());
            // try-with-resources closes both streams before the finally block disconnects, even
            // when a read or a write throws. A failure part-way leaves a partly written file.
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(destination)) {
                byte[] buffer = new byte[8192];
                long downloaded = 0;
                for (int read; (read = input.read(buffer)) != -1; ) {
                    output.write(buffer, 0, read);
                    downloaded += read;
                    // One Runnable is posted per read of up to 8192 bytes, so a 1 MB body posts at
                    // least 128 progress callbacks.
                    progress(request, total, downloaded);
                }
            }
        } finally {
            connection.disconnect();
        }
        // Posted only after the body was fully written. A retried request's listener may first
        // have seen progress from the attempt that failed.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.statusListener != null) request.statusListener.onDownloadComplete(request);
            }
        });
    }

    private void progress(final DownloadRequest request, final long total, final long downloaded) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The multiplication happens in long before the division, so it cannot overflow.
                // For example, 4096 of 8192 bytes gives 4096 * 100 / 8192 = 50.
                int percent = total > 0 ? (int) (downloaded * 100 / total) : -1;
                if (request.statusListener != null) request.statusListener.onProgress(request, total, downloaded, percent);
            }
        });
    }

    private void fail(final DownloadRequest request, final int errorCode, final String errorMessage) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.statusListener != null) request.statusListener.onDownloadFailed(request, errorCode, errorMessage);
            }
        });
    }

    /**
     * Marks a non-2xx answer so that download can fail it without retrying.
     */
    private static class HttpException extends IOException {
        HttpException(String message) {
            super(message);
        }
    }

    private class Task implements Runnable, Comparable<Task> {
        private final DownloadRequest request;

        Task(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            download(request);
        }

        @Override
        public int compareTo(Task other) {
            // The operands are swapped so that higher ordinals sort first: HIGH (2) comes before
            // NORMAL (1), which comes before LOW (0). PriorityBlockingQueue takes the smallest
            // element first.
            return other.request.priority.compareTo(request.priority);
        }
    }
}
