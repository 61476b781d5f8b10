package com.ixnodor.wheresapplk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import b.b.c.k_2;

import c.f.b.p.s;
import c.f.b.s.b_2;
import c.f.b.s.h_2;
import c.f.b.s.r;

import com.ixnodor.wheresapplk.Singles.MapsActivity;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Opens MapsActivity for the user named by the link's "id" parameter. This happens only when
 * request/<id>/<signed-in uid> holds a value other than "no".
 */
public class DeepLinkActivity extends k_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);
        final s user = FirebaseAuth.getInstance().f;
        final TextView status = (TextView) findViewById(R.id.openText);
        final Uri data = getIntent().getData();
        // The id becomes part of a database path, so it must be one non-blank segment. A link with
        // no data changes nothing on screen.
        if (data != null && isSingleSegment(data.getQueryParameter("id"))) {
            h_2.b().d("request/" + data.getQueryParameter("id") + "/" + user.p0()).b(new r() {
                @Override
                public void b(b_2 snapshot) {
                    String permission = (String) c.f.b.s.v.a1.p.a_2.b(snapshot.a.d.getValue(), String.class);
                    // A missing entry and "no" are both treated as denied.
                    if (permission == null) {
                        status.setText(R.string.permission_denied);
                    } else if (permission.equals("no")) {
                        status.setText(R.string.permission_denied);
                    } else {
                        h_2.b().d("Users/" + data.getQueryParameter("id")).b(new r() {
                            @Override
                            public void a(c.f.b.s.c_2 error) {
                                Log.w("dfs", "loadPost:onCancelled", error.b());
                            }

                            @Override
                            public void b(b_2 userSnapshot) {
                                // The extras pname, pnumber, key and dpURL come from Users/<id>.
                                // Finishing afterwards keeps back from returning here.
                                Intent mapActivity = new Intent(DeepLinkActivity.this.getApplicationContext(), MapsActivity.class);

                                mapActivity.putExtra("pno", data.getQueryParameter("id"));
                                b_2 nameSnap = userSnapshot.a("pname");
                                mapActivity.putExtra("pname", (String) c.f.b.s.v.a1.p.a_2.b(nameSnap.a.d.getValue(), String.class));

                                b_2 phoneSnap = userSnapshot.a("phoneNumber");
                                mapActivity.putExtra("pnumber", (String) c.f.b.s.v.a1.p.a_2.b(phoneSnap.a.d.getValue(), String.class));

                                b_2 keySnap = userSnapshot.a("key");
                                mapActivity.putExtra("key", (String) c.f.b.s.v.a1.p.a_2.b(keySnap.a.d.getValue(), String.class));

                                b_2 dpSnap = userSnapshot.a("dpURL");
                                mapActivity.putExtra("dpURL", (String) c.f.b.s.v.a1.p.a_2.b(dpSnap.a.d.getValue(), String.class));

                                startActivity(mapActivity);
                                DeepLinkActivity.this.finish();
                            }
                        });
                    }
                }

                @Override
                public void a(c.f.b.s.c_2 error) {
                }
            });
        } else if (data != null) {
            status.setText(R.string.permission_denied);
        }
    }

    /**
     * Rejects null, blank and any id with '/'. For example, "a/b" fails, while " x " passes
     * because trimming only affects the blank check.
     */
    private static boolean isSingleSegment(String id) {
        return id != null && !id.trim().isEmpty() && id.indexOf('/') < 0;
    }
}
