// Stand-in for the bridge to the Live2D native renderer, which is not rebuilt: it keeps what it
// is given.
package com.dravinex.idol;

public class JniBridgeJava {
    public static volatile boolean started;
    public static volatile String sceneData;
    public static volatile boolean surfaceCreated;
    public static volatile int width;
    public static volatile int height;
    public static volatile int framesDrawn;
    /** The last touch: "began", "moved" or "ended", and where. */
    public static volatile String touchPhase;
    public static volatile float touchX;
    public static volatile float touchY;

    public static void nativeOnStart() {
        started = true;
    }

    public static void nativeOnStop() {
        started = false;
    }

    public static void nativeSetSceneData(String data) {
        sceneData = data;
    }

    public static void nativeOnSurfaceCreated() {
        surfaceCreated = true;
    }

    public static void nativeOnSurfaceChanged(int w, int h) {
        width = w;
        height = h;
    }

    public static void nativeOnDrawFrame() {
        framesDrawn++;
    }

    public static void nativeOnTouchesBegan(float x, float y) {
        touch("began", x, y);
    }

    public static void nativeOnTouchesMoved(float x, float y) {
        touch("moved", x, y);
    }

    public static void nativeOnTouchesEnded(float x, float y) {
        touch("ended", x, y);
    }

    private static void touch(String phase, float x, float y) {
        touchPhase = phase;
        touchX = x;
        touchY = y;
    }
}
