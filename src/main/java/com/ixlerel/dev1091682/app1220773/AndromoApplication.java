/*
 * Keeps the running Application in a static field, so code without a Context can still reach it.
 */
package com.ixlerel.dev1091682.app1220773;

import android.app.Application;

public class AndromoApplication extends Application {

    private static AndromoApplication instance;

    /**
     * The running application.
     */
    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs.
        instance = this;
    }
}
