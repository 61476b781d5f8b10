// Stand-in for com.google.firebase.database.OnDisconnect: the write is recorded and applied when this
// client disconnects, i.e. on FirebaseDatabase.goOffline().
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

public class OnDisconnect {
    private final DatabaseReference ref;

    OnDisconnect(DatabaseReference ref) {
        this.ref = ref;
    }

    public Task<Void> setValue(Object value) {
        // The Task completes on the next main-loop pass, with no server confirming the
        // registration.
        return ref.db.tree.onDisconnect(ref.path, value);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
