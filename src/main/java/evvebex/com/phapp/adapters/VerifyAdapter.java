/*
 * Lists verification records, each row showing the supporter's name, job and a contact number.
 * Tapping the number opens the dialer with it filled in. onCreateViewHolder inflates a row, and
 * the ViewHolder finds its three text views. onBindViewHolder fills them from the list entry at
 * that position and sets the click handler.
 */
package evvebex.com.phapp.adapters;

import evvebex.com.phapp.Model.Verf;
import evvebex.com.phapp.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class VerifyAdapter extends RecyclerView.Adapter<VerifyAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Kept by reference; its size is the row count.
     */
    private ArrayList<Verf> data;


    public VerifyAdapter(Context context, ArrayList<Verf> data) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
    }

    // inflates the cell layout from xml when needed
    @Override
    public VerifyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_verify, parent, false);
        return new VerifyAdapter.ViewHolder(view);
    }

    // binds the data to the view for each cell
    @Override
    public void onBindViewHolder(VerifyAdapter.ViewHolder holder, final int position) {

        holder.tvName.setText(data.get(position).getSupporterName());
        holder.tvJob.setText(data.get(position).getSupporterJob());
        holder.tvWhats.setText(data.get(position).getSupporterWhats());

        // The listener captures the bound position and reads the list again at tap time to get the
        // number.
        holder.tvWhats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL fills in the dialer without calling. The stored value is appended to
                // "tel:" unchanged, so a value of 0123 gives tel:0123.
                Intent viewIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + data.get(position).getSupporterWhats()));
                // Required when context is not an Activity, since starting an activity from any
                // other kind of context needs a new task.
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(viewIntent);
            }
        });
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Gives every position its own view type, so a holder is reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvJob;
        TextView tvWhats;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_name_tv);
            tvJob = itemView.findViewById(R.id.item_job_tv);
            tvWhats = itemView.findViewById(R.id.item_whats_tv);
        }
    }
}
