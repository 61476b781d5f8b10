/*
 * Switch listener for one request row. It toggles the value at request/<current uid>/<request uid>
 * between "yes" and "no" and sets the switch to match. Reads and writes go through the adapter's
 * rootRef and currentUser, and the request and holder are the ones captured at bind.
 */
package adapters;

import android.widget.CompoundButton;

import app.group.model.RequestRecord;

public final class RequestCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final RequestListAdapter adapter;
    public final RequestRecord request;
    public final RequestListAdapter.RequestViewHolder holder;

    public RequestCheckListener(RequestListAdapter adapter, RequestRecord request, RequestListAdapter.RequestViewHolder holder) {
        this.adapter = adapter;
        this.request = request;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only react to changes made by the user, not to programmatic ones
        if (buttonView.isPressed()) {
            // The new value comes from request.getReq(), captured at bind, not from isChecked.
            // "yes" becomes "no", and anything else, including "no", becomes "yes". getReq() must
            // be non-null.
            if (request.getReq().equals("yes")) {
                holder.onOffSwitch.setChecked(false);
                adapter.rootRef.child("request").child(adapter.currentUser.getUid()).child(request.getUid()).setValue("no");
            } else {
                holder.onOffSwitch.setChecked(true);
                adapter.rootRef.child("request").child(adapter.currentUser.getUid()).child(request.getUid()).setValue("yes");
            }
        }
    }
}
