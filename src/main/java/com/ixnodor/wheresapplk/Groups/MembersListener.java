package com.ixnodor.wheresapplk.Groups;

import android.util.Log;

import adapters.NumberAdapter;
import c.f.b.s.b_2;
import c.f.b.s.c_2;
import c.f.b.s.f_2;
import c.f.b.s.h_2;
import c.f.b.s.r;
import c.f.b.s.v.a1.p.a_2;

/**
 * First step of a three-step member load. It reads the request entries and starts a user lookup
 * for each child.
 */
public class MembersListener implements r {
    public final GroupSettingsActivity activity;
    public final NumberAdapter adapter;

    public MembersListener(GroupSettingsActivity activity, NumberAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void a(c_2 databaseError) {
        Log.w("dfs", "loadPost:onCancelled", databaseError.b());
    }

    @Override
    public void b(b_2 dataSnapshot) {
        for (b_2 child : dataSnapshot.c()) {

            // Children whose value is "gno" are skipped. The child key is used as the user's path
            // under "Users/".
            if (!a_2.b(child.a.d.getValue(), String.class).equals("gno")) {
                f_2 reference = h_2.b().d("Users/" + child.d());
                reference.b(new UserLookupListener(this, child));
            }
        }
    }
}
