package com.prisaren.photoeffect.uis.activities;

import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.prisaren.photoeffect.R;
import com.prisaren.photoeffect.uis.BaseActivity;

import java.io.File;

/**
 * Shows the photo FileUtils.savePhoto just wrote: PhotoEffect/"path" under external storage. The
 * "timeBitmap" extra signs the load, so an older picture cached under the same name never shows.
 */
public class SaveActivity extends BaseActivity {

    private ImageView imgSaved;

    @Override
    protected int injectLayout() {
        return R.layout.activity_save;
    }

    @Override
    protected void initView() {
        imgSaved = findViewById(R.id.imgSaved);
    }

    @Override
    protected void initVariable() {
        File file = new File(new File(Environment.getExternalStorageDirectory(), "PhotoEffect"),
                getIntent().getStringExtra("path"));
        Glide.with(this)
                .load(file)
                .apply(RequestOptions.signatureOf(new ObjectKey(String.valueOf(getIntent().getStringExtra("timeBitmap")))))
                .into(imgSaved);
    }
}
