package app.maps;

import android.util.Log;

import c.f.b.s.b_2;
import c.f.b.s.c_2;
import c.f.b.s.r;
import c.f.b.s.v.a1.p.a_2;

import com.ixnodor.wheresapplk.Singles.MessageActivity;

import java.util.HashMap;

/**
 * Upgrades "seen" from 2 to 3 on messages whose "side" is true. Cancellation callbacks are
 * ignored.
 */
public class MessageSeenListener implements r {

    public MessageSeenListener(MessageActivity activity){
    }
    @Override
    public void a(c_2 firebaseError) {

    }

    @Override
    public void b(b_2 snapshot) {
        for (b_2 child : snapshot.c()) {
            Integer seen = a_2.b(child.a("seen").a.d.getValue(), Integer.class);
            // A missing "seen" counts as 1, so such messages are left untouched.
            if (seen == null)
                seen = 1;
            Boolean isSender = child.a("side").b();
            if (isSender && seen == 2){
                Log.d("NOTIFICATION TAG", "onDataChange: running");
                HashMap chatMap1 = new HashMap();
                chatMap1.put("seen", 3);
                child.b.n(chatMap1,null);
            }
        }
    }
}
