/*
 * Holds a fixed status and buffer; a() releases nothing, unlike Play Games, which releases the
 * buffer.
 */
package com.google.android.gms.games.b;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBuffer;

/** Stand-in for Leaderboards.LeaderboardMetadataResult: a() release, b() status, c() the boards. */
public final class e implements com.google.android.gms.common.api.s {

    private final Status status;
    private final DataBuffer<a> boards;

    public e(Status status, DataBuffer<a> boards) {
        this.status = status;
        this.boards = boards;
    }

    public void a() {
    }

    public Status b() { return status; }

    public DataBuffer<a> c() { return boards; }
}
