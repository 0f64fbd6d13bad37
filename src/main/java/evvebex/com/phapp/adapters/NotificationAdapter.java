/*
 * Shows a list of notifications: each row has the notification text, an age string and an image
 * loaded with Glide. Tapping a row opens a screen chosen by the notification's type. RecyclerView
 * calls onCreateViewHolder to inflate a row and build a ViewHolder, which looks up the views and
 * applies the asset font. onBindViewHolder then fills that holder from the list entry at the given
 * position and installs the click handler. The adapter keeps the caller's list by reference, so
 * changes to that list appear once the caller notifies the adapter.
 */
package evvebex.com.phapp.adapters;

import evvebex.com.phapp.Model.NotificationReturnModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.AccountUpgradedActivity;
import evvebex.com.phapp.activities.ChatActivity;
import evvebex.com.phapp.activities.CompleteProfileActivity;
import evvebex.com.phapp.activities.PostDetailsActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * The caller's list. Its size is the row count, and its index is the position used both when
     * binding and when a row is tapped.
     */
    private ArrayList<NotificationReturnModel> data;
    /**
     * Replaced by a freshly loaded font each time a ViewHolder is constructed, and only read
     * inside that constructor.
     */
    private Typeface tf_regular;
    private FragmentManager fragmentManager;

    public NotificationAdapter(Context context, ArrayList<NotificationReturnModel> data, FragmentManager fragmentManager) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
        this.fragmentManager = fragmentManager;
    }

    // inflates the cell layout from xml when needed
    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_notification, parent, false);
        return new NotificationAdapter.ViewHolder(view);
    }

    // binds the data to the view for each cell
    @Override
    public void onBindViewHolder(NotificationAdapter.ViewHolder holder, final int position) {

        holder.tvNotify.setText(data.get(position).getNotifyText());
        holder.tvDate.setText(data.get(position).getCreatedSince());

        // Crops the image to fill the view, shows the change-avatar drawable if loading fails,
        // caches both the source and the transformed image on disk, and requests the load at high
        // priority.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.img_change_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(data.get(position).getNotifyItemImg())
                .apply(options)
                .into(holder.ivUser);

        // The listener captures the position from this bind, so a tap reads the list entry at that
        // index at tap time.
        holder.relativeMessages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Picks the destination by the type string. Any type not listed below leaves
                // intent null, and nothing starts. A null type throws NullPointerException, as any
                // Java string switch does.
                switch (data.get(position).getNotifyType()) {
                    // The three post-related types share one path, which opens the post details
                    // with the item id as postId.
                    case "comment_added":
                    case "comment_mention":
                    case "post_liked": {
                        intent = new Intent(context, PostDetailsActivity.class);
                        intent.putExtra("notify", true);
                        // The item id arrives as a string and must parse as a decimal int. For
                        // example, "42" gives postId 42, while a non-numeric value throws
                        // NumberFormatException and the screen does not open.
                        intent.putExtra("postId", Integer.parseInt(data.get(position).getNotifyItemId()));
                        // Lets startActivity work even when context is not an Activity, since
                        // starting an activity from any other kind of context requires a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    break;
                    case "new_message": {
                        intent = new Intent(context, ChatActivity.class);
                        // Opens the chat with the notification owner's id as the other user and
                        // the item name as that user's display name.
                        intent.putExtra("otherUserId", data.get(position).getNotifyOwnerId());
                        intent.putExtra("otherUserName", data.get(position).getNotifyItemName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    break;
                    case "account_promoted": {
                        intent = new Intent(context, AccountUpgradedActivity.class);
                        // Passes the notification text itself under the "type" key.
                        intent.putExtra("type", data.get(position).getNotifyText());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    break;
                    case "complete_profile": {
                        intent = new Intent(context, CompleteProfileActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    break;
                }
            }
        });
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Gives every position its own view type. RecyclerView therefore reuses a holder only for that
     * same position and builds a new holder, reloading the font, for each distinct row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUser;
        TextView tvNotify;
        TextView tvDate;
        RelativeLayout relativeMessages;


        public ViewHolder(View itemView) {
            super(itemView);
            // Reads the font file from assets again on every construction and stores it in the
            // adapter-wide field before applying it to both text views.
            tf_regular = Typeface.createFromAsset(context.getAssets(), "fonts/sky.ttf");
            ivUser = itemView.findViewById(R.id.iv_user_photo);
            tvNotify = itemView.findViewById(R.id.tv_notify);
            tvDate = itemView.findViewById(R.id.tv_Date);
            relativeMessages = itemView.findViewById(R.id.relative_messages);

            tvNotify.setTypeface(tf_regular);
            tvDate.setTypeface(tf_regular);
        }
    }
}
