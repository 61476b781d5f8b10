package adapters;

import android.content.Context;
import android.view.View;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;

import app.group.model.Contact;

/**
 * Marks the tapped avatar with a 4-pixel border and moves the selection to this row. Inside
 * GroupMapsActivity it also shows the contact's details.
 */
public final class GroupItemClickListener implements View.OnClickListener {
   public final ContactAdapter.ContactHolder holder;
   public final Contact group;

   @Override
   public final void onClick(View it) {
      ContactAdapter.ContactHolder currentHolder = this.holder;
      Contact contact = this.group;
      // -16776961 is 0xFF0000FF, opaque blue.
      currentHolder.avatar.setBorderColor(-16776961);
      currentHolder.avatar.setBorderWidth(4);
      // clear the highlight of the previously selected item
      if (currentHolder.contactAdapter.selectedPosition != currentHolder.getAdapterPosition()) {
         ContactAdapter adapter = currentHolder.contactAdapter;
         adapter.refreshItem(adapter.selectedPosition);
         // The selection is updated only when it changes, so tapping the selected row again
         // refreshes nothing.
         currentHolder.contactAdapter.selectedPosition = currentHolder.getAdapterPosition();
      }

      Context context = currentHolder.contactAdapter.context;
      if (context instanceof GroupMapsActivity) {
         ((GroupMapsActivity)context).showUserDetails(contact);
      }

   }

   public GroupItemClickListener(ContactAdapter.ContactHolder holder, Contact group) {
      this.holder = holder;
      this.group = group;
   }
}
