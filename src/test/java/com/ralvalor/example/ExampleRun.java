/*
 * Starts a StubServer on a free port and points both the ralvalor.server property and the
 * activity's "server" extra at it. It then takes ExampleActivity through setup and prints the
 * lines the app wrote. Await.until blocks until both listener results are in. The finally block
 * stops the server even when the wait or an assertion fails.
 */
package com.ralvalor.example;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.ralvalor.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

/**
 * Runs the example app against the stand-in server and prints what each SDK call returned:
 * mvn -q test -Dtest=ExampleRun (not a behaviour test; the normal test run leaves it out by name).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() {
        StubServer server = StubServer.start(0);
        try {
            System.setProperty("ralvalor.server", server.url());
            Intent intent = new Intent().putExtra("server", server.url());
            ExampleActivity app = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
            // Waiting is needed because both fields are written from listener callbacks, not
            // during setup().
            Await.until(() -> app.validation != null && app.localized != null);
            System.out.println("Example app against the stand-in server " + server.url() + ":");
            System.out.print(app.output.getText());
            // keypad and candidates are set during onCreate itself, so they need no wait.
            assertNotNull(app.keypad);
            assertNotNull(app.candidates);
        } finally {
            server.stop();
        }
    }
}
