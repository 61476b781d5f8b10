package com.ixnodor.wheresapplk.Groups;

import app.group.model.GroupMember;
import c.f.b.s.b_2;
import c.f.b.s.c_2;
import c.f.b.s.r;
import c.f.b.s.v.a1.p.a_2;

/**
 * Final step. It appends the member with the name from the user record, then refreshes the list.
 */
public class UserValueListener implements r {
    public final UserLookupListener lookup;
    public final b_2 user;

    public UserValueListener(UserLookupListener lookup, b_2 user) {
        this.lookup = lookup;
        this.user = user;
    }

    @Override
    public void b(b_2 dataSnapshot) {
        lookup.listener.activity.userName = a_2.b(user.a("pname").a.d.getValue(), String.class);
        // The group entry's value is cast to Boolean, so it must hold a boolean or nothing.
        lookup.listener.activity.members.add(new GroupMember(lookup.child.d(), lookup.listener.activity.userName, (Boolean) dataSnapshot.b()));
        lookup.listener.adapter.c_4.b();
    }

    @Override
    public void a(c_2 databaseError) {
    }
}
