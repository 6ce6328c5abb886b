package shop;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.support.LocaleManager;

/**
 * Base of the app's screens: each one runs in the language that the user chose.
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.wrapContext(base));
    }
}
