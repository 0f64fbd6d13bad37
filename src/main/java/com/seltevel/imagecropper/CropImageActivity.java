/*
 * Decodes the image Uri once in onCreate and keeps it as source, the untouched original, while
 * CropView holds the bitmap actually shown and cropped. Rotate swaps CropView's bitmap for a
 * turned copy and Reset puts source back. A failed load, onBack and both outcomes of onSave all
 * end with finish.
 */
package com.seltevel.imagecropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the image of EXTRA_IMAGE with a crop window; Save writes the cropped JPEG to EXTRA_OUTPUT
 * and returns RESULT_OK with extra "output" = its Uri. An image that cannot be read cancels.
 */
public class CropImageActivity extends Activity {

    /**
     * Key of the source image Uri; CropIntent puts it and onCreate reads it back as a Parcelable.
     */
    static final String EXTRA_IMAGE = "image";
    /**
     * Same key both ways: the request carries the output path as a String, and onSave's result
     * carries the saved file's Uri.
     */
    static final String EXTRA_OUTPUT = "output";

    private Bitmap source;
    private CropView cropWindow;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropimage);
        titleView = findViewById(R.id.TitleView);
        cropWindow = findViewById(R.id.CropWindow);
        titleView.setText(R.string.loading);
        Uri image = getIntent().getParcelableExtra(EXTRA_IMAGE);
        // Any exception while opening or decoding, or a null from decodeStream for unreadable
        // data, leaves source null so the check below cancels.
        try (InputStream in = getContentResolver().openInputStream(image)) {
            source = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            source = null;
        }
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropWindow.setImageBitmap(source);
        titleView.setText(R.string.title);
    }

    public void onBack(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onRotate(View v) {
        Matrix m = new Matrix();
        m.postRotate(90);
        Bitmap b = cropWindow.getImageBitmap();
        // Reads CropView's current bitmap, so turns accumulate; setImageBitmap also resets the
        // crop to the rotated image's centred square.
        cropWindow.setImageBitmap(Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true));
    }

    public void onReset(View v) {
        cropWindow.setImageBitmap(source);
    }

    public void onSave(View v) {
        titleView.setText(R.string.saving);
        String path = getIntent().getStringExtra(EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(path)) {
            // Quality 90 of 100; any failure opening the path or writing cancels instead of
            // returning OK.
            cropWindow.getCroppedBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT, Uri.fromFile(new File(path))));
        finish();
    }
}
