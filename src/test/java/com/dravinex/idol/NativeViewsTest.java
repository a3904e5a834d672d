/*
 * Creates the two native views through the React context as JS would and checks what they report.
 * For the frame animation view these are JS events, read from the context's recorded jsEvents by
 * view tag. For the Live2D view they are the calls into JniBridgeJava, whose static fields record
 * the scene, touches, surface and frame count. Each test launches MainActivity afresh, and frame
 * images go to a JUnit temporary folder that is deleted after each test.
 */
package com.dravinex.idol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class NativeViewsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ReactApplicationContext react;

    @Before
    public void startApp() {
        react = Robolectric.buildActivity(MainActivity.class).setup().get().getReactContext();
    }

    /**
     * Keeps the event names sent for one view tag, in the order they were sent.
     */
    private Object[] eventNames(int tag) {
        return react.jsEvents.stream().filter(event -> event[0].equals(tag)).map(event -> event[1]).toArray();
    }

    @Test
    public void frameAnimationPlaysTheFramesOfItsPathAndTellsJS() throws Exception {
        File frames = folder.newFolder("frames");
        for (int i = 0; i < 3; i++) {
            // Three blank 4×4 PNGs named frame0 to frame2 give the view real image files to
            // decode.
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", new File(frames, "frame" + i + ".png"));
        }
        // Tag 7 is the view tag its events are filtered by; each test uses its own tag.
        View view = react.createView("RCTFrameAnimationView", 7);
        react.setProp(view, "path", frames.getPath());
        // Playback runs on a background thread, so this polls every 50 ms, at most 100 times (5
        // s), until two events have arrived.
        for (int wait = 0; wait < 100 && eventNames(7).length < 2; wait++) {
            Thread.sleep(50);
        }
        // Exactly these two, in this order, with no events per frame.
        assertArrayEquals(new Object[] {"onAnimationStart", "onAnimationEnd"}, eventNames(7));
    }

    @Test
    public void frameAnimationOfAFolderWithoutImagesSendsNothing() throws Exception {
        File notes = folder.newFolder("notes");
        // A file that is not an image, so the folder is not empty yet holds no frames.
        new File(notes, "notes.txt").createNewFile();
        View view = react.createView("RCTFrameAnimationView", 8);
        react.setProp(view, "path", notes.getPath());
        // There is no event to wait for, so a fixed 200 ms gives any wrongly started player time
        // to send one.
        Thread.sleep(200);
        assertEquals(0, eventNames(8).length);
    }

    @Test
    public void live2DViewHandsTheRendererItsSceneTouchesSurfaceAndFrames() throws Exception {
        View view = react.createView("Live2DView", 9);
        // Creating the view alone must start the native side.
        assertTrue(JniBridgeJava.started);
        react.setProp(view, "sceneData", "{\"model\":\"idol\"}");
        assertEquals("{\"model\":\"idol\"}", JniBridgeJava.sceneData);

        String[] phases = {"began", "moved", "ended"};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Each event is at (10+i, 20+i), the move at (11, 21) for instance, so each assertion
            // proves that event's own coordinates were passed on.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 10 + i, 20 + i, 0));
            assertEquals(phases[i], JniBridgeJava.touchPhase);
            assertEquals(10 + i, JniBridgeJava.touchX, 0);
            assertEquals(20 + i, JniBridgeJava.touchY, 0);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 50, 50, 0));
        // After CANCEL the last x is still 12, from the UP at i = 2, so the cancel's (50, 50) was
        // not forwarded.
        assertEquals(12, JniBridgeJava.touchX, 0);

        // Robolectric runs no GL thread: the test calls the renderer as that thread would.
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "_glRenderer");
        renderer.onSurfaceCreated(null, null);
        // The 640×480 surface size must reach the native side.
        renderer.onSurfaceChanged(null, 640, 480);
        // Read before drawing because the counter is static and earlier tests may have drawn
        // frames.
        int framesDrawn = JniBridgeJava.framesDrawn;
        renderer.onDrawFrame(null);
        assertTrue(JniBridgeJava.surfaceCreated);
        assertEquals(640, JniBridgeJava.width);
        assertEquals(480, JniBridgeJava.height);
        assertEquals(framesDrawn + 1, JniBridgeJava.framesDrawn);

        ((ViewGroup) view.getParent()).removeView(view);
        // Removing the view from its parent must stop the native side.
        assertFalse(JniBridgeJava.started);
    }
}
