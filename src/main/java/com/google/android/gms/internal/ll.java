/*
 * Declares ll, an empty final class implementing com.google.android.gms.games.i.
 */
package com.google.android.gms.internal;

public final class ll implements com.google.android.gms.games.i {

}
