package com.eltalor.strictlaws;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.neoforged.fml.loading.StandInStart;

/** A fresh world from the console start; run feeds it lines and answers what the player was shown. */
final class Session {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    final StandInStart start = new StandInStart(new PrintStream(printed, true, StandardCharsets.UTF_8));

    /** A fresh world where the player has first done the first line, then the others. */
    static Session after(String first, String... lines) {
        Session s = new Session();
        s.run(first);
        s.run(lines);
        return s;
    }

    String run(String... lines) {
        printed.reset();
        for (String line : lines) start.run(line);
        return printed.toString(StandardCharsets.UTF_8);
    }
}
