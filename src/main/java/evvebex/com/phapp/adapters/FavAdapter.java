/*
 * Lists favourited ads from a local SQLite table and lets the user unfavourite or refavourite them
 * in place. Each bind fills the title, date, optional image and getGov text, checks the favourite
 * table to pick the favourite icon, and formats price, discount, count or salary by category id.
 * Tapping the row opens AdsDetailsActivity for the ad, and tapping the icon inserts or deletes the
 * ad's favourite row. Reads go through db and writes through dbWrite, both opened by the caller
 * and not closed here.
 */
package evvebex.com.phapp.adapters;

import evvebex.com.phapp.Model.FavModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.AdsDetailsActivity;
import evvebex.com.phapp.database.FeedReaderDbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference. Removing a favourite deletes only its database row, so the item stays on
     * screen with the non-favourite icon.
     */
    private ArrayList<FavModel> data;
    private LayoutInflater mInflater;
    private Typeface tf_regular;
    private FeedReaderDbHelper mDbHelper;
    private SQLiteDatabase db;
    private SQLiteDatabase dbWrite;


    // data is passed into the constructor
    public FavAdapter(Context context, ArrayList<FavModel> data, FeedReaderDbHelper mDbHelper, SQLiteDatabase db, SQLiteDatabase dbWrite) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
        this.mDbHelper = mDbHelper;
        this.db = db;
        this.dbWrite = dbWrite;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_ads, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The image starts hidden and is shown only when getImg is non-empty; getImg must be
        // non-null.
        holder.ivAd.setVisibility(View.GONE);
        holder.tvDate.setText(data.get(position).getDate());
        holder.tvDesc.setText(data.get(position).getTitle());
        if (!data.get(position).getImg().equals("")) {
            holder.ivAd.setVisibility(View.VISIBLE);
            Glide.with(context).load(data.get(position).getImg()).into(holder.ivAd);
        }
        // The edit controls of the shared ad layout are hidden in this list.
        holder.rlEdit.setVisibility(View.GONE);
        holder.linearLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AdsDetailsActivity.class);
                intent.putExtra("dealId", data.get(position).getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // toggles the favourite state by comparing the current icon
        holder.ivFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Comparing constant states tells which drawable the icon currently shows.
                // favorite_icn means the ad is not stored, so it is inserted and the icon
                // switched, and any other drawable triggers a delete. A second tap reverses the
                // first.
                if (holder.ivFav.getDrawable().getConstantState() == (context.getResources().getDrawable(R.drawable.favorite_icn).getConstantState())) {
                    holder.ivFav.setImageResource(R.drawable.favorite_icon);
                    addFavourite(data.get(position).getTitle(), data.get(position).getId(), data.get(position).getDate(), data.get(position).getImg(),
                            data.get(position).getSalary(), data.get(position).getPrice(), data.get(position).getType(),
                            data.get(position).getCount(), data.get(position).getDiscount(), data.get(position).getCatId(), data.get(position).getGov());
                } else {
                    holder.ivFav.setImageResource(R.drawable.favorite_icn);
                    removeFavourite(data.get(position).getId());
                }

            }
        });
        try {

            // Only switches the icon when a row exists. An exception from the query is swallowed
            // and leaves the icon unchanged.
            if (getFavourite(data.get(position).getId()))
                holder.ivFav.setImageResource(R.drawable.favorite_icon);

        } catch (Exception e) {
        }
        holder.tvGov.setText(data.get(position).getGov());

        // Category ids are compared as strings, and getCatId must be non-null. An id other than
        // "1" to "6" leaves the price area as the layout defines it.
        if (data.get(position).getCatId().equals("1")) {
            holder.tvPerPrice.setText(data.get(position).getPrice() + "ج.م");
            // A null type throws into the empty catch and leaves the type label unchanged. A type
            // other than rent or sale also leaves it unchanged.
            try {
                if (data.get(position).getType().equals("rent")) {
                    holder.tvCountType.setText(R.string.rent);
                } else if (data.get(position).getType().equals("sale")) {
                    holder.tvCountType.setText(R.string.sale);
                }
            } catch (Exception e) {
            }
            holder.tvPrice.setVisibility(View.GONE);
        } else if (data.get(position).getCatId().equals("2") || data.get(position).getCatId().equals("3")) {
            // An empty discount shows as 0% instead of an empty percentage.
            if (!data.get(position).getDiscount().equals("")) {
                holder.tvPerPrice.setText("نسبة الخصم " + data.get(position).getDiscount() + "%");
            } else
                holder.tvPerPrice.setText("نسبة الخصم 0%");
            holder.tvCountType.setText("عدد :" + data.get(position).getCount());
            // This replaces the label set just above. A non-empty count keeps it and an empty
            // count hides it. A null count, which made the line above print null, throws in equals
            // and the catch hides it.
            try {
                if (!data.get(position).getCount().equals(""))
                    holder.tvCountType.setText("عدد :" + data.get(position).getCount());
                else
                    holder.tvCountType.setVisibility(View.GONE);
            } catch (Exception e) {
                holder.tvCountType.setVisibility(View.GONE);
            }
            holder.tvPrice.setText(data.get(position).getPrice() + "ج.م");

        } else if (data.get(position).getCatId().equals("4") || data.get(position).getCatId().equals("5")) {
            // Categories 4 and 5 hide the whole details block.
            holder.rlDetails.setVisibility(View.GONE);

        } else if (data.get(position).getCatId().equals("6")) {
            // An empty salary falls back to fixed text in place of the amount.
            if (!data.get(position).getSalary().equals(""))
                holder.tvPerPrice.setText("الراتب :" + data.get(position).getSalary());
            else
                holder.tvPerPrice.setText("الراتب :غير محدد");
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a pooled holder is reused only for the position
        // index it was created for. This keeps visibility changes made for one row's category out
        // of another position's row.
        return position;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return data.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAd;
        TextView tvDesc;
        TextView tvDate;
        LinearLayout linearLay;
        TextView tvGov, tvPerPrice, tvCountType, tvPrice;
        ImageView ivDelete, ivEdit, ivFav;
        RelativeLayout rlEdit, rlDetails;

        public ViewHolder(View itemView) {
            super(itemView);
            linearLay = itemView.findViewById(R.id.linearLay);
            ivAd = itemView.findViewById(R.id.iv_Ad);
            // The font is loaded for every holder and stored in the adapter-wide field before the
            // title and date use it.
            tf_regular = Typeface.createFromAsset(context.getAssets(), "fonts/sky.ttf");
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
        }
    }

    private void removeFavourite(String adId) {
        // Without wildcards in adId, LIKE matches equal ids, ignoring ASCII case as SQLite does by
        // default; any % or _ inside an id acts as a wildcard. Every matching row is deleted, so
        // duplicate rows go together.
        String selection = "adId LIKE ?";
        // Specify arguments in placeholder order.
        String[] selectionArgs = {adId};
        // Issue SQL statement.
        dbWrite.delete("favourite", selection, selectionArgs);
    }

    private void addFavourite(String title, String adId, String Date, String Image, String Salary, String Price, String Type, String Count, String Discount, String catId, String Gov) {
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("adId", adId);
        values.put("date", Date);
        values.put("image", Image);
        values.put("salary", Salary);
        values.put("price", Price);
        values.put("type", Type);
        values.put("count", Count);
        values.put("discount", Discount);
        values.put("catId", catId);
        values.put("gov", Gov);


        // Insert the new row, returning the primary key value of the new row
        long newRowId = dbWrite.insert("favourite", null, values);
        Log.i("added", String.valueOf(newRowId));


    }

    /**
     * Returns true when the favourite table has a row whose adId equals the given id. The loop
     * keeps the last matching adId, and the result depends only on whether it is non-empty. For
     * example, id 42 with a stored row 42 returns true, and with no such row returns false.
     */
    private Boolean getFavourite(String adIdRead) {

        String adId;
        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                "_id",
                "adId",
        };

        // Filter results by ad id
        String selection = "adId = ?";
        String[] selectionArgs = {adIdRead};

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "adId DESC";

        Cursor cursor = db.query(
                "favourite",   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                sortOrder               // The sort order
        );

        adId = "";
        while (cursor.moveToNext()) {
            adId = cursor.getString(
                    cursor.getColumnIndexOrThrow("adId"));
        }
        // This runs on every bind, so the cursor is closed before each return to release it.
        cursor.close();
        if (adId.equals(""))
            return false;
        else return true;
    }


}
