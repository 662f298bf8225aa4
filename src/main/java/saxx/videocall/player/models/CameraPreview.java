package saxx.videocall.player.models;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows a camera's preview. The preview starts once the surface exists; setCamera moves it to another
 * camera, which the caller has opened after releasing the old one.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private boolean surfaceReady = false;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        // Drawn above the call video, which is a surface too.
        setZOrderMediaOverlay(true);
        getHolder().addCallback(this);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
        if (this.surfaceReady) {
            startPreview(getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            this.camera.setPreviewDisplay(holder);
            this.camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.surfaceReady = true;
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview must be stopped before its surface changes.
        this.camera.stopPreview();
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.surfaceReady = false;
    }
}
