/*
 * Downloads a URL into a file at a given path as an RxJava Observable, reusing the file if it
 * already exists. The response body's byte stream is copied to disk in 1024-byte chunks, and the
 * Observable emits the File once writing finishes. If writing fails, the partial file is deleted
 * and the error reaches the subscriber.
 */
package com.velmerex.service.utils;

import com.velmerex.data.api.DownloadApi;
import com.velmerex.data.core.ServiceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

public class FileDownloader {

    private ServiceManager serviceManager;

    public FileDownloader(ServiceManager serviceManager){
        this.serviceManager = serviceManager;
    }


    public Observable<File> downloadToFile(String url, String filePath) {
        File file = new File(filePath);
        // Any existing file at the path counts as already downloaded, whatever its size or
        // content, and no request is made.
        if(file.exists()){
            return Observable.just(file);
        }else{
            return serviceManager.provideApi(DownloadApi.class).download(url)
                    .subscribeOn(Schedulers.io())
                    .map((ResponseBody responseBody) -> {
                        return responseBody.byteStream();
                    })
                    .subscribeOn(Schedulers.computation())
                    .map((InputStream inputStream) -> {
                        try {
                            writeStream(inputStream, file);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A partial file would be reused as the download, so it goes, and the
                            // subscriber hears of the failure.
                            file.delete();
                            // Exceptions.propagate wraps a checked exception in a RuntimeException
                            // so the lambda can throw it, and RxJava then delivers it through
                            // onError.
                            throw Exceptions.propagate(e);
                        }
                        return new File(filePath);
                    });
        }
    }

    /**
     * Reads until read returns -1 at end of stream, writing only the count read on each pass, then
     * closes both streams.
     */
    private void writeStream(InputStream inputStream, File file) throws Exception {
        FileOutputStream outputStream = new FileOutputStream(file);
        int read;
        byte[] buffer = new byte[1024];
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
        inputStream.close();
        outputStream.close();
    }
}
