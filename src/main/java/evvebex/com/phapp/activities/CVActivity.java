/*
 * Collects a job seeker's CV over two pages, personal info first and then job info, and sends it
 * to the API as a new or updated CV, or deletes it. Startup runs as a fixed chain: onCreate wires
 * the views and listeners, getLocationData fetches governorates and cities, and its success calls
 * setupSpinners, which fills every spinner and then calls getCurrentCV. If the server returns a
 * CV, bindCVData copies it into the views and saving switches from addCV to updateCV. The
 * "jobType" intent extra decides which fields are shown, validated and sent. Previous work places
 * live in a CVPrevWorkAdapter that the bottom-sheet and adapter callbacks extend or rebuild, with
 * mPrevWorkNum counting them.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.AddCVModel;
import evvebex.com.phapp.Model.CVModel;
import evvebex.com.phapp.Model.CVModelsOffline.CVPrevWorkInfo;
import evvebex.com.phapp.Model.CVModelsOffline.CVSupporterInfo;
import evvebex.com.phapp.Model.City;
import evvebex.com.phapp.Model.CvPrevWorkPlaceModel;
import evvebex.com.phapp.Model.GeneralInsertModel;
import evvebex.com.phapp.Model.GovCityReturn;
import evvebex.com.phapp.Model.Governorate;
import evvebex.com.phapp.Model.LocationDialog;
import evvebex.com.phapp.Model.UpdateCVModel;
import evvebex.com.phapp.Model.UserCVModel;
import evvebex.com.phapp.Model.Verf;
import evvebex.com.phapp.R;
import evvebex.com.phapp.adapters.CVPrevWorkAdapter;
import evvebex.com.phapp.dialogs.AddWorkPlaceBottomSheet;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CVActivity extends ParentActivity implements AddWorkPlaceBottomSheet.AddWorkPlaceCallback,
        CVPrevWorkAdapter.RemoveWorkCallback {
    
    /**
     * Passed as the first two arguments of every apiService call in this class: location data, CV
     * fetch, add, update and delete.
     */
    private static final String API_USER_KEY = "YOUR_API_USER_KEY";
    private static final String API_PASS_KEY = "YOUR_API_PASS_KEY";
    
    /**
     * Server id of the loaded CV; it stays null until getCurrentCV receives a CV, and it is the id
     * the delete request sends.
     */
    String cvID;
    /**
     * Cached "userId", read once in initViews and sent with the delete request; getCVData and
     * getCurrentCV read the cache again rather than this field.
     */
    String memberID;
    /**
     * Delete button; getCurrentCV makes it visible only after cvID has been assigned.
     */
    ImageButton mRemove;
    /**
     * Transport spinner, made visible only in customizeView's "delivery" branch; its positions 1
     * to 3 become the deliveryBy value in getCVData.
     */
    Spinner mTransportSP;
    
    //------------------------------------------ Layouts -------------------------------------------------------------//
    
    View mPersonalInfoLayout;
    View mJobInfoLayout;
    /**
     * Looked up only in customizeView's "delivery" branch, so it stays null for every other job
     * type.
     */
    LinearLayout mQualificationLayout;
    /**
     * Opens the add-work-place sheet; onWorkPlaceAdd hides it once a fifth previous work place is
     * added, and onWorkPlaceRemove shows it again.
     */
    LinearLayout mAddWorkPlace;
    LinearLayout mAvailabilityLayout;
    ConstraintLayout mContactPrefLayout;
    /**
     * Vertical list whose adapter is created by the first onWorkPlaceAdd and replaced by each
     * onWorkPlaceRemove.
     */
    RecyclerView mPrevWorkPlaceRecycler;
    
    //----------------------------------------- Views ----------------------------------------------------------------//
    
    CircleImageView mUserPhoto;
    EditText mNameET;
    EditText mPhoneET;
    EditText mEmailET;
    EditText mNationalIdET;
    EditText mUnionNumET;
    EditText mQualificationET;
    EditText mUniversityET;
    EditText mCurrentWorkET;
    EditText mAboutYourselfET;
    
    /**
     * Every spinner below gets an adapter whose position 0 is a disabled prompt, so a selected
     * position below 1 means nothing was chosen.
     */
    Spinner mGovernorateSP;
    Spinner mCitySP;
    Spinner mBornYearSP;
    Spinner mGradYearSP;
    Spinner mExpYearsSP;
    Spinner mWorkTimeSP;
    Spinner mSocialStateSP;
    
    /**
     * Radio pair for the delivery qualification; getCVData sends "exist" when the first is checked
     * and "notExist" otherwise.
     */
    RadioButton mQualExistRB;
    RadioButton mQualNotExistRB;
    /**
     * Availability pair, sent as memberStatus "1" when mAvailableRB is checked and "0" in every
     * other case.
     */
    RadioButton mAvailableRB;
    RadioButton mNotAvailableRB;
    
    /**
     * Contact preferences, joined into the comma-separated favContact value in getCVData and read
     * back by substring checks in bindCVData.
     */
    CheckBox mPhoneNumCHK;
    CheckBox mWhatsCHK;
    CheckBox mEmailCHK;
    CheckBox mMessageCHK;
    CheckBox mAllCHK;
    
    Button mContinueBtn;
    Button mSaveCVBtn;
    
    ImageButton mBack;
    
    //--------------------------------------------------------------------------------------------------------------- //
    
    private ArrayList<City> citiesData;
    /**
     * Marital status labels; getCVData sends the label at the selected position as maritalStatus,
     * so the server stores the label text itself and bindCVData matches on it.
     */
    String[] socialState;
    /**
     * Backing list of the city spinner's adapter; the governorate listener clears and refills it
     * in place.
     */
    ArrayList<String> cities;
    /**
     * Prompt at index 0, then one prefixed label per year from 1940 through the current year, so
     * position p holds year 1939 + p; for example, position 1 is 1940.
     */
    private ArrayList<String> birthYears;
    private ArrayList<String> gradYears;
    
    /**
     * Null until the first work place is added; getCVData checks for null before reading from it.
     */
    private CVPrevWorkAdapter cvPrevWorkAdapter;
    
    /**
     * Value of the "jobType" intent extra; customizeView, both validators, getCVData and
     * bindCVData branch on "pharmacist", "manager", "casher", "assistant" and "delivery".
     */
    private String mJobType;
    /**
     * Number of entries in the previous work adapter; onWorkPlaceAdd increments it and
     * onWorkPlaceRemove decrements it, and it decides when the adapter is created and when the add
     * button is hidden.
     */
    private byte mPrevWorkNum = 0;
    
    /**
     * True while the job-info page is showing; the back button and onBackPressed use it to step
     * back to the personal page instead of leaving.
     */
    private boolean nextPage = false;
    /**
     * Stays true unless getCurrentCV loads an existing CV, after which the save button calls
     * updateCV instead of addCV.
     */
    private boolean newCV = true;
    /**
     * Governorates and cities from getLocationData; null until that request succeeds, so
     * setupSpinners, bindCVData and getCVData may only run afterwards.
     */
    private GovCityReturn mLocationData;
    
    //--------------------------------------------------------------------------------------------------------------- //
    
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_cv );
        
        // initViews must come first, because customizeView and setupListeners use the views it
        // looks up.
        initViews();
        setTitle( R.string.personal_info );
        
        // The cached image URL is loaded only when it is non-empty; a failed load shows the
        // change-avatar drawable, and the image is resized to 300 by 300.
        String userImage = Utils.getCachedString( this, "image", "" );
        if ( !userImage.equals( "" ) ) {
            Picasso.get().load( userImage ).error( R.drawable.img_change_avatar ).resize( 300, 300 ).into(
                    mUserPhoto );
        }
        
        customizeView();
        setupListeners();
        
        // Starts the asynchronous chain of location data, then setupSpinners, then getCurrentCV;
        // until the first request succeeds the spinners have no adapters.
        getLocationData();
    }
    
    private void initViews() {
        mPersonalInfoLayout = findViewById( R.id.cv_personal_info_layout );
        mJobInfoLayout = findViewById( R.id.cv_job_info_layout );
        
        mUserPhoto = findViewById( R.id.cv_personal_info_usr_img );
        
        mAvailabilityLayout = findViewById( R.id.cv_job_info_availability_layout );
        mAddWorkPlace = findViewById( R.id.cv_job_info_add_work_place );
        
        mNameET = findViewById( R.id.cv_personal_info_name );
        mPhoneET = findViewById( R.id.cv_personal_info_phone );
        mEmailET = findViewById( R.id.cv_personal_info_email );
        mUniversityET = findViewById( R.id.cv_personal_info_university );
        mQualificationET = findViewById( R.id.cv_personal_info_qualification );
        mNationalIdET = findViewById( R.id.cv_personal_info_national_id );
        mUnionNumET = findViewById( R.id.cv_personal_info_union_enrollment_num );
        mSocialStateSP = findViewById( R.id.cv_personal_info_social_status );
        mAboutYourselfET = findViewById( R.id.cv_personal_info_about );
        
        mCurrentWorkET = findViewById( R.id.cv_job_info_current_work );
        mGovernorateSP = findViewById( R.id.cv_personal_info_governorate );
        mCitySP = findViewById( R.id.cv_personal_info_city );
        mBornYearSP = findViewById( R.id.cv_personal_info_born_year );
        mGradYearSP = findViewById( R.id.cv_personal_info_grad_year );
        mExpYearsSP = findViewById( R.id.cv_job_info_experience_years );
        mWorkTimeSP = findViewById( R.id.cv_job_info_work_time );
        
        mQualExistRB = findViewById( R.id.cv_personal_info_qual_exist );
        mQualNotExistRB = findViewById( R.id.cv_personal_info_qual_not_exist );
        mAvailableRB = findViewById( R.id.cv_job_info_available );
        mNotAvailableRB = findViewById( R.id.cv_job_info_not_available );
        
        mContactPrefLayout = findViewById( R.id.cv_job_info_contact_pref );
        mPhoneNumCHK = findViewById( R.id.cv_job_info_check_phone );
        mWhatsCHK = findViewById( R.id.cv_job_info_check_whats );
        mEmailCHK = findViewById( R.id.cv_job_info_check_email );
        mMessageCHK = findViewById( R.id.cv_job_info_check_message );
        mAllCHK = findViewById( R.id.cv_job_info_check_all );
        
        mContinueBtn = findViewById( R.id.cv_personal_info_continue );
        mSaveCVBtn = findViewById( R.id.cv_job_info_save_cv );
        
        mPrevWorkPlaceRecycler = findViewById( R.id.cv_job_info_prev_work_recycler );
        mPrevWorkPlaceRecycler.setLayoutManager( new LinearLayoutManager( this, RecyclerView.VERTICAL, false ) );
        
        mBack = findViewById( R.id.ib_Back );
        
        // Prefills the contact fields from the cached profile; bindCVData overwrites them when the
        // server already holds a CV.
        mNameET.setText( Utils.getCachedString( this, "name",
                "" ) );
        mPhoneET.setText( Utils.getCachedString( this, "phone",
                "" ) );
        mEmailET.setText( Utils.getCachedString( this, "email",
                "" ) );
        
        mRemove = findViewById( R.id.ib_remove );
        memberID = Utils.getCachedString( this, "userId", "" );
        
        mTransportSP = findViewById( R.id.cv_job_info_transport );
    }
    
    /**
     * Adjusts the layout by job type: pharmacist and manager lose the qualification field, casher
     * and assistant lose the union number, and delivery shows the qualification radio layout and
     * the transport spinner while hiding email, university, qualification, union number and
     * graduation year.
     */
    private void customizeView() {
        mJobType = getIntent().getStringExtra( "jobType" );
        
        // mJobType must come from the intent, because switching on a null String throws
        // NullPointerException; a value that matches no case leaves the layout as inflated.
        switch ( mJobType ) {
            case "pharmacist":
                mQualificationET.setVisibility( View.GONE );
                break;
            case "manager":
                mQualificationET.setVisibility( View.GONE );
                break;
            case "casher":
            case "assistant":
                mUnionNumET.setVisibility( View.GONE );
                break;
            case "delivery":
                mQualificationLayout = findViewById( R.id.cv_personal_info_qualifi_layout );
                mQualificationLayout.setVisibility( View.VISIBLE );
                mEmailET.setVisibility( View.GONE );
                mUniversityET.setVisibility( View.GONE );
                mQualificationET.setVisibility( View.GONE );
                mUnionNumET.setVisibility( View.GONE );
                mGradYearSP.setVisibility( View.GONE );
                
                mTransportSP.setVisibility( View.VISIBLE );
                break;
        }
    }
    
    /**
     * Builds every spinner list, attaches the adapters and the governorate listener, then calls
     * getCurrentCV, so a loaded CV is bound only after the lists that bindCVData searches exist.
     */
    private void setupSpinners() {
        citiesData = new ArrayList<>();
        
        ArrayList<String> governorates = new ArrayList<>();
        cities = new ArrayList<>();
        birthYears = new ArrayList<>();
        gradYears = new ArrayList<>();
        
        // Array positions act as codes: getCVData maps expYears positions 1 to 5 and workType
        // positions 1 to 4 to server strings, and bindCVData maps those strings back to the same
        // positions.
        String[] expYears = {"عدد سنين الخبرة", "لا يوجد", "1 - 3 سنة", "3 - 5 سنة", "5 - 7 سنة", "اكثر من 7 سنوات"};
        String[] workType = {"نوع الدوام", "دوام كامل", "دوام جزئي", "طوارئ", "الكل"};
        socialState = new String[]{"الحالة الاجتماعية", "اعزب", "متزوج", "متزوج و اعول"};
        String[] delivery = new String[]{"وسيلة انتقال", "لا يوجد", "دراجة عادية", "دراجة نارية"};
        
        governorates.add( getResources().getString( R.string.governorate ) );
        cities.add( getResources().getString( R.string.city ) );
        birthYears.add( getResources().getString( R.string.birthYear ) );
        gradYears.add( getResources().getString( R.string.graduation_year ) );
        
        // Governorate names keep server order, so spinner position i is governorate i - 1 in
        // mLocationData.
        for ( int i = 0 ; i < mLocationData.getGovernorates().size() ; i++ ) {
            governorates.add( mLocationData.getGovernorates().get( i ).getGovName() );
        }
        
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get( Calendar.YEAR );
        
        // The bound currentYear + 1 makes the current year the last entry, and both year lists get
        // the same years.
        for ( int i = 1940 ; i < ( currentYear + 1 ) ; i++ ) {
            birthYears.add( "سنة الميلاد " + Integer.toString( i ) );
            gradYears.add( "سنة التخرج " + Integer.toString( i ) );
        }
        
        // Position 0 holds the prompt, so it is disabled in the dropdown; the validators then
        // treat position 0 as unset. The same override is repeated for each adapter below.
        ArrayAdapter<String> govArray = new ArrayAdapter<String>( this, android.R.layout.simple_list_item_1,
                governorates ) {
            @Override
            public boolean isEnabled( int position ) {
                return position != 0;
            }
        };
        ArrayAdapter<String> cityArray = new ArrayAdapter<String>( this, android.R.layout.simple_list_item_1,
                cities ) {
            @Override
            public boolean isEnabled( int position ) {
                return position != 0;
            }
        };
        ArrayAdapter<String> bornYearArray = new ArrayAdapter<String>( this, android.R.layout.simple_list_item_1,
                birthYears ) {
            @Override
            public boolean isEnabled( int position ) {
                return position != 0;
            }
        };
        ArrayAdapter<String> gradYearArray = new ArrayAdapter<String>( this, android.R.layout.simple_list_item_1,
                gradYears ) {
            @Override
            public boolean isEnabled( int position ) {
                return position != 0;
            }
        };
        ArrayAdapter<String> expYearsArray = new ArrayAdapter<String>( this, android.R.layout.simple_list_item_1,
                expYears ) {
            @Override
            public boolean isEnabled( int position ) {
                return position != 0;
            }
        };
        ArrayAdapter<String> workTypeArray = new ArrayAdapter<String>( this, android.R.layout.simple_list_item_1,
                workType ) {
            @Override
            public boolean isEnabled( int position ) {
                return position != 0;
            }
        };
        ArrayAdapter<String> socialStateArray = new ArrayAdapter<String>( this, android.R.layout.simple_list_item_1,
                socialState ) {
            @Override
            public boolean isEnabled( int position ) {
                return position != 0;
            }
        };
        
        ArrayAdapter<String> deliveryArray = new ArrayAdapter<String>( this, android.R.layout.simple_list_item_1,
                delivery ) {
            @Override
            public boolean isEnabled( int position ) {
                return position != 0;
            }
        };
        
        mGovernorateSP.setAdapter( govArray );
        mCitySP.setAdapter( cityArray );
        mBornYearSP.setAdapter( bornYearArray );
        mGradYearSP.setAdapter( gradYearArray );
        mExpYearsSP.setAdapter( expYearsArray );
        mWorkTimeSP.setAdapter( workTypeArray );
        mSocialStateSP.setAdapter( socialStateArray );
        mTransportSP.setAdapter( deliveryArray );
        
        // Refills the city list for the chosen governorate. For position i it compares each city's
        // governorate id with governorates[i - 1], adding matching names to cities and City
        // objects to citiesData in the same order. For example, choosing position 2 takes
        // governorate index 1, and its first city then appears at city spinner position 1.
        mGovernorateSP.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected( AdapterView<?> adapterView, View view, int i, long l ) {
                // Position 0 is the prompt, so the city list is left as it was.
                if ( i == 0 ) return;
                
                citiesData.clear();
                cities.clear();
                cities.add( getResources().getString( R.string.city ) );
                
                for ( int j = 0 ; j < mLocationData.getCities().size() ; j++ ) {
                    if ( mLocationData.getCities().get( j ).getCityGovId().equals(
                            mLocationData.getGovernorates().get( i - 1 ).getGovId() ) ) {
                        cities.add( mLocationData.getCities().get( j ).getCityName() );
                        citiesData.add( new City( mLocationData.getCities().get( j ).getCityId(),
                                mLocationData.getCities().get( j ).getCityName(),
                                mLocationData.getCities().get( j ).getCityGovId() ) );
                    }
                }
                
                // Setting the same adapter again makes the spinner redraw from the refilled cities
                // list.
                mCitySP.setAdapter( cityArray );
                
                // Restore the city of a loaded CV once its governorate is selected
                if ( !citySelected.equals( "" ) ) {
                    // The loop has no break, so if a name appears twice the last match is
                    // selected.
                    for ( int u = 0 ; u < cities.size() ; u++ ) {
                        if ( citySelected.equals( cities.get( u ) ) ) {
                            mCitySP.setSelection( u );
                        }
                    }
                }
                
                // citySelected is kept, so each later selection notice of the saved governorate
                // restores the city again; another governorate's list does not hold it.
            }


            @Override
            public void onNothingSelected( AdapterView<?> adapterView ) {
            
            }
            
        } );
        
        // Called last, after every list is filled, because bindCVData selects positions in these
        // lists.
        getCurrentCV();
    }
    
    /**
     * Wires the continue, add-work-place, save, back and remove buttons; none of these handlers
     * reads mLocationData when it is attached, so this can run before the location request
     * returns.
     */
    private void setupListeners() {
        mContinueBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                
                // The page switches only when every personal-info check passes; each failing check
                // marks its own field or shows a toast.
                if ( isPersonalInfoValid() ) {
                    mPersonalInfoLayout.setVisibility( View.GONE );
                    mJobInfoLayout.setVisibility( View.VISIBLE );
                    
                    setTitle( R.string.job_info );
                    nextPage = true;
                }
                
            }
        } );
        
        mAddWorkPlace.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                AddWorkPlaceBottomSheet dialog;
                // A fresh sheet is built on each click and registers this activity as its
                // AddWorkPlaceCallback with false as the second argument; work places loaded from
                // a server CV reach onWorkPlaceAdd with true instead.
                View layout = getLayoutInflater().inflate( R.layout.bottom_sheet_add_work_place, null );
                
                dialog = new AddWorkPlaceBottomSheet( CVActivity.this );
                dialog.setAddWorkPlaceCallback( CVActivity.this,
                        false );
                
                dialog.setContentView( layout );
                dialog.show();
            }
        } );
        
        mSaveCVBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // Only the job page is checked here; the personal page was checked when
                // continuing, and getCVData reads both pages.
                if ( isJobInfoValid() ) {
                    if ( newCV ) {
                        addCV();
                    } else {
                        updateCV();
                    }
                }
            }
        } );
        
        mBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // Same step-back logic as onBackPressed; on the personal page it delegates to
                // onBackPressed, which then leaves.
                if ( nextPage ) {
                    mJobInfoLayout.setVisibility( View.GONE );
                    mPersonalInfoLayout.setVisibility( View.VISIBLE );
                    setTitle( R.string.personal_info );
                    nextPage = false;
                } else {
                    onBackPressed();
                }
            }
        } );
        
        mRemove.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // The confirmation dialog uses a custom layout, and builder.show() returns the
                // dialog so the accept and cancel buttons can dismiss it.
                AlertDialog.Builder builder = new AlertDialog.Builder( CVActivity.this );
                LayoutInflater li = ( LayoutInflater ) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                View mView = li.inflate( R.layout.dialog_remove, null );
                builder.setView( mView );
                AlertDialog alertDialog = builder.show();
                
                Button mAccept = mView.findViewById( R.id.btn_accept );
                Button mCancel = mView.findViewById( R.id.btn_cancel );
                
                mAccept.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick( View view ) {
                        // Deletes by cvID and memberID. Only a successful HTTP response closes the
                        // dialog and the activity; an unsuccessful response leaves the dialog open
                        // with no message, and a network failure shows the retry toast.
                        Call<GeneralInsertModel> call = phapp.apiService.deleteCV( API_USER_KEY,
                                API_PASS_KEY,
                                cvID, memberID );
                        call.enqueue( new Callback<GeneralInsertModel>() {
                            @Override
                            public void onResponse( Call<GeneralInsertModel> call,
                                                    Response<GeneralInsertModel> response ) {
                                if ( response.isSuccessful() ) {
                                    Toast.makeText( CVActivity.this, "تم حذف السيرة الذاتية الخاصة بك بنجاح",
                                            Toast.LENGTH_SHORT ).show();
                                    alertDialog.dismiss();
                                    finish();
                                }
                            }
                            
                            @Override
                            public void onFailure( Call<GeneralInsertModel> call, Throwable t ) {
                                Toast.makeText( CVActivity.this, R.string.connectionFieldTryAgain,
                                        Toast.LENGTH_SHORT ).show();
                            }
                        } );
                    }
                } );
                mCancel.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick( View view ) {
                        alertDialog.dismiss();
                    }
                } );
            }
        } );
    }
    
    /**
     * Hardware back mirrors mBack: from the job page it returns to personal info and keeps the
     * activity open, and only on the personal page does it leave.
     */
    @Override
    public void onBackPressed() {
        if ( nextPage ) {
            mJobInfoLayout.setVisibility( View.GONE );
            mPersonalInfoLayout.setVisibility( View.VISIBLE );
            setTitle( R.string.personal_info );
            nextPage = false;
        } else {
            super.onBackPressed();
        }
    }
    
    /**
     * Appends one previous work place. The first call creates the adapter with a one-item list,
     * and later calls go through addNewPlace. When four already exist, the fifth is added and the
     * add button is hidden, capping the list at five. Example: starting from 0, five calls leave
     * mPrevWorkNum at 5 and the button gone.
     */
    @Override
    public void onWorkPlaceAdd( CVPrevWorkInfo cvPrevWorkInfo, boolean autoBinding ) {
        if ( mPrevWorkNum == 0 ) {
            List<CVPrevWorkInfo> prevWorkInfoList = new ArrayList<>();
            prevWorkInfoList.add( cvPrevWorkInfo );
            cvPrevWorkAdapter = new CVPrevWorkAdapter( this, this,
                    prevWorkInfoList );
            cvPrevWorkAdapter.setAutoBinding( autoBinding );
            mPrevWorkPlaceRecycler.setAdapter( cvPrevWorkAdapter );
        } else if ( mPrevWorkNum == 4 ) {
            cvPrevWorkAdapter.setAutoBinding( autoBinding );
            cvPrevWorkAdapter.addNewPlace( cvPrevWorkInfo );
            mAddWorkPlace.setVisibility( View.GONE );
        } else {
            cvPrevWorkAdapter.setAutoBinding( autoBinding );
            cvPrevWorkAdapter.addNewPlace( cvPrevWorkInfo );
        }
        mPrevWorkNum++;
    }
    
    /**
     * City name from a loaded CV; it is empty until bindCVData sets it, and the governorate
     * listener reads it to reselect that city.
     */
    String citySelected = "";
    
    /**
     * Copies a server CV into both pages. It needs mLocationData and the year lists from
     * setupSpinners, and getCurrentCV calls it only from the chain that setupSpinners starts.
     * Spinner values are found by substring matches against the strings getCVData sends, so a
     * stored value that matches nothing leaves that spinner unchanged.
     */
    private void bindCVData( CVModel userCV ) {
        mNameET.setText( userCV.getCvMemberName() );
        mEmailET.setText( userCV.getCvMemberEmail() );
        mPhoneET.setText( userCV.getCvMemberPhone() );
        
        mUniversityET.setText( userCV.getCvBc() );
        mNationalIdET.setText( userCV.getCvNationalId() );
        mUnionNumET.setText( userCV.getCvRegNum() );
        
        mCurrentWorkET.setText( userCV.getCvCurrentWorkPlace() );
        // The about text is applied only when present, so a null or empty value keeps whatever the
        // field already holds.
        if ( userCV.getAboutYourself() != null && !userCV.getAboutYourself().equals( "" ) ) {
            mAboutYourselfET.setText( userCV.getAboutYourself() );
        }
        
        
        // Inverse of the getCVData mapping: each stored code selects the position that produced
        // it.
        if ( userCV.getCvYearsOfExperience().contains( "no_experience" ) ) {
            mExpYearsSP.setSelection( 1 );
        } else if ( userCV.getCvYearsOfExperience().contains( "from_1_to_3" ) ) {
            mExpYearsSP.setSelection( 2 );
        } else if ( userCV.getCvYearsOfExperience().contains( "from_3_to_5" ) ) {
            mExpYearsSP.setSelection( 3 );
        } else if ( userCV.getCvYearsOfExperience().contains( "from_5_to_7" ) ) {
            mExpYearsSP.setSelection( 4 );
        } else if ( userCV.getCvYearsOfExperience().contains( "more_than_7_years" ) ) {
            mExpYearsSP.setSelection( 5 );
        }
        
        if ( userCV.getCvWorkType().contains( "full_time" ) ) {
            mWorkTimeSP.setSelection( 1 );
        } else if ( userCV.getCvWorkType().contains( "part_time" ) ) {
            mWorkTimeSP.setSelection( 2 );
        } else if ( userCV.getCvWorkType().contains( "emergency" ) ) {
            mWorkTimeSP.setSelection( 3 );
        } else if ( userCV.getCvWorkType().contains( "all" ) ) {
            mWorkTimeSP.setSelection( 4 );
        }
        
        // The checks are independent, so a stored value such as "phone,whatsapp" ticks both boxes.
        if ( userCV.getCvFavCommunications().contains( "phone" ) ) {
            mPhoneNumCHK.setChecked( true );
        }
        if ( userCV.getCvFavCommunications().contains( "email" ) ) {
            mEmailCHK.setChecked( true );
        }
        if ( userCV.getCvFavCommunications().contains( "message" ) ) {
            mMessageCHK.setChecked( true );
        }
        if ( userCV.getCvFavCommunications().contains( "whatsapp" ) ) {
            mWhatsCHK.setChecked( true );
        }
        if ( userCV.getCvFavCommunications().contains( "all" ) ) {
            mAllCHK.setChecked( true );
        }
        
        // Any status other than "1" counts as not available.
        if ( userCV.getCvMemberStatus().equals( "1" ) ) {
            mAvailableRB.setChecked( true );
        } else {
            mNotAvailableRB.setChecked( true );
        }
        
        if ( !userCV.getCvMemberBirthYear().equals( "" ) ) {
            // Searches backwards from the last year and stops at the first label that contains the
            // stored year text; for example, "1985" selects position 46.
            for ( int i = birthYears.size() - 1 ; i >= 0 ; i-- ) {
                if ( birthYears.get( i ).contains( userCV.getCvMemberBirthYear() ) ) {
                    mBornYearSP.setSelection( i );
                    break;
                }
            }
        }
        
        if ( !userCV.getCvMemberGradYear().equals( "" ) ) {
            for ( int i = gradYears.size() - 1 ; i >= 0 ; i-- ) {
                if ( gradYears.get( i ).contains( userCV.getCvMemberGradYear() ) ) {
                    mGradYearSP.setSelection( i );
                    break;
                }
            }
        }
        
        // The label at position 3 starts with the text of position 2, so it is tested first;
        // testing position 2 first would match both labels.
        if ( !userCV.getCvMaritalStatus().equals( "" ) ) {
            if ( userCV.getCvMaritalStatus().contains( "عزب" ) ) {
                mSocialStateSP.setSelection( 1 );
            } else if ( userCV.getCvMaritalStatus().contains( "متزوج و" ) ) {
                mSocialStateSP.setSelection( 3 );
            } else if ( userCV.getCvMaritalStatus().contains( "متزوج" ) ) {
                mSocialStateSP.setSelection( 2 );
            }
        }
        
        // Position 3 is tested in a separate if after the others, so its text wins whenever it is
        // present.
        if ( !userCV.getCvDelivery().equals( "" ) ) {
            if ( userCV.getCvDelivery().contains( "لا يوجد" ) ) {
                mTransportSP.setSelection( 1 );
            } else if ( userCV.getCvDelivery().contains( "عادي" ) ) {
                mTransportSP.setSelection( 2 );
            }
            if ( userCV.getCvDelivery().contains( "ناري" ) ) {
                mTransportSP.setSelection( 3 );
            }
        }
        
        
        // Selects the governorate by name, offset by one for the prompt; the selection change
        // reaches the governorate listener, which rebuilds cities and citiesData for that
        // governorate.
        for ( int i = 0 ; i < mLocationData.getGovernorates().size() ; i++ ) {
            if ( userCV.getGovName().equals( mLocationData.getGovernorates().get( i ).getGovName() ) ) {
                mGovernorateSP.setSelection( i + 1 );
            }
        }
        
        // Appends the city names of the CV's governorate to cities without touching citiesData;
        // the governorate listener clears cities before it refills both lists.
        for ( int i = 0 ; i < mLocationData.getCities().size() ; i++ ) {
            if ( mLocationData.getCities().get( i ).getCityGovId().equals( userCV.getCvGovId() ) ) {
                cities.add( mLocationData.getCities().get( i ).getCityName() );
            }
        }
        
        citySelected = userCV.getCityName();
        
        // Each stored work place becomes a CVPrevWorkInfo and goes through onWorkPlaceAdd with
        // autoBinding true, so the count and the five-entry cap apply to loaded entries too.
        if ( userCV.getCvPrevWorkPlaces().size() > 0 ) {
            for ( int i = 0 ; i < userCV.getCvPrevWorkPlaces().size() ; i++ ) {
                CVPrevWorkInfo prevWorkInfo = new CVPrevWorkInfo();
                prevWorkInfo.setPlaceName( userCV.getCvPrevWorkPlaces().get( i ).getPlace() );
                prevWorkInfo.setJob( userCV.getCvPrevWorkPlaces().get( i ).getJob() );
                prevWorkInfo.setWorkPhone( userCV.getCvPrevWorkPlaces().get( i ).getPhoneNum() );
                prevWorkInfo.setWorkTime( userCV.getCvPrevWorkPlaces().get( i ).getTimePeriod() );
                if ( userCV.getCvPrevWorkPlaces().get( i ).getVerf().size() > 0 ) {
                    for ( int j = 0 ; j < userCV.getCvPrevWorkPlaces().get( i ).getVerf().size() ; j++ ) {
                        CVSupporterInfo supporterInfo = new CVSupporterInfo();
                        supporterInfo.setSupporterName( userCV.getCvPrevWorkPlaces().get( i ).getVerf().get(
                                j ).getSupporterName() );
                        supporterInfo.setSupporterJob( userCV.getCvPrevWorkPlaces().get( i ).getVerf().get(
                                j ).getSupporterJob() );
                        supporterInfo.setSupporterWhats( userCV.getCvPrevWorkPlaces().get( i ).getVerf().get(
                                j ).getSupporterWhats() );
                        
                        // Verifiers fill supporter slots 1 to 3 in order; a fourth or later one
                        // matches no case and is dropped.
                        switch ( j ) {
                            case 0:
                                prevWorkInfo.setSupporter_1( supporterInfo );
                                break;
                            case 1:
                                prevWorkInfo.setSupporter_2( supporterInfo );
                                break;
                            case 2:
                                prevWorkInfo.setSupporter_3( supporterInfo );
                                break;
                        }
                    }
                }
                onWorkPlaceAdd( prevWorkInfo, true );
            }
        }
        
        // For casher and assistant, memberBc is split back into university and qualification, the
        // inverse of getCVData's comma join. Example: "X,Y" fills both fields. "X," splits to a
        // single element, so bc[1] throws, and the qualification field keeps its text.
        switch ( userCV.getCvMemberJob() ) {
            case "casher":
            case "assistant":
                if ( userCV.getCvBc().contains( "," ) ) {
                    String[] bc = userCV.getCvBc().split( "," );
                    if ( !bc[0].equals( "" ) ) mUniversityET.setText( bc[0] );
                    try {
                        mQualificationET.setText( bc[1] );
                    } catch ( Exception e ) {
                        // no qualification part after the comma
                    }
                }
                break;
            case "delivery":
                // getCVData sends "exist" or "notExist" for the radio pair.
                if ( userCV.getCvBc().equals( "exist" ) ) mQualExistRB.setChecked( true );
                else if ( userCV.getCvBc().equals( "notExist" ) ) mQualNotExistRB.setChecked( true );
                break;
        }
    }
    
    /**
     * Runs every check instead of stopping at the first failure, so all invalid fields are marked
     * at once; returns false if any check fails.
     */
    private boolean isPersonalInfoValid() {
        boolean isValid = true;
        
        // Needs at least 9 characters and at least three space-separated parts: "Ali Ahmed Omar"
        // passes, while "Ali Omar" fails on the parts.
        if ( mNameET.getText().toString().length() < 9 || mNameET.getText().toString().split(
                " " ).length < 3 ) {
            mNameET.setError( getResources().getString( R.string.please_enter_full_name ) );
            isValid = false;
        }
        // The phone must be exactly 11 characters long; its content is not checked here.
        if ( mPhoneET.getText().toString().length() != 11 ) {
            mPhoneET.setError( getResources().getString( R.string.please_enter_valid_phone ) );
            isValid = false;
        }
        if ( mEmailET.getText().toString().length() < 8 && !mJobType.equals( "delivery" ) ) {
            mEmailET.setError( getResources().getString( R.string.please_enter_valid_data ) );
            isValid = false;
        }
        if ( mUniversityET.getText().toString().length() < 3 && !mJobType.equals( "delivery" ) ) {
            mUniversityET.setError( getResources().getString( R.string.please_enter_valid_data ) );
            isValid = false;
        }
        if ( mQualificationET.getText().toString().length() < 3 && mJobType.equals( "casher" ) ) {
            mQualificationET.setError( getResources().getString( R.string.please_enter_valid_data ) );
            isValid = false;
        }
        if ( !mQualExistRB.isChecked() && !mQualNotExistRB.isChecked() && mJobType.equals( "delivery" ) ) {
            Toast.makeText( CVActivity.this, R.string.please_select_qualification,
                    Toast.LENGTH_SHORT ).show();
            isValid = false;
        }
        // The national ID is optional: an empty field passes, and otherwise exactly 14 characters
        // are required.
        if ( mNationalIdET.getText().toString().length() != 14 && mNationalIdET.getText().toString().length() !=
                0 ) {
            mNationalIdET.setError( getResources().getString( R.string.please_enter_valid_national ) );
            isValid = false;
        }
        // A union number of at least 5 characters is required only for pharmacist and manager, the
        // two types for which getCVData sends regNum.
        if ( mUnionNumET.getText().toString().length() < 5 && ( mJobType.equals(
                "pharmacist" ) || mJobType.equals( "manager" ) ) ) {
            mUnionNumET.setError( getResources().getString( R.string.enterUnionNum ) );
            isValid = false;
        }
        // For delivery the graduation year spinner is hidden, so it is forced to position 1 to
        // pass the check below; getCVData does not send gradYear for delivery.
        if ( mJobType.equals( "delivery" ) ) {
            mGradYearSP.setSelection( 1 );
        }
        if ( mGovernorateSP.getSelectedItemPosition() < 1 ) {
            Toast.makeText( this, R.string.enterGov, Toast.LENGTH_SHORT ).show();
            isValid = false;
        }
        if ( mCitySP.getSelectedItemPosition() < 1 ) {
            Toast.makeText( this, R.string.enterCity, Toast.LENGTH_SHORT ).show();
            isValid = false;
        }
        if ( mBornYearSP.getSelectedItemPosition() < 1 ) {
            Toast.makeText( this, R.string.enterBirth, Toast.LENGTH_SHORT ).show();
            isValid = false;
        }
        if ( mGradYearSP.getSelectedItemPosition() < 1 ) {
            Toast.makeText( this, R.string.enterGradYear, Toast.LENGTH_SHORT ).show();
            isValid = false;
        }
        if ( mSocialStateSP.getSelectedItemPosition() < 1 ) {
            Toast.makeText( this, R.string.enterSocialState, Toast.LENGTH_SHORT ).show();
            isValid = false;
        }
        
        return isValid;
    }
    
    /**
     * Checks the job page. Experience and work type share one toast, and a contact method and a
     * transport choice are required only for delivery.
     */
    private boolean isJobInfoValid() {
        boolean isValid = true;
        
        if ( mExpYearsSP.getSelectedItemPosition() < 1 || mWorkTimeSP.getSelectedItemPosition() < 1 ) {
            Toast.makeText( this, R.string.enterExpYears, Toast.LENGTH_SHORT ).show();
            isValid = false;
        }
        if ( mCurrentWorkET.getText().toString().length() < 3 ) {
            mCurrentWorkET.setError( getResources().getString( R.string.please_enter_valid_data ) );
            isValid = false;
        }
        if ( !mAvailableRB.isChecked() && !mNotAvailableRB.isChecked() ) {
            Toast.makeText( this, R.string.enterAva, Toast.LENGTH_SHORT ).show();
            isValid = false;
        }
        if ( !mPhoneNumCHK.isChecked() && !mWhatsCHK.isChecked() && !mEmailCHK.isChecked() && !mMessageCHK
                .isChecked() && !mAllCHK.isChecked() && mJobType.equals( "delivery" ) ) {
            Toast.makeText( this, R.string.please_select_contact_method, Toast.LENGTH_SHORT ).show();
            isValid = false;
        }
        if ( mJobType.equals( "delivery" ) ) {
            if ( mTransportSP.getSelectedItemPosition() < 1 ) {
                Toast.makeText( this, R.string.enterTransport, Toast.LENGTH_SHORT ).show();
                isValid = false;
            }
        }
        
        return isValid;
    }
    
    /**
     * Builds the form map that addCV and updateCV send, drawing on both pages. Spinner positions
     * become server values either by subtracting the prompt offset or through fixed switch tables,
     * and keys for unchosen or irrelevant fields are left out. It relies on both validators having
     * passed, since governorate or city at position 0 would index -1.
     */
    private HashMap<String, String> getCVData() {
        HashMap<String, String> data = new HashMap<>();
        data.put( "memberId", Utils.getCachedString( this, "userId", "" ) );
        data.put( "memberName", mNameET.getText().toString() );
        data.put( "memberEmail", mEmailET.getText().toString() );
        data.put( "memberPhone", mPhoneET.getText().toString() );
        data.put( "nationalId", mNationalIdET.getText().toString() );
        // Sends the label text at the selected position, which bindCVData later matches by
        // substring.
        data.put( "maritalStatus", socialState[mSocialStateSP.getSelectedItemPosition()] );
        data.put( "cv_about", mAboutYourselfET.getText().toString() );
        data.put( "memberJob", mJobType );
        data.put( "currentWorkPlace", mCurrentWorkET.getText().toString() );
        
        // Spinner position minus one indexes the server lists; for example, governorate position 3
        // sends the id of governorates[2]. cityId is read from citiesData, which the governorate
        // listener fills.
        data.put( "govId", mLocationData.getGovernorates().get( mGovernorateSP.getSelectedItemPosition() -
                1 ).getGovId() );
        data.put( "cityId", citiesData.get( mCitySP.getSelectedItemPosition() - 1 ).getCityId() );
        // Strips the label prefix added in setupSpinners, leaving only the year digits.
        data.put( "birthYear", birthYears.get( mBornYearSP.getSelectedItemPosition() ).replace(
                "سنة الميلاد ", "" ) );
        if ( !mJobType.equals( "delivery" ) ) {
            data.put( "gradYear", gradYears.get( mGradYearSP.getSelectedItemPosition() ).replace(
                    "سنة التخرج ", "" ) );
        }
        
        if ( mJobType.equals( "manager" ) || mJobType.equals( "pharmacist" ) ) {
            data.put( "regNum", mUnionNumET.getText().toString() );
        }
        
        // memberBc depends on job type: casher and assistant send "university,qualification",
        // pharmacist and manager send the university alone, and delivery sends "exist" or
        // "notExist".
        switch ( mJobType ) {
            case "casher":
            case "assistant":
                data.put( "memberBc", mUniversityET.getText().toString() + "," + mQualificationET.getText().toString() );
                break;
            case "pharmacist":
            case "manager":
                data.put( "memberBc", mUniversityET.getText().toString() );
                break;
            case "delivery":
                if ( mQualExistRB.isChecked() ) {
                    data.put( "memberBc", "exist" );
                } else {
                    data.put( "memberBc", "notExist" );
                }
                break;
        }
        
        switch ( mExpYearsSP.getSelectedItemPosition() ) {
            case 1:
                data.put( "yearsOfExperience", "no_experience" );
                break;
            case 2:
                data.put( "yearsOfExperience", "from_1_to_3" );
                break;
            case 3:
                data.put( "yearsOfExperience", "from_3_to_5" );
                break;
            case 4:
                data.put( "yearsOfExperience", "from_5_to_7" );
                break;
            case 5:
                data.put( "yearsOfExperience", "more_than_7_years" );
                break;
        }
        
        switch ( mWorkTimeSP.getSelectedItemPosition() ) {
            case 1:
                data.put( "workType", "full_time" );
                break;
            case 2:
                data.put( "workType", "part_time" );
                break;
            case 3:
                data.put( "workType", "emergency" );
                break;
            case 4:
                data.put( "workType", "all" );
                break;
        }
        
        // No deliveryBy key is sent while the transport spinner is at its prompt.
        switch ( mTransportSP.getSelectedItemPosition() ) {
            case 1:
                data.put( "deliveryBy", "لا يوجد" );
                break;
            case 2:
                data.put( "deliveryBy", "دراجة عادية" );
                break;
            case 3:
                data.put( "deliveryBy", "دراجة نارية" );
                break;
        }
        
        // Each checked box adds its code and a comma, then the trailing comma is dropped: phone
        // and whatsapp give "phone,whatsapp", and phone with all gives "phone,all". With nothing
        // checked the builder is empty, charAt(-1) throws, and the catch leaves favContact out of
        // the map.
        StringBuilder stringBuilder = new StringBuilder();
        if ( mPhoneNumCHK.isChecked() ) {
            stringBuilder.append( "phone" ).append( "," );
        }
        if ( mEmailCHK.isChecked() ) {
            stringBuilder.append( "email" ).append( "," );
        }
        if ( mWhatsCHK.isChecked() ) {
            stringBuilder.append( "whatsapp" ).append( "," );
        }
        if ( mMessageCHK.isChecked() ) {
            stringBuilder.append( "message" ).append( "," );
        }
        try {
            if ( mAllCHK.isChecked() ) {
                stringBuilder.append( "all" );
            }
            if ( stringBuilder.charAt( stringBuilder.length() - 1 ) == ',' ) {
                stringBuilder.deleteCharAt( stringBuilder.length() - 1 );
            }
            data.put( "favContact", stringBuilder.toString() );
        }catch ( Exception e ){
            // no contact method selected, favContact is left out
        }
       
        
        if ( mAvailableRB.isChecked() ) {
            data.put( "memberStatus", "1" );
        } else {
            data.put( "memberStatus", "0" );
        }
        
        // Previous work entries are merged in as extra keys from the adapter, which chooses their
        // key names.
        if ( cvPrevWorkAdapter != null && cvPrevWorkAdapter.getItemCount() > 0 ) {
            data.putAll( cvPrevWorkAdapter.getPreviousWork() );
        }
        
        return data;
    }
    
    /**
     * Fetches the location lists behind a progress dialog. Only a successful response with a body
     * stores mLocationData and goes on to setupSpinners. On any failure the spinners keep no
     * adapters, so their selected position reads below 1 and personal-info validation cannot pass.
     */
    private void getLocationData() {
        showProgressDialog();
        Call<LocationDialog> call = phapp.apiService.LocationData( API_USER_KEY, API_PASS_KEY );
        call.enqueue( new Callback<LocationDialog>() {
            @Override
            public void onResponse( Call<LocationDialog> call, Response<LocationDialog> response ) {
                if ( response.isSuccessful() && response.body() != null ) {
                    mLocationData = response.body().getReturn();
                    setupSpinners();
                } else {
                    Toast.makeText( CVActivity.this, R.string.error, Toast.LENGTH_SHORT ).show();
                }
                hideProgressDialog();
            }
            
            @Override
            public void onFailure( Call<LocationDialog> call, Throwable t ) {
                Toast.makeText( CVActivity.this, R.string.error, Toast.LENGTH_SHORT ).show();
                hideProgressDialog();
            }
        } );
    }
    
    /**
     * Asks the server for this user's CV of the current job type. A body holding a CV gets bound,
     * turns the form into an update and reveals delete. No CV, an error or a failure leaves newCV
     * true, so saving adds a new CV.
     */
    private void getCurrentCV() {
        showProgressDialog();
        String id = Utils.getCachedString( this, "userId", "" );
        
        Call<UserCVModel> call = phapp.apiService.getCV( API_USER_KEY, API_PASS_KEY, id,
                mJobType );
        call.enqueue( new Callback<UserCVModel>() {
            @Override
            public void onResponse( Call<UserCVModel> call, Response<UserCVModel> response ) {
                if ( response.isSuccessful() && response.body() != null ) {
                    if ( response.body().getUserCV() != null ) {
                        bindCVData( response.body().getUserCV() );
                        // newCV is cleared after binding, so from now on the save button updates.
                        newCV = false;
                        cvID = response.body().getUserCV().getCvId();
                        mRemove.setVisibility( View.VISIBLE );
                    }
                }
                hideProgressDialog();
            }
            
            @Override
            public void onFailure( Call<UserCVModel> call, Throwable t ) {
                hideProgressDialog();
            }
        } );
    }
    
    /**
     * Sends getCVData to the add endpoint. Success is decided by the status field in the body, not
     * the HTTP code: 200 finishes the activity, 402 reports an already registered user, and
     * anything else or a missing body shows the retry message.
     */
    private void addCV() {
        showProgressDialog();
        HashMap<String, String> data = getCVData();
        
        Call<AddCVModel> call = phapp.apiService.addCV( API_USER_KEY, API_PASS_KEY, data );
        call.enqueue( new Callback<AddCVModel>() {
            @Override
            public void onResponse( Call<AddCVModel> call, Response<AddCVModel> response ) {
                if ( response.body() != null && response.body().getStatus() == 200 ) {
                    Toast.makeText( CVActivity.this, R.string.thank_you_cv_add, Toast.LENGTH_LONG ).show();
                    finish();
                } else if ( response.body() != null && response.body().getStatus() == 402 ) {
                    Toast.makeText( CVActivity.this, R.string.this_user_is_already_registerd_befor,
                            Toast.LENGTH_SHORT ).show();
                } else if ( response.body() != null && response.body().getStatus() == 400 ) {
                    Toast.makeText( CVActivity.this, R.string.connectionFieldTryAgain,
                            Toast.LENGTH_SHORT ).show();
                } else {
                    Toast.makeText( CVActivity.this, R.string.connectionFieldTryAgain,
                            Toast.LENGTH_SHORT ).show();
                }
                hideProgressDialog();
            }
            
            @Override
            public void onFailure( Call<AddCVModel> call, Throwable t ) {
                Log.e( "AddCVError", String.valueOf( t.getMessage() ) );
                Toast.makeText( CVActivity.this, R.string.connectionFieldTryAgain,
                        Toast.LENGTH_SHORT ).show();
                hideProgressDialog();
            }
        } );
    }
    
    /**
     * Sends getCVData to the update endpoint. As in addCV, the body's status decides the result:
     * only 200 finishes the activity, there is no 402 case, and every other outcome shows the
     * retry message.
     */
    private void updateCV() {
        showProgressDialog();
        HashMap<String, String> data = getCVData();
        
        Call<UpdateCVModel> call = phapp.apiService.updateCV( API_USER_KEY, API_PASS_KEY,
                data );
        call.enqueue( new Callback<UpdateCVModel>() {
            @Override
            public void onResponse( Call<UpdateCVModel> call, Response<UpdateCVModel> response ) {
                if ( response.body() != null && response.body().getStatus() == 200 ) {
                    Toast.makeText( CVActivity.this, R.string.thank_you_cv_add, Toast.LENGTH_LONG ).show();
                    finish();
                } else if ( response.body() != null && response.body().getStatus() == 400 ) {
                    Toast.makeText( CVActivity.this, R.string.connectionFieldTryAgain,
                            Toast.LENGTH_SHORT ).show();
                } else {
                    Toast.makeText( CVActivity.this, R.string.connectionFieldTryAgain,
                            Toast.LENGTH_SHORT ).show();
                }
                hideProgressDialog();
            }
            
            @Override
            public void onFailure( Call<UpdateCVModel> call, Throwable t ) {
                Log.e( "UpdateCVError", String.valueOf( t.getMessage() ) );
                Toast.makeText( CVActivity.this, R.string.connectionFieldTryAgain,
                        Toast.LENGTH_SHORT ).show();
                hideProgressDialog();
            }
        } );
    }
    
    /**
     * Removes entry pos by copying the adapter's list, dropping that index and installing a new
     * adapter with autoBinding on. The add button is shown again because the count is now below
     * five, and mPrevWorkNum drops by one to match the list size.
     */
    @Override
    public void onWorkPlaceRemove( int pos, boolean autoBinding ) {
        List<CVPrevWorkInfo> prevWork = new ArrayList<>();
        prevWork.addAll( cvPrevWorkAdapter.returnList() );
        
        prevWork.remove( pos );
        cvPrevWorkAdapter = new CVPrevWorkAdapter( this, this, prevWork );
        cvPrevWorkAdapter.setAutoBinding( true );
        mPrevWorkPlaceRecycler.setAdapter( cvPrevWorkAdapter );
        mAddWorkPlace.setVisibility( View.VISIBLE );
        mPrevWorkNum--;
    }
}
