package com.velmerex.data.base;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import rx.Emitter;

/**
 * Wraps a RequestBody and reports, while it is written, the bytes sent so far as a percentage of
 * totalBytes through the emitter. Bodies sharing an emitter (the files of one upload) count
 * their bytes together, so the percentage runs over all of them.
 */
public class ProgressRequestBody extends RequestBody {
    private static final Map<Emitter<Integer>, AtomicLong> SENT = Collections.synchronizedMap(new WeakHashMap<>());
    private final RequestBody delegate;
    private final Emitter<Integer> emitter;
    private final long totalBytes;
    private final AtomicLong sent;

    public ProgressRequestBody(RequestBody delegate, Emitter<Integer> emitter, long totalBytes) {
        this.delegate = delegate;
        this.emitter = emitter;
        this.totalBytes = totalBytes;
        this.sent = SENT.computeIfAbsent(emitter, e -> new AtomicLong());
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink progressSink = Okio.buffer(new ForwardingSink(sink) {
            private int lastPercent = -1;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                long written = sent.addAndGet(byteCount);
                int percent = totalBytes > 0 ? (int) Math.min(100, written * 100 / totalBytes) : 100;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    emitter.onNext(percent);
                }
            }
        });
        delegate.writeTo(progressSink);
        progressSink.flush();
    }
}
