/*
 * Shows contacts as circular avatars in a RecyclerView and outlines at most one of them, the row
 * whose adapter position equals selectedPosition. onBindViewHolder sets the outline, loads the
 * avatar through Glide with a fallback drawable and attaches a fresh ContactAvatarClickListener
 * built from the holder and contact. refreshItem lets callers rebind a single row so its outline
 * is redrawn from the current selectedPosition.
 */
package adapters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnodor.wheresapplk.R;

import app.group.model.Contact;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter {

    public final ArrayList<Contact> items;
    public final Context context;
    /**
     * -1 means nothing is selected, so every row binds with border width 0.
     */
    public int selectedPosition = -1;

    public ContactAdapter(Context context, ArrayList<Contact> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactHolder md = (ContactHolder) holder;
        Contact contact = items.get(position);

        // The first and last branches both clear the border; only the row at selectedPosition gets
        // a blue border of width 4.
        if (selectedPosition == -1) {
            md.avatar.setBorderWidth(0);
        } else if (selectedPosition == md.getAdapterPosition()) {
            md.avatar.setBorderColor(Color.BLUE);
            md.avatar.setBorderWidth(4);
        } else {
            md.avatar.setBorderWidth(0);
        }


        // DiskCacheStrategy.ALL keeps images in Glide's disk cache, and the same drawable is shown
        // while loading and when the load fails.
        Glide.with(context).load(contact.getDp()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.contatctmani).error(R.drawable.contatctmani))
                .into(md.avatar);

        // A new listener is made on every bind so it always carries this holder and the contact
        // now bound to it.
        md.itemView.setOnClickListener(new ContactAvatarClickListener(md, contact));

    }


    /**
     * Rebinds one row, for instance to clear the outline of the row selected before; -1 (no row
     * selected yet) is skipped.
     */
    public void refreshItem(int position) {
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.group_user_item, parent, false);
        return new ContactHolder(view);
    }

    public class ContactHolder extends RecyclerView.ViewHolder {
        public final CircleImageView avatar;
        /**
         * Exposes the enclosing adapter to code that only holds the row's holder.
         */
        public final ContactAdapter contactAdapter = ContactAdapter.this;

        public ContactHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.dp);

        }
    }

}
