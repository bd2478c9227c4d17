package com.google.a.a.a;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.e;

/**
 * Stand-in for the Play Games samples' base game activity (BaseGameActivity with its GameHelper):
 * it owns the player's client of the in-process Play Games stand-in, signs in on start when that is
 * enabled or when asked, and reports back through d_() (failed) or e_() (succeeded). Signing in
 * always succeeds; callbacks come only from onStart and beginSignIn, so never before the subclass's
 * onCreate is done or after onDestroy. Stopping disconnects the client.
 */
public abstract class a extends Activity {

    /** The player this activity signs in as. */
    public static final String PLAYER_ID = "player";
    public static final String PLAYER_NAME = "Player";

    private boolean debug;
    private boolean connectOnStart;
    private e client;

    protected void c(boolean enabled) {
        debug = enabled;
    }

    /** Sign-in failed. */
    public abstract void d_();

    /** Sign-in succeeded. */
    public abstract void e_();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = new e(this, PLAYER_ID, PLAYER_NAME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (connectOnStart)
            signIn();
    }

    @Override
    protected void onStop() {
        super.onStop();
        client.disconnect();
    }

    public e getApiClient() {
        return client;
    }

    public boolean isSignedIn() {
        return client.isConnected();
    }

    public void beginSignIn() {
        signIn();
    }

    /** Whether onStart signs in by itself. */
    public void setSignInEnabled(boolean enabled) {
        connectOnStart = enabled;
    }

    private void signIn() {
        if (debug)
            Log.d("BaseGameActivity", "signing in " + PLAYER_ID);
        client.connect();
        e_();
    }
}
