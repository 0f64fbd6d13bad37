/*
 * Lets a user edit an existing post's text and replace its media with one picked image, video or
 * camera photo, then saves the change on the server. bindData reads the user from the cache and
 * the post from the launching intent, and shows the current image or video. Picking media in
 * onActivityResult replaces ImageURL or VideoURL with a local file path, sets haveImage or
 * haveVideo, and makes both picker layouts unclickable. On publish, a new file is uploaded first
 * and the returned id is stored; the upload callback then calls updatePost, while with no new
 * media updatePost runs directly. The isUpload flag and the progress dialog are shared across this
 * chain.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.MultipartUploadModel;
import evvebex.com.phapp.Model.UpdatePost;
import evvebex.com.phapp.R;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditPostActivity extends ParentActivity {
    private ImageView mBackBtn;
    private TextView mPublishPostBtn;
    private CircleImageView mUserImg;
    private TextView mUserName;
    private EditText mPostContent;
    private ImageView mPostContentImg;
    private String mPostContentText;
    private VideoView mPostContentVideo;
    private RelativeLayout mImgVideoLayout;
    private RelativeLayout mCameraLayout;
    /**
     * Set only when media is picked or photographed in this screen. It decides which upload runs
     * on publish and which id updatePost sends.
     */
    private boolean haveImage;
    private boolean haveVideo;
    /**
     * The ids come from the intent, and "0" is treated as no media of that kind. A successful
     * upload replaces the matching id with the server's returned value.
     */
    private String USER_ID, ImageId, VideoId;
    private String POST_ID = null;
    /**
     * At first these hold the remote URLs from the intent, used only for display. Picking media
     * replaces one with a local file path, which the upload then reads.
     */
    private String ImageURL, VideoURL;
    /**
     * Stays true from the start of an upload until the upload or the update after it ends. While it
     * is true, back presses are ignored and updatePost does not open a second progress dialog.
     */
    private boolean isUpload;

    /**
     * The three request codes are distinct so that onActivityResult and onRequestPermissionsResult
     * can tell their callbacks apart.
     */
    private final int MEDIA_REQUEST = 0;
    private final int CAMERA_REQUEST = 1;
    /**
     * Set by createImageFile before the camera starts and read back when CAMERA_REQUEST returns.
     */
    private String CameraImagePath;
    private final int CAMERA_PERM_REQUEST = 2;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_post);
        // Restored before anything else so that a camera result arriving after the activity was
        // recreated still finds the photo file.
        if (savedInstanceState != null) CameraImagePath = savedInstanceState.getString("CameraImagePath");
        initViews();
        bindData();
        setupListeners();
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this activity, so the photo's path must survive a restart.
        outState.putString("CameraImagePath", CameraImagePath);
    }

    private void initViews() {
        mBackBtn = findViewById(R.id.edit_post_back_btn);
        mPublishPostBtn = findViewById(R.id.edit_post_publish);
        mUserImg = findViewById(R.id.edit_post_user_img);
        mUserName = findViewById(R.id.edit_post_user_name);
        mPostContent = findViewById(R.id.edit_post_content);
        mPostContentImg = findViewById(R.id.edit_post_content_img);
        mPostContentVideo = findViewById(R.id.edit_post_content_video);
        mImgVideoLayout = findViewById(R.id.edit_post_img_video_layout);
        mCameraLayout = findViewById(R.id.edit_post_camera_layout);
    }

    private void bindData() {
        //Data from cache
        USER_ID = Utils.getCachedString(EditPostActivity.this, "userId", null);
        String USER_NAME = Utils.getCachedString(EditPostActivity.this, "name", null);
        String USER_IMG = Utils.getCachedString(EditPostActivity.this, "image", null);

        //Data from Intent
        POST_ID = getIntent().getStringExtra("postId");
        mPostContentText = getIntent().getStringExtra("content");
        ImageId = getIntent().getStringExtra("imageId");
        ImageURL = getIntent().getStringExtra("ImageURL");
        VideoId = getIntent().getStringExtra("videoId");
        VideoURL = getIntent().getStringExtra("VideoURL");

        //initializing views with data
        mUserName.setText(USER_NAME);
        Picasso.get().load(USER_IMG).error(R.drawable.img_change_avatar).into(mUserImg);
        mPostContent.setText(mPostContentText);
        // The image wins when both ids are set; the video is shown only when the image id is "0".
        // When both are "0", no media view is made visible.
        if (!ImageId.equals("0")) {
            mPostContentImg.setVisibility(View.VISIBLE);
            Picasso.get().load(ImageURL).into(mPostContentImg);
        } else if (!VideoId.equals("0")) {
            mPostContentVideo.setVisibility(View.VISIBLE);
            final MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(mPostContentVideo);
            Uri uri = Uri.parse(VideoURL);
            mPostContentVideo.setVisibility(View.VISIBLE);
            mPostContentVideo.setMediaController(mediaController);
            mPostContentVideo.setVideoURI(uri);
        }
    }

    private void setupListeners() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });

        mPublishPostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read at click time. With new media, an empty text still publishes;
                // with no new media and empty text, the click does nothing.
                mPostContentText = mPostContent.getText().toString();
                // When both flags are set, only the image is uploaded.
                if (haveImage || haveVideo) {
                    if (haveImage) {
                        uploadImage(ImageURL);
                    } else if (haveVideo) {
                        uploadVideo(VideoURL);
                    }
                } else if (mPostContentText.length() > 0) {
                    updatePost();
                }
            }
        });

        mImgVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent mediaRequest = new Intent();
                // From KitKat on any type may be chosen, and onActivityResult sorts the choice by
                // its MIME type.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    mediaRequest.setType("image/* video/*");
                } else {
                    mediaRequest.setType("*/*");
                }
                mediaRequest.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(mediaRequest, "SelectMedia"), MEDIA_REQUEST);
            }
        });

        mCameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                openCamera();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_PERM_REQUEST) {
            // An empty results array leaves allGranted true, so the camera opens in that case too.
            boolean allGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted)
                openCameraIntent();
            else
                Toast.makeText(this, R.string.you_need_to_grant_required_permissions, Toast.LENGTH_SHORT).show();
        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera changes nothing, so earlier media and the picker state stay
        // as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case MEDIA_REQUEST:
                    // The resolver's MIME type decides between image and video. Any other type,
                    // or none, sets no flag but still locks both pickers below.
                    if (data != null && String.valueOf(getContentResolver().getType(data.getData())).contains("image")) {
                        Bitmap bitmap;
                        // The document-id lookup runs first. If it throws, for example because the
                        // URI is not a documents URI or its id has no colon, the URI itself is
                        // queried for its data column.
                        try {
                            bitmap = BitmapFactory.decodeFile(getImgFilePath(data.getData()));
                            mPostContentImg.setVisibility(View.VISIBLE);
                            mPostContentImg.setImageBitmap(bitmap);
                            ImageURL = getImgFilePath(data.getData());
                        } catch (Exception e) {
                            bitmap = BitmapFactory.decodeFile(getRealPathFromUri(this , data.getData()));
                            mPostContentImg.setVisibility(View.VISIBLE);
                            mPostContentImg.setImageBitmap(bitmap);
                            ImageURL = getRealPathFromUri(this , data.getData());
                        }
                        haveImage = true;
                    } else if (data != null && String.valueOf(getContentResolver().getType(data.getData())).contains("video")) {
                        final MediaController mediaController = new MediaController(this);
                        mediaController.setAnchorView(mPostContentVideo);
                        mPostContentVideo.setVisibility(View.VISIBLE);
                        mPostContentVideo.setMediaController(mediaController);
                        mPostContentVideo.setVideoURI(data.getData());
                        // As for images, the document-id lookup runs first.
                        try {
                            VideoURL = getVideoFilePath(data.getData());
                        } catch (Exception e) {
                            VideoURL = getRealPathFromUri(this, data.getData());
                        }
                        haveVideo = true;
                    }
                    mImgVideoLayout.setClickable(false);
                    mCameraLayout.setClickable(false);
                    break;
                // The camera app wrote the photo to CameraImagePath through EXTRA_OUTPUT, so that
                // path is both shown and later uploaded as the image.
                case CAMERA_REQUEST:
                    mPostContentImg.setVisibility(View.VISIBLE);
                    mPostContentImg.setImageURI(Uri.parse(CameraImagePath));
                    ImageURL = CameraImagePath;
                    haveImage = true;
                    mImgVideoLayout.setClickable(false);
                    mCameraLayout.setClickable(false);
                    break;
            }
        }
    }

    private void openCamera() {
        // Below Marshmallow, permissions are granted at install time, so the camera opens without
        // a runtime check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openCameraIntent();
        } else {
            boolean writeExternalPermission = checkCallingOrSelfPermission(Manifest.permission.
                    WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean cameraPermission = checkCallingOrSelfPermission(Manifest.permission.
                    CAMERA) == PackageManager.PERMISSION_GRANTED;
            // Only the storage permission decides whether the camera opens at once; the camera
            // permission only affects what is requested.
            if (writeExternalPermission)
                openCameraIntent();
            else {
                // Asks for storage, plus camera when that is also missing; the reply arrives in
                // onRequestPermissionsResult.
                String[] permissions;
                if (!writeExternalPermission && !cameraPermission)
                    permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE ,
                            Manifest.permission.CAMERA};
                else if (!writeExternalPermission)
                    permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                else
                    permissions = new String[] {Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(this, permissions, CAMERA_PERM_REQUEST);
            }
        }
    }

    private void openCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null result means no installed app handles image capture, so only a toast is shown.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile;
            try {
                // If the file cannot be created, the camera is not launched and CameraImagePath
                // keeps its earlier value.
                photoFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            if (photoFile != null) {
                // The FileProvider authority is the package name plus ".provider". The content URI
                // lets the camera app write into this app's private pictures directory.
                Uri photoURI = FileProvider.getUriForFile(this,
                        getPackageName() + ".provider", photoFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            }
        } else {
            Toast.makeText(this, R.string.no_camera_app_found_in_this_device, Toast.LENGTH_SHORT).show();
        }
    }

    private File createImageFile() throws IOException {
        // The timestamp only goes down to the minute; createTempFile adds its own unique part, so
        // two photos taken in the same minute still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File mediaStorageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                mediaStorageDir      /* directory */
        );
        // A side effect that openCameraIntent relies on: the path must be stored before the camera
        // starts, because the result intent does not carry it.
        CameraImagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Turns a documents-provider URI into a file path. It keeps the part of the document id after
     * the colon, so "image:42" gives "42", finds the MediaStore image row with that _ID and reads
     * its DATA column. It returns null below KitKat or when no row matches. Exceptions from
     * getDocumentId or split reach the caller's catch.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String getImgFilePath(Uri uri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return null;
        Cursor cursor = null;
        String result = null, columnName = MediaStore.Images.Media.DATA;
        final String id = DocumentsContract.getDocumentId(uri).split(":")[1];
        final String selection = MediaStore.Images.Media._ID + "=?";
        final String[] selectionArgs = new String[]{ id };
        final String[] column = { columnName };
        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column,
                selection, selectionArgs, null);
        // The index 0 is used only when the cursor is null, and then it is never read.
        int columnIndex = cursor != null ? cursor.getColumnIndex(column[0]) : 0;
        if (cursor != null && cursor.moveToFirst())
            result = cursor.getString(columnIndex);
        if (cursor != null) cursor.close();
        return result;
    }

    /**
     * Works the same way as getImgFilePath, but searches the MediaStore video table.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String getVideoFilePath(Uri uri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return null;
        Cursor cursor = null;
        String result = null, columnName = MediaStore.Video.Media.DATA;
        final String id = DocumentsContract.getDocumentId(uri).split(":")[1];
        final String selection = MediaStore.Video.Media._ID + "=?";
        final String[] selectionArgs = new String[]{ id };
        final String[] column = { columnName };
        cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, column,
                selection, selectionArgs, null);
        int columnIndex = cursor != null ? cursor.getColumnIndex(column[0]) : 0;
        if (cursor != null && cursor.moveToFirst())
            result = cursor.getString(columnIndex);
        if (cursor != null) cursor.close();
        return result;
    }

    /**
     * Queries the given URI directly for its DATA column, the fallback when the document-id lookup
     * throws. The finally block closes the cursor on every exit path, including a thrown
     * exception.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override public void onBackPressed() {
        // While an upload or the update after it is running, both the system back key and the back
        // button do nothing.
        if (isUpload) return;
        super.onBackPressed();
    }

    private void updatePost() {
        // When called from an upload callback, the dialog is already showing, so it is not opened
        // a second time.
        if (!isUpload) showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("postId", POST_ID);
        params.put("content", mPostContentText);
        Call<UpdatePost> call;
        // The image id is sent for a new image or a kept old one, otherwise the video id. When
        // both are "0" and nothing new was picked, only the id and content are sent.
        if (haveImage || !haveVideo && !ImageId.equals("0")) {
            params.put("imageId", ImageId);
        } else if (haveVideo || !VideoId.equals("0")) {
            params.put("videoId", VideoId);
        }

        call = phapp.apiService.updatePost("API_KEY_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER"
                , params);
        call.enqueue(new Callback<UpdatePost>() {
            @Override public void onResponse(Call<UpdatePost> call, Response<UpdatePost> response) {
                // Only status 200 closes the screen and 400 shows a toast. Any other status, or a
                // null body, just closes the dialog and keeps the edit screen open.
                if (response.body() != null) {
                    if (response.body().getStatus() == 200) {
                        finish();
                    } else if (response.body().getStatus() == 400) {
                        Toast.makeText(EditPostActivity.this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
                    }
                }
                // Cleared in both callbacks so that the back key works again and a later publish
                // opens its own dialog.
                isUpload = false;
                hideProgressDialog();
            }

            @Override public void onFailure(Call<UpdatePost> call, Throwable t) {
                Toast.makeText(EditPostActivity.this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
                isUpload = false;
                hideProgressDialog();
            }
        });
    }

    private void uploadImage(String filePath) {
        // The flag is set before the dialog opens so that updatePost, reached from the callback,
        // does not open a second one.
        isUpload = true;
        showProgressDialog();
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("imageData", file.getName(), requestFile);
        RequestBody imageType = RequestBody.create(MediaType.parse("text/plain"), "image-type");
        Call<MultipartUploadModel> call = phapp.apiService.UploadImageMulti("API_KEY_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER", body);
        call.enqueue(new Callback<MultipartUploadModel>() {
            @Override public void onResponse(Call<MultipartUploadModel> call, Response<MultipartUploadModel> response) {
                if (response.body() != null){
                    // The returned value, turned into a string, becomes the image id that
                    // updatePost then sends.
                    ImageId = String.valueOf(response.body().getReturn());
                    updatePost();
                } else {
                    // Retrofit gives a null body for unsuccessful HTTP responses, and these are
                    // handled like a network failure with a null throwable.
                    onFailure(call, null);
                }
            }

            @Override public void onFailure(Call<MultipartUploadModel> call, Throwable t) {
                isUpload = false;
                hideProgressDialog();
                Toast.makeText(EditPostActivity.this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void uploadVideo(String filePath) {
        isUpload = true;
        showProgressDialog();
        File file = new File(filePath);
        // The limit is 10,000,000 bytes. A file of exactly that size is uploaded, while one byte
        // more is rejected before any request, and the dialog and flag are reset.
        if (file.length() > 10000000) {
            Toast.makeText(this, R.string.cannot_upload_video, Toast.LENGTH_SHORT).show();
            Toast.makeText(this, R.string.max_video_size_10, Toast.LENGTH_SHORT).show();
            hideProgressDialog();
            isUpload = false;
            return;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("video/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("videoData", file.getName(), requestFile);
        RequestBody imageType = RequestBody.create(MediaType.parse("text/plain"), "image-type");
        Call<MultipartUploadModel> call = phapp.apiService.UploadVideoMulti("API_KEY_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER", body);
        call.enqueue(new Callback<MultipartUploadModel>() {
            @Override public void onResponse(Call<MultipartUploadModel> call, Response<MultipartUploadModel> response) {
                if (response.body() != null) {
                    // Stored as a string so that updatePost sends it as videoId, because haveVideo
                    // is true.
                    VideoId = String.valueOf(response.body().getReturn());
                    Log.v("VideoId", VideoId);
                    updatePost();
                } else {
                    // As for images, a null body is passed on to onFailure with a null throwable.
                    onFailure(call, null);
                }
            }

            @Override public void onFailure(Call<MultipartUploadModel> call, Throwable t) {
                isUpload = false;
                hideProgressDialog();
                Toast.makeText(EditPostActivity.this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
