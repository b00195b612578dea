/*
 * Static state changed through update and read by WantedOverlay each frame; volatile keeps the
 * writes visible across threads.
 */
package com.eltalor.strictlaws.client;

/** 現在の指名手配状態を保持 (HUD描画用) */
public final class ClientWantedState {
    public static volatile int wanted = 0;
    public static volatile boolean jailed = false;
    public static volatile String crime = "";
    public static volatile long crimeUntilMillis = 0L;

    private ClientWantedState() {}

    public static void update(int wantedIn, boolean jailedIn, String crimeIn) {
        wanted = wantedIn;
        jailed = jailedIn;
        // A null or empty crime leaves the old text and its 4-second timer untouched.
        if (crimeIn != null && !crimeIn.isEmpty()) {
            crime = crimeIn;
            crimeUntilMillis = System.currentTimeMillis() + 4000L;
        }
    }
}
