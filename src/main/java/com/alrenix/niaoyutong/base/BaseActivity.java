/*
 * Each screen subclass supplies only a layout id and a setup hook. The base also provides a toast
 * that may be called from any thread, and one-call navigation to another screen with optional
 * extras.
 */
package com.alrenix.niaoyutong.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.alrenix.niaoyutong.utils.AppStackUtils;

/**
 * Base of every screen: sets the layout, then hands over to initAfter, and keeps the screen on the
 * activity stack while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutResource();

    public abstract void initAfter(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStackUtils.getInstance().addActivity(this);
        setContentView(getLayoutResource());
        // This runs after setContentView, so the subclass can already find its views here.
        initAfter(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        AppStackUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void showToast(final String msg) {
        // The toast is posted through runOnUiThread, so callbacks on worker threads can call
        // showToast directly. msg is final because the inner Runnable reads it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the target screen with no extras. The single-argument overload
        // always takes this path.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
