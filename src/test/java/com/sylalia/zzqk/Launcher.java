/*
 * Keeps two counters of what it has already printed, so each print() shows only the page messages
 * received since the last call and a toast only if one has been shown since then.
 */
package com.sylalia.zzqk;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Starts the app under Robolectric, on a device with OpenGL ES 2.0, and plays the game page: each line of
 * the file that -Dpage names goes to "sendToNative"; what the page receives and each toast are printed.
 * Not part of the test run: mvn -q test -Dtest=Launcher -Dpage=page-messages.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private int received;
    private int toasts;

    @Test
    public void run() throws Exception {
        GameRun run = new GameRun(true);
        System.out.println("content view: " + (run.page() == null ? "no game page"
                : "the engine's layout with the game page " + shadowOf(run.page()).getLastLoadedUrl()));
        print();
        // The "page" system property must name a readable file; without it Paths.get is given null
        // and the run fails.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("page")))) {
            System.out.println("page sends: " + line);
            run.send(line);
            print();
        }
        // Takes the activity through pause, stop and destroy, so the shutdown path runs as well.
        run.controller.pause().stop().destroy();
    }

    private void print() {
        List<String> messages = GameRun.received();
        for (String message : messages.subList(received, messages.size())) {
            System.out.println("page receives " + message);
        }
        received = messages.size();
        // Only the latest toast's text is printed, even if several were shown since the last line.
        if (ShadowToast.shownToastCount() > toasts) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        toasts = ShadowToast.shownToastCount();
    }
}
