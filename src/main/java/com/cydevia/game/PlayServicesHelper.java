/*
 * Static helpers for startup. checkServices stores the result of
 * com.google.android.gms.common.g.a(context) in errorCode, isServicesAvailable and showErrorDialog
 * read that stored code, and the window helpers set the fullscreen and keep-screen-on flags on an
 * activity.
 */
package com.cydevia.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

public class PlayServicesHelper {

    private static int timeoutMs = 30000;
    /**
     * Starts at 0, so isServicesAvailable reports true until checkServices stores a nonzero code.
     */
    private static int errorCode = 0;

    /**
     * Display error dialog if play services error occurs
     */
    public static void showErrorDialog(Activity context) {

        // Does nothing when the stored code is 0, or when g.a returns no dialog.
        if (!isServicesAvailable()) {
            Dialog errorDialog = com.google.android.gms.common.g.a(errorCode, context, timeoutMs);
            if (errorDialog != null) {
                errorDialog.show();
            }
        }

    }

    public static void setKeepScreenOn(Activity activity, boolean set) {

        if (set) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Android requires requestWindowFeature before the activity's content is set, so this must run
     * ahead of setContentView.
     */
    public static void setupFullscreen(Activity activity, boolean keepScreenOn, boolean classifyAspect) {
        // Make application fullscreen
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        if( classifyAspect ) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Passes height before width; the returned object is not kept here.
            ScreenAspect.getInstance(metrics.heightPixels, metrics.widthPixels);

        }

        if( keepScreenOn ) {
            setKeepScreenOn(activity, true);
        }

    }

    /**
     * Whether the services were created successfully.
     */
    public static boolean isServicesAvailable() {

        return errorCode == 0;
    }

    /*
     * Check whether the services succeed in initialization
     */
    public static boolean checkServices(Context context) {

        errorCode = com.google.android.gms.common.g
                .a(context);

        if (errorCode != 0) {

            return false;
        }

        return true;
    }

}
