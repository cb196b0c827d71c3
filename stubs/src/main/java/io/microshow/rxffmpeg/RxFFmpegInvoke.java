// Stand-in for io.microshow.rxffmpeg.RxFFmpegInvoke (microshow RxFFmpeg, native ffmpeg library not served by any registry).
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rx.Observable;

/**
 * Runs an ffmpeg command without ffmpeg: the output file (the last argument) becomes a copy of the
 * input file (the argument after "-i"), reporting progress 0..100 while copying.
 */
public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Observable<Integer> runCommandRxJava(String[] command) {
        return Observable.create(subscriber -> {
            try {
                String input = null;
                // Only the "-i" path and the last argument are read; every other option is
                // ignored, so no codec, trim or scale step runs and the output is a byte-for-byte
                // copy, unlike real ffmpeg.
                for (int i = 0; i < command.length - 1; i++) {
                    if ("-i".equals(command[i])) {
                        input = command[i + 1];
                    }
                }
                if (input == null) {
                    throw new IOException("no input/output in ffmpeg command");
                }
                File in = new File(input);
                long total = Math.max(1, in.length());
                long done = 0;
                int reported = -1;
                byte[] buffer = new byte[64 * 1024];
                try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(command[command.length - 1])) {
                    int n;
                    while ((n = is.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                        done += n;
                        int progress = (int) (done * 100 / total);
                        if (progress != reported && progress < 100) {
                            reported = progress;
                            subscriber.onNext(progress);
                        }
                    }
                }
                subscriber.onNext(100);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }
}
