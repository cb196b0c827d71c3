/*
 * Holds a static progress hook for upload listeners whose body is empty.
 */
package com.velmerex.service.repo;

public abstract class UploadProgressNotifier {
    // Currently does nothing.
    public static void notifyUploadProgress(FileUploadRepo.OnUploadListener listener, int progress){
    }
}
