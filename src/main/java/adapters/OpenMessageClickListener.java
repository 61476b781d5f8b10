/*
 * Tapping this view opens MessageActivity for the item at the stored position, passing that item's
 * uid as "pno".
 */
package adapters;

import android.content.Intent;
import android.view.View;

import com.ixnodor.wheresapplk.Singles.MessageActivity;

public final class OpenMessageClickListener implements View.OnClickListener {
    public final UserItemValueListener adapter;
    public final int position;

    public OpenMessageClickListener(UserItemValueListener adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.adapter.context, MessageActivity.class);
        // The item is looked up in the list when the click happens, not when the listener was
        // made, so position must still be valid then.
        intent.putExtra("pno", adapter.adapter.items.get(position).getUid());
        adapter.adapter.context.startActivity(intent);
    }
}
