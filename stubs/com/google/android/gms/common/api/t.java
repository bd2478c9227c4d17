package com.google.android.gms.common.api;

/** Stand-in for ResultCallback: a(result) is onResult. */
public interface t {
    void a(s result);
}
