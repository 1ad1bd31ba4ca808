package com.oblerix.app.application;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app as the start and the tests run it: Robolectric picks this class up by its name (Test + the
 * manifest's application) and mounts the external storage first, as a phone has it, so that
 * AppContext puts its folders in Robolectric's temporary storage.
 */
public class TestAppContext extends AppContext {

    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
