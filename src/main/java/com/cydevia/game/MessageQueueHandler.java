package com.cydevia.game;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Iterator;
import java.util.Stack;

/**
 * In non-immediate mode, messages are stacked while flushed is false and are delivered once
 * flushQueue runs.
 */
public abstract class MessageQueueHandler extends Handler {

    // Whether this handler is immediate.
    protected boolean immediate;

    // Whether queue flusher called.
    protected boolean flushed;

    // Whether this object's life end.
    protected boolean released;

    // Non-immediate handler message queue.
    protected Stack queue;

    public MessageQueueHandler(boolean isImmediate) {

        init(isImmediate);
    }

    public void release() {

        released = true;

        if (!immediate) {

            // clear all the msgs
            while (!queue.isEmpty()) {
                ((Message) queue.pop()).recycle();
            }

        }

    }

    public void removeQueuedMessages( int what ) {

        super.removeMessages(what);

        if( !immediate && !flushed ) {

            Iterator it = queue.iterator();

            Message msg;
            while( it.hasNext() ) {

                msg = (Message) it.next();

                if( msg.what == what )
                    it.remove();

            }

        }

    }

    protected abstract void processMessage(Message message);

    protected void init(boolean isImmediate) {

        immediate = isImmediate;
        released = false;
        flushed = false;
        if (!immediate) queue = new Stack();

    }

    public void pause() {

        flushed = false;

    }

    public void flushQueue() {
        if (!immediate) {

            Log.d("test","pop msg "+queue.size());

            // send all queued messages
            while (!queue.isEmpty()) {

                // Popping newest first and posting each at the front restores arrival order. A, B,
                // C pushed in that order come out as A, B, C.
                sendMessageAtFrontOfQueue((Message) queue.pop());
            }
        }

        // With flushed true, later messages are processed directly instead of stacked.
        flushed = true;

    }

    @Override
    public void handleMessage(Message message){

        // After release every message is dropped.
        if(!released) {
            if (!immediate && !flushed) {

                // A copy is stored because the original message is recycled once handleMessage
                // returns.
                queue.push(Message.obtain(message));

            } else {
                processMessage(message);
            }
        }
    }

}
