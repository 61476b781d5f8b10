// Stand-in for com.google.firebase.storage.StorageReference: a path in the stand-in bucket.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(part);
        }
        return new StorageReference(storage, sb.toString());
    }

    /** "/users/uid" for users/uid, "/" for the root. */
    public String getPath() {
        return "/" + path;
    }

    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask(this, uri);
        task.start();
        return task;
    }

    /** The stored file's file:// Uri. */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        // A missing object fails here without a code, where Firebase reports
        // ERROR_OBJECT_NOT_FOUND.
        if (path.isEmpty() || !file.isFile()) {
            return Tasks.forException(new StorageException(
                    "Object does not exist at location.", null));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    File file() {
        return storage.fileFor(path);
    }

    FirebaseStorage storage() {
        return storage;
    }
}
