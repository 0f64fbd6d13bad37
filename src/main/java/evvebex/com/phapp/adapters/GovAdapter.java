/*
 * Shows each Governorate's name as one text row and, when a row's text is tapped, writes that
 * governorate's id under the key "govId" into the shared preferences held statically by phapp. The
 * constructor keeps the caller's list and an inflater; onCreateViewHolder inflates item_text,
 * onBindViewHolder fills the row and wires its click listener, and getItemCount follows the list's
 * size.
 */
package evvebex.com.phapp.adapters;

import evvebex.com.phapp.Model.Governorate;
import evvebex.com.phapp.R;
import evvebex.com.phapp.phapp;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class GovAdapter extends RecyclerView.Adapter<GovAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    private Typeface tf_regular;
    private ArrayList<Governorate> data;


    public GovAdapter(Context context, ArrayList<Governorate> data) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // Only the reference is stored, so later changes the caller makes to this list are what
        // the adapter shows.
        this.data = data;


    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTxt;


        public ViewHolder(View itemView) {
            super(itemView);
            tvTxt =  itemView.findViewById(R.id.tv_item);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;

            view = mInflater.inflate(R.layout.item_text, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final int position) {

     vh.tvTxt.setText(data.get(position).getGovName());

    vh.tvTxt.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener reads the list when tapped, not when bound; apply() writes the
            // preference without blocking the click.
            phapp.mSharedPreferences.edit().putString("govId",data.get(position).getGovId()).apply();
        }
    });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
