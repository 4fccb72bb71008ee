/*
 * Runs one parameterised test per SimpleGame MIDlet and reads the game canvas's private fields by
 * reflection to watch its loop. The tick counter must advance while the game runs, stop after
 * pauseApp and advance again after startApp. Diagonal key pairs must drive the position into each
 * screen corner and keep it there, and Exit must leave the MIDlet. Only the gameapi3 variant also
 * gets the sprite-frame check.
 */
package gameapi3;

import static org.junit.Assert.*;
import static testsupport.Phone.*;

import java.util.Arrays;
import java.util.Collection;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;
import org.microemu.MIDletBridge;

/** The three games share one MIDlet and the same loop; gameapi1 draws with gameapi3's canvas. */
@RunWith(Parameterized.class)
public class SimpleGameTest {
    /**
     * The name pattern puts the MIDlet class into each test's name.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> games() {
        return Arrays.asList(new Object[][] {{"gameapi1.SimpleGame"}, {"gameapi2.SimpleGame"}, {"gameapi3.SimpleGame"}});
    }

    private final String midlet;
    private GameCanvas canvas;

    public SimpleGameTest(String midlet) {
        this.midlet = midlet;
    }

    private int at(String name) throws Exception {
        return (Integer) field(canvas, name);
    }

    /**
     * Presses both keys and waits for mX and mY to reach the corner, then checks they are still
     * there 100 ms later, so the position stops at the edge. Releasing both keys lets the next
     * call start from rest.
     */
    private void hold(int first, int second, final int x, final int y) throws Exception {
        display().keyPressed(canvas.getKeyCode(first));
        display().keyPressed(canvas.getKeyCode(second));
        waitFor(new Check() {
            public boolean ok() throws Exception {
                return at("mX") == x && at("mY") == y;
            }
        });
        Thread.sleep(100);
        assertEquals(x, at("mX"));
        assertEquals(y, at("mY"));
        display().keyReleased(canvas.getKeyCode(first));
        display().keyReleased(canvas.getKeyCode(second));
    }

    /**
     * True only if actuelTicks changed within 150 ms, which a running loop is expected to do.
     */
    private boolean loopRuns() throws Exception {
        int ticks = at("actuelTicks");
        Thread.sleep(150);
        return ticks != at("actuelTicks");
    }

    /** Frames seen in turn, each read twice 2 ms apart so that the skipped frame 3 can't show; at one
     *  frame per 20 ms, 500 ms give at most 26, well inside the twelve rounds compared. */
    private void assertSpriteSkipsItsFourthFrame() throws Exception {
        Sprite sprite = (Sprite) field(canvas, "sprite");
        assertEquals(4, sprite.getFrameSequenceLength());
        String seen = "";
        for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end; ) {
            int frame = sprite.getFrame();
            Thread.sleep(2);
            if (frame == sprite.getFrame() && !seen.endsWith("" + frame)) {
                seen += frame;
            }
        }
        // substring(1) leaves the first recorded frame out of the pattern check, so seen
        // "12012012" passes because "2012012" is in the repeating string. More than six entries
        // make sure several cycles were seen.
        assertTrue(seen, seen.length() > 6 && "012012012012012012012012012012012012".contains(seen.substring(1)));
    }

    @Test
    public void loopMovesInsideTheScreenPausesAndExits() throws Exception {
        start(midlet);
        canvas = (GameCanvas) current();
        assertTrue(loopRuns());
        if (midlet.equals("gameapi3.SimpleGame")) {
            assertSpriteSkipsItsFourthFrame();
        }

        hold(Canvas.LEFT, Canvas.UP, 0, 0);
        hold(Canvas.RIGHT, Canvas.DOWN, canvas.getWidth(), canvas.getHeight());

        MIDletBridge.getMIDletAccess().pauseApp();
        // The sleep lets the paused loop settle before the tick counter is sampled.
        Thread.sleep(100);
        assertFalse(loopRuns());
        MIDletBridge.getMIDletAccess().startApp();
        assertTrue(loopRuns());

        fire("Exit");
        assertFalse(midlet.equals(MIDletBridge.getCurrentMIDlet().getClass().getName()));
    }
}
