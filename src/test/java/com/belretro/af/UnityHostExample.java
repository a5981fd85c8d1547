/*
 * Does Unity's part for a try-out: launches MainActivity as Android does, then calls its public
 * String methods by name, one a line of the file named by the system property "calls"
 * ("<method> <argument>"), and prints what reaches Unity and the SDK.
 * Run: mvn -q test -Dtest=UnityHostExample -Dcalls=example-calls.txt
 */
package com.belretro.af;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] call = line.split(" ", 2);
            System.out.println("> " + line);
            MainActivity.class.getMethod(call[0], String.class).invoke(activity, call.length > 1 ? call[1] : "");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
