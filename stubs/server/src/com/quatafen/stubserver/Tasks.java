package com.quatafen.stubserver;

/** The stand-in backend's paths of this area (see StubServer). */
final class Tasks {

    private Tasks() {
    }

    static void register(StubServer server) {
    }

    /** Fills the Mine tab's (selectHomePage) balanceMoney, postTask, takePartTask and memberBankCardDTO: the member's wallet, tasks and card. */
    static void home(StubServer server, com.google.gson.JsonObject member, com.google.gson.JsonObject page) {
    }
}
