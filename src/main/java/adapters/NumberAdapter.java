/*
 * Shows group members as rows with the member's name and a check marker that is visible only when
 * the member is checked. Tapping a row hands this adapter, the member and its position to
 * ToggleCheckListener. onCreateViewHolder also sets the user field to the currently signed-in
 * Firebase user each time a row view is made.
 */
package adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnodor.wheresapplk.R;
import com.google.firebase.auth.FirebaseAuth;

import app.group.model.GroupMember;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;

public class NumberAdapter extends RecyclerView.Adapter {


    public final ArrayList<GroupMember> items;
    public final Context context;
    public FirebaseUser user;


    public NumberAdapter(Context context, ArrayList<GroupMember> items) {
        this.items = items;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NumberHolder md = (NumberHolder) holder;
        GroupMember phonenumber = items.get(position);
        md.numberText.setText(phonenumber.getName());
        // INVISIBLE rather than GONE keeps the marker's space in the layout for unchecked rows.
        md.checkBox.setVisibility(phonenumber.isCheck() ? View.VISIBLE : View.INVISIBLE);

        // The listener receives the position as it was when this row was bound.
        md.row.setOnClickListener(new ToggleCheckListener(this, phonenumber, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reassigned on every view creation, so it holds whoever is signed in at that moment, or
        // null.
        user = FirebaseAuth.getInstance().getCurrentUser();
        SharedPreferences pref = context.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        String username = pref.getString("username", "No name defined");


        View view = LayoutInflater.from(context).inflate(R.layout.number_item, parent, false);
        return new NumberHolder(view);
    }

    /**
     * Static, so it keeps no reference to the adapter; it finds the name text and check button by
     * id once per view.
     */
    public static class NumberHolder extends RecyclerView.ViewHolder {
        public TextView numberText;
        public ImageButton checkBox;
        public final View row;
        public NumberHolder(View row) {
            super(row);
            this.row = row;
            numberText = row.findViewById(R.id.list_number);
            checkBox = row.findViewById(R.id.crx);

        }
    }


}
