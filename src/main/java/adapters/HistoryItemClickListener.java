/*
 * Handles a tap on a history row: colours its label blue, has the adapter refresh the row selected
 * before, moves the selection to this row, and passes the item's name to the map screen that owns
 * the adapter, drawHistory on a HistoryMapActivity or drawHistoryRoute on a MyMapActivity.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixnodor.wheresapplk.Singles.HistoryMapActivity;
import com.ixnodor.wheresapplk.Singles.MyMapActivity;

import app.group.model.HistoryItem;

public final class HistoryItemClickListener implements View.OnClickListener {
   public final MonthAdapter.MonthHolder holder;
   public final HistoryItem item;

   @Override
   public final void onClick(View it) {
      MonthAdapter.MonthHolder currentHolder = this.holder;
      HistoryItem historyItem = this.item;
      TextView label = currentHolder.label;
      label.setTextColor(Color.BLUE);
      // clear the highlight of the previously selected item
      if (currentHolder.monthAdapter.selectedIndex != currentHolder.getAdapterPosition()) {
         MonthAdapter adapter = currentHolder.monthAdapter;
         adapter.refreshItem(adapter.selectedIndex);
         // Recording the index after the refresh lets the next tap on another row refresh this
         // one.
         currentHolder.monthAdapter.selectedIndex = currentHolder.getAdapterPosition();
      }

      Context context = currentHolder.monthAdapter.context;
      if (context instanceof HistoryMapActivity) {
         ((HistoryMapActivity)context).drawHistory(historyItem.getName());
      }

      // The two checks are independent; a context of neither type gets only the colour change.
      Context adapterContext = currentHolder.monthAdapter.context;
      if (adapterContext instanceof MyMapActivity) {
         ((MyMapActivity)adapterContext).drawHistoryRoute(historyItem.getName());
      }

   }

   public HistoryItemClickListener(MonthAdapter.MonthHolder holder, HistoryItem item) {
      this.holder = holder;
      this.item = item;
   }
}
