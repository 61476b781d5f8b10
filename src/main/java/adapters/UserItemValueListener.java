package adapters;

import android.util.Log;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.UsersActivity;

import app.group.model.DeviceInfo;
import app.group.model.RequestEntry;

/**
 * Fills a member row from the "Users/<uid>" snapshot. reference is the "request/<uid>/<current
 * user>" node passed to the accept and reject handlers.
 */
public class UserItemValueListener implements c.f.b.s.r {

    public final UserListAdapter.UserViewHolder holder;
    public final RequestEntry request;
    public final UserListAdapter adapter;
    public final c.f.b.s.f_2 reference;
    public final int position;

    public UserItemValueListener(UserListAdapter adapter, UserListAdapter.UserViewHolder holder, RequestEntry request, c.f.b.s.f_2 reference, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.request = request;
        this.reference = reference;
        this.position = position;
    }


    @Override
    public void a(c.f.b.s.c_2 databaseError) {
        // Errors are only logged, and the row keeps its previous contents.
        Log.w("dfs", "loadPost:onCancelled", databaseError.b());
    }

    @Override
    public void b(c.f.b.s.b_2 dataSnapshot) {
        String datainfo = c.f.b.s.v.a1.p.a_2.b(dataSnapshot.a("pname").a.d.getValue(), String.class);
        holder.userName.setText(datainfo);
        // Members are collected only until the first filter result is published.
        if (adapter.firstLoad) {
            adapter.allMembers.add(new DeviceInfo(request.getUid(), datainfo));
        }
        holder.itemView.setOnLongClickListener(new MemberLongClickListener(this, request));


        // Uses UsersActivity.instance, so that instance must be set before any user row binds.
        c.c.a.c_2.d(UsersActivity.instance.getApplicationContext())
                .l(c.f.b.s.v.a1.p.a_2.b(dataSnapshot.a("dpURL").a.d.getValue(), String.class))
                .a(((c.c.a.q.e_2) new c.c.a.q.e_2().e(c.c.a.m.m.k_2.a).k(R.drawable.contatctmani))
                .f(R.drawable.contatctmani)).x(holder.profileImage);


        holder.itemView.setOnClickListener(new AcceptMemberClickListener(this, reference, position, dataSnapshot));

        // On user rows the track button carries the reject handler. On group rows it opens the
        // map.
        holder.trackButton.setOnClickListener(new RejectMemberClickListener(this, reference, position, dataSnapshot));

        holder.chatButton.setOnClickListener(new OpenMessageClickListener(this,position));
    }


}
