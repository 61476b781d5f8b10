package adapters;

import android.app.AlertDialog;
import android.content.Intent;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.Singles.MapsActivity;

/**
 * A stored value of "no" shows a non-cancelable alert. Any other value, including a missing one,
 * opens MapsActivity.
 */
public class MapLaunchListener implements c.f.b.s.r {
    public final int position;
    public final c.f.b.s.b_2 snapshot;
    public final UserItemValueListener adapter;

    public MapLaunchListener(UserItemValueListener adapter, int position, c.f.b.s.b_2 snapshot) {
        this.adapter = adapter;
        this.position = position;
        this.snapshot = snapshot;
    }

    @Override
    public void a(c.f.b.s.c_2 error) {
    }

    @Override
    public void b(c.f.b.s.b_2 dataSnapshot) {
        String value = c.f.b.s.v.a1.p.a_2.b(dataSnapshot.a.d.getValue(), String.class);
        // The null check comes first, so a missing value falls through to opening the map.
        if (value != null && value.equals("no")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.adapter.context);
            builder.setMessage(this.adapter.adapter.context.getString(R.string.youstill));
            builder.setCancelable(false);
            builder.setPositiveButton("OK", CancelDialogListener.INSTANCE);
            builder.create().show();
        } else {
            Intent intent = new Intent(this.adapter.adapter.context, MapsActivity.class);
            // position was captured at bind time and indexes the adapter's current items.
            intent.putExtra("pno", this.adapter.adapter.items.get(this.position).getUid());
            // The remaining extras come from the user snapshot captured earlier, not from
            // dataSnapshot.
            intent.putExtra("pname", c.f.b.s.v.a1.p.a_2.b(this.snapshot.a("pname").a.d.getValue(), String.class));
            intent.putExtra("pnumber", c.f.b.s.v.a1.p.a_2.b(this.snapshot.a("phoneNumber").a.d.getValue(), String.class));
            intent.putExtra("key", c.f.b.s.v.a1.p.a_2.b(this.snapshot.a("key").a.d.getValue(), String.class));
            intent.putExtra("dpURL", c.f.b.s.v.a1.p.a_2.b(this.snapshot.a("dpURL").a.d.getValue(), String.class));
            this.adapter.adapter.context.startActivity(intent);
        }
    }

}
