package com.google.android.gms.games;

/**
 * Stand-in for a Play Games interface that com.google.android.gms.internal.ll implements; nothing
 * calls a member of it.
 */
public interface i {
}
