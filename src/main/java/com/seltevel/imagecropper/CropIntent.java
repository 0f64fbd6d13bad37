package com.seltevel.imagecropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the Intent for CropImageActivity: the source image and the file the cropped JPEG goes to.
 */
public class CropIntent {

    private Uri imagePath;
    private String outputPath;

    public void setImagePath(Uri imagePath) {
        this.imagePath = imagePath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, CropImageActivity.class)
                .putExtra(CropImageActivity.EXTRA_IMAGE, imagePath)
                .putExtra(CropImageActivity.EXTRA_OUTPUT, outputPath);
    }
}
