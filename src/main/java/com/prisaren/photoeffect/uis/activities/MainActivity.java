/*
 * Checks storage write permission, then opens the system gallery picker. When a photo comes back,
 * it resolves the content uri to a file path through the media store and starts EditPhotoActivity
 * with that path under "pathImage". A cancelled or empty pick leaves the launcher open.
 */
package com.prisaren.photoeffect.uis.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.prisaren.photoeffect.R;
import com.prisaren.photoeffect.uis.BaseActivity;

/**
 * Launcher: picks a photo from the gallery and opens it in the editor by its file path.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The request codes only need to differ from each other; onActivityResult acts on the pick
     * code alone.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_PERMISSION = 2;

    @Override
    protected int injectLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        findViewById(R.id.btnPickPhoto).setOnClickListener(this);
    }

    @Override
    protected void initVariable() {
    }

    @Override
    public void onClick(View view) {
        // Below Android 6 permissions are granted at install, so only newer systems check at run
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            // The picker is not opened after the request, and this class handles no permission
            // result, so the user must tap again once access is granted.
            return;
        }
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The gallery answers with a content uri; the editor needs the file path behind it.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(data.getData(), projection, null, null, null);
        if (cursor == null) {
            return;
        }
        String path = null;
        if (cursor.moveToFirst()) {
            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
        // The cursor is closed before the editor starts; an empty cursor leaves path null and
        // nothing opens.
        cursor.close();
        if (path != null) {
            Intent intent = new Intent(this, EditPhotoActivity.class);
            intent.putExtra("pathImage", path);
            startActivity(intent);
        }
    }
}
