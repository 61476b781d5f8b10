package adapters;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.UsersActivity;

import app.group.model.DeviceInfo;
import app.group.model.RequestEntry;

/**
 * Fills a group row from the "Groups/<uid>" snapshot: the name, the picture and four click
 * handlers that each keep this snapshot.
 */
public class GroupItemValueListener implements c.f.b.s.r {
    public final UserListAdapter.UserViewHolder holder;
    public final RequestEntry request;
    public final UserListAdapter adapter;

    public GroupItemValueListener(UserListAdapter adapter, UserListAdapter.UserViewHolder holder, RequestEntry request) {
        this.adapter = adapter;
        this.holder = holder;
        this.request = request;
    }

    @Override
    public void a(c.f.b.s.c_2 error) {
    }

    @Override
    public void b(c.f.b.s.b_2 snapshot) {
        String name = c.f.b.s.v.a1.p.a_2.b(snapshot.a("pname").a.d.getValue(), String.class);
        this.holder.userName.setText(name);
        // Members are collected only before the first filter result is published. After that,
        // rebinding does not add entries.
        if (this.adapter.firstLoad) {
            this.adapter.allMembers.add(new DeviceInfo(this.request.getUid(), name));
        }

        // Uses UsersActivity.instance, so that instance must be set before any group row binds.
        c.c.a.c_2.d(UsersActivity.instance.getApplicationContext())
                .l(c.f.b.s.v.a1.p.a_2.b(snapshot.a("dpURL").a.d.getValue(), String.class))
                .a(((c.c.a.q.e_2) new c.c.a.q.e_2().e(c.c.a.m.m.k_2.a).k(R.drawable.contatctmani))
                .f(R.drawable.contatctmani)).x(this.holder.profileImage);
        this.holder.chatButton.setOnClickListener(new GroupMessagesButtonListener(this, this.request, snapshot));
        this.holder.itemView.setOnLongClickListener(new GroupLongClickListener(this, this.request, snapshot));
        this.holder.itemView.setOnClickListener(new GroupMapsItemListener(this, this.request, snapshot));
        this.holder.trackButton.setOnClickListener(new GroupMapsButtonListener(this, this.request, snapshot));
    }
}
