/*
 * Lets the user choose a photo or a video and starts a camera app that writes into a new file in
 * the app's external files directory. On success it returns the file path and the kind of capture.
 * The chosen file and kind are kept in the instance state. If the activity is recreated while the
 * camera is open, it skips the chooser and waits for onActivityResult.
 */
package cn.selrilia.android.easyhome.teacher.imkit.mm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import cn.selrilia.android.easyhome.teacher.imkit.utils.FileUtils;

/**
 * Takes a photo or records a video with the camera app; the file goes back as "path", with
 * "take_photo" telling which it is.
 */
public class TakePhotoActivity extends AppCompatActivity {
    private static final int REQUEST_CAPTURE = 1;

    private File file;
    private boolean takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("file");
            file = path == null ? null : new File(path);
            takePhoto = savedInstanceState.getBoolean("take_photo");
            if (file != null) {
                // A saved file means the camera was already started; showing the chooser again
                // would start a second capture.
                return;
            }
        }
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "录像"}, (dialog, which) -> capture(which == 0))
                .setOnCancelListener(dialog -> finish())
                .show();
    }

    private void capture(boolean photo) {
        takePhoto = photo;
        File dir = getExternalFilesDir(photo ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES);
        // Named by the current time in milliseconds plus .jpg or .mp4, so separate captures get
        // separate files.
        file = new File(dir, System.currentTimeMillis() + (photo ? ".jpg" : ".mp4"));
        Intent intent = new Intent(photo ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(this, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // With no camera app to handle the intent, the screen closes with no result.
        if (intent.resolveActivity(getPackageManager()) == null) {
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (file != null) {
            outState.putString("file", file.getAbsolutePath());
        }
        outState.putBoolean("take_photo", takePhoto);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && file.exists()) {
            // Both RESULT_OK and an existing file are required; in every other case the screen
            // closes without setting a result.
            setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()).putExtra("take_photo", takePhoto));
        }
        finish();
    }
}
