package com.bumptech.glide.load.resource.c;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.IOException;

/**
 * Accepts any source and ignores the requested width, height and options when decoding.
 */
public class a implements ResourceDecoder {
    @Override
    public Resource decode(Object source, int width, int height, Options options) throws IOException {
        // A source that is not a File fails here with ClassCastException, because handles() never
        // rejects one.
        return a((File) source, width, height, options);
    }

    @Override
    public boolean handles(Object source, Options options) throws IOException {
        return a((File) source, options);
    }

    public boolean a(File source, Options options) {
        return true;
    }

    public Resource<File> a(File source, int width, int height, Options options) {
        return new com.bumptech.glide.load.resource.file.FileResource(source);
    }
}
