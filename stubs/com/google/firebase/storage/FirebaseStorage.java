// Stand-in for com.google.firebase.storage.FirebaseStorage: a bucket kept as plain files under the
// app's files dir ("firebase-storage/<path>"), one instance per FirebaseApp.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final FirebaseApp app;

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseStorage(app);
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }

    File fileFor(String path) {
        // Objects are plain files on this device, so other installs and devices never see them,
        // unlike a Cloud Storage bucket.
        return new File(new File(app.getApplicationContext().getFilesDir(), "firebase-storage"), path);
    }

    android.content.Context context() {
        return app.getApplicationContext();
    }
}
