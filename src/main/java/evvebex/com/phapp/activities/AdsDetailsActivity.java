/*
 * Shows the full details of one ad, identified by the "dealId" extra of the launching intent, and
 * lets the user mark it as a favourite. onCreate calls initViews, which binds the views and reads
 * the cached user id, the deal id, the local database handles and the fullscreen image dialog, and
 * then calls adDetails. adDetails fetches the deal asynchronously through the shared Retrofit
 * service. On success it fills the texts, wires dial, profile, chat, report and favourite actions,
 * and builds the image slider; on failure it swaps in a no-connection layout whose refresh button
 * repeats the request. Favourites live in a local "favourite" table keyed by its adId column:
 * getFavourite sets the initial icon, and the icon itself then decides whether a tap adds or
 * removes the row.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.DealModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.database.FeedReaderDbHelper;
import evvebex.com.phapp.dialogs.ReportDialog;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.glide.slider.library.Animations.DescriptionAnimation;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.SliderTypes.BaseSliderView;
import com.glide.slider.library.SliderTypes.TextSliderView;
import com.glide.slider.library.Tricks.ViewPagerEx;

import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the slider and page-change listener interfaces, but the overrides are empty; slide
 * taps are handled by per-slide listeners created in slider().
 */
public class AdsDetailsActivity extends ParentActivity implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {

    /**
     * Cached "userId", or an empty string when none is cached. It is sent with the deal request
     * and compared with the ad owner's id to hide the owner and report actions.
     */
    private String activeUserId;
    private TextView tvTitle, tvName, tvContact, tvPrice, tvGov, tvCity, tvCount, tvDiscount, tvExpire, tvDesc, tvUserName;
    private ImageButton ibBack;
    private RelativeLayout rlPrice, rlSale;
    private TextView tvExpConst, tvPriceConst, tvCityConst;
    private ImageView ivUser, ivType, ivFav;
    private Button btnMessage, btnRefresh;
    private RelativeLayout rlUser;
    private SliderLayout mSlider;
    /**
     * Maps "image" plus an index to an image URL. It is created as a LinkedHashMap in initViews so
     * that iteration keeps insertion order.
     */
    private HashMap<String, String> url_maps;
    private String dealId;
    private Bundle extras;
    private RelativeLayout rlNoConnection;
    private LinearLayout rlDefault;
    /**
     * Both handles come from the same helper: db serves the getFavourite query, and dbWrite serves
     * the insert and delete.
     */
    private SQLiteDatabase db;
    private SQLiteDatabase dbWrite;
    private FeedReaderDbHelper mDbHelper;
    /**
     * Built once in initViews and reused by every slide tap, which only reloads the PhotoView
     * inside it before showing it.
     */
    private Dialog fullscreenDialog;
    private PhotoView ivFullscreen;
    private LinearLayout layoutReport;
    private TextView tvReport;
    private Typeface tf_report;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_details);
        setTitle(R.string.ads);

        // initViews must run first because it sets dealId, activeUserId and every view that
        // adDetails and its callback touch; with the order reversed they would still be null.
        initViews();
        adDetails(dealId);

    }

    private void initViews() {
        activeUserId = Utils.getCachedString(this, "userId", "");
        tvTitle = findViewById(R.id.tv_title);
        tvName = findViewById(R.id.tv_name);
        tvContact = findViewById(R.id.tv_contact);
        tvPrice = findViewById(R.id.tv_price);
        tvGov = findViewById(R.id.tv_gov);
        tvCity = findViewById(R.id.tv_city);
        tvCount = findViewById(R.id.tv_count);
        tvDiscount = findViewById(R.id.tv_discount);
        tvExpire = findViewById(R.id.tv_expire);
        tvDesc = findViewById(R.id.tv_desc);
        ibBack = findViewById(R.id.ib_Back);
        rlPrice = findViewById(R.id.rl_price);
        tvExpConst = findViewById(R.id.tv_expire_const);
        rlSale = findViewById(R.id.rl_sale);
        tvPriceConst = findViewById(R.id.tv_price_const);
        ivUser = findViewById(R.id.iv_user_photo);
        tvUserName = findViewById(R.id.tv_user_name);
        ivType = findViewById(R.id.iv_user_type);
        btnMessage = findViewById(R.id.btn_send);
        rlUser = findViewById(R.id.rl_user);
        mSlider = findViewById(R.id.slider);
        url_maps = new LinkedHashMap<>();
        // Precondition: the activity must be started with extras that contain "dealId".
        // getExtras() returns null when there are none, and the next line would then throw.
        extras = getIntent().getExtras();
        dealId = extras.getString("dealId");
        mDbHelper = new FeedReaderDbHelper(this);
        // Opened once here and used for the activity's lifetime. Reads go through db, and writes
        // go through dbWrite.
        db = mDbHelper.getReadableDatabase();
        dbWrite = mDbHelper.getWritableDatabase();
        ivFav = findViewById(R.id.iv_fav);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rlDefault = findViewById(R.id.rl_default);
        rlNoConnection = findViewById(R.id.rl_no_connection);
        btnRefresh = findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adDetails(dealId);
            }
        });
        // Full-screen theme without a title bar, so the zoomable PhotoView fills the screen when a
        // slide is tapped.
        fullscreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        fullscreenDialog.setContentView(R.layout.fullscreen_dialog);
        ivFullscreen = fullscreenDialog.findViewById(R.id.biv_fullscreen);
        tvCityConst = findViewById(R.id.tv_city_const);
        // Loaded from the app's assets, and applied only to the report label.
        tf_report = Typeface.createFromAsset(getAssets(), "fonts/helvetica_neue_w23for_sky_reg.ttf");
        layoutReport = findViewById(R.id.layout_report);
        tvReport = findViewById(R.id.tv_report);
        tvReport.setTypeface(tf_report);
    }

    /**
     * Sends the deal request with the current user id and fills the screen from the response's
     * getReturn() object. The refresh button also calls this method, so it resets the layout
     * visibility before each attempt.
     */
    private void adDetails(String dealId) {
        // The default layout is shown and the no-connection layout hidden, so a retry starts from
        // the content view; onFailure swaps them back.
        showProgressDialog();
        rlDefault.setVisibility(View.VISIBLE);
        rlNoConnection.setVisibility(View.GONE);
        phapp.apiService.DealData("YOUR_API_KEY", "YOUR_API_SECRET",
                dealId, activeUserId).enqueue(new retrofit2.Callback<DealModel>() {
            @Override
            public void onResponse(Call<DealModel> call, final Response<DealModel> response) {
                // A null body, for example from an unsuccessful HTTP status, leaves every view
                // untouched, and only the progress dialog is hidden below.
                if (response.body() != null) {
                    tvTitle.setText(response.body().getReturn().getDealMotivation());
                    tvName.setText(response.body().getReturn().getCatName() + " / " + response.body().getReturn().getDealTitle());
                    tvPrice.setText(response.body().getReturn().getDealPrice());
                    tvGov.setText(response.body().getReturn().getGovName());
                    tvCity.setText(response.body().getReturn().getCityName());
                    tvCount.setText(response.body().getReturn().getDealQuantity());
                    tvDiscount.setText(response.body().getReturn().getDealDiscount());
                    // Any type other than "rent" shows the sale label. For categories "2" and "3"
                    // the switch below overwrites this text with the expiry date.
                    if (response.body().getReturn().getDealType().equals("rent"))
                        tvExpire.setText(R.string.rent);
                    else
                        tvExpire.setText(R.string.sale);
                    tvDesc.setText(response.body().getReturn().getDealDescription());
                    tvContact.setText(response.body().getReturn().getDealPhone());
                    // The number is read from the response at tap time. ACTION_DIAL opens the
                    // dialer with it filled in and does not place the call.
                    tvContact.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + response.body().getReturn().getDealPhone()));
                            startActivity(intent);
                        }
                    });
                    // Crops to fill the avatar view, falls back to the default avatar if loading
                    // fails, and caches both the source and the transformed image on disk.
                    RequestOptions requestOptions = new RequestOptions()
                            .centerCrop()
                            .error(R.drawable.img_change_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(AdsDetailsActivity.this)
                            .load(response.body().getReturn().getDealUserImg())
                            .apply(requestOptions)
                            .into(ivUser);
                    tvUserName.setText(response.body().getReturn().getDealUserName());
                    // There is no default case, so any other user type keeps whatever image the
                    // layout gives ivType.
                    switch (response.body().getReturn().getDealUserType()) {
                        case "golden":
                            ivType.setImageResource(R.drawable.pharmacy_tool);
                            break;
                        case "diamond":
                            ivType.setImageResource(R.drawable.pharmacy_tool2);
                            break;
                        case "platinum":
                            ivType.setImageResource(R.drawable.pharmacy_tool1);
                            break;
                        case "silver":
                            ivType.setImageResource(R.drawable.pharmacy_tool3);
                            break;
                    }
                    // The name and the photo both open MyProfileActivity with the ad owner's id
                    // under "userId".
                    tvUserName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(AdsDetailsActivity.this,
                                    MyProfileActivity.class).putExtra("userId", response.body()
                                    .getReturn().getDealUserId()));
                        }
                    });
                    ivUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(AdsDetailsActivity.this,
                                    MyProfileActivity.class).putExtra("userId", response.body().getReturn()
                                    .getDealUserId()));
                        }
                    });
                    // Opens the chat with the ad owner, passing the id and the display name as
                    // extras.
                    btnMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(AdsDetailsActivity.this,
                                    ChatActivity.class)
                                    .putExtra("otherUserId", response.body().getReturn().getDealUserId())
                                    .putExtra("otherUserName",  response.body().getReturn().getDealUserName()));
                        }
                    });
                    // When viewing one's own ad, the owner block and the report action are hidden.
                    // Their click listeners are still set below, but they cannot be reached while
                    // the views are gone.
                    if (response.body().getReturn().getDealUserId().equals(activeUserId)) {
                        rlUser.setVisibility(View.GONE);
                        layoutReport.setVisibility(View.GONE);
                    }
                    layoutReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reported flag comes from this response. A value of 1 shows a
                            // short toast instead of the dialog; any other value opens
                            // ReportDialog for this deal with item type "deal".
                            if (response.body().getReturn().getUserReported() == 1)
                                Toast.makeText(AdsDetailsActivity.this,"لقد قمت بارسال شكوي مسبقا",Toast.LENGTH_SHORT).show();
                            else
                            {
                                ReportDialog reportDialog = new ReportDialog();
                                reportDialog.setItemId(response.body().getReturn().getDealId());
                                reportDialog.setItemType("deal");
                                reportDialog.show(getSupportFragmentManager(), "dialog_report");
                            }
                        }
                    });
                    // An empty city name hides the city label, and tvCity is simply left empty.
                    if (response.body().getReturn().getCityName().equals(""))
                        tvCityConst.setVisibility(View.GONE);
                    // The category id decides which rows stay visible. "1" hides the price row and
                    // relabels the expiry row. "2" and "3" keep both rows and show the expiry
                    // date. "6" shows the salary text and then hides both rows. Any other id, for
                    // example "4", hides both the sale and price rows.
                    switch (response.body().getReturn().getDealCatId()) {
                        case "1":
                            rlPrice.setVisibility(View.GONE);
                            tvExpConst.setText(R.string.saleRent);
                            break;
                        case "2":
                        case "3":
                            tvExpire.setText(response.body().getReturn().getDealExpireDate());
                            break;
                        case "6":
                            // For category "6" the price row shows a salary. It uses getSalary()
                            // first, then getDealPrice(), then a fixed "not specified" text if
                            // both are empty.
                            tvPriceConst.setText("الراتب :");
                            if (!response.body().getReturn().getSalary().equals(""))
                                tvPrice.setText(response.body().getReturn().getSalary());
                            else if (!response.body().getReturn().getDealPrice().equals(""))
                                tvPrice.setText(response.body().getReturn().getDealPrice());
                            else
                                tvPrice.setText("غير محدد");
                            rlSale.setVisibility(View.GONE);
                            rlPrice.setVisibility(View.GONE);
                            break;
                        default:
                            rlSale.setVisibility(View.GONE);
                            rlPrice.setVisibility(View.GONE);
                            break;
                    }
                    // Keys are "image0", "image1" and so on, one per URL. slider() walks the
                    // keys in insertion order, so slides follow the ad's own order.
                    for (int i = 0; i < response.body().getReturn().getImagesUrls().size(); i++) {
                        // Example: two URLs produce the entries image0 and image1, in that order.
                        url_maps.put("image" + String.valueOf(i), response.body().getReturn().getImagesUrls().get(i));
                    }
                    // Called only after url_maps is filled, because slider() creates one slide per
                    // entry present at that moment.
                    slider();
                    // A stored row switches to the filled icon. Otherwise the icon from the layout
                    // stays, and the click handler below relies on it being favorite_icn.
                    if (getFavourite(response.body().getReturn().getDealId()))
                        ivFav.setImageResource(R.drawable.favorite_icon);
                    ivFav.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The displayed drawable is the favourite state. If it matches
                            // favorite_icn, the ad is not yet a favourite, so it is marked and a
                            // row is inserted. Any other drawable means it is a favourite, so the
                            // icon is reset and the row is deleted.
                            if (ivFav.getDrawable().getConstantState() ==
                                    ContextCompat.getDrawable(AdsDetailsActivity.this,
                                            R.drawable.favorite_icn).getConstantState()) {
                                ivFav.setImageResource(R.drawable.favorite_icon);
                                if (response.body().getReturn().getDealPrice().equals(""))
                                    response.body().getReturn().getDealPrice();
                                else if (response.body().getReturn().getSalary().equals(""))
                                    response.body().getReturn().getSalary();

                                // Argument order matters. getSalary() is stored in the "salary"
                                // column and getDealPrice() in the "price" column.
                                addFavourite(response.body().getReturn().getDealTitle(),
                                        response.body().getReturn().getDealId(),
                                        response.body().getReturn().getCreatedSince(),
                                        response.body().getReturn().getImageUrl(),
                                        response.body().getReturn().getSalary(),
                                        response.body().getReturn().getDealPrice(),
                                        response.body().getReturn().getDealType(),
                                        response.body().getReturn().getDealQuantity(),
                                        response.body().getReturn().getDealDiscount(),
                                        response.body().getReturn().getDealCatId(),
                                        response.body().getReturn().getGovName());
                            } else {
                                ivFav.setImageResource(R.drawable.favorite_icn);
                                removeFavourite(response.body().getReturn().getDealId());
                            }
                        }
                    });
                }
                // Runs after both the filled and the null-body paths, so the progress dialog never
                // stays up after a response.
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<DealModel> call, Throwable t) {
                hideProgressDialog();
                // String.valueOf keeps the log call working when the throwable has no message.
                Log.i("adreason", String.valueOf(t.getLocalizedMessage()));
                // The content is hidden and the no-connection layout with the refresh button is
                // shown; refresh calls adDetails again with the same dealId.
                rlDefault.setVisibility(View.GONE);
                rlNoConnection.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Adds one TextSliderView per url_maps entry, in key order. Each slide's anonymous listener
     * captures its own key, so a tap loads that slide's URL into the fullscreen PhotoView and
     * shows the dialog.
     */
    private void slider() {
        for (final String name : url_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(url_maps.get(name))
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // Each slide's bundle carries its map key under "extra".
            textSliderView.getBundle().putString("extra", name);
            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    Glide.with(AdsDetailsActivity.this)
                            .load(url_maps.get(name))
                            .into(ivFullscreen);
                    fullscreenDialog.show();
                }
            });

            mSlider.addSlider(textSliderView);
        }
        // These settings apply to the whole slider: an accordion page transition, the description
        // animation, and 20000 ms between automatic slide changes.
        mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mSlider.setCustomAnimation(new DescriptionAnimation());
        mSlider.setDuration(20000);
        // Registers this activity for page events, whose callbacks below do nothing.
        mSlider.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Left empty; slide taps are served by the per-slide listeners set in slider().
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    /**
     * Deletes every favourite row whose adId matches. Without wildcards, LIKE acts as equality
     * that ignores ASCII case, so any duplicate rows for the ad are removed together.
     */
    private void removeFavourite(String adId) {
        // Define 'where' part of query.
        String selection = "adId LIKE ?";
        // Specify arguments in placeholder order.
        String[] selectionArgs = {adId};
        // Issue SQL statement.
        dbWrite.delete("favourite", selection, selectionArgs);
    }

    /**
     * Inserts one favourite row, storing each argument in the column of the same name. It does not
     * check for an existing row; the caller only calls it when the icon shows the ad as not a
     * favourite.
     */
    private void addFavourite(String title, String adId, String date, String image,
                              String salary, String price, String type, String count,
                              String discount, String catId, String gov) {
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
        // insert returns the new row id, or -1 if the insert failed, and the value is only logged.
        long newRowId = dbWrite.insert("favourite", null, values);
        Log.i("added", String.valueOf(newRowId));
    }

    /**
     * Returns whether any favourite row exists for adId. The loop keeps the adId of the last
     * matching row, and an empty result leaves id as "", which gives false. The boxed Boolean is
     * unboxed at the caller.
     */
    private Boolean getFavourite(String adId) {
        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                "_id",
                "adId"
        };

        String selection = "adId = ?";
        String[] selectionArgs = {adId};

        // How you want the results sorted in the resulting Cursor
        String sortOrder =
                "adId DESC";

        Cursor cursor = db.query(
                "favourite",  // The table to query
                projection,            // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                  // don't group the rows
                null,                  // don't filter by row groups
                sortOrder              // The sort order
        );
        String id = "";
        while (cursor.moveToNext()) {
            id = cursor.getString(
                    cursor.getColumnIndexOrThrow("adId"));
        }
        cursor.close();
        // A matching row whose stored adId is itself empty also reads as not a favourite.
        if (id.equals(""))
            return false;
        else return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() after super ensures the activity is closed even if the parent class's back
        // handling does not close it.
        finish();
    }

    @Override
    protected void onStop() {
        // Stops the slider's automatic cycling while the activity is not visible, before the
        // superclass stop handling runs.
        mSlider.stopAutoCycle();
        super.onStop();
    }
}
