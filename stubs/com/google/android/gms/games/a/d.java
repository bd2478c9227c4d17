/*
 * Holds a fixed status and buffer; a() releases nothing, unlike Play Games, which releases the
 * buffer.
 */
package com.google.android.gms.games.a;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBuffer;

/** Stand-in for Achievements.LoadAchievementsResult: a() release, b() status, c() the achievements. */
public final class d implements com.google.android.gms.common.api.s {

    private final Status status;
    private final DataBuffer<a> achievements;

    public d(Status status, DataBuffer<a> achievements) {
        this.status = status;
        this.achievements = achievements;
    }

    public void a() {
    }

    public Status b() { return status; }

    public DataBuffer<a> c() { return achievements; }
}
