/*
 * Lists history entries by name in a RecyclerView, colouring the selected entry blue and all
 * others black. selectedIndex starts at 0, so the first entry is highlighted before any click, and
 * each row gets a HistoryItemClickListener built from its holder and item. selectLast moves the
 * selection to the final entry, rebinds every row and asks the hosting activity,
 * HistoryMapActivity or MyMapActivity, to draw that entry by its name.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.Singles.HistoryMapActivity;
import com.ixnodor.wheresapplk.Singles.MyMapActivity;

import app.group.model.HistoryItem;

import java.util.ArrayList;

public class MonthAdapter extends RecyclerView.Adapter {

    public final ArrayList<HistoryItem> items;
    public final Context context;
    /**
     * 0 highlights the first row on the first bind; -1 leaves every row black.
     */
    public int selectedIndex = 0;


    public MonthAdapter(Context context, ArrayList<HistoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MonthHolder md = (MonthHolder) holder;
        HistoryItem group = items.get(position);

        if (selectedIndex == -1) {
            md.label.setTextColor(Color.BLACK);
        } else if (selectedIndex == md.getAdapterPosition()) {
            md.label.setTextColor(Color.BLUE);
        } else {
            md.label.setTextColor(Color.BLACK);
        }


        md.label.setText(group.getName());

        md.itemView.setOnClickListener(new HistoryItemClickListener(md, group));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row, parent, false);
        return new MonthHolder(view);
    }


    public void selectLast() {
        // With 3 items this selects index 2; with an empty list it gives -1, so no row turns blue
        // and neither activity is asked to draw.
        selectedIndex = items.size() - 1;
        // Rebinding every row clears the old highlight without needing to know its index.
        notifyDataSetChanged();
        // The context must be the activity itself for either call to happen; the two checks are
        // independent.
        if (context instanceof HistoryMapActivity) {
            if (selectedIndex >= 0)
                ((HistoryMapActivity) context).drawHistory(items.get(selectedIndex).getName());
        }
        if (context instanceof MyMapActivity) {
            if (selectedIndex >= 0)
                ((MyMapActivity) context).drawHistoryRoute(items.get(selectedIndex).getName());
        }

    }

    /**
     * Redraws one row, for example to clear the highlight of the previously selected entry.
     */
    public void refreshItem(int position) {
        // onBindViewHolder then recolours that row from the current selectedIndex.
        notifyItemChanged(position);
    }

    public class MonthHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final MonthAdapter monthAdapter = MonthAdapter.this;

        public MonthHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.month);
        }
    }
}
