/*
 * Initializes Firebase when the process starts and enables Realtime Database disk persistence,
 * which must precede any other database use.
 */
package com.ixnodor.wheresapplk;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;

public class WheresNowApp extends Application {
    @Override
    public void onCreate(){
        super.onCreate();

        FirebaseApp.initializeApp(this);
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);

    }
}
