/*
 * Turns a list of RecyclerViewItem entries into grid cells, each showing an image and a name, and
 * opens a list screen when a cell is tapped. The adapter inflates item_grid for each holder, binds
 * the entry at the holder's position, and reports the list's size as its count. Each ViewHolder is
 * its own click listener. The tapped position picks the activity to start, and the same position
 * is passed on as the "id" extra.
 */
package com.oblenia.hindiyoga;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Keeps the list reference it is given, so the caller's list order is both the grid order and the
 * position each click sees.
 */
public class GridViewAdapter extends RecyclerView.Adapter<GridViewAdapter.ViewHolder> {
        private Activity activity;
        private List<RecyclerViewItem> items;

        public GridViewAdapter(Activity activity, List<RecyclerViewItem> items) {
                this.activity = activity;
                this.items = items;
                }

                    @Override
                    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                                // The parent only supplies layout params; attachToRoot is false
                                // because RecyclerView attaches the view itself.
                                View v = activity.getLayoutInflater().inflate(R.layout.item_grid, parent, false);
                                return new ViewHolder(v);
                                    }

                    @Override
                    public void onBindViewHolder(ViewHolder holder, int position) {
                                holder.imageView.setImageResource(items.get(position).getDrawableId());
                                holder.textView.setText(items.get(position).getName());
                                    }

                    @Override
                    public int getItemCount() {
                                return items.size();
                                    }

    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
                    private TextView textView;
        Context context;
                    private ImageView imageView;

                    public ViewHolder(View itemView) {
                                super(itemView);

                                textView = itemView.findViewById(R.id.text);
                                imageView = itemView.findViewById(R.id.image);
            // The item view's context is kept so onClick can start activities from it.
            context=itemView.getContext();
                                // Registering the holder as the listener makes the whole cell the
                                // tap target.
                                itemView.setClickable(true);
                                itemView.setOnClickListener(this);
                                    }

                    public void onClick(View view) {
                                Intent startlist=null;
           // getAdapterPosition reads the holder's position at tap time, not the one it was bound
           // with. Positions 0, 2, 5, 6 and 7 all open SampurnaYogaList, so only the "id" extra
           // tells those screens apart; tapping the third cell, for example, sends id 2.
           switch (getAdapterPosition()) {
    case 0:
        startlist = new Intent(context, SampurnaYogaList.class);
        startlist.putExtra("id", getAdapterPosition());
        break;
    case 1:
        startlist = new Intent(context, YogaAsanList.class);
        startlist.putExtra("id", getAdapterPosition());
        break;
    case 2:
        startlist = new Intent(context, SampurnaYogaList.class);
        startlist.putExtra("id", getAdapterPosition());
        break;                
    case 3:
        startlist = new Intent(context, MudraList.class);
        startlist.putExtra("id", getAdapterPosition());
        break;                
    case 4:
        startlist = new Intent(context, SuryaNamaskarList.class);
        startlist.putExtra("id", getAdapterPosition());
        break;                
    case 5:
        startlist = new Intent(context, SampurnaYogaList.class);
        startlist.putExtra("id", getAdapterPosition());
        break;                
    case 6:
        startlist = new Intent(context, SampurnaYogaList.class);
        startlist.putExtra("id", getAdapterPosition());
        break;                
    case 7:
        startlist = new Intent(context, SampurnaYogaList.class);
        startlist.putExtra("id", getAdapterPosition());
        break;
}
// The activity is started from the cell's context, not from the adapter's activity field.
context.startActivity(startlist);
                            }
                            }

}
