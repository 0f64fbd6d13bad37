package evvebex.com.phapp.adapters;

import evvebex.com.phapp.Model.City;
import evvebex.com.phapp.R;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows one text row per City, with the city name as its only content.
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder>{

    private Context context;
    private ArrayList<City> data;
    private LayoutInflater mInflater;
    private Typeface tf_regular;

    // data is passed into the constructor
    public CityAdapter(Context context, ArrayList<City> data) {
       this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.data = data;

    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_text, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each row shows only the city name.
        holder.tvTxt.setText(data.get(position).getCityName());

    }


    // total number of rows
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Every position gets its own view type, so a holder is never reused for a different position
     * and one is inflated per row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
       TextView tvTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTxt = itemView.findViewById(R.id.tv_item);

        }
    }
}
