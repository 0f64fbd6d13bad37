/*
 * Shows a chat thread in a RecyclerView, choosing one of two row layouts per message by comparing
 * the sender id with the user id cached when the adapter is built. getItemViewType decides the
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the text, date
 * and sender photo. Tapping the photo opens MyProfileActivity for that message's sender. The list
 * is held by reference, so a caller that changes it must notify the adapter.
 */
package evvebex.com.phapp.adapters;

import evvebex.com.phapp.Model.ChatModelReturn;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.MyProfileActivity;
import evvebex.com.phapp.utils.Utils;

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
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder>{
    private Context context;
    private ArrayList<ChatModelReturn> data;
    private LayoutInflater mInflater;
    private Typeface tf_regular;
    /**
     * Read once in the constructor, so a later change to the cached id is not picked up until a
     * new adapter is built.
     */
    private String userId;

    // data is passed into the constructor
    public ChatAdapter(Context context, ArrayList<ChatModelReturn> data) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
        userId = Utils.getCachedString(context, "userId", "");
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Type 0 comes from getItemViewType when the sender is the current user, and any other
        // type gets the other-message layout. Both layouts must contain every id the ViewHolder
        // looks up.
        if(viewType ==0) {
            view = mInflater.inflate(R.layout.item_chat_my_message, parent, false);
            return new ViewHolder(view);
        }
        else {
            view = mInflater.inflate(R.layout.item_chat_other_message, parent, false);
            return new ViewHolder(view);
        }
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvMessage.setText(data.get(position).getMsgContent());
        // Glide crops the photo to fill the view, caches both source and transformed images on
        // disk, and shows the avatar drawable if loading fails.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .error(R.drawable.img_change_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        holder.tvDate.setText(data.get(position).getCreatedSince());
        Glide.with(context).load(data.get(position).getMsgUserImage()).apply(requestOptions).into(holder.ivUser);

        holder.ivUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
                // The extra carries the id of the sender of the tapped message.
                context.startActivity(new Intent(context, MyProfileActivity.class).putExtra("userId", data.get(position).getMsgFromId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    // 0 for messages sent by the current user, 1 for others
    @Override
    public int getItemViewType(int position) {
         // getMsgFromId must be non-null here, since equals is called on it.
         if (data.get(position).getMsgFromId().equals(userId))
            return 0;
        else
            return 1;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return data.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUser;
        TextView tvMessage;
        RelativeLayout relativeMessages;
        TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each new holder loads the font from assets into the adapter-wide field, which the
            // message text then uses.
            tf_regular = Typeface.createFromAsset(context.getAssets(), "fonts/sky.ttf");

            ivUser= itemView.findViewById(R.id.iv_user_photo);
            tvMessage = itemView.findViewById(R.id.tv_message);
            relativeMessages = itemView.findViewById(R.id.relative_messages);
            tvMessage.setTypeface(tf_regular);

            tvDate= itemView.findViewById(R.id.tv_date);
        }
    }
}
