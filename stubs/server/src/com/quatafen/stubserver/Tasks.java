package com.quatafen.stubserver;

/** The stand-in backend's paths of this area (see StubServer). */
final class Tasks {

    private Tasks() {
    }

    static void register(StubServer server) {
    }
}
