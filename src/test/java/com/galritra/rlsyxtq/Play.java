package com.galritra.rlsyxtq;

import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.annotation.Config;

/**
 * The start command (see README): runs the app and plays the step file named by -Dsteps.
 * Steps: wait MS, tap X Y, drag X1 Y1 X2 Y2, key K, back, dialog positive|negative, shot NAME, restart.
 * The app's exit (System.exit, trapped) is printed as [exit] STATUS and ends the run.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class Play {
    private App app;

    @Test
    public void play() throws Exception {
        app = new App();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("steps")))) {
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty() || w[0].startsWith("#")) {
                continue;
            }
            System.out.println("[step] " + line.trim());
            int exit = App.exitOf(() -> {
                switch (w[0]) {
                    case "wait": app.waitMs(Long.parseLong(w[1])); break;
                    case "tap": app.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
                    case "drag": app.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4])); break;
                    case "key": app.key(w[1]); break;
                    case "back": app.key("back"); break;
                    case "dialog": app.dialog(w[1].equals("positive")); break;
                    case "shot": System.out.println("[shot] " + app.shot(w[1])); break;
                    case "restart": app = app.restart(); break;
                    default: throw new IllegalArgumentException("unknown step: " + line);
                }
            });
            if (exit >= 0) {
                System.out.println("[exit] " + exit);
                break;
            }
        }
        app.stop();
    }
}
