/*
 * Starts QFX once in a headless MicroEmulator on a 240 by 400 resizable device and checks its
 * layout, drawing and response to taps, drags and keys against fixed values. All tests share the
 * static q, so each sets the fields it relies on, and the helpers write the input fields and call
 * the event methods directly instead of going through the canvas.
 */
import static javax.microedition.media.Player.*;
import static org.junit.Assert.*;

import org.junit.*;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class QFXTest {
    static QFX q;

    @BeforeClass
    public static void start() throws Exception {
        // The system class loader is the one this test's QFX class comes from, so the cast below
        // succeeds.
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "400", "QFX"});
        while (!(MIDletBridge.getCurrentMIDlet() instanceof QFX)) Thread.sleep(50);
        q = (QFX) MIDletBridge.getCurrentMIDlet();
        while (q.rr == 0) Thread.sleep(50);
    }

    @Before
    public void pause() throws Exception {
        MIDletBridge.getMIDletAccess(q).pauseApp();
        // The stub's draw loop checks its thread only between 50 ms sleeps, so waiting 100 ms lets
        // any pass still running finish.
        Thread.sleep(100);
    }

    /**
     * Only pointerReleased is called, so a tap here is a release with no press before it.
     */
    void tap(int x, int y) {
        q.pointerX = x;
        q.pointerY = y;
        q.pointerReleased();
    }

    void drag(int y) {
        q.pointerY = y;
        q.pointerDragged();
    }

    /**
     * The stub canvas stores getGameAction of the code in keyCode, but this helper stores the raw
     * code; 6 and 1 equal Canvas.DOWN and Canvas.UP.
     */
    void key(int code) {
        q.key = (char) code;
        q.keyCode = code;
        q.keyPressed();
    }

    @Test
    public void startsWithGridAndOutlines() {
        assertArrayEquals(new int[] {0, 94, 80, 94, 765}, new int[] {q.z[3].pozX, q.z[3].pozY, q.z[3].sirka, q.z[3].vyska, q.rr + q.gg + q.bb});
        q.draw();
        int[] column = new int[81];
        // Reads column x = 120 from y = 14 to y = 94, so column[80] is the pixel at y = 94.
        q.buffer.getRGB(column, 0, 1, 120, 14, 1, 81);
        assertArrayEquals(new int[] {0xff000000, 0xff000000}, new int[] {column[0], column[80]});
    }

    @Test
    public void placesTiles() throws Exception {
        QFX p = new QFX() {
            public String[] loadStrings(String name) {
                return new String[] {"bg.png", "1", "s1.wav 10 20 30 40"};
            }
        };
        MIDletBridge.getMIDletAccess(p).startApp();
        assertArrayEquals(new int[] {10, 20, 30, 40}, new int[] {p.z[0].pozX, p.z[0].pozY, p.z[0].sirka, p.z[0].vyska});
    }

    @Test
    public void tapPlaysTile() {
        q.vol = 5;
        q.volint = 9;
        tap(100, 50);
        tap(10, 50);
        tap(80, 50);
        assertArrayEquals(new int[] {STARTED, REALIZED, 50, 0}, new int[] {q.z[0].zvuk.getState(), q.z[1].zvuk.getState(), q.z[0].zvuk.getLevel(), q.volint});
    }

    @Test
    public void dragStepsVolume() {
        q.vol = 10;
        q.aktint = 3;
        q.pointerY = 300;
        q.pointerPressed();
        drag(200);
        drag(250);
        drag(301);
        tap(10, 50);
        assertArrayEquals(new int[] {9, 30, 3}, new int[] {q.vol, q.volint, q.aktint});
    }

    @Test
    public void keysPlayAndStepVolume() {
        q.aktint = 0;
        q.vol = 2;
        key('4');
        key('5');
        key(6);
        key(6);
        key(1);
        assertArrayEquals(new int[] {3, 2, 30, REALIZED, 20}, new int[] {q.aktint, q.vol, q.volint, q.z[0].zvuk.getState(), q.z[3].zvuk.getLevel()});
    }

    @Test
    public void pauseAndResume() throws Exception {
        q.volint = 30;
        Thread.sleep(200);
        assertEquals(30, q.volint);
        // Because a canvas already exists, the stub's startApp only calls resume and does not call
        // loop itself.
        MIDletBridge.getMIDletAccess(q).startApp();
        Thread.sleep(200);
        assertTrue(q.volint < 30);
    }
}
