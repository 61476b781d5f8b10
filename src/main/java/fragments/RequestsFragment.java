/*
 * Lists the signed-in user's entries under "request/<uid>" as permission requests and keeps a
 * pager tab title showing how many are pending. onCreateView sets up the list and a
 * RequestListAdapter, then attaches a value listener that rebuilds the request list from the
 * node's children on each change, skipping those whose value is "gno" and counting those whose
 * value is "no". The count is written into the second tab title of UsersActivity's pager adapter,
 * and the adapter's allRequests list is refilled from the new entries. A signed-in user and a set
 * UsersActivity.instance are both needed.
 */
package fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.RequestListAdapter;
import app.group.model.RequestRecord;
import app.helpers.LogHelper;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.UsersActivity;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public class RequestsFragment extends Fragment {

    public RequestListAdapter adapter;
    public List<RequestRecord> requests;
    /**
     * Points to the most recently created fragment; each onCreateView overwrites it.
     */
    public static RequestsFragment instance;

    /**
     * Holds the number of entries whose value is "no" in the latest snapshot.
     */
    public int pendingCount = 0;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        instance = this;
        View view = inflater.inflate(R.layout.fragment_req, container, false);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView = view.findViewById(R.id.reqrecycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);

        requests = new ArrayList<>();
        SharedPreferences pref = requireContext().getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        String username = pref.getString("username", "No name defined");



        // The hosting activity is the context, and the same requests list is handed to the
        // adapter.
        adapter = new RequestListAdapter(getActivity(), requests);
        recyclerView.setAdapter(adapter);


        FirebaseDatabase mFirebaseDatabase = FirebaseDatabase.getInstance();
        // The same "request/" path used by MainFragment, followed by the user's uid.
        String userabc = LogHelper.startBuilder("request/").append(user.getUid()).toString();


        Query query = mFirebaseDatabase.getReference(userabc);

        ValueEventListener postListener = new ValueEventListener() {

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w("dfs", "loadPost:onCancelled", databaseError.toException());
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Reset before counting, so counts do not add up across snapshots.
                pendingCount = 0;

                requests.clear();
                // Entries marked "gno" are skipped; entries marked "no" count as pending
                for (DataSnapshot child : dataSnapshot.getChildren() ){
                    // equals is called on the value, so every child needs a string value; for
                    // children {a:"no", b:"yes", c:"gno"} the list gets a and b and pendingCount
                    // becomes 1.
                    if (!child.getValue(String.class).equals("gno")){
                        String status = child.getValue(String.class);
                        RequestRecord requestRecord = new RequestRecord(child.getKey(), status);
                        requests.add(requestRecord);
                        if (status != null && status.equals("no"))
                            pendingCount++;
                    }
                }


                // Read through the activity's static field, which must be set before data arrives.
                UsersActivity mapActivity = UsersActivity.instance;

                // Index 1 is the second tab; pendingCount 2 gives "Permissions (2)", and 0 gives
                // plain "Permissions".
                if (pendingCount == 0)
                    mapActivity.pagerAdapter.titles.set(1, "Permissions");
                else
                    mapActivity.pagerAdapter.titles.set(1, "Permissions" + " (" + pendingCount + ")");

                // Notifying the pager adapter lets the tabs pick up the changed title.
                mapActivity.pagerAdapter.notifyDataSetChanged();


                // The adapter's own allRequests list is cleared and refilled, so it holds exactly
                // this snapshot's entries before rebinding.
                adapter.allRequests.clear();
                adapter.allRequests.addAll(requests);
                adapter.notifyDataSetChanged();


            }


        };
        query.addValueEventListener(postListener);

        return view;
    }


}
