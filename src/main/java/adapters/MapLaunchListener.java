/*
 * Handles a one-shot read that decides whether a user row may open MapsActivity. A stored value of
 * exactly "no" shows a dialog with the youstill text that only its OK button closes; any other
 * value, a missing one included, starts MapsActivity with the row's uid and the name, phone
 * number, key and picture URL from the user snapshot captured when the row was bound. Context and
 * items come from the adapter of the UserItemValueListener passed in.
 */
package adapters;

import android.app.AlertDialog;
import android.content.Intent;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.Singles.MapsActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class MapLaunchListener implements ValueEventListener {
    public final int position;
    public final DataSnapshot snapshot;
    public final UserItemValueListener adapter;

    public MapLaunchListener(UserItemValueListener adapter, int position, DataSnapshot snapshot) {
        this.adapter = adapter;
        this.position = position;
        this.snapshot = snapshot;
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        String value = dataSnapshot.getValue(String.class);
        if (value != null && value.equals("no")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.adapter.context);
            builder.setMessage(this.adapter.adapter.context.getString(R.string.youstill));
            builder.setCancelable(false);
            builder.setPositiveButton("OK", CancelDialogListener.INSTANCE);
            builder.create().show();
        } else {
            Intent intent = new Intent(this.adapter.adapter.context, MapsActivity.class);
            // position is the index from binding, so items must still hold that entry when the
            // read returns.
            intent.putExtra("pno", this.adapter.adapter.items.get(this.position).getUid());
            intent.putExtra("pname", this.snapshot.child("pname").getValue(String.class));
            intent.putExtra("pnumber", this.snapshot.child("phoneNumber").getValue(String.class));
            intent.putExtra("key", this.snapshot.child("key").getValue(String.class));
            intent.putExtra("dpURL", this.snapshot.child("dpURL").getValue(String.class));
            this.adapter.adapter.context.startActivity(intent);
        }
    }

}
