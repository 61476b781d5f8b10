/*
 * Handles a tap on a contact avatar row: draws a blue border of width 4 on the tapped avatar, has
 * the adapter refresh the row selected before, moves the adapter's selection to this row, and,
 * when the adapter's context is a GroupMapsActivity, asks it to show this contact's details.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;

import app.group.model.Contact;

public final class ContactAvatarClickListener implements View.OnClickListener {
   public final ContactAdapter.ContactHolder holder;
   public final Contact contact;

   @Override
   public final void onClick(View it) {
      ContactAdapter.ContactHolder currentHolder = this.holder;
      currentHolder.avatar.setBorderColor(Color.BLUE);
      currentHolder.avatar.setBorderWidth(4);
      // clear the highlight of the previously selected item
      if (currentHolder.contactAdapter.selectedPosition != currentHolder.getAdapterPosition()) {
         ContactAdapter adapter = currentHolder.contactAdapter;
         adapter.refreshItem(adapter.selectedPosition);
         // Storing the new position after the refresh lets the next tap on another row refresh
         // this one.
         currentHolder.contactAdapter.selectedPosition = currentHolder.getAdapterPosition();
      }

      Context context = currentHolder.contactAdapter.context;
      if (context instanceof GroupMapsActivity) {
         ((GroupMapsActivity)context).showUserDetails(contact);
      }

   }

   public ContactAvatarClickListener(ContactAdapter.ContactHolder holder, Contact contact) {
      this.holder = holder;
      this.contact = contact;
   }
}
