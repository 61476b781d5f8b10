/*
 * Handles the one-shot read of a user's profile node for a non-group row, attached by
 * UserListAdapter.onBindViewHolder. It writes "pname" into the row, records uid and name in the
 * adapter's filter source while firstLoad is set, loads "dpURL" with Glide and wires the row's
 * tap, long press, track button and chat button. reference is the request path for this user under
 * the current user and goes to the tap and track handlers with the row position and this snapshot.
 */
package adapters;

import android.util.Log;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.UsersActivity;

import app.group.model.DeviceInfo;
import app.group.model.RequestEntry;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

public class UserItemValueListener implements ValueEventListener {

    public final UserListAdapter.UserViewHolder holder;
    public final RequestEntry request;
    public final UserListAdapter adapter;
    public final DatabaseReference reference;
    public final int position;

    public UserItemValueListener(UserListAdapter adapter, UserListAdapter.UserViewHolder holder, RequestEntry request, DatabaseReference reference, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.request = request;
        this.reference = reference;
        this.position = position;
    }


    @Override
    public void onCancelled(DatabaseError databaseError) {
        // Unlike the group listener, a cancelled read is logged with the error as a throwable.
        Log.w("dfs", "loadPost:onCancelled", databaseError.toException());
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        String datainfo = dataSnapshot.child("pname").getValue(String.class);
        holder.userName.setText(datainfo);
        if (adapter.firstLoad) {
            adapter.addMember(new DeviceInfo(request.getUid(), datainfo));
        }
        holder.itemView.setOnLongClickListener(new MemberLongClickListener(this, request));


        // Needs UsersActivity.instance to be set; a missing or failing URL shows the contatctmani
        // drawable.
        Glide.with(UsersActivity.instance.getApplicationContext())
                .load(dataSnapshot.child("dpURL").getValue(String.class))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.contatctmani)
                .error(R.drawable.contatctmani)).into(holder.profileImage);


        holder.itemView.setOnClickListener(new AcceptMemberClickListener(this, reference, position, dataSnapshot));

        holder.trackButton.setOnClickListener(new RejectMemberClickListener(this, reference, position, dataSnapshot));

        holder.chatButton.setOnClickListener(new OpenMessageClickListener(this,position));
    }


}
