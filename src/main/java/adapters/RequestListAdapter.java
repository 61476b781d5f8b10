/*
 * Lists request rows, each with an on/off switch, and filters them through getFilter. requests is
 * the shown list; allRequests is a copy taken in the constructor and is the fixed source the
 * filter searches, and publishing a result overwrites requests in place, so the caller's list
 * changes too. Rows whose req is "gyes" or "gno" stay blank; other rows load the user's profile
 * once through ContactListener, show the switch on when req is "yes" and attach a
 * RequestCheckListener for toggles.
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

import app.group.model.RequestRecord;

import com.ixnodor.wheresapplk.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RequestListAdapter extends RecyclerView.Adapter implements Filterable {
    public final Context context;
    public final List<RequestRecord> requests;
    /**
     * database, rootRef and currentUser are set on every bind and userRef on every non-group bind;
     * each holds the latest value.
     */
    public FirebaseDatabase database;
    public DatabaseReference rootRef;
    public DatabaseReference userRef;
    public FirebaseUser currentUser;
    /**
     * Changes made to the caller's list after construction are not seen by the filter.
     */
    public final List<RequestRecord> allRequests;

    public static class RequestViewHolder extends RecyclerView.ViewHolder {
        public TextView userName, phoneNumber;
        public CircleImageView profileImage;
        public SwitchMaterial onOffSwitch;

        public RequestViewHolder(final View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            phoneNumber = (TextView) itemView.findViewById(R.id.pno);
            profileImage = itemView.findViewById(R.id.profileImage);
            onOffSwitch = itemView.findViewById(R.id.on_off_switch);
        }
    }

    public RequestListAdapter(Context context, List<RequestRecord> requests) {
        this.context = context;
        this.requests = requests;
        this.allRequests = new ArrayList<RequestRecord>(requests);
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        RequestRecord request = requests.get(position);
        RequestViewHolder myHolder = (RequestViewHolder) holder;
        database = FirebaseDatabase.getInstance();
        rootRef = database.getReference();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // A recycled row starts empty, so a group row keeps nothing of the row it showed before.
        myHolder.onOffSwitch.setOnCheckedChangeListener(null);
        // The listener was removed first, so this reset does not fire the previous row's
        // RequestCheckListener.
        myHolder.onOffSwitch.setChecked(false);
        myHolder.userName.setText(null);
        myHolder.phoneNumber.setText(null);

        // getReq must not be null, or equals throws.
        if (!request.getReq().equals("gyes") && !request.getReq().equals("gno")) {

            userRef = database.getReference("Users/" + request.getUid());

            userRef.addListenerForSingleValueEvent(new ContactListener(this, myHolder));

            // Setting the state before attaching the listener keeps the stored value from counting
            // as a toggle.
            myHolder.onOffSwitch.setChecked(request.getReq().equals("yes"));

            myHolder.onOffSwitch.setOnCheckedChangeListener(new RequestCheckListener(this, request, myHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.user_req, parent, false);
        return new RequestViewHolder(view);

    }

    public final Filter filter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {

            List<RequestRecord> filteredList = new ArrayList<>();

            // A null or empty query restores every entry from allRequests.
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(allRequests);
            } else {
                // Case-insensitive substring match on the uid; for example " AB " becomes "ab" and
                // matches uid "xAbc".
                final String filterPattern = charSequence.toString().toLowerCase().trim();

                for (RequestRecord request : allRequests) {

                    if (request.getUid().toLowerCase().contains(filterPattern) ||
                            request.getUid().toLowerCase().contains(filterPattern))
                        filteredList.add(request);

                }
            }

            FilterResults results = new FilterResults();

            results.values = filteredList;

            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // clear and addAll change requests only, so a later empty query can still restore the
            // full list from allRequests.
            requests.clear();
            requests.addAll((List<RequestRecord>) filterResults.values);
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {

        return filter;
    }



}
