package com.quatafen.stubserver;

/** The stand-in backend's paths of this area (see StubServer). */
final class Accounts {

    private Accounts() {
    }

    static void register(StubServer server) {
    }
}
