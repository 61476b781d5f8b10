package com.ixnodor.wheresapplk.Groups;

import c.f.b.s.b_2;
import c.f.b.s.b_2$a;
import c.f.b.s.b_2$a$a;
import c.f.b.s.c_2;
import c.f.b.s.h_2;
import c.f.b.s.n;
import c.f.b.s.r;
import c.f.b.s.v.t0;

import com.google.android.gms.maps.model.LatLngBounds;

public class UsersListener implements r {
    public final GroupMapsActivity activity;
    public final LatLngBounds.Builder builder;

    public UsersListener(GroupMapsActivity activity, LatLngBounds.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void b(b_2 snapshot) {


        activity.map.clear();
        activity.markers.clear();
        activity.memberKeys.clear();
        activity.circles.clear();
        b_2$a$a children = new b_2$a$a((b_2$a) snapshot.c());

        while (children.hasNext()) {
            b_2 node = (b_2) children.next();
            String uid = node.d();

            if (uid != null) {
                n query = h_2.b().d("Location").i(uid);
                query.a(new t0(query.a, new UserLocationListener(this, uid), query.c()));
            }
        }
    }

    @Override
    public void a(c_2 exception) {

    }
}
