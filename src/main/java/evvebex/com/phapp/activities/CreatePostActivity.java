/*
 * Builds a post from text and at most one media item. A picked or captured file sets MediaPath and
 * haveImage or haveVideo, and both pickers are then disabled. Publish uploads that file with
 * UploadImageMulti or UploadVideoMulti and passes the returned id to addPost. With no media it
 * calls addPost with "0" for both ids, provided the text is not blank. isUpload stays true from
 * the start of an upload until a failure or the addPost result, and back is ignored while it is
 * set.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.Model.GeneralInsertModel;
import evvebex.com.phapp.Model.MultipartUploadModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a new post, with one picked or captured image or one picked video, on the edit-post
 * layout. The media is uploaded first and its id goes into addPost.
 */
public class CreatePostActivity extends ParentActivity {
    private EditText mPostContent;
    private ImageView mPostContentImg;
    private VideoView mPostContentVideo;
    private RelativeLayout mImgVideoLayout;
    private RelativeLayout mCameraLayout;
    /**
     * Set only in onActivityResult. publish checks haveVideo to choose the upload endpoint.
     */
    private boolean haveImage;
    private boolean haveVideo;
    /**
     * Guards onBackPressed during a network call. Every failure and every addPost result clears
     * it.
     */
    private boolean isUpload;
    /**
     * MediaPath is the local file that upload reads. CameraImagePath is the capture target, kept
     * because the camera writes to it rather than returning the image.
     */
    private String USER_ID, MediaPath, CameraImagePath;

    /**
     * Request codes that tell the picker, camera and permission results apart.
     */
    private final int MEDIA_REQUEST = 0;
    private final int CAMERA_REQUEST = 1;
    private final int CAMERA_PERM_REQUEST = 2;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_post);
        mPostContent = findViewById(R.id.edit_post_content);
        mPostContentImg = findViewById(R.id.edit_post_content_img);
        mPostContentVideo = findViewById(R.id.edit_post_content_video);
        mImgVideoLayout = findViewById(R.id.edit_post_img_video_layout);
        mCameraLayout = findViewById(R.id.edit_post_camera_layout);
        USER_ID = Utils.getCachedString(this, "userId", "");
        ((TextView) findViewById(R.id.edit_post_user_name)).setText(Utils.getCachedString(this, "name", null));
        Glide.with(this).load(Utils.getCachedString(this, "image", "")).apply(RequestOptions.errorOf(R.drawable.img_change_avatar))
                .into((CircleImageView) findViewById(R.id.edit_post_user_img));
        setupListeners();
    }

    private void setupListeners() {
        findViewById(R.id.edit_post_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.edit_post_publish).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Media takes precedence, so a post with an image or video is published even with
                // blank text.
                if (haveImage || haveVideo) {
                    upload(haveVideo);
                } else if (mPostContent.getText().toString().trim().length() > 0) {
                    addPost("0", "0");
                } else {
                    Toast.makeText(CreatePostActivity.this, R.string.please_enter_valid_data, Toast.LENGTH_SHORT).show();
                }
            }
        });
        mImgVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Any MIME type can be picked. onActivityResult keeps only results whose type
                // contains "image" or "video".
                Intent mediaRequest = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
                startActivityForResult(Intent.createChooser(mediaRequest, "SelectMedia"), MEDIA_REQUEST);
            }
        });
        mCameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The camera opens only with both permissions. Otherwise both are requested, and
                // onRequestPermissionsResult continues.
                if (checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    openCameraIntent();
                else
                    ActivityCompat.requestPermissions(CreatePostActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, CAMERA_PERM_REQUEST);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != CAMERA_PERM_REQUEST) return;
        // A single denied permission stops the flow with a toast.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.you_need_to_grant_required_permissions, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        openCameraIntent();
    }

    private void openCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture.
        if (cameraIntent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.no_camera_app_found_in_this_device, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Creates a uniquely named "JPEG_<yyyyMMdd_HHmm>_…jpg" file in the app's pictures
            // folder. The FileProvider authority is the package name plus ".provider" and must
            // match the provider declared with that authority.
            File image = File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmm").format(new Date()) + "_",
                    ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            // The path is stored before launching because onActivityResult reads the capture from
            // it.
            CameraImagePath = image.getAbsolutePath();
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", image));
            startActivityForResult(cameraIntent, CAMERA_REQUEST);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture leaves the earlier state untouched.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == CAMERA_REQUEST) {
            // The camera is checked first because its result carries the image in the file, not in
            // data.
            MediaPath = CameraImagePath;
            haveImage = true;
        } else if (data != null && getContentResolver().getType(data.getData()).contains("image")) {
            MediaPath = getImgFilePath(data.getData());
            haveImage = true;
        } else if (data != null && getContentResolver().getType(data.getData()).contains("video")) {
            // The upload path comes from EditPostActivity.getRealPathFromUri, while the preview
            // plays the content URI directly.
            MediaPath = EditPostActivity.getRealPathFromUri(this, data.getData());
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(mPostContentVideo);
            mPostContentVideo.setVisibility(View.VISIBLE);
            mPostContentVideo.setMediaController(mediaController);
            mPostContentVideo.setVideoURI(data.getData());
            haveVideo = true;
        }
        // Camera and gallery images share this preview, decoded from MediaPath.
        if (haveImage) {
            mPostContentImg.setVisibility(View.VISIBLE);
            mPostContentImg.setImageBitmap(BitmapFactory.decodeFile(MediaPath));
        }
        // Pickers are locked after an OK result, so only one media item can be attached.
        mImgVideoLayout.setClickable(false);
        mCameraLayout.setClickable(false);
    }

    /**
     * A documents-provider URI is looked up in MediaStore by its id; any other URI is read directly.
     */
    private String getImgFilePath(Uri uri) {
        // A document id such as "image:42" is split on ':' and "42" is looked up by _ID. A missing
        // colon, a null or empty cursor, or a non-document URI throws and takes the fallback.
        try {
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media._ID + "=?",
                    new String[]{DocumentsContract.getDocumentId(uri).split(":")[1]}, null);
            cursor.moveToFirst();
            String path = cursor.getString(0);
            cursor.close();
            return path;
        } catch (Exception e) {
            return EditPostActivity.getRealPathFromUri(this, uri);
        }
    }

    @Override public void onBackPressed() {
        // Leaving during an upload is blocked so the callbacks still find the activity.
        if (isUpload) return;
        super.onBackPressed();
    }

    private void upload(final boolean video) {
        File file = new File(MediaPath);
        // The limit is 10,000,000 bytes. A 12 MB video is rejected before isUpload is set, and
        // images are never size-checked.
        if (video && file.length() > 10000000) {
            Toast.makeText(this, R.string.cannot_upload_video, Toast.LENGTH_SHORT).show();
            Toast.makeText(this, R.string.max_video_size_10, Toast.LENGTH_SHORT).show();
            return;
        }
        isUpload = true;
        showProgressDialog();
        MultipartBody.Part body = MultipartBody.Part.createFormData(video ? "videoData" : "imageData", file.getName(),
                RequestBody.create(MediaType.parse(video ? "video/*" : "image/*"), file));
        Call<MultipartUploadModel> call = video
                ? phapp.apiService.UploadVideoMulti("API_KEY_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER", body)
                : phapp.apiService.UploadImageMulti("API_KEY_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER", body);
        call.enqueue(new Callback<MultipartUploadModel>() {
            @Override public void onResponse(Call<MultipartUploadModel> call, Response<MultipartUploadModel> response) {
                if (response.body() != null && response.body().getStatus() == 200) {
                    String id = response.body().getReturn();
                    // The id goes to the matching slot and the other slot gets "0". An image
                    // upload returning "57" calls addPost("57", "0").
                    addPost(video ? "0" : id, video ? id : "0");
                } else {
                    // A non-200 status reuses onFailure with a null throwable, which resets
                    // isUpload, hides the dialog and shows the toast.
                    onFailure(call, null);
                }
            }

            @Override public void onFailure(Call<MultipartUploadModel> call, Throwable t) {
                isUpload = false;
                hideProgressDialog();
                Toast.makeText(CreatePostActivity.this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addPost(String imageId, String videoId) {
        // Set again here because a text-only post reaches addPost without going through upload.
        isUpload = true;
        showProgressDialog();
        // The post text is sent untrimmed.
        phapp.apiService.addPost("API_KEY_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER", USER_ID,
                mPostContent.getText().toString(), imageId, videoId).enqueue(new Callback<GeneralInsertModel>() {
            @Override public void onResponse(Call<GeneralInsertModel> call, Response<GeneralInsertModel> response) {
                isUpload = false;
                hideProgressDialog();
                // The screen closes only on status 200. Otherwise the user can publish again.
                if (response.body() != null && response.body().getStatus() == 200)
                    finish();
                else
                    Toast.makeText(CreatePostActivity.this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
            }

            @Override public void onFailure(Call<GeneralInsertModel> call, Throwable t) {
                isUpload = false;
                hideProgressDialog();
                Toast.makeText(CreatePostActivity.this, R.string.connectionFieldTryAgain, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
