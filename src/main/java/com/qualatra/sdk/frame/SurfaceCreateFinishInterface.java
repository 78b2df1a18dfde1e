package com.qualatra.sdk.frame;

/**
 * Told when a map view's surface has been created or destroyed, and which GL implementation the
 * render thread got.
 */
public interface SurfaceCreateFinishInterface {
    void SurfaceCreateFinishNotifyCallBack();

    void SurfaceDestroyFinishNotifyCallBack();

    void RenderSurfaceCreateFinishNotifyCallBack(String renderer, String vendor, String version);
}
