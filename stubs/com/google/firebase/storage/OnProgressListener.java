// Stand-in for com.google.firebase.storage.OnProgressListener: called while a transfer runs.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
