package com.ixnodor.wheresapplk;

import android.app.Application;

import c.f.b.h_2;

/**
 * Its onCreate runs once per process, before any activity is created.
 */
public class WheresNowApp extends Application {
    @Override
    public void onCreate(){
        super.onCreate();

        h_2.g(this);
        c.f.b.s.h_2.b().e(true);

    }
}
