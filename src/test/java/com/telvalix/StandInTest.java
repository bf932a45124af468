package com.telvalix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

import api.SurveyApiServer;

/**
 * Starts the survey API stand-in for each test and points ConfigURL's setting at it.
 */
public abstract class StandInTest {

    static final String EMAIL = "budi@telvalix.example";
    static final String PASSWORD = "rahasia";

    SurveyApiServer server;

    @Before
    public void startStandIn() throws Exception {
        server = new SurveyApiServer(0);
        System.setProperty("survey.base_url", "http://127.0.0.1:" + server.getPort() + "/api/");
    }

    @After
    public void stopStandIn() {
        server.stop();
        System.clearProperty("survey.base_url");
    }

    /** Runs the main looper until the condition holds, as network replies arrive on other threads. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
