/*
 * Lists a CV's previous workplaces, showing the place, job, time period and phone number for each.
 * A verify button appears only for entries that have verification records. Tapping it shows a
 * VerifyDialog through the given FragmentManager with a copy of that entry's records. Tapping the
 * phone number opens the dialer with the number filled in. Rows are built in onCreateViewHolder
 * and filled and wired in onBindViewHolder.
 */
package evvebex.com.phapp.adapters;

import evvebex.com.phapp.Model.CvPrevWorkPlaceModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.dialogs.VerifyDialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PreviewCVPrevWorkAdapter extends RecyclerView.Adapter<PreviewCVPrevWorkAdapter.PreviousWorkHolder> {

    /**
     * Kept by reference; its size is the row count, and each position indexes into it.
     */
    private ArrayList<CvPrevWorkPlaceModel> cvPrevWorkPlaces;
    private Context context;
    private FragmentManager fragmentManager;

    public PreviewCVPrevWorkAdapter(ArrayList<CvPrevWorkPlaceModel> cvPrevWorkPlaces, FragmentManager fragmentManager, Context context) {
        this.cvPrevWorkPlaces = cvPrevWorkPlaces;
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    @Override
    public PreviousWorkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_cv_prev_work, parent, false);
        return new PreviewCVPrevWorkAdapter.PreviousWorkHolder(view);
    }

    @Override
    public void onBindViewHolder(PreviousWorkHolder holder, final int position) {
        final CvPrevWorkPlaceModel prevWorkPlace = cvPrevWorkPlaces.get(position);
        holder.placeName.setText(prevWorkPlace.getPlace());
        holder.job.setText(prevWorkPlace.getJob());
        holder.workTime.setText(prevWorkPlace.getTimePeriod());
        holder.placePhone.setText(prevWorkPlace.getPhoneNum());

        // An empty record list hides the button with GONE so it takes no space. The explicit else
        // is needed because a recycled holder may still show the button from an earlier row that
        // had records.
        if (prevWorkPlace.getVerf().size() != 0) {
            holder.btnVerify.setVisibility(View.VISIBLE);
            holder.btnVerify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    VerifyDialog dialog = new VerifyDialog();
                    Bundle bundle = new Bundle();
                    // Copies the records into a new ArrayList, which is Serializable, so they can
                    // go into the bundle under "listVerify". The list is read at tap time using
                    // the position captured at bind.
                    bundle.putSerializable("listVerify", new ArrayList<>(cvPrevWorkPlaces.get(position).getVerf()));
                    dialog.setArguments(bundle);
                    dialog.setArguments(bundle);
                    // Shows the dialog with the tag "verify_dialog" through the manager passed to
                    // the constructor.
                    dialog.show(fragmentManager, "verify_dialog");
                }
            });

        } else
            holder.btnVerify.setVisibility(View.GONE);

        holder.placePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer and places no call. For example, the number
                // 0123 becomes the URI tel:0123.
                Intent viewIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + prevWorkPlace.getPhoneNum()));
                // Required when context is not an Activity, since starting an activity from any
                // other kind of context needs a new task.
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(viewIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cvPrevWorkPlaces.size();
    }

    class PreviousWorkHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder in the constructor and then refilled on every bind.
         */
        TextView placeName, job, workTime, placePhone;
        TextView btnVerify;

        PreviousWorkHolder(View itemView) {
            super(itemView);
            placeName = itemView.findViewById(R.id.item_preview_prev_work_name);
            job = itemView.findViewById(R.id.item_preview_prev_work_job);
            workTime = itemView.findViewById(R.id.item_preview_prev_work_time);
            placePhone = itemView.findViewById(R.id.item_preview_prev_work_phone);
            btnVerify = itemView.findViewById(R.id.btn_verify);
        }
    }
}
