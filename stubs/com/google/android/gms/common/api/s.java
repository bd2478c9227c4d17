package com.google.android.gms.common.api;

/** Stand-in for Result: what a PendingResult hands to its callback. */
public interface s {
}
