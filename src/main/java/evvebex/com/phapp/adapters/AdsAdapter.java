/*
 * Binds a mixed list of deals and banner ads into a RecyclerView. A null entry in data marks an ad
 * slot, and each ad slot takes the next ad from adsList in turn, wrapping around through the
 * shared count field. Deal rows show fields chosen by category id. They offer edit and delete to
 * the deal's owner, matched against the cached userId, and favourite and report to everyone else.
 * Favourites live in a local SQLite table named favourite, opened once in the constructor; each
 * bind reads the heart icon back from it, and each tap inserts or deletes a row there.
 */
package evvebex.com.phapp.adapters;

import evvebex.com.phapp.Model.AdsenseReturnModel;
import evvebex.com.phapp.Model.DealsReturnModel;
import evvebex.com.phapp.Model.DeleteModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.AddAdsActivity;
import evvebex.com.phapp.activities.AdsDetailsActivity;
import evvebex.com.phapp.database.FeedReaderDbHelper;
import evvebex.com.phapp.dialogs.ReportDialog;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.ViewHolder> {

    /**
     * Set by each content ViewHolder as it is created, so all holders share the last font loaded.
     */
    private Typeface tf_regular;
    private FragmentManager fragmentManager;

    private Context context;
    private ArrayList<DealsReturnModel> data;
    private ArrayList<AdsenseReturnModel> adsList;
    private LayoutInflater mInflater;
    /**
     * Cached user id, read once; it is an empty string when none is cached, which then matches
     * only a deal whose user id is also empty.
     */
    private String currentUser;


    /**
     * View type for deal rows, the non-null entries of data.
     */
    private static final int CONTENT = 0;
    /**
     * View type for banner slots, the null entries of data.
     */
    private static final int AD = 1;

    /**
     * Used only by getFavourite for lookups.
     */
    private SQLiteDatabase db;
    /**
     * Used by addFavourite and removeFavourite for inserts and deletes.
     */
    private SQLiteDatabase dbWrite;
    private FeedReaderDbHelper mDbHelper;
    private ArrayList<String> itemIds;

    /**
     * Index of the next ad to show. It advances once per ad bind, so ads cycle in binding order,
     * not by position: with two ads, binding slots at positions 4, 9 and 14 shows ads 0, 1 and 0,
     * and scrolling back to position 4 shows whichever ad comes next.
     */
    private int count = 0;

    // data is passed into the constructor
    public AdsAdapter(Context context, ArrayList<DealsReturnModel> data, ArrayList<AdsenseReturnModel> adsList, FragmentManager fragmentManager) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
        this.adsList = adsList;
        this.fragmentManager = fragmentManager;
        currentUser = Utils.getCachedString(context, "userId", "");
        // The database helper is built on the Facebook SDK's application context, not on the
        // passed context.
        mDbHelper = new FeedReaderDbHelper(FacebookSdk.getApplicationContext());
        db = mDbHelper.getReadableDatabase();
        dbWrite = mDbHelper.getWritableDatabase();
    }

    // inflates the row layout from xml when needed
    @Override
    public AdsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // The view type picks the layout, and the same type is passed to the ViewHolder so it
        // looks up only that layout's views.
        if (viewType == AD)
            view = mInflater.inflate(R.layout.item_adsense, parent, false);
        else
            view = mInflater.inflate(R.layout.item_ads, parent, false);

        return new AdsAdapter.ViewHolder(view, viewType);
    }

    // binds the data to the viewHolder
    @Override
    public void onBindViewHolder(AdsAdapter.ViewHolder holder, final int position) {
        if (getItemViewType(position) == CONTENT) {
            // The image stays hidden unless the deal has a non-empty image URL. The details
            // block, count and price start shown, as some categories hide them in a reused row.
            holder.ivAd.setVisibility(View.GONE);
            holder.rlDetails.setVisibility(View.VISIBLE);
            holder.tvCountType.setVisibility(View.VISIBLE);
            holder.tvPrice.setVisibility(View.VISIBLE);


            holder.tvDate.setText(data.get(position).getCreatedSince());
            holder.tvDesc.setText(data.get(position).getDealTitle());

            switch (data.get(position).getDealCatId()) {
                case "1":
                    holder.tvPrice.setVisibility(View.VISIBLE);
                    break;
            }

            // An empty image URL means no image, and the URL must not be null. Glide loads the
            // image resized to 600 by 400 pixels.
            if (!data.get(position).getImageUrl().equals("")) {
                holder.ivAd.setVisibility(View.VISIBLE);
                Glide.with(context).load(data.get(position).getImageUrl()).apply(RequestOptions.overrideOf( 600 , 400 )).into(holder.ivAd);
            }


            // Rows owned by the current user show the edit block and hide favourite and report.
            // The heart is INVISIBLE rather than GONE, so it keeps its space in the row.
            if (currentUser.equals(data.get(position).getDealUserId())) {
                holder.rlEdit.setVisibility(View.VISIBLE);
                holder.ivFav.setVisibility(View.INVISIBLE);
                holder.layoutReport.setVisibility(View.GONE);
                // Deleting asks for confirmation first, then sends the delete request with this
                // deal's id.
                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(R.string.deleteAd);
                        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                Call<DeleteModel> call = phapp.apiService.DeleteAd("YOUR_API_KEY", "YOUR_API_SECRET", data.get(position).getDealId());
                                call.enqueue(new Callback<DeleteModel>() {
                                    @Override
                                    public void onResponse(Call<DeleteModel> call, Response<DeleteModel> response) {
                                        // Only a status 200 answer removes the row locally; any
                                        // other shows an error and keeps it.
                                        dialog.cancel();
                                        if (response.body() == null || response.body().getStatus() != 200) {
                                            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // position is the one captured when the row was bound.
                                        // Removing it shifts later rows, and notifyDataSetChanged
                                        // rebinds every row, so their listeners capture the new
                                        // positions.
                                        data.remove(position);
                                        notifyItemRemoved(position);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFailure(Call<DeleteModel> call, Throwable t) {
                                        Toast.makeText(context, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        builder.create().show();
                    }
                });
                // Opens the ad form for this deal, passing its id, category id and region id.
                holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddAdsActivity.class);
                        intent.putExtra("adId", data.get(position).getDealId());
                        intent.putExtra("catId", data.get(position).getDealCatId());
                        intent.putExtra("govId", data.get(position).getDealGovId());

                        // NEW_TASK is needed when the adapter's context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            } else {
                // As rows are reused, this branch resets all three visibilities that the owner
                // branch changes.
                holder.rlEdit.setVisibility(View.GONE);
                holder.ivFav.setVisibility(View.VISIBLE);
                holder.layoutReport.setVisibility(View.VISIBLE);
            }
            // Tapping anywhere on the row opens the deal's details by its id.
            holder.linearLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AdsDetailsActivity.class);
                    intent.putExtra("dealId", data.get(position).getDealId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            holder.ivFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The favourite state is read from the icon itself. Matching drawable constant
                    // states means the empty heart favorite_icn is shown, so the tap fills the
                    // heart and inserts a row. Otherwise it restores the empty heart and deletes
                    // the rows with this deal id.
                    if (holder.ivFav.getDrawable().getConstantState() == ContextCompat.getDrawable(context, R.drawable.favorite_icn).getConstantState()) {
                        holder.ivFav.setImageResource(R.drawable.favorite_icon);
                        addFavourite(data.get(position).getDealTitle(), data.get(position).getDealId(), data.get(position).getCreatedSince(),
                                data.get(position).getImageUrl(), data.get(position).getSalary(), data.get(position).getDealPrice(), data.get(position).getDealType(),
                                data.get(position).getDealQuantity(), data.get(position).getDealDiscount(), data.get(position).getDealCatId(),data.get(position).getGovName());
                    } else {
                        holder.ivFav.setImageResource(R.drawable.favorite_icn);
                        removeFavourite(data.get(position).getDealId());
                    }
                }
            });

            holder.layoutReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A value of 1 from getUserReported shows a fixed toast instead of the dialog.
                    // Any other value opens the report dialog for this deal id with the item type
                    // deal.
                    if (data.get(position).getUserReported() == 1)
                        Toast.makeText(context, "لقد قمت بارسال شكوي مسبقا", Toast.LENGTH_SHORT).show();
                    else {
                        ReportDialog dialog = new ReportDialog();
                        dialog.setItemId(data.get(position).getDealId());
                        dialog.setItemType("deal");
                        dialog.show(fragmentManager, "dialog_report");
                    }

                }
            });


            holder.tvGov.setText(data.get(position).getGovName());

            // The icon follows the stored favourites. Query errors are ignored.
            try {
                if (getFavourite(data.get(position).getDealId()))
                    holder.ivFav.setImageResource(R.drawable.favorite_icon);
                else
                    holder.ivFav.setImageResource(R.drawable.favorite_icn);
            } catch (Exception ignored) {
            }

            //------------------------------choose what will show-------------------------------
            if (data.get(position).getDealCatId().equals("1")) {
                holder.tvPerPrice.setText(data.get(position).getDealPrice() + "ج.م");
                try {
                    // A null deal type throws inside the try and is ignored. A type other than
                    // rent or sale leaves the text as it was.
                    if (data.get(position).getDealType().equals("rent")) {
                        holder.tvCountType.setText(R.string.rent);
                    } else if (data.get(position).getDealType().equals("sale")) {
                        holder.tvCountType.setText(R.string.sale);
                    }
                } catch (Exception ignored) {
                }
                holder.tvPrice.setVisibility(View.GONE);
            } else if (data.get(position).getDealCatId().equals("2") || data.get(position).getDealCatId().equals("3")) {
                if (!data.get(position).getDealDiscount().equals(""))
                    holder.tvPerPrice.setText("نسبة الخصم " + data.get(position).getDealDiscount() + "%");
                else
                    holder.tvPerPrice.setText("نسبة الخصم " + "0%");
                holder.tvCountType.setText("عدد :" + data.get(position).getDealQuantity());
                try {
                    // An empty quantity hides the count. A null quantity throws on equals and is
                    // hidden in the catch.
                    if (!data.get(position).getDealQuantity().equals(""))
                        holder.tvCountType.setText("عدد :" + data.get(position).getDealQuantity());
                    else
                        holder.tvCountType.setVisibility(View.GONE);
                } catch (Exception e) {
                    holder.tvCountType.setVisibility(View.GONE);
                }
                holder.tvPrice.setText(data.get(position).getDealPrice() + "ج.م");
            } else if (data.get(position).getDealCatId().equals("4") || data.get(position).getDealCatId().equals("5")) {
                // Categories 4 and 5 show no details block at all. Category 6 shows the salary if
                // set, else the price, else a fixed fallback text. Any other category keeps the
                // defaults set at the top of this method.
                holder.rlDetails.setVisibility(View.GONE);
            } else if (data.get(position).getDealCatId().equals("6")) {
                if (!data.get(position).getSalary().equals(""))
                    holder.tvPerPrice.setText("الراتب :" + data.get(position).getSalary());
                else if (!data.get(position).getDealPrice().equals(""))
                    holder.tvPerPrice.setText("الراتب :" + data.get(position).getDealPrice());
                else
                    holder.tvPerPrice.setText("الراتب :" + "غير محدد");
            }
        } else if (getItemViewType(position) == AD) {
            // Wraps back to the first ad once every ad has been shown. With an empty adsList,
            // count 0 equals size 0, so get throws and the catch prints the stack trace.
            if (count == adsList.size())
                count = 0;
            try {
                // the ad shown in this slot, kept for its click handler
                final int adIndex = count;
                // fitCenter scales the whole banner to fit inside the image view without cropping.
                Glide.with(context).applyDefaultRequestOptions(RequestOptions.fitCenterTransform()).load(adsList.get(adIndex).getImageUrl()).into(holder.ivAdsense);
                holder.ivAdsense.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("countClickced", String.valueOf(adIndex));
                        // An empty ad URL makes the banner do nothing on tap; any other URL opens
                        // through ACTION_VIEW.
                        if (!adsList.get(adIndex).getAdsUrl().equals("")) {
                            Uri uri = Uri.parse(adsList.get(adIndex).getAdsUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        }
                    }
                });
                // Reached only if the load and listener setup did not throw, so a failed slot does
                // not use up an ad.
                count++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // data must hold null placeholders wherever an ad should appear; every non-null entry is a
        // deal.
        if (data.get(position) == null)
            return AD;
        return CONTENT;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Counts ad placeholders and deals together, since both live in data.
        return data.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        private Typeface tf_report;
        TextView tvGov, tvCountType, tvPerPrice, tvPrice, tvDesc, tvDate;
        ImageView ivAd, ivFav, ivEdit, ivDelete, ivAdsense;
        RelativeLayout rlEdit, rlDetails;
        LinearLayout linearLay, layoutReport;
        TextView tvReport;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == CONTENT) {
                linearLay = itemView.findViewById(R.id.linearLay);
                ivAd = itemView.findViewById(R.id.iv_Ad);
                // Both fonts are loaded from assets again for every content holder created.
                tf_regular = Typeface.createFromAsset(context.getAssets(), "fonts/sky.ttf");
                tf_report = Typeface.createFromAsset(context.getAssets(), "fonts/helvetica_neue_w23for_sky_reg.ttf");
                tvDesc = itemView.findViewById(R.id.tv_desc);
                tvDesc.setTypeface(tf_regular);
                tvDate = itemView.findViewById(R.id.tv_date);
                tvDate.setTypeface(tf_regular);
                tvGov = itemView.findViewById(R.id.tv_gov);
                tvPerPrice = itemView.findViewById(R.id.tv_per_price);
                tvCountType = itemView.findViewById(R.id.tv_count_type);
                tvPrice = itemView.findViewById(R.id.tv_price);
                ivDelete = itemView.findViewById(R.id.iv_delete);
                ivEdit = itemView.findViewById(R.id.iv_edit);
                ivFav = itemView.findViewById(R.id.iv_fav);
                rlEdit = itemView.findViewById(R.id.rl_edit);
                rlDetails = itemView.findViewById(R.id.rl_details);
                layoutReport = itemView.findViewById(R.id.layout_report);
                tvReport = itemView.findViewById(R.id.tv_report);
                tvReport.setTypeface(tf_report);
            } else {
                ivAdsense = itemView.findViewById(R.id.iv_adSense);
            }
        }
    }

    //-----------------------------------database------------------------------------------------------
    private void removeFavourite(String adId) {
        // Define 'where' part of query.
        String selection = "adId LIKE ?";
        // Specify arguments in placeholder order.
        String[] selectionArgs = {adId};
        // Issue SQL statement.
        dbWrite.delete("favourite", selection, selectionArgs);
    }

    /**
     * Inserts one favourite row holding the deal's shown fields under their column names. Nothing
     * here checks for an existing row with the same adId.
     */
    private void addFavourite(String title, String adId, String date, String image, String salary,
                              String price, String type, String count, String discount, String catId, String gov) {
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("adId", adId);
        values.put("date", date);
        values.put("image", image);
        values.put("salary", salary);
        values.put("price", price);
        values.put("type", type);
        values.put("count", count);
        values.put("discount", discount);
        values.put("catId", catId);
        values.put("gov", gov);
        // Insert the new row, returning the primary key value of the new row
        long newRowId = dbWrite.insert("favourite", null, values);
        // insert returns the new row id, or -1 on failure, which is only logged.
        Log.i("added", String.valueOf(newRowId));
    }

    /**
     * Returns true when the favourite table holds at least one row whose adId equals the given id.
     */
    private Boolean getFavourite(String adId) {
        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                "_id",
                "adId"
        };

        // Filter results by ad id
        String selection = "adId = ?";
        String[] selectionArgs = {adId};

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "adId DESC";

        // Only the id and adId columns are read; the sort order does not change the result, since
        // any match counts.
        Cursor cursor = db.query(
                "favourite",   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                sortOrder               // The sort order
        );

        String id = "";
        // The loop keeps the last adId read. Any non-empty match gives true, and a stored empty
        // adId would read as not favourite.
        while (cursor.moveToNext()) {
            id = cursor.getString(
                    cursor.getColumnIndexOrThrow("adId"));
        }
        // The cursor is closed before the result is returned, whether or not a row matched.
        cursor.close();
        if (id.equals(""))
            return false;
        else
            return true;
    }

}
