package com.google.android.gms.games.a;

/**
 * Stand-in for Achievement as loaded: a() id, b() type (1 incremental), c() total steps,
 * d() state (0 unlocked), e() current steps.
 */
public final class a {

    private final String id;
    private final int type, totalSteps, state, steps;

    public a(String id, int type, int totalSteps, int state, int steps) {
        this.id = id;
        this.type = type;
        this.totalSteps = totalSteps;
        this.state = state;
        this.steps = steps;
    }

    public String a() { return id; }

    public int b() { return type; }

    public int c() { return totalSteps; }

    public int d() { return state; }

    public int e() { return steps; }
}
