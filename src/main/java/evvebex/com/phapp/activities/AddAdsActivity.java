/*
 * Builds a form whose category and location lists load asynchronously and whose visible field
 * groups depend on the chosen category. Saving first checks the category, title and governorate.
 * It then uploads the picked images one at a time, collecting each returned id. Only after the
 * queue is empty does it send the ad: through addAd when new, or through updateAd with dealId when
 * editing. One progress dialog covers that whole chain. The chosen governorate travels through the
 * app-wide preferences, so the listener registered in onCreate must be removed in onDestroy.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.City;
import evvebex.com.phapp.Model.DealModel;
import evvebex.com.phapp.Model.DealReturn;
import evvebex.com.phapp.Model.DealsCategoriesModel;
import evvebex.com.phapp.Model.GeneralInsertModel;
import evvebex.com.phapp.Model.Governorate;
import evvebex.com.phapp.Model.LocationDialog;
import evvebex.com.phapp.Model.MultipartUploadModel;
import evvebex.com.phapp.Model.SpinnerModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.adapters.CityAdapter;
import evvebex.com.phapp.adapters.CusSpinnerAdapter;
import evvebex.com.phapp.adapters.GovAdapter;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds an ad, or with the "adId" extra edits one's ad. The governorate is picked through GovAdapter,
 * which writes "govId" into the preferences; the member's own "govId" is put back on destroy.
 * New images are uploaded one by one, then the ad is sent with all image ids.
 */
public class AddAdsActivity extends ParentActivity {
    /**
     * Request code that onActivityResult matches to recognize the image picker's result.
     */
    private final int IMAGE_REQUEST = 0;
    /**
     * Indexed by the type spinner's position: 0 sends "sale", 1 sends "rent" and 2 sends an empty
     * value for the sale-or-rent entry. This mirrors the order in which the types list is built in
     * onCreate.
     */
    private final String[] TYPES = {"sale", "rent", ""};
    private EditText etTitle, etMotivation, etDesc, etPhone, etPrice, etDiscount, etQuantity, etExpire, etSalary;
    private Spinner catSpinner, typeSpinner;
    private TextView tvGov, tvCity;
    private RecyclerView rvGov, rvCity;
    private LinearLayout layoutType, layoutPrice, layoutOffer, layoutSalary, layoutImages;
    /**
     * Server categories in reply order, followed by one prompt entry with id 0.
     */
    private ArrayList<SpinnerModel> cats;
    private ArrayList<Governorate> govs;
    /**
     * cities holds every loaded city; govCities is the subset for govId. CityAdapter holds
     * govCities itself, so that list is cleared and refilled in place, never replaced.
     */
    private ArrayList<City> cities, govCities;
    private CityAdapter cityAdapter;
    /**
     * Picked images waiting for upload. uploadNext removes the head only after the server accepts
     * it.
     */
    private ArrayList<Uri> newImages;
    /**
     * Server ids of the ad's images, both those loaded with an existing ad and those from finished
     * uploads. They are sent joined with commas.
     */
    private ArrayList<String> thumbIds;
    /**
     * govId is the form's current governorate and empty means none chosen. memberGovId is the
     * member's cached value, possibly null, and is written back in onDestroy.
     */
    private String userId, adId, catId, govId, cityId, memberGovId;
    /**
     * Kept in a field so onDestroy can unregister the same instance. This also matters because
     * SharedPreferences holds its listeners only weakly, so an unreferenced listener could stop
     * firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener govListener;

    /**
     * Binds the views, seeds the form from extras and cache, and wires the lists and buttons. It
     * then starts the category and location loads, plus the ad load when editing. The three
     * replies may arrive in any order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ads);
        etTitle = findViewById(R.id.et_title);
        etMotivation = findViewById(R.id.et_motivation);
        etDesc = findViewById(R.id.et_desc);
        etPhone = findViewById(R.id.et_phone);
        etPrice = findViewById(R.id.et_price);
        etDiscount = findViewById(R.id.et_discount);
        etQuantity = findViewById(R.id.et_quantity);
        etExpire = findViewById(R.id.et_expire);
        etSalary = findViewById(R.id.et_salary);
        catSpinner = findViewById(R.id.spinner_cat);
        typeSpinner = findViewById(R.id.spinner_type);
        tvGov = findViewById(R.id.tv_gov);
        tvCity = findViewById(R.id.tv_city);
        rvGov = findViewById(R.id.rv_gov);
        rvCity = findViewById(R.id.rv_city);
        layoutType = findViewById(R.id.layout_type);
        layoutPrice = findViewById(R.id.layout_price);
        layoutOffer = findViewById(R.id.layout_offer);
        layoutSalary = findViewById(R.id.layout_salary);
        layoutImages = findViewById(R.id.layout_images);

        // A missing userId becomes empty. memberGovId stays null when nothing is cached, and that
        // null is what onDestroy writes back.
        userId = Utils.getCachedString(this, "userId", "");
        memberGovId = Utils.getCachedString(this, "govId", null);
        adId = getIntent().getStringExtra("adId");
        // Extras take priority. govId falls back to the member's governorate and then to empty,
        // which the save check rejects. For example, no extra and no cached value gives "" and
        // shows the enterGov toast on save.
        catId = getIntent().getStringExtra("catId") == null ? "" : getIntent().getStringExtra("catId");
        govId = getIntent().getStringExtra("govId") != null ? getIntent().getStringExtra("govId")
                : memberGovId == null ? "" : memberGovId;
        // Starts empty, and the governorate listener clears it again, so a city picked under a
        // previous governorate is not sent.
        cityId = "";
        cats = new ArrayList<>();
        govs = new ArrayList<>();
        cities = new ArrayList<>();
        govCities = new ArrayList<>();
        newImages = new ArrayList<>();
        thumbIds = new ArrayList<>();

        // GovAdapter reports a pick only through "govId" in the preferences, so that key follows the form.
        phapp.mSharedPreferences.edit().putString("govId", govId).apply();
        // Fires for every change in the shared preferences, so other keys are ignored. On a new
        // governorate it drops the old city and resets its label, closes the governorate list, and
        // lets showGov show the new name and refilter the cities.
        govListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                if (!"govId".equals(key)) return;
                // The default "" matches the empty check in the save handler.
                govId = prefs.getString("govId", "");
                cityId = "";
                tvCity.setText(R.string.city);
                rvGov.setVisibility(View.GONE);
                showGov();
            }
        };
        phapp.mSharedPreferences.registerOnSharedPreferenceChangeListener(govListener);

        rvGov.setLayoutManager(new LinearLayoutManager(this));
        rvCity.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and this activity share govCities, so showGov's refill plus
        // notifyDataSetChanged is what updates the visible list.
        cityAdapter = new CityAdapter(this, govCities);
        rvCity.setAdapter(cityAdapter);
        // City rows get their click listener here as they attach, not inside CityAdapter. The
        // position is looked up at click time, so a recycled row maps to the city it currently
        // shows.
        rvCity.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        City city = govCities.get(rvCity.getChildAdapterPosition(view));
                        cityId = city.getCityId();
                        tvCity.setText(city.getCityName());
                        rvCity.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        tvGov.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each header toggles its list between shown and gone.
                rvGov.setVisibility(rvGov.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvCity.setVisibility(rvCity.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // This order fixes spinner positions 0 sale, 1 rent and 2 sale-or-rent, which TYPES and
        // loadAd both rely on. The numeric ids given here are not what is sent.
        ArrayList<SpinnerModel> types = new ArrayList<>();
        types.add(new SpinnerModel(1, getString(R.string.sale)));
        types.add(new SpinnerModel(2, getString(R.string.rent)));
        types.add(new SpinnerModel(0, getString(R.string.saleRent)));
        CusSpinnerAdapter typeAdapter = new CusSpinnerAdapter(this, types);
        typeSpinner.setAdapter(typeAdapter);
        // The starting position is the adapter's count rather than a fixed index. When editing,
        // loadAd later replaces it with the saved type.
        typeSpinner.setSelection(typeAdapter.getCount());

        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.iv_add_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "SelectImage"), IMAGE_REQUEST);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: category, then trimmed title, then governorate. Only the
                // first missing item is reported and nothing is sent. City, price and the other
                // fields may be left empty.
                if (catId.equals("")) {
                    Toast.makeText(AddAdsActivity.this, R.string.enterCat, Toast.LENGTH_SHORT).show();
                } else if (etTitle.getText().toString().trim().equals("")) {
                    Toast.makeText(AddAdsActivity.this, R.string.enterTitle, Toast.LENGTH_SHORT).show();
                } else if (govId.equals("")) {
                    Toast.makeText(AddAdsActivity.this, R.string.enterGov, Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog opened here is hidden either by send's reply or by failed(), so
                    // it stays up across every image upload in between.
                    showProgressDialog();
                    uploadNext();
                }
            }
        });

        loadCategories();
        loadLocations();
        if (adId != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(R.string.editAd);
            loadAd();
        }
    }

    /**
     * Fills cats from the server, appends the prompt, installs the adapter and preselects catId.
     * For example, with ids [1, 2, 3] plus the prompt and catId "2", the selection is 1. An empty
     * or unknown catId leaves position 3, the prompt.
     */
    private void loadCategories() {
        phapp.apiService.DealsCatData("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER").enqueue(new Callback<DealsCategoriesModel>() {
            @Override
            public void onResponse(Call<DealsCategoriesModel> call, Response<DealsCategoriesModel> response) {
                // A null body, such as after a non-2xx reply, leaves the spinner without an
                // adapter.
                if (response.body() == null) return;
                for (int i = 0; i < response.body().getReturn().size(); i++) {
                    // Category ids must be numeric strings, because parseInt throws on anything
                    // else.
                    cats.add(new SpinnerModel(Integer.parseInt(response.body().getReturn().get(i).getCatId()),
                            response.body().getReturn().get(i).getCatTitle()));
                }
                // The last entry is the prompt, which CusSpinnerAdapter does not list.
                cats.add(new SpinnerModel(0, getString(R.string.cat)));
                catSpinner.setAdapter(new CusSpinnerAdapter(AddAdsActivity.this, cats));
                int selected = cats.size() - 1;
                // The loop stops before the last entry, so the prompt's id 0 is never matched
                // against catId.
                for (int i = 0; i < cats.size() - 1; i++) {
                    if (String.valueOf(cats.get(i).getID()).equals(catId)) selected = i;
                }
                catSpinner.setSelection(selected);
                catSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Choosing the prompt, whose id is 0, clears catId so save asks for a
                        // category again. Every pick re-runs showFields to match the field groups.
                        catId = cats.get(position).getID() == 0 ? "" : String.valueOf(cats.get(position).getID());
                        showFields();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            @Override
            public void onFailure(Call<DealsCategoriesModel> call, Throwable t) {
            }
        });
    }

    /**
     * Appends all governorates and cities once. The governorate adapter is created only after they
     * arrive, and showGov then labels the preset governorate and filters its cities.
     */
    private void loadLocations() {
        phapp.apiService.LocationData("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER").enqueue(new Callback<LocationDialog>() {
            @Override
            public void onResponse(Call<LocationDialog> call, Response<LocationDialog> response) {
                if (response.body() == null) return;
                govs.addAll(response.body().getReturn().getGovernorates());
                cities.addAll(response.body().getReturn().getCities());
                rvGov.setAdapter(new GovAdapter(AddAdsActivity.this, govs));
                showGov();
            }

            @Override
            public void onFailure(Call<LocationDialog> call, Throwable t) {
            }
        });
    }

    /**
     * Fills the form from the saved ad and its image ids. Category and governorate are not taken
     * from this reply; they come only from the extras read in onCreate.
     */
    private void loadAd() {
        showProgressDialog();
        phapp.apiService.DealData("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER", adId, userId).enqueue(new Callback<DealModel>() {
            @Override
            public void onResponse(Call<DealModel> call, Response<DealModel> response) {
                hideProgressDialog();
                if (response.body() == null) return;
                DealReturn deal = response.body().getReturn();
                etTitle.setText(deal.getDealTitle());
                etMotivation.setText(deal.getDealMotivation());
                etDesc.setText(deal.getDealDescription());
                etPhone.setText(deal.getDealPhone());
                etPrice.setText(deal.getDealPrice());
                etDiscount.setText(deal.getDealDiscount());
                etQuantity.setText(deal.getDealQuantity());
                etExpire.setText(deal.getDealExpireDate());
                etSalary.setText(deal.getSalary());
                // Maps the stored type back to a spinner position: "rent" gives 1, "sale" gives 0,
                // and anything else, including empty, gives 2.
                typeSpinner.setSelection(deal.getDealType().equals("rent") ? 1 : deal.getDealType().equals("sale") ? 0 : 2);
                // The city id is taken as given, without checking it against govCities. tvCity
                // keeps its prompt when the city name is empty.
                cityId = deal.getDealCityId();
                if (!deal.getCityName().equals("")) tvCity.setText(deal.getCityName());
                // Empty pieces are skipped, so "" yields no ids and "5,,7" yields 5 and 7.
                for (String id : deal.getDealThumbsIds().split(",")) {
                    if (!id.equals("")) thumbIds.add(id);
                }
                // Saved images appear as thumbnails loaded from their URLs. They are not added to
                // newImages, so they are never uploaded again, and their ids are already in
                // thumbIds.
                for (String url : deal.getImagesUrls()) addThumb(url);
            }

            @Override
            public void onFailure(Call<DealModel> call, Throwable t) {
                hideProgressDialog();
                Toast.makeText(AddAdsActivity.this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Shows the fields of the chosen category: 1 sale/rent and price; 2, 3 price and offer; 6 salary.
    private void showFields() {
        // A category outside 1, 2, 3 and 6, or none at all, hides every group. Values in hidden
        // groups are sent empty through shown().
        layoutType.setVisibility(catId.equals("1") ? View.VISIBLE : View.GONE);
        layoutPrice.setVisibility(catId.equals("1") || catId.equals("2") || catId.equals("3") ? View.VISIBLE : View.GONE);
        layoutOffer.setVisibility(catId.equals("2") || catId.equals("3") ? View.VISIBLE : View.GONE);
        layoutSalary.setVisibility(catId.equals("6") ? View.VISIBLE : View.GONE);
    }

    /**
     * Labels tvGov with the governorate whose id equals govId and rebuilds govCities from the
     * cities of that governorate. If nothing matches, the label keeps its old text and the city
     * list ends up empty. Before the locations arrive, both lists are empty and nothing changes.
     */
    private void showGov() {
        for (Governorate gov : govs) {
            if (gov.getGovId().equals(govId)) tvGov.setText(gov.getGovName());
        }
        govCities.clear();
        for (City city : cities) {
            if (city.getCityGovId().equals(govId)) govCities.add(city);
        }
        cityAdapter.notifyDataSetChanged();
    }

    private void addThumb(Object image) {
        // A size of 80 dp converted to pixels; for example, a density of 2.0 gives 160 px.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        ImageView iv = new ImageView(this);
        iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Inserted just before the last existing child, so that child stays at the end. In an
        // empty layout the index is -1, which addView treats as the end.
        layoutImages.addView(iv, layoutImages.getChildCount() - 1);
        // Glide loads both a picked Uri and a saved image's URL string, which is why the parameter
        // is an Object.
        Glide.with(this).load(image).into(iv);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty results are ignored. Each accepted image is queued and shown
        // at once, before any upload starts.
        if (requestCode == IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            newImages.add(data.getData());
            addThumb(data.getData());
        }
    }

    /**
     * Works as a chain through callbacks: each accepted upload stores its id, removes the head and
     * calls uploadNext again, and an empty queue moves on to sendAd. The first failure stops the
     * chain. Ids already received stay in thumbIds, and the rest stay queued, so the next save
     * resumes with them. For example, with three images and a failure on the second, thumbIds
     * gains one id and two images remain.
     */
    private void uploadNext() {
        if (newImages.isEmpty()) {
            sendAd();
            return;
        }
        byte[] bytes;
        try {
            InputStream in = getContentResolver().openInputStream(newImages.get(0));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the stream in 8 KB chunks until read stops returning data. The whole image is
            // held in memory before it is sent.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            in.close();
            bytes = out.toByteArray();
        } catch (IOException e) {
            failed();
            return;
        }
        // Every upload uses the part name "imageData" and the file name "ad.jpg", whatever the
        // picked file's real name or type.
        MultipartBody.Part body = MultipartBody.Part.createFormData("imageData", "ad.jpg",
                RequestBody.create(MediaType.parse("image/*"), bytes));
        phapp.apiService.UploadImageMulti("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER", body).enqueue(new Callback<MultipartUploadModel>() {
            @Override
            public void onResponse(Call<MultipartUploadModel> call, Response<MultipartUploadModel> response) {
                // Success needs a body with status 200. The returned value is stored as text to be
                // joined later.
                if (response.body() != null && response.body().getStatus() == 200) {
                    thumbIds.add(String.valueOf(response.body().getReturn()));
                    newImages.remove(0);
                    uploadNext();
                } else failed();
            }

            @Override
            public void onFailure(Call<MultipartUploadModel> call, Throwable t) {
                failed();
            }
        });
    }

    /**
     * Builds the request fields from the form. A field in a hidden group is sent empty, so values
     * typed for a previously chosen category are not submitted.
     */
    private void sendAd() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("catId", catId);
        params.put("title", etTitle.getText().toString());
        params.put("motivation", etMotivation.getText().toString());
        params.put("description", etDesc.getText().toString());
        params.put("phone", etPhone.getText().toString());
        params.put("govId", govId);
        params.put("cityId", cityId);
        // The spinner position indexes TYPES; for example, position 1 sends "rent". The value is
        // empty whenever the type group is hidden.
        params.put("dealType", layoutType.getVisibility() == View.VISIBLE ? TYPES[typeSpinner.getSelectedItemPosition()] : "");
        params.put("price", shown(layoutPrice, etPrice));
        params.put("discount", shown(layoutOffer, etDiscount));
        params.put("quantity", shown(layoutOffer, etQuantity));
        params.put("expireDate", shown(layoutOffer, etExpire));
        params.put("salary", shown(layoutSalary, etSalary));
        // For example, ids ["12", "15"] become "12,15", and no ids become "".
        params.put("thumbsIds", TextUtils.join(",", thumbIds));
        // A new ad goes to addAd. Editing adds dealId and goes to updateAd, and send handles both
        // replies.
        if (adId == null) {
            send(phapp.apiService.addAd("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER", params));
        } else {
            params.put("dealId", adId);
            send(phapp.apiService.updateAd("API_KEY_PLACEHOLDER", "API_SECRET_PLACEHOLDER", params));
        }
    }

    private String shown(View layout, EditText field) {
        // Returns the trimmed text only while its group is visible; otherwise it returns "".
        return layout.getVisibility() == View.VISIBLE ? field.getText().toString().trim() : "";
    }

    /**
     * Generic over GeneralInsertModel, so both the insert reply and UpdateAdModel share one
     * handler. Only status 200 closes the screen; any other reply keeps the form so the user can
     * save again.
     */
    private <T extends GeneralInsertModel> void send(Call<T> call) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Hides the dialog on any server reply, whether or not it succeeded.
                hideProgressDialog();
                if (response.body() != null && response.body().getStatus() == 200) finish();
                else Toast.makeText(AddAdsActivity.this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                failed();
            }
        });
    }

    /**
     * Shared end point for every failed step of a save: it hides the dialog and shows the retry
     * toast.
     */
    private void failed() {
        hideProgressDialog();
        Toast.makeText(this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unregisters first so the restore below does not trigger this form's listener on a closing
     * screen. It then writes memberGovId back over whatever governorate was picked here.
     */
    @Override
    protected void onDestroy() {
        phapp.mSharedPreferences.unregisterOnSharedPreferenceChangeListener(govListener);
        phapp.mSharedPreferences.edit().putString("govId", memberGovId).apply();
        super.onDestroy();
    }
}
