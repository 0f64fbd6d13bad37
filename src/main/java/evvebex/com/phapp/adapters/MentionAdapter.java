/*
 * Lists user names as mention suggestions and passes a tapped name and its id to the caller
 * through mentionCallback. The adapter holds the list it was given, so changes to that list appear
 * only after the caller notifies the adapter.
 */
package evvebex.com.phapp.adapters;

import evvebex.com.phapp.Model.UserNamesModel;
import evvebex.com.phapp.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MentionAdapter extends RecyclerView.Adapter<MentionAdapter.Viewholder> {

    private List<UserNamesModel.UserNameData> mentionNames;
    private String userName;
    private Context context;
    private mentionCallback callback;


    /**
     * callback is stored as given and called on every tap, so it must not be null.
     */
    public MentionAdapter(List<UserNamesModel.UserNameData> mentionNames, Context context, mentionCallback callback) {
        this.mentionNames = mentionNames;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mention, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder viewholder, final int position) {
        viewholder.mentionName.setText(mentionNames.get(position).getName());
        // The click reads the entry at the bind-time position when tapped and passes its name,
        // then its id.
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick (mentionNames.get(position).getName(), mentionNames.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mentionNames.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {

        AppCompatTextView mentionName;

        public Viewholder(View itemView) {
            super(itemView);
            mentionName = itemView.findViewById(R.id.mention_username);

        }
    }

    /**
     * Receives the chosen name and id in that order, both taken as strings from UserNameData.
     */
    public interface mentionCallback {
        void onClick(String name, String id);
    }
}
