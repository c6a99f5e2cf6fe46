package com.elreno.cloud.net;

import java.io.File;
import java.io.IOException;

import net.sydalor.ProgressObserver;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Streams a file as a request body and, when an observer is given, reports the bytes written so
 * far against the file's length.
 */
public class ProgressFileRequestBody extends RequestBody {

    private static final MediaType STREAM = MediaType.get("application/octet-stream");
    private static final int SEGMENT_SIZE = 2048;
    private final File file;
    private final ProgressObserver<?> observer;

    public ProgressFileRequestBody(String filePath, ProgressObserver<?> observer) {
        this.file = new File(filePath);
        this.observer = observer;
    }

    @Override
    public MediaType contentType() {
        return STREAM;
    }

    @Override
    public long contentLength() {
        // A missing file reads as 0 here, but writeTo then fails when it opens the file.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long written = 0;
        try (Source source = Okio.source(file)) {
            long read;
            // At most 2048 bytes are moved into the sink's buffer per round, and each round is
            // flushed, so progress follows bytes sent rather than bytes buffered.
            while ((read = source.read(sink.getBuffer(), SEGMENT_SIZE)) != -1) {
                written += read;
                sink.flush();
                // An empty file reports nothing. A 5000-byte file reports 2048, 4096 and 5000 of
                // 5000 when each read fills its segment.
                if (observer != null && total > 0) {
                    observer.reportProgress(written, total);
                }
            }
        }
    }
}
