/*
 * Wraps another RequestBody so that each chunk written to the network reports progress and speed
 * to a listener. writeTo inserts a CountingSink between the real body and the sink. That sink's
 * write updates the byte count and notifies the listener, and writeTo sends one final notice when
 * the total length is unknown.
 */
package com.vivo.website.core.net.okwapper;

import androidx.annotation.NonNull;

import com.vivo.network.okhttp3.RequestBody;
import com.vivo.network.okhttp3.MediaType;
import com.vivo.website.core.utils.AppLog;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

class ProgressRequestBody extends RequestBody {
    // 实际的待包装请求体
    protected RequestBody body;
    // 进度回调接口
    protected ProgressListener progressListener;
    // 包装后的计数Sink
    protected CountingSink countingSink;
    private long startTime;

    public ProgressRequestBody(RequestBody body, ProgressListener progressListener) {
        this.body = body;
        this.progressListener = progressListener;
    }

    /**
     * 重写调用实际的请求体的contentLength，失败时返回-1
     */
    @Override
    public long contentLength() {
        // A -1 result marks an unknown length, which both the progress maths and the final notice
        // in writeTo rely on.
        long contentLength = 0;
        try {
            contentLength = body.contentLength();
        } catch (IOException e) {
            AppLog.error("ProgressRequestBody", "contentLength" + e);
            contentLength = -1;
        }
        return contentLength;
    }

    /**
     * 重写调用实际的请求体的contentType
     */
    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    /**
     * 重写进行写入
     */
    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        // The start time is reset for each write, so speed is measured per attempt. countingSink
        // is also rebuilt, so counts start again at zero.
        startTime = System.currentTimeMillis();
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        // 写入
        body.writeTo(bufferedSink);
        // 必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
        // 长度未知时，写入结束后单独通知完成
        if (progressListener != null && countingSink.totalBytes < 0) {
            // Elapsed time is whole seconds with a floor of 1, so 3000 bytes written in 0.4 s
            // report a speed of 3000 bytes per second.
            long cost = Math.max(1, (System.currentTimeMillis() - startTime) / 1000);
            progressListener.onProgress(100, countingSink.bytesWritten / cost, true);
        }
    }

    /**
     * 重新调用下游的write()
     */
    protected final class CountingSink extends ForwardingSink {
        // 当前写入字节数
        private long bytesWritten = 0;
        // 总字节长度，避免多次调用contentLength()方法
        long totalBytes = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);

            // Reads the length lazily on the first write. A length of exactly 0 leaves totalBytes
            // at 0, so the lookup runs again on every write.
            if (totalBytes == 0) totalBytes = contentLength();

            bytesWritten += byteCount;

            if (progressListener != null) {
                // The same rounding as in writeTo applies: elapsed time is truncated to seconds
                // and raised to 1 when it is 0, which avoids dividing by zero.
                long cost = (System.currentTimeMillis() - startTime) / 1000;
                if (cost == 0) {
                    cost += 1;
                }
                long speed = bytesWritten / cost;
                int progress = 0;
                if (totalBytes > 0) {
                    // Multiplying before dividing keeps integer precision. For example, 512 of
                    // 2048 bytes gives 25. With a total of 0 or an unknown total, progress stays 0.
                    progress = (int) (100 * bytesWritten / totalBytes);
                }
                // With an unknown length of -1 this is never true, so the finished signal only
                // comes from writeTo.
                boolean done = bytesWritten == totalBytes;
                progressListener.onProgress(progress, speed, done);
            }
        }
    }

}
