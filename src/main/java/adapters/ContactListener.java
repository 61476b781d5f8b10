package adapters;

import android.annotation.SuppressLint;
import android.util.Log;

import com.ixnodor.wheresapplk.R;

import c.f.b.s.b_2;
import c.f.b.s.c_2;
import c.f.b.s.r;

/**
 * Fills one request row from a database snapshot with the name, phone number and profile picture.
 */
public class ContactListener implements r {

    public final RequestListAdapter adapter;
    public final RequestListAdapter.RequestViewHolder holder;

    public ContactListener(RequestListAdapter adapter, RequestListAdapter.RequestViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(c_2 databaseError) {
        // A cancelled read only logs a warning; the row keeps whatever it showed before.
        Log.w("dfs", "loadPost:onCancelled", databaseError.b());
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void b(b_2 dataSnapshot) {


        String phoneNumber = c.f.b.s.v.a1.p.a_2.b(dataSnapshot.a("phoneNumber").a.d.getValue(), String.class);

        // Numbers stored without a country code get the +94 prefix
        String sn;
        // A number that already starts with "+" is shown unchanged.
        if (!phoneNumber.startsWith("+"))
            sn = c.a.c.a.a_2.d("+94", phoneNumber);
        else
            sn = phoneNumber;

        holder.userName.setText(c.f.b.s.v.a1.p.a_2.b(dataSnapshot.a("pname").a.d.getValue(), String.class));
        holder.phoneNumber.setText(sn);
        c.c.a.c_2.d(adapter.context).l(c.f.b.s.v.a1.p.a_2.b(dataSnapshot.a("dpURL").a.d.getValue(), String.class)).a(((c.c.a.q.e_2) new c.c.a.q.e_2().e(c.c.a.m.m.k_2.a).k(R.drawable.contatctmani)).f(R.drawable.contatctmani)).x(holder.profileImage);

    }

}
