/*
 * Lists group and single-user rows in a RecyclerView and filters them by name or number. Binding a
 * row whose req is "gyes" or "gno" attaches a live GroupItemValueListener to Groups/<uid> and
 * keeps it on the holder so the next bind of that holder detaches it; other rows get a one-shot
 * UserItemValueListener on Users/<uid>. Both listeners pass each row's uid and name to addMember
 * while firstLoad is true, which builds allMembers, the list the filter searches. Publishing a
 * filter result replaces items in place and clears firstLoad, after which binds stop feeding
 * allMembers.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnodor.wheresapplk.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import de.hdodenhof.circleimageview.CircleImageView;

import app.group.model.DeviceInfo;
import app.group.model.RequestEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter implements Filterable {
    public final Context context;
    /**
     * Shown list; publishResults overwrites it in place, so the caller's list changes too.
     */
    public final List<RequestEntry> items;
    public FirebaseUser currentUser;
    /**
     * Filter source, one entry per uid, written from bind callbacks on the main thread and read by
     * the filter on a worker thread, hence the synchronized wrapper.
     */
    public final List<DeviceInfo> allMembers;
    /**
     * Cleared by the first publishResults and never set back in this class.
     */
    public boolean firstLoad = true;

    public static class UserViewHolder extends RecyclerView.ViewHolder {

        public TextView userName;
        public FloatingActionButton trackButton, chatButton;
        public CircleImageView profileImage;
        // The live group listener of this row, removed when the row is bound again.
        public Query groupQuery;
        public GroupItemValueListener groupListener;

        public UserViewHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.user_name);
            trackButton = itemView.findViewById(R.id.track);
            chatButton = itemView.findViewById(R.id.chat);
            profileImage = itemView.findViewById(R.id.profileImage);
        }

    }


    public UserListAdapter(Context context, List<RequestEntry> items) {
        this.context = context;
        this.items = items;
        allMembers = Collections.synchronizedList(new ArrayList<>());
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        UserViewHolder myHolder = (UserViewHolder) holder;
        RequestEntry request = items.get(position);
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Detaching first stops a recycled holder from being rewritten by the group it showed
        // before.
        if (myHolder.groupQuery != null) {
            myHolder.groupQuery.removeEventListener(myHolder.groupListener);
            myHolder.groupQuery = null;
        }
        if(request.getReq().equals("gyes")||request.getReq().equals("gno")) {
            Query databaseReference = FirebaseDatabase.getInstance().getReference("Groups/" + request.getUid());
            GroupItemValueListener groupListener = new GroupItemValueListener(this, myHolder, request);
            // register the group listener on this query
            databaseReference.addValueEventListener(groupListener);
            myHolder.groupQuery = databaseReference;
            myHolder.groupListener = groupListener;


        }
        else {


            // currentUser must be signed in, or this throws NullPointerException; the path is
            // request/<row uid>/<current uid>.
            DatabaseReference reference = FirebaseDatabase.getInstance().getReference("request/" + request.getUid() + "/" + currentUser.getUid());

            // A single-value read, so the row does not follow later profile changes.
            FirebaseDatabase.getInstance().getReference("Users/" + request.getUid()).addListenerForSingleValueEvent(new UserItemValueListener(this, myHolder, request, reference, position));


        }


    }


    /**
     * Adds a bound row's entry to the filter's source. A row bound again replaces its earlier
     * entry, so scrolling adds no duplicates.
     */
    public void addMember(DeviceInfo member) {
        // Walking backwards lets remove(i) skip nothing; for entries [A, B, A] and a new A,
        // indices 2 and 0 go and the list ends [B, A].
        for (int i = allMembers.size() - 1; i >= 0; i--) {
            if (allMembers.get(i).getPhoneNumber().equals(member.getPhoneNumber())) {
                allMembers.remove(i);
            }
        }
        allMembers.add(member);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.user_item, parent, false);
        return new UserViewHolder(view);

    }

    public final Filter filter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {

            List<RequestEntry> filteredList = new ArrayList<>();

            // Rows bound on the main thread change allMembers while this runs on a worker thread,
            // so the filter reads a copy (taken under the synchronized list's lock).
            List<DeviceInfo> members = new ArrayList<>(allMembers);
            if (charSequence == null || charSequence.length() == 0) {

                // Each member comes back as a RequestEntry with req "yes", which onBindViewHolder
                // binds as a user row.
                for (DeviceInfo info : members)
                    filteredList.add(new RequestEntry(info.getPhoneNumber(),"yes"));

            } else {
                // Case-insensitive substring match on name or number; for example " Ann" becomes
                // "ann" and matches pname "Joanna".
                final String filterPattern = charSequence.toString().toLowerCase().trim();

                for (DeviceInfo info : members) {

                    if (info.getPname().toLowerCase().contains(filterPattern) ||
                            info.getPhoneNumber().toLowerCase().contains(filterPattern))
                        filteredList.add(new RequestEntry(info.getPhoneNumber(),"yes"));

                }
            }

            FilterResults results = new FilterResults();

            results.values = filteredList;

            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            items.clear();
            // Cleared before the rebind, so rows bound for the filtered list no longer change
            // allMembers.
            firstLoad = false;
            items.addAll((List<RequestEntry>) filterResults.values);
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {

        return filter;
    }
}
