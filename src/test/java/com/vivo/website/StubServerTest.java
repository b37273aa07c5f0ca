package com.vivo.website;

import org.junit.Before;
import org.junit.BeforeClass;

import stubserver.StubServer;

/**
 * Shared test plumbing: tests that reach the web back end extend this. It starts stubs/server (once,
 * trusted through the JVM's trust store) and, before each test, restores its data files and stores
 * its host where the app reads its hosts.
 */
public abstract class StubServerTest {
    /** The server's host, "127.0.0.1:PORT". */
    protected static String host;

    @BeforeClass
    public static void startStubServer() throws Exception {
        host = StubServer.start();
    }

    @Before
    public void pointAppAtStubServer() {
        StubServer.reset();
    }
}
