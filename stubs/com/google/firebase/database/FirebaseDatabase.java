// Stand-in for com.google.firebase.database.FirebaseDatabase: the database of the default FirebaseApp,
// held as an in-memory tree in this process (see MemoryTree); no network.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final FirebaseApp app;
    final MemoryTree tree = new MemoryTree();
    private boolean used;

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public synchronized DatabaseReference getReference() {
        used = true;
        return new DatabaseReference(this, MemoryTree.parsePath(""));
    }

    public synchronized DatabaseReference getReference(String path) {
        if (path == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in FirebaseDatabase.getReference()");
        }
        used = true;
        return new DatabaseReference(this, MemoryTree.parsePath(path));
    }

    /**
     * Only the call order is checked, and persistence is never enabled, unlike Firebase, which
     * then keeps the data on disk.
     */
    public synchronized void setPersistenceEnabled(boolean isEnabled) {
        if (used) {
            throw new DatabaseException("Calls to setPersistenceEnabled() must be made before any other usage of FirebaseDatabase instance.");
        }
    }

    /** Disconnects this client: the writes recorded through onDisconnect() are applied. */
    public void goOffline() {
        tree.runOnDisconnect();
    }
}
