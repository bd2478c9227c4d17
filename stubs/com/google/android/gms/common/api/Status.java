package com.google.android.gms.common.api;

/** Stand-in for Status: e() is isSuccess (code 0). */
public final class Status {

    private final int code;

    public Status(int code) {
        this.code = code;
    }

    public boolean e() {
        return code == 0;
    }
}
