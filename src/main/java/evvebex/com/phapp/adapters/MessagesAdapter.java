/*
 * Shows conversation previews, each with the other user's name, a time label, the last message
 * text and an avatar, and opens ChatActivity for the tapped conversation. Each ViewHolder loads
 * the sky.ttf font from assets and applies it to its three text views. getItemViewType returns the
 * position itself, so every row has its own view type and RecyclerView reuses a holder only for
 * the same position.
 */
package evvebex.com.phapp.adapters;

import evvebex.com.phapp.Model.MessagesReturnModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.ChatActivity;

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

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.ViewHolder> {

    private Context context;
    private Typeface tf_regular;
    private LayoutInflater mInflater;
    private ArrayList<MessagesReturnModel> data;
    private FragmentManager fragmentManager;

    public MessagesAdapter(Context context, ArrayList<MessagesReturnModel> data, FragmentManager fragmentManager) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.data = data;
        this.fragmentManager=fragmentManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_messages, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Text fields come straight from the model; getSince is shown as given, with no formatting
        // here.
        holder.tvUser.setText(data.get(position).getMsgUserName());
        holder.tvDate.setText(data.get(position).getSince());
        holder.tvMessage.setText(data.get(position).getMsgText());

        // The avatar falls back to img_change_avatar when loading fails, with center crop, full
        // disk caching and high priority.
        RequestOptions options = new RequestOptions().centerCrop()
                .error(R.drawable.img_change_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);

        Glide.with(context).load(data.get(position).getMsgUserImage())
                .apply(options)
                .into(holder.ivUser);

        holder.relativeMessages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // The chat is identified by the other user's id and name extras; the new-task flag
                // lets a non-Activity context start it.
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("otherUserId",data.get(position).getMsgUserId());
                intent.putExtra("otherUserName",data.get(position).getMsgUserName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
       // A distinct type per position means onCreateViewHolder runs for each new position instead
       // of recycling another row's holder, so ten messages can create ten holders.
       return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivUser;
        TextView tvUser , tvDate , tvMessage;
        RelativeLayout relativeMessages;

        public ViewHolder(View itemView) {
            super(itemView);
            // The font is read from assets for each holder created and stored in the adapter-wide
            // tf_regular field, replacing the previous one.
            tf_regular = Typeface.createFromAsset(context.getAssets(), "fonts/sky.ttf");

            ivUser = itemView.findViewById(R.id.iv_user_photo);
            tvUser = itemView.findViewById(R.id.tv_name);
            tvDate = itemView.findViewById(R.id.tv_Date);
            tvMessage = itemView.findViewById(R.id.tv_message);
            relativeMessages=itemView.findViewById(R.id.relative_messages);
            tvMessage.setTypeface(tf_regular);
            tvUser.setTypeface(tf_regular);
            tvDate.setTypeface(tf_regular);
        }
    }
}
