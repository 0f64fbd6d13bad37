/*
 * Shows another user's CV read entirely from Intent extras, so the screen that starts it must
 * supply every extra read here. onCreate binds the views, then getCVData copies each extra into
 * its view. It also maps coded values (level, experience, availability, work time, contact
 * channels) to labels or icons and shows or hides optional sections. setupListeners then wires the
 * buttons. The userId field, set in getCVData, is read later by the photo click handler, and
 * previous-work entries go to PreviewCVPrevWorkAdapter in a vertical list.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.R;
import evvebex.com.phapp.adapters.PreviewCVPrevWorkAdapter;
import evvebex.com.phapp.utils.Utils;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class PreviewCVActivity extends ParentActivity {

    /**
     * Section containers toggled by getCVData: for delivery jobs the university section is swapped
     * for the delivery section, and the qualification row hides when the University extra carries
     * no qualification part.
     */
    LinearLayout mUniversityLayout, mQualifiLayout, mDeliveryLayout;
    TextView mUserName, mExpYearsTV, mUniversityTV, mQualifiTV, mPhoneTV, mEmailTV,
            mBirthYearTV, mGradYearTV, mGovTV, mCityTV, mNationalIdTV,
            mWorkTimeTV, mAvailabilityTV, mFavContactTV, mPreviewCvGender, mMartialTV,
            mUnionIdTV, mDeliveryTV, mAdditionalInfo;
    /**
     * getCVData only ever makes these visible, when the UnionId or additional_info extra is
     * non-empty; it never hides them.
     */
    LinearLayout mUnionIdLayout, mAdditionalInfoLayout;

    CircleImageView mUserPhoto;
    ImageView mUserLevelImg;
    ImageButton mBack;
    RecyclerView mPervWorkRecycler;
    FloatingActionButton mSendMessage;

    /**
     * Profile owner's id from the userId extra; set in getCVData and read when the photo is
     * tapped.
     */
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_cv);
        setTitle(R.string.cv);

        // Order matters: getCVData writes into the views found by initViews, and setupListeners
        // registers handlers on those same view fields.
        initViews();
        getCVData();
        setupListeners();
    }

    private void initViews() {
        mUserPhoto = findViewById(R.id.preview_cv_usr_img);
        mUserLevelImg = findViewById(R.id.preview_cv_usr_level_img);
        mUserName = findViewById(R.id.preview_cv_usr_name);
        mUniversityTV = findViewById(R.id.preview_cv_university);
        mQualifiTV = findViewById(R.id.preview_cv_qualification);
        mQualifiLayout = findViewById(R.id.preview_cv_qualification_layout);
        mPhoneTV = findViewById(R.id.preview_cv_phone);
        mEmailTV = findViewById(R.id.preview_cv_email);
        mBirthYearTV = findViewById(R.id.preview_cv_birth);
        mGovTV = findViewById(R.id.preview_cv_gov);
        mCityTV = findViewById(R.id.preview_cv_city);
        mNationalIdTV = findViewById(R.id.preview_cv_national_id);
        mUnionIdTV = findViewById(R.id.preview_cv_union_id);
        mUnionIdLayout = findViewById(R.id.preview_cv_union_id_layout);
        mExpYearsTV = findViewById(R.id.preview_cv_exp_years);
        mGradYearTV = findViewById(R.id.preview_cv_grad_year);
        mWorkTimeTV = findViewById(R.id.preview_cv_work_time);
        mAvailabilityTV = findViewById(R.id.preview_cv_availability);
        mFavContactTV = findViewById(R.id.preview_cv_pref_contact);
        mAdditionalInfoLayout = findViewById(R.id.preview_cv_additional_info_layout);
        mAdditionalInfo = findViewById(R.id.preview_cv_additional_info);

        mPervWorkRecycler = findViewById(R.id.preview_cv_prev_work_recycler);
        // Vertical, non-reversed list; an adapter is attached only when the previous-work list is
        // non-empty.
        mPervWorkRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mSendMessage = findViewById(R.id.preview_cv_send_msg_btn);

        mBack = findViewById(R.id.ib_Back);

        mPreviewCvGender = findViewById(R.id.preview_cv_gender);
        mMartialTV = findViewById(R.id.preview_marital_tv);

        mUniversityLayout = findViewById(R.id.preview_cv_university_layout);
        mDeliveryLayout = findViewById(R.id.preview_cv_delivery_layout);
        mDeliveryTV = findViewById(R.id.preview_cv_delivery);
    }

    /**
     * Calls methods directly on job, userDelivery, University, NationalId, type, ExpYears,
     * UserAvailability, UserWorkTime, UserFavContact, PrevWorkList and userId, so the caller must
     * supply all of them. Only image, UnionId, additional_info and gender are checked for absence.
     */
    private void getCVData() {
        Intent intent = getIntent();

        mUserName.setText(intent.getStringExtra("name"));
        userId = intent.getStringExtra("userId");

        // The photo is loaded only for a non-empty URL and is scaled to 300x300; if the load fails
        // Picasso shows the change-avatar drawable, and with no URL the layout's own image stays.
        if (intent.getStringExtra("image") != null && !intent.getStringExtra("image").equals("")) {
            Picasso.get()
                    .load(intent.getStringExtra("image"))
                    .error(R.drawable.img_change_avatar)
                    .resize(300, 300)
                    .into(mUserPhoto);
        }

        // Any job text containing "delivery" replaces the university section with the delivery
        // section.
        if (intent.getStringExtra("job").contains("delivery")) {
            mUniversityLayout.setVisibility(View.GONE);
            mDeliveryLayout.setVisibility(View.VISIBLE);
        }
        // An empty userDelivery leaves the delivery text as laid out.
        if(!intent.getStringExtra("userDelivery").equals("")){
            mDeliveryTV.setText(intent.getStringExtra("userDelivery"));
        }

        // "University" holds either "university,qualification", an exist/notExist flag or a plain name
        if (intent.getStringExtra("University").contains(",")) {
            // split drops trailing empty parts. "Cairo,Pharmacy" gives [Cairo, Pharmacy]. "Cairo,"
            // gives only [Cairo], so reading index 1 below throws and the qualification row is
            // hidden. ",Pharmacy" gives ["", Pharmacy], and the university text is left untouched.
            String[] universities = intent.getStringExtra("University").split(",");
            if (!universities[0].equals("")) {
                mUniversityTV.setText(universities[0]);
            }
            try {
                mQualifiTV.setText(universities[1]);
            } catch (Exception e) {
                mQualifiLayout.setVisibility(View.GONE);
            }
        } else {
            // Without a comma the value is a flag or a name: notExist and exist only set the
            // qualification text and leave the university text as laid out. Anything else is shown
            // as a university name with no qualification row.
            if (intent.getStringExtra("University").contains("notExist")) {
                mQualifiTV.setText("لا يوجد");
            } else if (intent.getStringExtra("University").contains("exist")) {
                mQualifiTV.setText("يوجد");
            } else {
                mUniversityTV.setText(intent.getStringExtra("University"));
                mQualifiLayout.setVisibility(View.GONE);
            }
        }

        mPhoneTV.setText(intent.getStringExtra("phone"));
        mEmailTV.setText(intent.getStringExtra("email"));
        mBirthYearTV.setText(intent.getStringExtra("birth"));
        mGradYearTV.setText(intent.getStringExtra("GradYear"));
        mGovTV.setText(intent.getStringExtra("gov"));
        mCityTV.setText(intent.getStringExtra("city"));
        // An empty NationalId shows the not_exist string resource rather than a blank field.
        if (intent.getStringExtra("NationalId").length() > 0) {
            mNationalIdTV.setText(intent.getStringExtra("NationalId"));
        } else {
            mNationalIdTV.setText(getString(R.string.not_exist));
        }
        // The catch covers a missing gender extra, since equals is called on it; values other than
        // male or female leave the field unchanged.
        try {
            String gender = intent.getStringExtra("gender");
            if (gender.equals("male")) {
                mPreviewCvGender.setText(R.string.male);
            } else if (gender.equals("female")) {
                mPreviewCvGender.setText(R.string.female);
            }
        } catch (Exception e) {

        }
        mMartialTV.setText(intent.getStringExtra("martial"));
        if (intent.getStringExtra("UnionId") != null && !intent.getStringExtra("UnionId").equals("")) {
            mUnionIdLayout.setVisibility(View.VISIBLE);
            mUnionIdTV.setText(intent.getStringExtra("UnionId"));
        }
        if (intent.getStringExtra("additional_info") != null &&
                !intent.getStringExtra("additional_info").equals("")) {
            mAdditionalInfoLayout.setVisibility(View.VISIBLE);
            mAdditionalInfo.setText(intent.getStringExtra("additional_info"));
        }

        // A switch on a String calls hashCode on it, so type must be non-null; any unlisted value,
        // including an empty one, falls to the default level icon.
        switch (intent.getStringExtra("type")) {
            case "platinum":
                mUserLevelImg.setImageResource(R.drawable.pharmacy_tool1);
                break;
            case "golden":
                mUserLevelImg.setImageResource(R.drawable.pharmacy_tool);
                break;
            case "diamond":
                mUserLevelImg.setImageResource(R.drawable.pharmacy_tool2);
                break;
            default:
                mUserLevelImg.setImageResource(R.drawable.pharmacy_tool3);
                break;
        }

        // Values outside the five known codes leave the experience text as laid out.
        switch (intent.getStringExtra("ExpYears")) {
            case "no_experience":
                mExpYearsTV.setText("لا يوجد");
                break;
            case "from_1_to_3":
                mExpYearsTV.setText("من 1 الي 3 سنوات");
                break;
            case "from_3_to_5":
                mExpYearsTV.setText("من 3 الي 5 سنوات");
                break;
            case "from_5_to_7":
                mExpYearsTV.setText("من 5 الي 7 سنوات");
                break;
            case "more_than_7_years":
                mExpYearsTV.setText("اكثر من 7 سنوات");
                break;
        }

        // Only "0" and "1" are mapped, to a red unavailable or green available label; any other
        // value leaves both text and colour untouched.
        switch (intent.getStringExtra("UserAvailability")) {
            case "0":
                mAvailabilityTV.setText("غير متاح");
                mAvailabilityTV.setTextColor(Color.RED);
                break;
            case "1":
                mAvailabilityTV.setText("متاح");
                mAvailabilityTV.setTextColor(Color.GREEN);
        }

        // Unknown work-time codes leave the field as laid out.
        switch (intent.getStringExtra("UserWorkTime")) {
            case "all":
                mWorkTimeTV.setText("الكل");
                break;
            case "part_time":
                mWorkTimeTV.setText("دوام جزئي");
                break;
            case "full_time":
                mWorkTimeTV.setText("دوام كلي");
                break;
            case "emergency":
                mWorkTimeTV.setText("طوارئ");
                break;
        }

        // Each known channel code is replaced in place, so separators in the stored list survive.
        // For example, phone,email becomes the space-padded phone label, a comma, then the padded
        // email label. Any value containing "all" is then replaced outright by the full
        // four-channel list, whatever else it holds.
        String favContact = intent.getStringExtra("UserFavContact");
        if (favContact.contains("phone")) {
            favContact = favContact.replace("phone", " رقم الموبايل ");
        }
        if (favContact.contains("email")) {
            favContact = favContact.replace("email", " الايميل ");
        }
        if (favContact.contains("message")) {
            favContact = favContact.replace("message", " الرسائل ");
        }
        if (favContact.contains("whatsapp")) {
            favContact = favContact.replace("whatsapp", " واتس اب ");
        }
        if (favContact.contains("all")) {
            favContact = "رقم الموبايل ، الايميل ، الرسائل ، واتس اب";
        }
        mFavContactTV.setText(favContact);

        // The extra must be an ArrayList; an empty one shows the not-available message and leaves
        // the recycler without an adapter.
        ArrayList prevWorkList = (ArrayList) intent.getSerializableExtra("PrevWorkList");
        if (prevWorkList.size() == 0) {
            TextView textView = findViewById(R.id.preview_cv_prev_work_not_available);
            textView.setVisibility(View.VISIBLE);
        } else {
            PreviewCVPrevWorkAdapter prevWorkAdapter = new PreviewCVPrevWorkAdapter(prevWorkList, getSupportFragmentManager(), this);
            mPervWorkRecycler.setAdapter(prevWorkAdapter);
        }
        // no messaging button on one's own CV
        if (getIntent().getStringExtra("userId").equals(Utils.getCachedString(this, "userId", ""))) {
            mSendMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Handlers read extras and fields at click time, not when they are registered.
     */
    private void setupListeners() {
        // Opens the chat with this CV's owner, forwarding the same userId and name extras this
        // screen received.
        mSendMessage.setOnClickListener(v ->
                startActivity(new Intent(PreviewCVActivity.this, ChatActivity.class)
                        .putExtra("otherUserId", getIntent().getStringExtra("userId"))
                        .putExtra("otherUserName", getIntent().getStringExtra("name"))));

        mBack.setOnClickListener(v -> onBackPressed());

        mUserPhoto.setOnClickListener(v -> {
            // Uses the userId field captured in getCVData.
            startActivity(new Intent(PreviewCVActivity.this, MyProfileActivity.class).putExtra("userId", userId));
        });

        mPhoneTV.setOnClickListener(v -> {
            // ACTION_DIAL only opens the dialer with the displayed phone text filled in after
            // tel:; it does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + mPhoneTV.getText().toString()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
    }
}
