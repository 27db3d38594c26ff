package com.prisaren.photoeffect.uis;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the app's screens: onCreate sets the layout from injectLayout(), keeps the activity in
 * context, then runs initView() and initVariable() in that order.
 */
public abstract class BaseActivity extends Activity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(injectLayout());
        context = this;
        initView();
        initVariable();
    }

    protected abstract int injectLayout();

    protected abstract void initView();

    protected abstract void initVariable();
}
