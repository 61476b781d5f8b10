/*
 * Fills one request row from a Firebase Realtime Database snapshot of a user: the name from
 * "pname", the phone number from "phoneNumber" and the picture from "dpURL", loaded by Glide with
 * the adapter's context. Each onDataChange overwrites the holder's views, so the row follows later
 * changes to that record; cancellations are only logged.
 */
package adapters;

import android.annotation.SuppressLint;
import android.util.Log;

import com.ixnodor.wheresapplk.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class ContactListener implements ValueEventListener {

    public final RequestListAdapter adapter;
    public final RequestListAdapter.RequestViewHolder holder;

    public ContactListener(RequestListAdapter adapter, RequestListAdapter.RequestViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Log.w("dfs", "loadPost:onCancelled", databaseError.toException());
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onDataChange(DataSnapshot dataSnapshot) {


        // The snapshot must hold phoneNumber, because startsWith is called on the value directly;
        // for example "712345678" is shown as "+94712345678", while "+44..." is left as it is.
        String phoneNumber = dataSnapshot.child("phoneNumber").getValue(String.class);

        // Numbers stored without a country code get the +94 prefix
        String sn;
        if (!phoneNumber.startsWith("+"))
            sn = "+94" + phoneNumber;
        else
            sn = phoneNumber;

        holder.userName.setText(dataSnapshot.child("pname").getValue(String.class));
        holder.phoneNumber.setText(sn);
        Glide.with(adapter.context).load(dataSnapshot.child("dpURL").getValue(String.class)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.contatctmani).error(R.drawable.contatctmani)).into(holder.profileImage);

    }

}
