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
import c.f.b.p.s;
import c.f.b.s.b_2;
import c.f.b.s.c_2;
import c.f.b.s.h_2;
import c.f.b.s.n;
import c.f.b.s.r;
import c.f.b.s.v.a1.p.a_2;
import c.f.b.s.v.t0;

import com.ixnodor.wheresapplk.R;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the entries under "request/" plus the current user's p0() value, with a loading dialog and
 * an empty-state text.
 */
public class MainFragment extends Fragment {

    public UserListAdapter adapter;
    public List<RequestEntry> groups;
    public RecyclerView recyclerView;
    /**
     * Cleared in onPause, so a view recreated after the fragment has paused skips the loading
     * dialog.
     */
    public boolean loading = true;
    public ProgressDialog progressDialog;
    @SuppressLint("StaticFieldLeak")
    public static MainFragment instance;
    public TextView emptyText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        h_2 mFirebaseDatabase = h_2.b();
        s user = FirebaseAuth.getInstance().f;

        instance = this;

        View path = inflater.inflate(R.layout.fragment_main, container, false);

        emptyText = path.findViewById(R.id.asktoadd);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.C1(LinearLayoutManager.VERTICAL);


        recyclerView = path.findViewById(R.id.mainrecycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);

        groups = new ArrayList<>();

        if (loading) {
            progressDialog = new ProgressDialog(getContext());
            // Not cancellable, so the dialog stays up until the first callback dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        adapter = new UserListAdapter(getContext(), groups);
        recyclerView.setAdapter(adapter);

        // Requires a signed-in user, because p0() is called on user without a null check.
        n query = mFirebaseDatabase.d("request/" + user.p0());

        r postListener = new r() {

            @Override
            public void a(c_2 databaseError) {
                Log.w("dfs", "loadPost:onCancelled", databaseError.b());
            }

            @Override
            public void b(b_2 dataSnapshot) {

                // Rebuilt on every callback so entries from an earlier snapshot don't linger.
                groups.clear();

                for (b_2 child : dataSnapshot.c() ){
                    String pname = child.d();
                    String pno = a_2.b(child.a.d.getValue(), String.class);
                    RequestEntry series = new RequestEntry(pname,pno);
                    groups.add(series);
                }

                // progressDialog is null when loading was already false at creation.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                adapter.allMembers.clear();
                adapter.c_4.b();

                // The empty-state text shows only when the snapshot had no children.
                if (groups.size() < 1) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                }


            }


        };
        query.a(new t0(query.a, postListener, query.c()));

        return path;
    }

    @Override
    public void onPause() {
        super.onPause();
        loading = false;
    }

}
