/*
 * Handles a link whose "id" query parameter names another user. For a signed-in user with a
 * single-segment id, it reads request/<id>/<own uid>; a missing or "no" value shows the
 * permission-denied text. Any other value leads to reading that user's profile under Users/<id>,
 * passing its fields as extras to MapsActivity, and finishing. With no link data, only the layout
 * is shown.
 */
package com.ixnodor.wheresapplk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.ixnodor.wheresapplk.Singles.MapsActivity;
import com.ixnodor.wheresapplk.SignupActivities.StartActivity;
import com.google.firebase.auth.FirebaseAuth;

public class DeepLinkActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);
        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        final TextView status = (TextView) findViewById(R.id.openText);
        final Uri data = getIntent().getData();
        // With no one signed in there is no uid to check the link against, so the start screen
        // comes first.
        if (user == null) {
            startActivity(new Intent(this, StartActivity.class));
            finish();
            return;
        }
        // Checking the id before it is joined into a path makes sure it addresses exactly one
        // child. An id such as "a/b" would otherwise reach a deeper node.
        if (data != null && isSingleSegment(data.getQueryParameter("id"))) {
            FirebaseDatabase.getInstance().getReference("request/" + data.getQueryParameter("id") + "/" + user.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    String permission = snapshot.getValue(String.class);
                    if (permission == null) {
                        status.setText(R.string.permission_denied);
                    } else if (permission.equals("no")) {
                        status.setText(R.string.permission_denied);
                    } else {
                        FirebaseDatabase.getInstance().getReference("Users/" + data.getQueryParameter("id")).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onCancelled(DatabaseError error) {
                                Log.w("dfs", "loadPost:onCancelled", error.toException());
                            }

                            @Override
                            public void onDataChange(DataSnapshot userSnapshot) {
                                Intent mapActivity = new Intent(DeepLinkActivity.this.getApplicationContext(), MapsActivity.class);

                                // MapsActivity receives the id as "pno", along with the profile's
                                // pname, phoneNumber, key and dpURL. Any of these is null if the
                                // profile lacks it.
                                mapActivity.putExtra("pno", data.getQueryParameter("id"));
                                mapActivity.putExtra("pname", userSnapshot.child("pname").getValue(String.class));

                                mapActivity.putExtra("pnumber", userSnapshot.child("phoneNumber").getValue(String.class));

                                mapActivity.putExtra("key", userSnapshot.child("key").getValue(String.class));

                                mapActivity.putExtra("dpURL", userSnapshot.child("dpURL").getValue(String.class));

                                startActivity(mapActivity);
                                DeepLinkActivity.this.finish();
                            }
                        });
                    }
                }

                // If the read is cancelled, the status text stays as the layout set it.
                @Override
                public void onCancelled(DatabaseError error) {
                }
            });
        } else if (data != null) {
            // A link with a missing or rejected id gets the denied text without touching the
            // database.
            status.setText(R.string.permission_denied);
        }
    }

    /**
     * Returns true only for a non-null, non-blank id with no '/' and none of the refused
     * characters. For example, "u123" passes, while "a/b", "a.b" and " " fail.
     */
    private static boolean isSingleSegment(String id) {
        // '.', '#', '$', '[' and ']' are refused too, since database paths forbid them.
        if (id != null && id.matches("(?s).*[.#$\\[\\]].*")) {
            return false;
        }
        return id != null && !id.trim().isEmpty() && id.indexOf('/') < 0;
    }
}
