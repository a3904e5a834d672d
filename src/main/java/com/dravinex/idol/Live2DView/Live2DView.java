/*
 * An OpenGL ES 2.0 surface that draws continuously through GLRenderer and forwards lifecycle and
 * touch events to native code. Construction starts the native side and stores the view in a static
 * field. Detaching from the window stops the native side and clears that field. Touch positions
 * are view-local coordinates passed on unchanged.
 */
package com.dravinex.idol.Live2DView;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import com.dravinex.idol.JniBridgeJava;

public class Live2DView extends GLSurfaceView{



    public Live2DView(Context context) {
        super(context);
        // GLSurfaceView requires the client version to be set before setRenderer is called.
        setEGLContextClientVersion(2);
        _glRenderer=new GLRenderer();
        setRenderer(_glRenderer);
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        _live2DViewInstance=this;
        JniBridgeJava.nativeOnStart();

        Log.d("Live2DView", "init: ");
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        JniBridgeJava.nativeOnStop();
        _live2DViewInstance=null;
        Log.d("Live2DView", "onDetachedFromWindow: ");
    }

    @Override
    public boolean onTouchEvent(final MotionEvent e)
    {
        // タッチしている場所を取得
         final float SCREEN_X = e.getX();
           final float SCREEN_Y = e.getY();




          // タッチした瞬間か、移動したか、離したかで処理を分岐
           switch(e.getAction())
           {
           case MotionEvent.ACTION_DOWN:
                   JniBridgeJava.nativeOnTouchesBegan(SCREEN_X,SCREEN_Y);
                           break;

                        case MotionEvent.ACTION_UP:
                                JniBridgeJava.nativeOnTouchesEnded(SCREEN_X,SCREEN_Y);
                               break;

                      case MotionEvent.ACTION_MOVE:
                           JniBridgeJava.nativeOnTouchesMoved(SCREEN_X,SCREEN_Y);
                               break;

           default:
        	   break;
           }
          return true;
     }

    /**
     * Set in the constructor and cleared on detach, so it refers only to the most recently created
     * view, or is null.
     */
    public static Live2DView _live2DViewInstance;
    private GLRenderer _glRenderer;
}
