/*
 * Shows the signed-in user's entries under "request/<uid>" in the Realtime Database as a list,
 * with a prompt text when there are none. onCreateView builds the list and adapter, shows a
 * blocking "Loading..." dialog only while loading is still true, and registers a value listener.
 * Each time the node changes, the listener rebuilds the shared list from the children, resets the
 * adapter's member cache and firstLoad flag, and rebinds. The static instance points to the most
 * recently created fragment.
 */
package fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.UserListAdapter;
import app.group.model.RequestEntry;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import com.ixnodor.wheresapplk.R;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment {

    public UserListAdapter adapter;
    public List<RequestEntry> groups;
    public RecyclerView recyclerView;
    /**
     * Stays true until the first onPause, so only a view created before the fragment has ever
     * paused shows the dialog.
     */
    public boolean loading = true;
    public ProgressDialog progressDialog;
    /**
     * Other code can reach the current fragment through this; each onCreateView overwrites it.
     */
    @SuppressLint("StaticFieldLeak")
    public static MainFragment instance;
    public TextView emptyText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        FirebaseDatabase mFirebaseDatabase = FirebaseDatabase.getInstance();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        instance = this;

        View path = inflater.inflate(R.layout.fragment_main, container, false);

        emptyText = path.findViewById(R.id.asktoadd);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        recyclerView = path.findViewById(R.id.mainrecycler_view);
        // Tells the RecyclerView that changes to its items do not resize the list itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);

        // The adapter and the listener share this list, so refilling it in onDataChange is what
        // the adapter shows.
        groups = new ArrayList<>();

        if (loading) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        adapter = new UserListAdapter(getContext(), groups);
        recyclerView.setAdapter(adapter);

        // Requires a signed-in user, because getUid() is called on user without a null check.
        Query query = mFirebaseDatabase.getReference("request/" + user.getUid());

        ValueEventListener postListener = new ValueEventListener() {

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w("dfs", "loadPost:onCancelled", databaseError.toException());
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The listener gets the whole node each time, so clearing first makes each
                // snapshot replace the list instead of appending to it.
                groups.clear();

                for (DataSnapshot child : dataSnapshot.getChildren() ){
                    String pname = child.getKey();
                    // Each child's key becomes the first field and its value, read as a String,
                    // the second.
                    String pno = child.getValue(String.class);
                    RequestEntry series = new RequestEntry(pname,pno);
                    groups.add(series);
                }

                // Null when the dialog was skipped because loading was already false.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // The adapter's member cache is emptied and firstLoad set on every snapshot, not
                // only the first, before rebinding.
                adapter.allMembers.clear();
                adapter.firstLoad = true;
                adapter.notifyDataSetChanged();

                // Zero children shows the prompt; one or more hides it.
                if (groups.size() < 1) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                }


            }


        };
        // Firebase calls the listener once with the current data and again after every change
        // under the node.
        query.addValueEventListener(postListener);

        return path;
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here on a recreated view skips the loading dialog.
        loading = false;
    }

}
