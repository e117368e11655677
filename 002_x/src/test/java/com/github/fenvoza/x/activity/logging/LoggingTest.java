/*
 * Tests the logging layer: the shared static logger writing to standard output at each level, the
 * global switch that turns a level on and off, and per-instance loggers writing to any stream.
 * Output is read back by capturing System.out once, at class load, and draining the buffer before
 * and after each check. A per-instance logger is set up in order: listeners, history, prefix,
 * suffix and tab style. The test then checks the same decorated line in the stream, in the history
 * and at the listener.
 */
package com.github.fenvoza.x.activity.logging;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class LoggingTest {
    private static final String NL = System.lineSeparator();
    // XLogger.DEFAULT takes System.out when it is first loaded, so standard output is captured before that.
    private static final ByteArrayOutputStream STDOUT = new ByteArrayOutputStream();

    static {
        System.setOut(new PrintStream(STDOUT, true));
    }

    /**
     * Returns everything captured since the last call and empties the buffer, so each assertion
     * sees only its own output.
     */
    private static String stdout() {
        String text = STDOUT.toString();
        STDOUT.reset();
        return text;
    }

    @Test
    void logsToStandardOutputAtEachLevel() {
        // Drains whatever earlier tests or class loading printed, because the buffer is shared
        // across tests.
        stdout();
        assertTrue(XLogger.println("hi"));
        assertEquals("hi" + NL, stdout());
        // The non-short-circuit & makes every call run even if an earlier one returns false. print
        // and printf add no line separator, so "a", "1-b" and "c" join into "a1-bc" before
        // printfln ends the line.
        assertTrue(XLogger.print("a") & XLogger.printf("%d-%s", 1, "b") & XLogger.printfln("%s", "c"));
        assertTrue(XLogger.debug("d") & XLogger.debugln("e") & XLogger.debugfln("%s", "f"));
        // internal ends its text with a line separator, like the ln variants, which gives the
        // trailing "j" plus separator.
        assertTrue(XLogger.warn("g") & XLogger.warnln("h") & XLogger.warnfln("%s", "i") & XLogger.internal("j"));
        assertEquals("a1-bc" + NL + "de" + NL + "f" + NL + "gh" + NL + "i" + NL + "j" + NL, stdout());
    }

    @Test
    void disabledLevelPrintsNothingUntilEnabled() {
        stdout();
        // The enabled state is global to XLogger, so the finally block re-enables DEBUG to keep
        // later tests from seeing it off.
        XLogger.disable(Level.DEBUG);
        try {
            assertFalse(XLogger.isEnabled(Level.DEBUG));
            // A disabled level writes nothing and reports false, while other levels keep printing.
            assertFalse(XLogger.debugln("x"));
            assertTrue(XLogger.warnln("w"));
            assertEquals("w" + NL, stdout());
        } finally {
            XLogger.enable(Level.DEBUG);
        }
        assertTrue(XLogger.debugln("x"));
        assertEquals("x" + NL, stdout());
    }

    @Test
    void decoratesLinesKeepsHistoryAndCallsListeners() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Logger logger = new PersistentLogger("t", out);
        List<String> heard = new ArrayList<>();
        // Listeners get each finished line as a String, with prefix, indentation and suffix
        // applied but without the line separator.
        logger.getListeners().add(heard::add);
        logger.setHistoryEnabled(true);
        logger.setPrefix("[");
        logger.setSuffix("]");
        logger.setTab('-');
        // With tab '-' and length 2, each pushed tab adds "--", so two pushes indent by "----".
        logger.setTabLength(2);

        logger.println("a");
        logger.pushTab();
        logger.pushTab();
        logger.println("b");
        logger.popTab();
        logger.println("c");

        // The prefix comes before the indentation and the suffix comes after the text. After one
        // popTab, "c" keeps a single "--".
        assertEquals("[a]" + NL + "[----b]" + NL + "[--c]" + NL, out.toString());
        assertEquals("[a],[----b],[--c]", logger.getHistory().toString(","));
        assertEquals("[a],[----b],[--c]", String.join(",", heard));
    }

    @Test
    void logsToAnyStream() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new PersistentLogger("t", out).println("x"));
        assertEquals("x" + NL, out.toString());
    }

    @Test
    void deactivationHistoryTabsAndTranslators() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Logger logger = new PersistentLogger(out);
        // Popping with no tabs pushed leaves the count at 0 and does not go negative.
        logger.popTab();
        assertEquals(0, logger.getTabsPushed());
        // The translator applies to Integer only: 7 prints as "#7", null prints as "null" and the
        // Double 2.5 falls back to its plain text.
        logger.getTranslators().add(Integer.class, number -> "#" + number);
        assertTrue(logger.print(7) & logger.print(null) & logger.print(2.5));
        // History is switched on only after the three prints, so none of them is recorded. The
        // empty history then shows that the println made while deactivated was not recorded
        // either.
        logger.setHistoryEnabled(true);
        logger.deactivate();
        // A deactivated logger returns false and writes nothing, so the stream still holds only
        // the earlier output.
        assertFalse(logger.println("gone"));
        logger.activate();
        assertEquals("#7null2.5", out.toString());
        assertTrue(logger.getHistory().isEmpty());
    }
}
