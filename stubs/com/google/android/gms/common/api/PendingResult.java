package com.google.android.gms.common.api;

import com.google.android.gms.games.GamesService;

/** Stand-in for PendingResult: a(callback) is setResultCallback; the result comes on the main looper. */
public final class PendingResult {

    private final s result;

    public PendingResult(s result) {
        this.result = result;
    }

    public void a(final t callback) {
        GamesService.post(new Runnable() {
            public void run() {
                callback.a(result);
            }
        });
    }
}
