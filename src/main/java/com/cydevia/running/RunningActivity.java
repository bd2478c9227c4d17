/*
 * Runs the game screen as an activity. onCreate builds the text resources, a FrameLayout content
 * view, a RunningHandler session and a GameController, then calls returnToMenu. Lifecycle
 * callbacks, activity results, sign-in results and key presses go to the controller, and pause and
 * resume also reach the session. onDestroy releases everything and sets a flag so later key
 * presses go unhandled.
 */
package com.cydevia.running;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cydevia.core.InputEvent;
import com.cydevia.core.TextAssembler;
import com.cydevia.game.MessageQueueHandler;
import com.cydevia.game.PlayServicesHelper;
import com.cydevia.game.ScreenAspect;

public class RunningActivity extends com.google.a.a.a.a {

    //--------------------------------------------------------------------------------------------GAME LOGIC

    private GameController gameController = null;

    private TextAssembler textResources = null;

    /**
     * Returned by getHandler as the message queue for delayed toasts; null once release has run.
     */
    private RunningHandler session;

    // Activity state
    private boolean destroyed = false;

    /**
     * One Toast shared by both showToast overloads, so each new message replaces or cancels the
     * one on screen.
     */
    private Toast toast;
    private FrameLayout contentView;

    private void loadTextResources() {
        textResources = new TextAssembler();

        textResources.append("xl");
        textResources.append("n&mvfl&lm");
        textResources.append("ormvmv");
    }

    private void createContentView() {
        contentView = new FrameLayout(this);
        setContentView(contentView);
    }

    /**
     * Each field is released once and nulled, so a repeated call skips it; destroyed is set last,
     * which makes onKeyDown return false from then on.
     */
    private void release() {
        if (gameController != null) {
            gameController.release();
            gameController = null;
        }

        if (session != null) {
            session.release();
            session = null;
        }

        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        ScreenAspect.reset();
        destroyed = true;
    }
    /**
     * With zero delay the toast is shown at once as a new one; otherwise a message with what 3 and
     * the resource id in arg1 is posted to the session, which must not yet be released.
     */
    public void showToastDelayed(int idResource, long millisecondsDelay) {
        Message msg;
        if (millisecondsDelay == 0)
            showToast(idResource, true);
        else {
            msg = new Message();
            msg.what = 3;
            msg.arg1 = idResource;

            getHandler().sendMessageDelayed(msg, millisecondsDelay);
        }
    }
    /**
     * With no toast yet, one is made; create cancels the old toast and makes a new one; otherwise
     * the existing toast gets the new text. Gravity is set again on every call.
     */
    public void showToast(int idResource, boolean create) {
        if (toast == null)
            toast = Toast.makeText(RunningActivity.this, idResource, Toast.LENGTH_SHORT);
        else if (create) {
            toast.cancel();
            toast = Toast.makeText(RunningActivity.this, idResource, Toast.LENGTH_SHORT );
        } else
            toast.setText(idResource);

        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }
    public void showToast(String text, boolean create) {
        if (toast == null)
            toast = Toast.makeText(RunningActivity.this, text, Toast.LENGTH_SHORT);
        else if (create) {
            toast.cancel();
            toast = Toast.makeText(RunningActivity.this, text, Toast.LENGTH_SHORT);
        } else
            toast.setText(text);

        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    /*********************实现回调*************************/
    @Override
    public void d_() {
        // Passes a failed sign-in from the superclass callback to the controller.
        Log.d("test", "sign in fail");
        gameController.onSignInFailed();
    }

    @Override
    public void e_() {
        Log.d("test", "sign in succ "+this);
        gameController.onSignInSuccess();
    }

    /*************************************************/
    //---------------------------------------------------------------------------- entry points(public)

    public FrameLayout getContentView() {
        return contentView;
    }

    public MessageQueueHandler getHandler() {
        return session;
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent activityResult) {
        super.onActivityResult(requestCode, responseCode, activityResult );

        gameController.forwardActivityResult(requestCode, responseCode, activityResult);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("test", "onCreate");
        c(true);
        PlayServicesHelper.setupFullscreen(this, true, true);
        super.onCreate(savedInstanceState);
        destroyed = false;
        loadTextResources();
        createContentView();
        // The content view and session exist before the controller is built, so getContentView and
        // getHandler return them while it is constructed.
        session = new RunningHandler(this);
        gameController = new GameController(this);

        gameController.returnToMenu();
    }

    @Override
    protected void onDestroy() {
        Log.d("test", "onDestroy "+this);
        release();
        super.onDestroy();
    }

    // --------------------------------------------------------------------------------- inputevents
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After release the key goes back to the system; otherwise every key is consumed, even
        // unmapped ones, so back and the volume keys lose their default actions. Back maps to flag
        // 8, volume up to 32, volume down to 64.
        boolean ret;
        if (destroyed)
            ret = false;
        else {
            ret = true;
            if (KeyEvent.KEYCODE_BACK == keyCode)
                gameController.handleKeyEvent( new InputEvent((1<<3)) );
            else if ( KeyEvent.KEYCODE_VOLUME_UP== keyCode)
                gameController.handleKeyEvent( new InputEvent((1<<5)) );
            else if ( (KeyEvent.KEYCODE_VOLUME_DOWN) == keyCode)
                gameController.handleKeyEvent( new InputEvent((1<<6)) );
        }
        return ret;
    }

    @Override
    protected void onPause() {
        Log.d("test", "on pause");
        gameController.pause();
        session.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d("test", "on resume "+this+" "+ PlayServicesHelper.checkServices(this));;
        super.onResume();
        // The session flushes its queue after super.onResume and before the controller resumes.
        session.flushQueue();
        gameController.resume();
    }

    @Override
    protected void onStart() {
        gameController.onStart();
        super.onStart();
        Log.d("test", "onStart " + this);
    }

    @Override
    protected void onStop() {
        Log.d("test", "onStop " + this);
        gameController.onStop();
        super.onStop();
    }
}
