package app.location2;

import android.content.Intent;
import android.util.Log;

import com.ixnodor.wheresapplk.SignupActivities.KeyActivity;
import com.ixnodor.wheresapplk.SignupActivities.SignActivity;
import com.ixnodor.wheresapplk.UsersActivity;

public class LoginCheckListener implements c.f.b.s.r {
    public final KeyActivity activity;

    public LoginCheckListener(KeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.f.b.s.c_2 error) {
        Log.w("dfs", "loadPost:onCancelled", error.b());
    }

    @Override
    public void b(c.f.b.s.b_2 snapshot) {
        if (Integer.toString(c.f.b.s.v.a1.p.a_2.b(snapshot.a("digits").a.d.getValue(), Integer.class).intValue()).equals(this.activity.codeInput.getText().toString())) {
            Intent intent;
            String string = this.activity.getSharedPreferences("uinfo", 0).getString("reg", "No name defined");
            if ("signnname".equals(string)) {
                intent = new Intent(this.activity, SignActivity.class);
                intent.addFlags(268468224);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            }
            intent = new Intent(this.activity, UsersActivity.class);
            intent.addFlags(268468224);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
