/*
 * Streams one file as an OkHttp request body, declaring its length up front from the file size and
 * its media type from the file's extension.
 */
package storm.daily.english.network.posting.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * The body of an image upload: the file's bytes, written in chunks. No caller reports progress,
 * so UploadCallbacks has no members yet.
 */
public class ProgressRequestBody extends RequestBody {
    private static final int BUFFER_SIZE = 2048;

    private File file;

    public ProgressRequestBody(File file, UploadCallbacks callbacks) {
        this.file = file;
    }

    @Override
    public MediaType contentType() {
        String name = file.getName().toLowerCase();
        // Only a name ending in ".png", in any letter case, gives image/png; every other file,
        // including one with no extension, is declared image/jpeg.
        return MediaType.parse(name.endsWith(".png") ? "image/png" : "image/jpeg");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Copies the file 2048 bytes at a time, writing only the count each read returned. Each
        // call opens a fresh stream, so the body can be written more than once. Try-with-resources
        // closes the stream even when a write throws.
        byte[] buffer = new byte[BUFFER_SIZE];
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
            }
        }
    }

    public interface UploadCallbacks {
    }
}
