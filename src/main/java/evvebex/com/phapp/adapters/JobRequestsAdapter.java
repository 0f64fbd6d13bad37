/*
 * Feeds a RecyclerView with job-seeker CV cards and puts image ads wherever the CV list holds a
 * null. getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout, and
 * the ViewHolder looks up only that layout's views before onBindViewHolder fills them. CV rows
 * turn stored codes for job, work time, account type and experience into localized strings or
 * icons, and a tap opens PreviewCVActivity with the CV's fields as extras. Ad rows draw from
 * adsList in rotation through the shared count field, so the ad a slot shows depends on the order
 * rows are bound, not on their position.
 */
package evvebex.com.phapp.adapters;

import evvebex.com.phapp.Model.AdsenseReturnModel;
import evvebex.com.phapp.Model.CVModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.PreviewCVActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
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

public class JobRequestsAdapter extends RecyclerView.Adapter<JobRequestsAdapter.ViewHolder> {

    private Context context;
    private Typeface tf_regular;
    private LayoutInflater mInflater;
    private ArrayList<CVModel> data;

    /**
     * Ads to rotate through ad rows; kept apart from data, which only marks where ads go with null
     * entries.
     */
    private ArrayList<AdsenseReturnModel> adsList;

    /* Content Type */
    private static final int CONTENT = 0;
    private static final int AD = 1;
    /**
     * Index of the next ad in adsList; every ad row shares it, it advances by one after each ad
     * bind that does not throw, and it wraps to 0 when it reaches adsList.size().
     */
    private int count = 0;

    public JobRequestsAdapter(Context context, ArrayList<CVModel> data, ArrayList<AdsenseReturnModel> adsList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.data = data;
        this.adsList = adsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout follows viewType, and the ViewHolder receives the same type so it looks up
        // only that layout's views.
        View view = viewType == AD ?
                mInflater.inflate(R.layout.item_adsense, parent, false)
                :mInflater.inflate(R.layout.item_job_requests, parent, false);

        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // CONTENT rows need a non-null model whose job, work type, city, status, docs count,
        // account type and experience are non-null, since a switch or equals on a null String
        // throws NullPointerException.
        if (getItemViewType(position) == CONTENT) {

            String job = data.get(position).getCvMemberJob();

            String time = data.get(position).getCvWorkType();


            // Known job codes become localized strings; any other value falls through to default
            // and is shown as stored.
            switch (job){

                case "pharmacist" : {
                job = context.getString(R.string.pharmacist);
                break;
                }
                case "casher" : {
                job = context.getString(R.string.casher);
                break;
                }
                case "assistant" : {
                job = context.getString(R.string.assistant);
                break;
                }
                case "delivery" : {
                job = context.getString(R.string.delivery);
                break;
                }

                case "manager" : {
                job = context.getString(R.string.manager);
                break;
                }
                default:
                break;
              }

            // Work time codes are mapped the same way, so job "casher" with time "part_time" shows
            // the casher string, a slash, then the partTime string.
            switch (time){

                case "all" : {
                    time = context.getString(R.string.allTime);
                    break;
                }

                case "full_time" : {
                    time = context.getString(R.string.fullTime);
                    break;
                }
                case "part_time" : {
                    time = context.getString(R.string.partTime);
                    break;
                }
                case "emergency" : {
                    time = context.getString(R.string.emergency);
                    break;
                }
                default:
                    break;
            }


                /* Name & Job */
                holder.tvName.setText(data.get(position).getCvMemberName());
                holder.tvJobTime.setText(job + "/" + time );


                /* Location */

                if (data.get(position).getCityName().equals("")) {

                    // With an empty city name only the governorate is shown; the else branch joins
                    // them as "gov - city".
                    holder.tvLocation.setText(data.get(position).getGovName());

                } else {

                    holder.tvLocation.setText(data.get(position).getGovName() + " - " + data.get(position).getCityName());
                }

                // Only status "1" counts as available (green text, check icon); any other value,
                // including "", shows the not-available text in red.
                if(data.get(position).getCvMemberStatus().equals("1")) {

                    holder.tvAvailable.setText(R.string.available);
                    holder.tvAvailable.setTextColor(context.getResources().getColor(R.color.green));
                    holder.ivAvailable.setImageResource(R.drawable.group_right);

                } else {
                    holder.tvAvailable.setText(R.string.notAvailable);
                    holder.tvAvailable.setTextColor(context.getResources().getColor(R.color.red));
                    holder.ivAvailable.setImageResource(R.drawable.group_wrong);
                }

                // The support icon is hidden when the docs count is "0" or empty; INVISIBLE keeps
                // its space, so the row layout does not shift.
                if(
                        data.get(position).getCvDocsNum().equals("0") || data.get(position).getCvDocsNum().equals("")
                ) {

                    holder.ivSupport.setVisibility(View.INVISIBLE);

                } else {
                    holder.ivSupport.setVisibility(View.VISIBLE);
                }




                // Account type picks the badge icon; any type other than golden, diamond or
                // platinum gets the default pharmacy_tool3.
                switch (data.get(position).getAccountType()){
                    case "golden" : {
                        holder.ivType.setImageResource(R.drawable.pharmacy_tool);
                        break;
                    }
                    case "diamond" : {
                        holder.ivType.setImageResource(R.drawable.pharmacy_tool2);
                        break;
                    }
                    case "platinum" : {
                        holder.ivType.setImageResource(R.drawable.pharmacy_tool1);
                        break;
                    }
                    default:
                        holder.ivType.setImageResource(R.drawable.pharmacy_tool3);
                        break;
                }


            // Experience codes map to string resources; an unknown code is shown as its raw text.
            switch (data.get(position).getCvYearsOfExperience()) {
                case "no_experience":
                    holder.tvExp.setText(R.string.noExp);
                    break;
                case "from_1_to_3":
                    holder.tvExp.setText(R.string.from1to3);
                    break;
                case "from_3_to_5":
                    holder.tvExp.setText(R.string.from3to5);
                    break;
                case "from_5_to_7":
                    holder.tvExp.setText(R.string.from5to7);
                    break;
                case "more_than_7_years":
                    holder.tvExp.setText(R.string.more7);
                    break;
                default:
                    holder.tvExp.setText(data.get(position).getCvYearsOfExperience());
                    break;
            }


                // data.get(position) runs when the row is tapped, using the position captured when
                // the row was bound.
                holder.rlUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, PreviewCVActivity.class);
                        // The flag lets startActivity run from a Context that is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // The extra keys are plain strings, so any receiver must read them back
                        // under exactly these names.
                        intent.putExtra("job",data.get(position).getCvMemberJob());
                        intent.putExtra("image",data.get(position).getImageUrl());
                        intent.putExtra("userId",data.get(position).getCvMemberId());
                        intent.putExtra("name",data.get(position).getCvMemberName());
                        intent.putExtra("type",data.get(position).getAccountType());
                        intent.putExtra("University",data.get(position).getCvBc());
                        intent.putExtra("Qualification",data.get(position).getCvBc());

                        intent.putExtra("phone",data.get(position).getCvMemberPhone());
                        intent.putExtra("email",data.get(position).getCvMemberEmail());
                        intent.putExtra("birth",data.get(position).getCvMemberBirthYear());
                        intent.putExtra("gov",data.get(position).getGovName());
                        intent.putExtra("city",data.get(position).getCityName());


                        intent.putExtra("NationalId",data.get(position).getCvNationalId());
                        intent.putExtra("UnionId",data.get(position).getCvRegNum());
                        intent.putExtra("ExpYears",data.get(position).getCvYearsOfExperience());
                        intent.putExtra("GradYear",data.get(position).getCvMemberGradYear());
                        intent.putExtra("gender",data.get(position).getGender());
                        intent.putExtra("userDelivery",data.get(position).getCvDelivery());
                        intent.putExtra("additional_info",data.get(position).getAboutYourself());
                        intent.putExtra("UserWorkTime",data.get(position).getCvWorkType());
                        intent.putExtra("UserAvailability",data.get(position).getCvMemberStatus());
                        intent.putExtra("UserFavContact",data.get(position).getCvFavCommunications());
                        intent.putExtra("PrevWorkList",data.get(position).getCvPrevWorkPlaces());
                        intent.putExtra("martial",data.get(position).getCvMaritalStatus());

                        context.startActivity(intent);
                    }
                });


                // Per-request options: center crop, img_change_avatar when the load fails, all
                // variants cached on disk, and high load priority.
                RequestOptions options = new RequestOptions().centerCrop()
                        .error(R.drawable.img_change_avatar)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);


                // Loads the CV's image URL into ivUser with fitCenter as the default transform and
                // the options above applied on top.
                Glide.with(context).applyDefaultRequestOptions(RequestOptions.fitCenterTransform())
                        .load(data.get(position).getImageUrl())
                        .apply(options)
                        .into(holder.ivUser);


        } else if (getItemViewType(position) == AD){

            /* Ads are shown in turn, starting over after the last one */
            if (count == adsList.size()) {
                // Wraps back to the first ad. With an empty adsList, count stays 0 and
                // adsList.get(0) throws; the catch below absorbs that, so no new ad is loaded into
                // the slot.
                count = 0;
            }

            try {
                Glide.with(context).applyDefaultRequestOptions(RequestOptions.fitCenterTransform())
                        .load(adsList.get(count).getImageUrl())
                        .into(holder.ivAdsense);

                // A copy of count for the listener, since count changes after this bind; the tap
                // opens the same ad that was loaded.
                final int adIndex = count;

                holder.ivAdsense.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("countClickced", String.valueOf(adIndex));
                        // An ad with an empty link URL does nothing when tapped; otherwise the URL
                        // opens through ACTION_VIEW.
                        if (!adsList.get(adIndex).getAdsUrl().equals("")) {
                            Uri url = Uri.parse(adsList.get(adIndex).getAdsUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, url);
                            context.startActivity(intent);
                        }
                    }
                });

                // Advancing only after the load is started means the next ad row bound gets the
                // following ad; with three ads, successive binds show 0, 1, 2, 0.
                count++;

            } catch (Exception e) {
                // Any failure here, such as an empty adsList, is only logged, and count is not
                // advanced.
                e.printStackTrace();
            }


        }

    }

    /**
     * For data [cv, cv, null, cv], positions 0, 1 and 3 are CONTENT and position 2 is AD.
     */
    @Override
    public int getItemViewType(int position) {

        /* Null entries in the list are ad slots */
        if (data.get(position) == null) {

            return AD;
        } else {
            return CONTENT;
        }
    }

    /**
     * Counts ad slots too, since they are null entries in data; the length of adsList does not
     * affect the row count.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds direct view references so binding does not repeat findViewById; which fields are set
     * depends on the view type passed in.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivUser , ivType , ivAvailable , ivSupport , ivAdsense;
        TextView tvName , tvJobTime ,tvLocation ,tvAvailable,tvExp;
        RelativeLayout rlUser;


        /**
         * Only the views of viewType are looked up; the others stay null,
         * so binding must check the type first.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);


            if (viewType == CONTENT) {
            ivUser = itemView.findViewById(R.id.iv_user_photo);
            tvName = itemView.findViewById(R.id.tv_name);
            ivType = itemView.findViewById(R.id.iv_user_type);
                tvJobTime = itemView.findViewById(R.id.tv_job_time);
                tvExp = itemView.findViewById(R.id.tv_exp);
                tvLocation = itemView.findViewById(R.id.tv_location);
                tvAvailable = itemView.findViewById(R.id.tv_available);
                ivAvailable = itemView.findViewById(R.id.iv_available);
            ivSupport = itemView.findViewById(R.id.iv_support);
            rlUser = itemView.findViewById(R.id.rl_user);
            } else{
                // Ad rows need only the image view; its click listener is set at bind time.
                ivAdsense = itemView.findViewById(R.id.iv_adSense);
            }

        }
    }
}
