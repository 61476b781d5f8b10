// Stand-in for com.google.firebase.FirebaseApp (firebase-common): the default app of this process.
// One Application object is one process; under Robolectric every test builds a new Application, so
// initializeApp with another Application starts a fresh default app (and with it fresh Firebase state).
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /**
     * No FirebaseOptions are read from resources, so unlike firebase-common this never returns
     * null for lack of them.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new FirebaseApp(app);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
