// Stand-in for com.google.firebase.storage.UploadTask: copies the Uri's bytes into the reference's
// file in 64 KiB chunks on the main thread (started by a post, so listeners added right after
// putFile see it all), reporting progress after each chunk, then completes with the last snapshot.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private static final int CHUNK = 64 * 1024;

    private final StorageReference reference;
    private final Uri uri;
    private long bytesTransferred;
    private long totalByteCount = -1;

    UploadTask(StorageReference reference, Uri uri) {
        this.reference = reference;
        this.uri = uri;
    }

    void start() {
        new Handler(Looper.getMainLooper()).post(this::run);
    }

    /**
     * Reading and writing both run on the main thread, and the whole source is held in memory,
     * unlike Firebase, which uploads off the main thread in a resumable session.
     */
    private void run() {
        File target = reference.file();
        File temp = new File(target.getPath() + ".upload");
        try {
            byte[] data = read(uri);
            totalByteCount = data.length;
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            try (OutputStream out = new FileOutputStream(temp)) {
                do {
                    int n = (int) Math.min(CHUNK, totalByteCount - bytesTransferred);
                    out.write(data, (int) bytesTransferred, n);
                    bytesTransferred += n;
                    notifyProgress(new TaskSnapshot());
                } while (bytesTransferred < totalByteCount);
            }
            if (!temp.renameTo(target)) throw new IOException("cannot write " + target);
            source.setResult(new TaskSnapshot());
        } catch (IOException | RuntimeException e) {
            temp.delete();
            // Every failure gets the same unknown-error message, with the cause kept as the inner
            // exception.
            source.setException(new StorageException(
                    "An unknown error occurred, please check the HTTP result code and inner exception for server response.", e));
        }
    }

    private byte[] read(Uri uri) throws IOException {
        try (InputStream in = reference.storage().context().getContentResolver().openInputStream(uri)) {
            if (in == null) throw new IOException("cannot open " + uri);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[CHUNK];
            for (int n; (n = in.read(buf)) != -1; ) bytes.write(buf, 0, n);
            return bytes.toByteArray();
        }
    }

    /** State of the upload when a listener is called. */
    public class TaskSnapshot {
        private final long bytes = bytesTransferred;

        public long getBytesTransferred() {
            return bytes;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
