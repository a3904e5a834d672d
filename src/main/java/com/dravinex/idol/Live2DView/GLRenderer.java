/*
 * Forwards each GLSurfaceView renderer callback to native code through JniBridgeJava: surface
 * creation, size changes with the new width and height, and every frame draw. No state is kept in
 * Java, since all drawing happens behind the native calls on the GL thread.
 */
package com.dravinex.idol.Live2DView;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.dravinex.idol.JniBridgeJava;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements GLSurfaceView.Renderer {

    @Override
    public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
        Log.d("GLRenderer", "onSurfaceCreated: ");
        JniBridgeJava.nativeOnSurfaceCreated();

    }

    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        Log.d("GLRenderer", "onSurfaceChanged: ");
        JniBridgeJava.nativeOnSurfaceChanged(width, height);

    }

    @Override
    public void onDrawFrame(final GL10 gl) {
        // Live2DView renders continuously, so this runs on every frame.
        JniBridgeJava.nativeOnDrawFrame();
    }
}
