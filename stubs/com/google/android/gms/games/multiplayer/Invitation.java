package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for Invitation, as the inbox screen hands it back: c() is the invitation id. */
public final class Invitation implements Parcelable {

    private final String id;

    public Invitation(String id) {
        this.id = id;
    }

    public String c() {
        return id;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
    }
}
