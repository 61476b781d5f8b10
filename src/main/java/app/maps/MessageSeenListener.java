/*
 * Firebase value listener that walks each child of the snapshot and moves a message's seen value
 * from 2 to 3 when the child has a side entry.
 */
package app.maps;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.ixnodor.wheresapplk.Singles.MessageActivity;

import java.util.HashMap;

public class MessageSeenListener implements ValueEventListener {

    public MessageSeenListener(MessageActivity activity){
    }
    @Override
    public void onCancelled(DatabaseError firebaseError) {

    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        for (DataSnapshot child : snapshot.getChildren()) {
            Integer seen = child.child("seen").getValue(Integer.class);
            // A missing seen value counts as 1, so such children are never updated.
            if (seen == null)
                seen = 1;
            Boolean isSender = child.child("side").exists();
            // Example: seen 2 with side present is rewritten to 3, while seen 2 without side, or
            // any other value, is left alone.
            if (isSender && seen == 2){
                Log.d("NOTIFICATION TAG", "onDataChange: running");
                HashMap chatMap1 = new HashMap();
                chatMap1.put("seen", 3);
                // updateChildren changes only the seen key and keeps the message's other fields.
                child.getRef().updateChildren(chatMap1);
            }
        }
    }
}
