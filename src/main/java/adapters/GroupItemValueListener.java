/*
 * Live listener on a group's database node, one per group row, attached and later removed by
 * UserListAdapter.onBindViewHolder. Every change writes "pname" into the row, loads "dpURL" into
 * the avatar and rebinds the row's four click handlers with the new snapshot. While the adapter's
 * firstLoad flag is set, it also records the group id and name in the adapter's filter source
 * through addMember, which replaces any earlier entry for the same id.
 */
package adapters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.UsersActivity;

import app.group.model.DeviceInfo;
import app.group.model.RequestEntry;

public class GroupItemValueListener implements ValueEventListener {
    public final UserListAdapter.UserViewHolder holder;
    public final RequestEntry request;
    public final UserListAdapter groupsAdapter;

    public GroupItemValueListener(UserListAdapter adapter, UserListAdapter.UserViewHolder holder, RequestEntry request) {
        this.groupsAdapter = adapter;
        this.holder = holder;
        this.request = request;
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        String name = snapshot.child("pname").getValue(String.class);
        this.holder.userName.setText(name);
        if (this.groupsAdapter.firstLoad) {
            this.groupsAdapter.addMember(new DeviceInfo(this.request.getUid(), name));
        }

        // Needs UsersActivity.instance to be set; a missing or failing URL shows the contatctmani
        // drawable.
        Glide.with(UsersActivity.instance.getApplicationContext())
                .load(snapshot.child("dpURL").getValue(String.class))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.contatctmani)
                .error(R.drawable.contatctmani)).into(this.holder.profileImage);
        this.holder.chatButton.setOnClickListener(new GroupMessagesButtonListener(this, this.request, snapshot));
        this.holder.itemView.setOnLongClickListener(new GroupLongClickListener(this, this.request, snapshot));
        this.holder.itemView.setOnClickListener(new GroupMapsItemListener(this, this.request, snapshot));
        this.holder.trackButton.setOnClickListener(new GroupMapsButtonListener(this, this.request, snapshot));
    }
}
