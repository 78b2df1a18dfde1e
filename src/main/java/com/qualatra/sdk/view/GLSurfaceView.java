package com.qualatra.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView whose frames can be requested from the main thread and waited for. A subclass
 * sets bRunMainThread and a fresh startSignal, then calls requestRender(boolean); once the frame
 * that serves the request has run, bRunMainThread is cleared and startSignal counted down.
 *
 * The frame runs on the render thread while it can draw (surface present, not paused, no finish
 * under way). Otherwise a redraw has nothing to show and the waiter is only released, while any
 * other request (update, init, finish) runs the renderer's frame on the calling thread, so the
 * waiter is never left blocked.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView {

    public volatile boolean bRunMainThread = false;
    public volatile CountDownLatch startSignal = null;

    private Renderer mRenderer = null;
    private volatile boolean mHasSurface = false;
    private volatile boolean mPaused = false;
    private volatile boolean mFiniEvent = false;

    public GLSurfaceView(Context context) {
        super(context);
    }

    public GLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setRenderer(Renderer renderer) {
        mRenderer = renderer;
        super.setRenderer(new SignalRenderer());
    }

    /**
     * Raised while the view is being finished: requests then run on the calling thread.
     */
    public void setFiniEvent(boolean bFini) {
        mFiniEvent = bFini;
    }

    /**
     * bRedraw: the frame only redraws the map (nothing to do without a surface).
     */
    public void requestRender(boolean bRedraw) {
        if (mHasSurface && !mPaused && !mFiniEvent) {
            requestRender();
            return;
        }
        if (!bRedraw && mRenderer != null) {
            mRenderer.onDrawFrame(null);
        }
        frameDone();
    }

    private void frameDone() {
        if (bRunMainThread) {
            bRunMainThread = false;
            CountDownLatch signal = startSignal;
            if (signal != null) {
                signal.countDown();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        mHasSurface = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
        super.surfaceDestroyed(holder);
    }

    @Override
    public void onPause() {
        mPaused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPaused = false;
    }

    /**
     * Passes every call to the subclass's renderer and releases a main-thread waiter after each
     * frame.
     */
    private class SignalRenderer implements Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            mRenderer.onSurfaceCreated(gl, config);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            mRenderer.onSurfaceChanged(gl, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            boolean bRequested = bRunMainThread;
            CountDownLatch signal = startSignal;
            mRenderer.onDrawFrame(gl);
            if (bRequested && signal == startSignal) {
                frameDone();
            }
        }
    }
}
