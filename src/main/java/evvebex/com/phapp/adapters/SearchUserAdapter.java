/*
 * Shows user search results, each row with a name, a Glide-loaded photo, a location line and an
 * icon chosen by account type. Tapping a row opens that user's profile. onCreateViewHolder
 * inflates a row, and the ViewHolder finds its views and applies the asset font. onBindViewHolder
 * fills them from the list entry at that position and sets the click handler.
 */
package evvebex.com.phapp.adapters;

import evvebex.com.phapp.Model.SearchUsersReturnModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.MyProfileActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<SearchUsersReturnModel> data;
    /**
     * Replaced by a freshly loaded font each time a ViewHolder is constructed, and only read
     * inside that constructor.
     */
    private Typeface tf_regular;

    public SearchUserAdapter(Context context, ArrayList<SearchUsersReturnModel> data) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
    }

    // inflates the cell layout from xml when needed
    @Override
    public SearchUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_search, parent, false);
        return new SearchUserAdapter.ViewHolder(view);
    }

    // binds the data to the view for each cell
    @Override
    public void onBindViewHolder(SearchUserAdapter.ViewHolder holder, final int position) {

        holder.tvName.setText(data.get(position).getMemberName());
        // Loaded with Glide's defaults; no placeholder, error drawable or caching options are set
        // here.
        Glide.with(context)
                .load(data.get(position).getImageUrl())
                .into(holder.ivUser);
        // An empty city shows only the governorate. Otherwise the two are joined, so governorate
        // "A" and city "B" give "A , B". getCityName must not return null, since equals is called
        // on its result.
        if (data.get(position).getCityName().equals(""))
            holder.tvLocation.setText(data.get(position).getGovName());
        else
            holder.tvLocation.setText(data.get(position).getGovName() + " , " + data.get(position).getCityName());

        holder.relativeMessages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile screen receives the member id under "userId", using the position
                // captured at bind time.
                Intent intent = new Intent(context, MyProfileActivity.class);
                intent.putExtra("userId", data.get(position).getMemberId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // Golden, diamond and platinum each map to their own drawable, and any other value falls
        // to the default icon. A null account type throws NullPointerException in the string
        // switch.
        switch (data.get(position).getAccountType()) {
            case "golden": {
                holder.ivType.setImageResource(R.drawable.pharmacy_tool);
            }
            break;
            case "diamond": {
                holder.ivType.setImageResource(R.drawable.pharmacy_tool2);
            }
            break;
            case "platinum": {
                holder.ivType.setImageResource(R.drawable.pharmacy_tool1);
            }
            break;
            default:
                holder.ivType.setImageResource(R.drawable.pharmacy_tool3);
        }
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Gives every position its own view type, so each holder is reused only for the same position
     * and a new one is built for every distinct row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUser;
        TextView tvName;
        ImageView ivType;
        TextView tvLocation;
        RelativeLayout relativeMessages;

        public ViewHolder(View itemView) {
            super(itemView);
            // Reloads the font from assets for each new holder and stores it in the adapter-wide
            // field before applying it.
            tf_regular = Typeface.createFromAsset(context.getAssets(), "fonts/sky.ttf");
            ivUser = itemView.findViewById(R.id.iv_user_photo);
            tvName = itemView.findViewById(R.id.tv_name);
            ivType = itemView.findViewById(R.id.iv_user_type);
            tvLocation = itemView.findViewById(R.id.tv_location);
            relativeMessages = itemView.findViewById(R.id.relative_messages);

            tvLocation.setTypeface(tf_regular);
            tvName.setTypeface(tf_regular);
        }
    }
}
