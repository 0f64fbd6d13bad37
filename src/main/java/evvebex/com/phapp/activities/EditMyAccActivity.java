/*
 * Lets a user review and edit cached profile data, then passes it on to EditMyAcc2Activity.
 * onCreate runs initViews (views, lists, adapters, listeners), then spinnerText (year, hint and
 * job entries), then loadData (cached values, then a network request for governorates and cities),
 * then spinJobCreator, in that order, because each step fills lists or views that the next one
 * reads. Spinner listeners and the image flow write the shared selection fields, and startNewAct
 * reads them all into intent extras. Image picking runs from a permission check to the picker or
 * camera, then to a crop screen, whose output file path becomes realPath.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.City;
import evvebex.com.phapp.Model.LocationDialog;
import evvebex.com.phapp.R;
import evvebex.com.phapp.adapters.CustomSpinnerAdapter;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seltevel.imagecropper.CropIntent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditMyAccActivity extends ParentActivity {

    private EditText etName,etEmail,etPhone;
    /**
     * Current form values: loadData fills them from the cache, listeners overwrite them on each
     * selection, and startNewAct copies them into extras. govSelected, citySelected and
     * jobSelected hold ids, not display names.
     */
    private String gender , name, email, phone,birthYear,govSelected,citySelected,jobSelected,userId,imageId,imgUrl;
    private Spinner spinnerBirth,govSpinner,citySpinner,jobSpinner;
    private CircleImageView imageView;

    private RadioGroup radioGroup;
    private RadioButton rdMale,rdFemale;

    private Intent editMyAcc2Act;
    private Button btnContinue;

    /**
     * These lists are used in index-aligned groups: govArr with govIdArr, cityArr with cityIdArr
     * and cityGovIdArr, citySelectedArr with citySelectedIdArr, and jobArr with jobIdArr. Each
     * display list also carries a trailing hint string with no id behind it, so a selection at
     * that index has no id to read.
     */
    private ArrayList<String> listBirth,govArr,cityArr,govIdArr,cityIdArr,cityGovIdArr,jobArr,jobIdArr,citySelectedArr,citySelectedIdArr;
    private CustomSpinnerAdapter birthAdapter,cityAdapter,govAdapter,jobAdapter;
    private ArrayList<City> cityList;

    /**
     * True until spinCityCreator has run once; it decides whether that method restores the cached
     * city or resets it.
     */
    private Boolean firstTimeSelection = true;

    private ImageView ivPic;
    private ImageButton ibBack;

    /**
     * Absolute path of the file the camera is told to write into; it is set only by
     * createImageFile and read when CAMERA_REQUEST returns.
     */
    private String CameraImagePath;

    /**
     * Built once in initViews and reused for every image-source dialog.
     */
    AlertDialog.Builder builder;

    private int PICK_IMAGE_REQUEST = 0;

    /**
     * Output file handed to the cropper; its path becomes realPath once a crop result is decoded.
     */
    private File fileCrop;
    private Uri uri;
    /**
     * Stays null until a crop succeeds, so the imageID extra is null when the photo was not
     * changed.
     */
    String realPath;
    /**
     * MEDIA_REQUEST is used both as the picker's activity request code and as the storage
     * permission request code. The two are delivered to different callbacks, so sharing the value
     * causes no clash.
     */
    private final int MEDIA_REQUEST = 0;
    private final int CAMERA_REQUEST = 1;
    private final int CAMERA_PERM_REQUEST = 2;
    private final int CROP_REQUEST = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_acc);
        // Order matters: spinnerText fills the lists that initViews creates, and loadData searches
        // listBirth for the cached year.
        initViews();
        spinnerText();
        loadData();
        spinJobCreator();
    }

    private void initViews() {

        userId = Utils.getCachedString(this,"userId","");

        spinnerBirth = findViewById(R.id.spinner_birth);
        listBirth = new ArrayList<>();
        birthAdapter = new CustomSpinnerAdapter(getApplicationContext(),listBirth);

        govArr = new ArrayList<>();
        govIdArr = new ArrayList<>();
        cityArr = new ArrayList<>();
        cityGovIdArr = new ArrayList<>();
        cityIdArr = new ArrayList<>();
        citySelectedArr = new ArrayList<>();
        citySelectedIdArr = new ArrayList<>();

        birthYear = "";

        jobArr = new ArrayList<>();
        jobIdArr = new ArrayList<>();

        govSpinner = findViewById(R.id.spinner_gov);
        citySpinner = findViewById(R.id.spinner_city);
        jobSpinner = findViewById(R.id.spinner_job);

        govAdapter = new CustomSpinnerAdapter(getApplicationContext(),govArr);
        cityAdapter = new CustomSpinnerAdapter(getApplicationContext(),citySelectedArr);
        jobAdapter = new CustomSpinnerAdapter(getApplicationContext(),jobArr);

        // Created once; putExtra replaces values under the same key, so each continue click
        // overwrites the previous extras.
        editMyAcc2Act = new Intent(this, EditMyAcc2Activity.class);

        etName = findViewById(R.id.et_name);
        etEmail = findViewById(R.id.et_email);
        etPhone = findViewById(R.id.et_phone);

        imageView = findViewById(R.id.iv_nav_photo);

        rdMale = findViewById(R.id.rd_male);
        rdFemale = findViewById(R.id.rd_female);

        radioGroup = findViewById(R.id.rg_type);

        // Keeps gender in step with the checked button; any other id leaves gender unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                switch (i) {

                    case R.id.rd_female:
                        gender = "female";
                        break;
                    case R.id.rd_male:
                        gender = "male";
                        break;
                }

            }
        });

        // Lollipop and later get the Material light alert theme; older versions use the default
        // dialog theme.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }

        btnContinue = findViewById(R.id.btn_continue);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order and stop at the first failure, so only one error shows per
                // click. The order is: empty phone, phone not passing isPhoneValid, empty name,
                // then email, which may be blank but must pass isEmailValid when filled in.
                if (etPhone.getText().toString().equals("") ) {
                    etPhone.setError(getString(R.string.correctPhone));
                }
                else if (!isPhoneValid(etPhone.getText().toString()))
                {
                    etPhone.setError(getString(R.string.correctPhone));
                }


                else if (etName.getText().toString().equals("")) {
                    etName.setError(getString(R.string.correctName));
                }

                else {

                    if (etEmail.getText().toString().equals("")) {
                        startNewAct();
                        return;
                    } else {
                        if (isEmailValid(etEmail.getText().toString())) {
                            startNewAct();
                            return;
                        } else {
                            etEmail.setError(getString(R.string.correctEmail));
                        }
                    }
                }
            }
        });

        ivPic = findViewById(R.id.iv_change_photo);
        ibBack = findViewById(R.id.ib_back);

        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The positive button leads to the file picker, and the negative one leads to the
                // camera flow in openCamera.
                builder.setTitle("اختر صورة")
                        .setPositiveButton(
                                "من الملفات", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Without read permission, the permission is requested,
                                        // and onRequestPermissionsResult's MEDIA_REQUEST case
                                        // launches the same picker once it is granted.
                                        int check = checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                                        boolean grantedRead = check == (PackageManager.PERMISSION_GRANTED);

                                        Intent intent = new Intent();
                                        if (grantedRead) {
                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                                intent.setType("image/*");
                                            } else {
                                                intent.setType("*/*");
                                                intent.setAction(Intent.ACTION_GET_CONTENT);

                                                startActivityForResult(Intent.createChooser(intent, "SelectMedia"), MEDIA_REQUEST);
                                            }
                                        } else {
                                            String[] perm = {Manifest.permission.READ_EXTERNAL_STORAGE};
                                            ActivityCompat.requestPermissions(EditMyAccActivity.this, perm, MEDIA_REQUEST);
                                        }
                                    }
                                })
                        .setNegativeButton(
                                "الكاميرا", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        openCamera();
                                    }
                                })
                        .show();
            }


        });

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



    }

    private void startNewAct() {

        // If the selected item is the birth-year hint, birthYear is sent as an empty string;
        // otherwise the year text itself is sent.
        if (!spinnerBirth.getSelectedItem().toString().equals(getText(R.string.birthYear)))
        birthYear = spinnerBirth.getSelectedItem().toString();


        else
            birthYear = "";

        editMyAcc2Act.putExtra("email", etEmail.getText().toString());
        editMyAcc2Act.putExtra("phone", etPhone.getText().toString());
        editMyAcc2Act.putExtra("name", etName.getText().toString());
        editMyAcc2Act.putExtra("birth", birthYear);
        editMyAcc2Act.putExtra("job", jobSelected);
        editMyAcc2Act.putExtra("govId", govSelected);
        editMyAcc2Act.putExtra("UserCityId", citySelected);
        editMyAcc2Act.putExtra("gender", gender);
        // realPath is the crop output path, or null when no crop finished.
        editMyAcc2Act.putExtra("imageID", realPath);
        startActivity(editMyAcc2Act);
    }

    private void spinnerText() {


        // Years run from 1920 up to but not including the current year minus 15, so with endYear E
        // the list holds E - 1920 entries, and the hint is appended after them.
        int startYear = 1920;
        Calendar cal = Calendar.getInstance();
        int endYear = cal.get(Calendar.YEAR)-15;

        for (int i = startYear; i < endYear; i++) {
            listBirth.add(Integer.toString(i));
        }

        listBirth.add(getResources().getString(R.string.birthYear));
        spinnerBirth.setAdapter(birthAdapter);
        // Selecting at the adapter's count is the pattern used for every hint here; it leaves the
        // spinner on its hint until a cached value is found.
        spinnerBirth.setSelection(birthAdapter.getCount());


        // The blank entry and the hint are placeholders while governorates load; the spinner stays
        // disabled until onResponse replaces them.
        govArr.add(" ");

        govArr.add(getResources().getString(R.string.governorate));
        govSpinner.setAdapter(govAdapter);
        govSpinner.setSelection(govAdapter.getCount());
        govSpinner.setEnabled(false);

        // These are the same placeholders for cities; spinCityCreator clears them and enables the
        // spinner once a governorate is selected.
        citySelectedArr.add(" ");

        citySelectedArr.add(getResources().getString(R.string.city));
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setSelection(cityAdapter.getCount());
        citySpinner.setEnabled(false);

        // Six job labels are followed by the hint. jobIdArr below must keep the same order, since
        // the listener maps a position in jobArr to the id at that position in jobIdArr.
        jobArr.add(getResources().getString(R.string.pharmacist));
        jobArr.add(getResources().getString(R.string.assistant));
        jobArr.add(getResources().getString(R.string.delivery));
        jobArr.add(getResources().getString(R.string.pharmacy));
        jobArr.add(getResources().getString(R.string.company));
        jobArr.add(getResources().getString(R.string.casher));
        jobArr.add(getResources().getString(R.string.job));
        jobSpinner.setAdapter(jobAdapter);
        jobSpinner.setSelection(jobAdapter.getCount());

        // These ids are what the job extra carries and what the cached job value is compared with;
        // position i here matches label i in jobArr.
        jobIdArr.add("pharmacist");
        jobIdArr.add("assistant");
        jobIdArr.add("delivery");
        jobIdArr.add("pharmacy");
        jobIdArr.add("company");
        jobIdArr.add("casher");

    }

    private void loadData() {

        // Missing cache keys default to empty strings, so the fields show empty.
        name = Utils.getCachedString(this,"name","");
        email = Utils.getCachedString(this,"email","");
        phone = Utils.getCachedString(this,"phone","");
        imgUrl = Utils.getCachedString(this,"image","");

        etName.setText(name);
        etEmail.setText(email);
        etPhone.setText(phone);

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error((R.drawable.img_change_avatar));

        // Glide is asked to load only when a cached url exists; a failed load shows the
        // img_change_avatar drawable.
        if (!imgUrl.equals(""))
            Glide.with(getApplicationContext()).load(imgUrl).apply(options).into(imageView);

        birthYear = Utils.getCachedString(this,"birth","");
        // govSelected defaults to "0" while the others default to empty; spinGovCreator compares
        // it against the loaded governorate ids.
        govSelected = Utils.getCachedString(this,"govId","0");
        citySelected= Utils.getCachedString(this,"UserCityId","");
        jobSelected = Utils.getCachedString(this,"job","");
        gender = Utils.getCachedString(this,"gender","");

        if (!birthYear.equals(""))
        {

            // Searches from the end for the cached year; a year missing from the list built by
            // spinnerText leaves the hint selected.
            for (int i = listBirth.size()-1 ; i >=0 ;  i--) {

                if (birthYear.equals(listBirth.get(i))) {
                    spinnerBirth.setSelection(i);
                    break;
                }
            }


        }

        // A cached "male" or "female" checks its button; an empty gender checks neither.
        // The listener attached in initViews then sets gender from the checked button, so
        // initViews must run first.
        if(gender.equals("male")){
            rdMale.setSelected(true);
            rdMale.setChecked(true);
        }else if(gender.equals("female")){
            rdFemale.setSelected(true);
            rdFemale.setChecked(true);
        }

        // The callback runs after onCreate returns; governorates and cities reach the spinners
        // only here.
        phapp.apiService.LocationData("YOUR_API_KEY", "YOUR_API_SECRET")
                .enqueue(new Callback<LocationDialog>() {
                    @Override
                    public void onResponse(Call<LocationDialog> call, Response<LocationDialog> response) {



                        // A null body leaves the placeholders and the disabled spinner in place;
                        // the progress dialog is hidden either way.
                        if (response.body() != null) {

                            // Clearing removes the blank and hint placeholders added by
                            // spinnerText. govIdArr gets one id per name, so the two lists stay
                            // index-aligned.
                            govArr.clear();

                            for (int i = 0; i < response.body().getReturn().getGovernorates().size(); i++) {

                                govArr.add(response.body().getReturn().getGovernorates().get(i).getGovName());
                                govIdArr.add(response.body().getReturn().getGovernorates().get(i).getGovId());

                            }

                            // Each city is kept with its id and its governorate id at the same
                            // index; the governorate listener filters these three lists.
                            for (int j = 0; j < response.body().getReturn().getCities().size(); j++) {

                                cityArr.add(response.body().getReturn().getCities().get(j).getCityName());
                                cityIdArr.add(response.body().getReturn().getCities().get(j).getCityId());
                                cityGovIdArr.add(response.body().getReturn().getCities().get(j).getCityGovId());

                            }

                            govArr.add(getResources().getString(R.string.governorate));
                            // Set again, so the spinner drops the placeholder's selection and
                            // reports the cached governorate even at the placeholder's position.
                            govSpinner.setAdapter(govAdapter);
                            govSpinner.setSelection(govAdapter.getCount());
                            govSpinner.setEnabled(true);
                            // The governorate listener is attached only now that ids exist; then
                            // the cached governorate is restored, which in turn builds the city
                            // list.
                            spinGovCreator();

                        }

                        hideProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<LocationDialog> call, Throwable t) {

                        hideProgressDialog();



                    }
                });

    }

    private void spinGovCreator(){


        govSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {

                    // At the hint index there is no id, so get throws. The empty catch then leaves
                    // govSelected and the city lists as they were, and spinCityCreator is not
                    // called.
                    govSelected = govIdArr.get(i);

                    Log.i("govSelected",govSelected);

                    // citySelectedArr is the list behind cityAdapter, so it is cleared and
                    // refilled in place. For example, cities A, B, C with governorate ids 1, 2, 1
                    // and govSelected "1" give [A, C] and their ids; spinCityCreator then appends
                    // the hint, making [A, C, hint].
                    citySelectedArr.clear();
                    citySelectedIdArr.clear();

                    for (int j = 0; j < cityGovIdArr.size(); j++) {

                        if (govSelected.equals(cityGovIdArr.get(j))) {
                            Log.i("govSelected",cityArr.get(j));
                            citySelectedArr.add(cityArr.get(j));
                            citySelectedIdArr.add(cityIdArr.get(j));
                        }
                    }
                    spinCityCreator();
                }catch (Exception e){}
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Restores the cached governorate by position. The loop does not break, so the last
        // matching id wins, and no match leaves the hint selected. A changed selection fires the
        // listener above, which builds the city list.
        for (int j = 0; j < govIdArr.size(); j++) {

            Log.i("govSelected1",govSelected);

            if (govSelected.equals(govIdArr.get(j)))
                govSpinner.setSelection(j);

        }

    }

    private void spinCityCreator(){

        // The hint goes after the filtered cities, as in spinnerText, and the listener set below
        // replaces the previous one on every call.
        citySpinner.setEnabled(true);
        citySelectedArr.add(getResources().getString(R.string.city));
        citySpinner.setSelection(cityAdapter.getCount());

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {

                    // citySelectedIdArr has no entry for the trailing hint, so choosing the hint
                    // throws, and the catch keeps the previous citySelected.
                    citySelected = citySelectedIdArr.get(i);
                }catch (Exception e){}
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

            // Only the first city list built after the locations load restores the cached city id.
            // Every later governorate change resets the city spinner to its hint and drops the city.
            if (firstTimeSelection) {
                for (int j = 0; j < citySelectedIdArr.size(); j++) {
                    if (citySelected.equals(citySelectedIdArr.get(j))) {
                        citySpinner.setSelection(j);
                        break;
                    }
                }

                firstTimeSelection = false;
            } else {
                citySpinner.setSelection(cityAdapter.getCount());
                citySelected = "";
            }

    }

    private void spinJobCreator(){

        // Runs before the listener is attached and selects the label whose position matches the
        // cached job id. No match, including an empty cached job, keeps the hint.
        for (int j = 0; j < jobIdArr.size(); j++) {

            if (jobSelected.equals(jobIdArr.get(j)))
                jobSpinner.setSelection(j);

        }

        jobSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {

                    // Selecting the hint at position 6 throws here, and the catch keeps
                    // jobSelected, so an untouched spinner still sends the cached job.
                    jobSelected = jobIdArr.get(i);
                    Log.i("jobSelectedID" , jobSelected);
                }catch (Exception e){}
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /////image
    private void openCamera() {
        // on Marshmallow or higher, request whichever required permissions are missing
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before Marshmallow these permissions are granted at install time, so the intent
            // opens directly.
            openCameraIntent();
        } else {
            int storagePerm = checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cameraPerm = checkCallingOrSelfPermission(Manifest.permission.CAMERA);

            boolean grantedStorage = (storagePerm == (PackageManager.PERMISSION_GRANTED));
            boolean grantedCamera = (cameraPerm == (PackageManager.PERMISSION_GRANTED));

            if (grantedStorage && grantedCamera)
                openCameraIntent();
            else {

                // Requests only what is missing: storage granted gives [CAMERA], camera granted
                // gives [WRITE_EXTERNAL_STORAGE], and neither gives both. The answer comes back to
                // onRequestPermissionsResult under CAMERA_PERM_REQUEST.
                String[] perms = (grantedStorage || grantedCamera) ?
                        grantedStorage ?
                                new String[]{Manifest.permission.CAMERA} :
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} :
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

                ActivityCompat.requestPermissions(this, perms,CAMERA_PERM_REQUEST);
            }
        }
    }

    private void openCameraIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles image capture; in that case only a
        // toast is shown.
        if(pictureIntent.resolveActivity(getPackageManager()) != null){
            //Create a file to store the image
            File photoFile = null;
            try {
                // An IOException leaves photoFile null, so nothing is launched.
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                // FileProvider needs a provider registered under the package name plus ".provider"
                // whose paths cover this directory; otherwise getUriForFile throws
                // IllegalArgumentException. The camera app writes the image to this uri.
                Uri photoURI = FileProvider.getUriForFile(this,
                        getPackageName() + ".provider", photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(pictureIntent, CAMERA_REQUEST);
            }
        }else {
            Toast.makeText(this, R.string.no_camera_app_found_in_this_device, Toast.LENGTH_SHORT).show();
        }

    }

    private File createImageFile() throws IOException {

        // createTempFile appends random characters after the prefix, so two photos taken in the
        // same minute still get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // The CAMERA_REQUEST branch of onActivityResult depends on this path being recorded here
        // before the camera starts.
        CameraImagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Reads the MediaStore DATA column of the first row the content uri yields; the finally block
     * closes the cursor even when reading throws.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, camera or crop, is ignored
        // and leaves the previous image and realPath.
        if(resultCode == RESULT_OK) {
            if (requestCode == MEDIA_REQUEST) {
                // A picker result without a data uri starts no crop.
                if(data.getData() != null){
                    startCropImage(data.getData());
                }
            } else if (requestCode == CAMERA_REQUEST) {
                // The camera wrote into the file at CameraImagePath, so the crop starts from that
                // file.
                startCropImage(Uri.fromFile(new File(CameraImagePath)));
            } else if (requestCode == CROP_REQUEST) {
                // The cropper's result uri is read from the "output" extra, then decoded and
                // shown, while realPath takes the path of fileCrop, the output file set in
                // startCropImage.
                Bundle extras = data.getExtras();
                //get the cropped bitmap
                Uri uri = extras.getParcelable("output");
                // show the cropped image in imageView
                Bitmap bitmap = null;
                // Any failure while opening, decoding or showing the image skips the realPath
                // update, since the catch is empty.
                try {
                    InputStream in = getContentResolver().openInputStream(uri);
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    Glide.with(this).load(bitmap).into(imageView);
                    realPath = fileCrop.getAbsolutePath();
                    Log.i("cropped",realPath);
                } catch (Exception e) {}


            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case CAMERA_PERM_REQUEST: {
                // Every entry must be granted; an empty result array leaves grantedAll true and
                // opens the camera intent.
                boolean grantedAll = true;
                for (int grantedPermission : grantResults) {
                    if (grantedPermission != PackageManager.PERMISSION_GRANTED)
                        grantedAll = false;
                }
                if (grantedAll) {
                    openCameraIntent();
                } else {
                    Toast.makeText(this, R.string.you_need_to_grant_required_permissions, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case MEDIA_REQUEST:
                // On grant, this repeats the picker launch from the image dialog; a denial does
                // nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intent.setType("image/*");
                    } else {
                        intent.setType("*/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "SelectMedia"), MEDIA_REQUEST);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private boolean isEmailValid(String email) {
        Pattern pattern;
        Matcher matcher;

        final String EMAIL_PATTERN =
                "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{2,256}" +
                        "\\@" +
                        "[a-zA-Z0-9][a-zA-Z0-9\\-]{2,64}" +
                        "(" +
                        "\\." +
                        "[a-zA-Z0-9][a-zA-Z0-9\\-]{1,25}" +
                        ")+";
        pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    private boolean isPhoneValid(String phoneNo) {
        //a digit followed by 3 to 20 more characters
        Pattern pattern;
        Matcher matcher;

        // matches() must cover the whole string, so the length is 4 to 21: "0123" passes, "123" is
        // too short and "+2012345" fails on the leading plus. The characters after the first may
        // be anything, including spaces.
        final String PHONE_PATTERN = "^[0-9].{3,20}";


        pattern = Pattern.compile(PHONE_PATTERN, Pattern.CASE_INSENSITIVE);

        matcher = pattern.matcher(phoneNo);

        return matcher.matches();
    }

    private String getImgFilePath(Uri imgUri) {

        String filePath = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return null;
        }

        // Expects a document id of the form type:id, such as "image:42", and queries MediaStore
        // images by the part after the colon; an id without a colon makes splits[1] throw.
        String wholeID = DocumentsContract.getDocumentId(imgUri);

        String[] splits = wholeID.split(":");
        String id = splits[1];

        String[] column = {MediaStore.Images.Media.DATA};
        String sel = MediaStore.Images.Media._ID + "=?";

        Cursor cursor = getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[]{id}, null);

        // Null is returned when the cursor is null or has no row, and the cursor is closed
        // whenever it exists.
        int columnIndex = 0;

        if (cursor != null) {
            columnIndex = cursor.getColumnIndex(column[0]);
        }

        if (cursor != null && cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }

        if (cursor != null) {
            cursor.close();
        }
        return filePath;
    }

    private void startCropImage(Uri image){
        CropIntent intent = new CropIntent();
        Log.i("crop",image.toString());
        intent.setImagePath(image); //image path or uri (Uri or String type)
        try {
            // If the file cannot be created, the output path stays unset and fileCrop keeps its
            // earlier value (null before the first crop), yet the crop screen is still launched.
            fileCrop = createCropImageFile();
            intent.setOutputPath(fileCrop.getAbsolutePath()); //path file where final image crop store, type String
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent cropIntent = intent.getIntent(this);
        // The result arrives in onActivityResult under CROP_REQUEST.
        startActivityForResult(cropIntent,CROP_REQUEST);
    }
    /**
     * Uses the same naming scheme as createImageFile but leaves CameraImagePath alone;
     * startCropImage keeps the returned file in fileCrop.
     */
    private File createCropImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }
}
