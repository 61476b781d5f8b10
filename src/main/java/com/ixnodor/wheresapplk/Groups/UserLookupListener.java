package com.ixnodor.wheresapplk.Groups;

import c.f.b.s.b_2;
import c.f.b.s.c_2;
import c.f.b.s.f_2;
import c.f.b.s.h_2;
import c.f.b.s.r;
import c.f.b.s.v.a1.p.a_2;

/**
 * Second step. Once the user record is loaded, it reads that user's entry under the group's
 * "Users" node.
 */
public class UserLookupListener implements r {
    public final MembersListener listener;
    public final b_2 child;

    public UserLookupListener(MembersListener listener, b_2 child) {
        this.listener = listener;
        this.child = child;
    }

    @Override
    public void b(b_2 dataSnapshot) {
        // This writes pname into the shared activity field. The next step reads it again from the
        // captured snapshot.
        listener.activity.userName = a_2.b(dataSnapshot.a("pname").a.d.getValue(), String.class);
        f_2 reference = h_2.b().d("Groups").
                i(listener.activity.phoneNumber).
                i("Users").
                i(child.d());
        reference.b(new UserValueListener(this, dataSnapshot));
    }

    @Override
    public void a(c_2 databaseError) {
    }
}
