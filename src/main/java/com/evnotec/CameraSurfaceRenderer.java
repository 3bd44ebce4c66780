/*
 * Draws camera frames from an external OES texture through a GPUImageFilter into a GLSurfaceView,
 * and can hand each drawn frame's pixels to a listener. On the GL thread, onSurfaceCreated builds
 * the filter and SurfaceTexture and passes the texture to the listener. onSurfaceChanged fits the
 * preview size into the view and builds the projection, and onDrawFrame latches the newest image
 * and draws it. While encoding is on, onDrawFrame queues each frame's FBO readback and wakes a
 * worker thread, which copies it into one shared buffer and calls onFrameDrawn.
 */
package com.evnotec;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.support.v7.app.AppCompatActivity;

import com.googlecode.mp4parser.h264.Debug;
import com.seu.magicfilter.base.gpuimage.GPUImageFilter;
import com.seu.magicfilter.utils.MagicFilterType;
import com.seu.magicfilter.utils.OpenGLUtils;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraSurfaceRenderer implements GLSurfaceView.Renderer {

    private float mOutputAspectRatio, mInputAspectRatio;
    private float[] mProjectionMatrix;
    private float[] mSurfaceMatrix;
    private float[] mTransformMatrix;

    private GPUImageFilter magicFilter;
    private SurfaceTexture surfaceTexture;
    private int textureId;
    private boolean isSizeChanged = false;
    private boolean isSurfaceCreated = false;
    private int inComingWidth = -1;
    private int inComingHeight = -1;
    private int mPreviewWidth, mPreviewHeight;

    private AppCompatActivity activity;

    private OnRendererStateChangedListener listener = null;
    /**
     * Written by enableEncoding and disableEncoding and read on the GL thread, hence volatile.
     */
    private volatile boolean mIsEncoding;
    private ConcurrentLinkedQueue<IntBuffer> mGLIntBufferCache;
    /**
     * One buffer is reused for every frame, so the array passed to onFrameDrawn is overwritten by
     * the next one.
     */
    private ByteBuffer mGLPreviewBuffer;
    private Thread worker;

    private final Object writeLock = new Object();

    public CameraSurfaceRenderer(AppCompatActivity activity, int previewWidth, int previewHeight) {
        mGLIntBufferCache = new ConcurrentLinkedQueue<>();
        mProjectionMatrix = new float[16];
        mSurfaceMatrix = new float[16];
        mTransformMatrix = new float[16];
        this.activity = activity;
        mPreviewWidth = previewWidth;
        mPreviewHeight = previewHeight;
        mGLPreviewBuffer = ByteBuffer.allocate(previewWidth * previewHeight * 8);
    }

    void setOnRendererStateChangedLister(OnRendererStateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * With isSurfaceCreated false, onDrawFrame only clears the screen until onSurfaceCreated runs
     * again.
     */
    void stop() {
        if(surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        inComingWidth = -1;
        inComingHeight = -1;
        isSurfaceCreated = false;
    }

    void setCameraPreviewSize(int width, int height) {
        inComingWidth = width;
        inComingHeight = height;
        // Divides the long side by the short side, so 1280x720 and 720x1280 both give 1.777.
        this.mInputAspectRatio = inComingWidth > inComingHeight ? (float) inComingWidth / inComingHeight : (float) inComingHeight / inComingWidth;
        isSizeChanged = true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        GLES20.glDisable(GL10.GL_DITHER);
        GLES20.glClearColor(0, 0, 0, 0);

        //创建一个GPUImageFilter。
        magicFilter = new GPUImageFilter(MagicFilterType.NONE);
        magicFilter.init(activity);
        magicFilter.onInputSizeChanged(mPreviewWidth, mPreviewHeight);
        /*
        创建一个用于绘制Camera的纹理ID
         */
        textureId = OpenGLUtils.getExternalOESTextureID();
        surfaceTexture = new SurfaceTexture(textureId);
        // Called without a null check, so the listener must be set before the GL surface is
        // created.
        listener.onSurfaceCreated(surfaceTexture);
        isSurfaceCreated = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        int x, y;
        int rWidth, rHeight;

        //先看下大概占比。
        float ratio1 = (float) width / mPreviewWidth;
        float ratio2 = (float) height / mPreviewHeight;
        //按占比小的一边铺满
        if (ratio1 < ratio2) {
            //按照宽铺满，计算出对应的高，然后得出上下空格空间。
            rWidth = width;
            // Example: a 1080x2160 view and a 720x1280 preview give ratio1 1.5 and ratio2 1.6875,
            // so the width fills at 1080 and the height becomes 1280 * 1.5 = 1920.
            rHeight = (int) (mPreviewHeight * ratio1);
        } else {
            rWidth = (int) (mPreviewWidth * ratio2);
            rHeight = height;
        }
        if (rHeight > rWidth) {
            mOutputAspectRatio = (float) rHeight / rWidth;
        } else {
            mOutputAspectRatio = (float) rWidth / rHeight;
        }
        // With that 1080x1920 rectangle and a 1280x720 camera size, both ratios are 1.777, so
        // aspectRatio is 1 and the projection is not stretched; mInputAspectRatio comes from
        // setCameraPreviewSize.
        float aspectRatio = mOutputAspectRatio / mInputAspectRatio;
        // Centers the rectangle: in the example x = 0 and y = (2160 - 1920) / 2 = 120.
        x = (width - rWidth) / 2;
        y = (height - rHeight) / 2;

        Debug.println("相机：","onSurfaceChanged：aspectRatio:" + aspectRatio+":onSurfaceChanged："+width + "x" + height+":DisplaySize："+rWidth + "x" + rHeight + ":绘制点：("+x+","+y+")");
        magicFilter.setXy(x,y);
        magicFilter.onDisplaySizeChanged(rWidth, rHeight);
        magicFilter.onInputSizeChanged(mPreviewWidth, mPreviewHeight);

        // Stretches the projection by aspectRatio along the vertical axis for landscape views and along
        // the horizontal axis for portrait views.
        if (width > height) {
            Matrix.orthoM(mProjectionMatrix, 0, -1.f, 1.f, -aspectRatio, aspectRatio, -1.f, 1.f);
        } else {
            Matrix.orthoM(mProjectionMatrix, 0, -aspectRatio, aspectRatio, -1.f, 1.f, -1.f, 1.f);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        if (!isSurfaceCreated) {
            return;
        }
        // Latches the newest camera image into textureId; this must run on the GL thread that owns
        // the texture.
        surfaceTexture.updateTexImage();

        surfaceTexture.getTransformMatrix(mSurfaceMatrix);
        Matrix.multiplyMM(mTransformMatrix, 0, mSurfaceMatrix, 0, mProjectionMatrix, 0);

        magicFilter.setTextureTransformMatrix(mTransformMatrix);
        magicFilter.onDrawFrame(textureId);


        // Readbacks are queued only while encoding; notifyAll wakes the worker from its 500 ms
        // wait at once.
        if(mIsEncoding) {
            mGLIntBufferCache.add(magicFilter.getGLFboBuffer());
            synchronized (writeLock) {
                writeLock.notifyAll();
            }
        }
    }

    /**
     * The worker starts before mIsEncoding is set, so a consumer is already running by the time
     * onDrawFrame queues frames.
     */
    public void enableEncoding() {
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.interrupted()) {
                    while (!mGLIntBufferCache.isEmpty()) {
                        IntBuffer picture;
                        try {
                            picture = mGLIntBufferCache.poll();
                            // asIntBuffer gives a fresh big-endian view at position 0, so every
                            // frame is written over the same bytes from the start.
                            mGLPreviewBuffer.asIntBuffer().put(picture.array());
                            listener.onFrameDrawn(mGLPreviewBuffer.array(), mPreviewWidth, mPreviewHeight,System.nanoTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }//end_of_while
                    synchronized (writeLock) {
                        try {
                            writeLock.wait(500);
                        } catch (InterruptedException ex) {
                            // Catching InterruptedException clears the flag; interrupting again
                            // lets the outer Thread.interrupted() check end the loop.
                            worker.interrupt();
                        }
                    }
                }
            }
        });
        worker.start();
        mIsEncoding = true;
    }

    public void disableEncoding() {
        // Turning the flag off first stops onDrawFrame from queuing before the queue is emptied;
        // join then blocks until the worker's loop exits.
        mIsEncoding = false;
        mGLIntBufferCache.clear();
        mGLPreviewBuffer.clear();
        if (worker != null) {
            worker.interrupt();
            try {
                worker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                worker.interrupt();
            }
            worker = null;
        }
    }

    /**
     * Queues a synthetic frame about every 20 ms while encoding, for as long as isSurfaceCreated
     * holds. padding grows by 50 per pass and resets to 0 once above 1000, which moves the bright
     * band that createData draws.
     */
    private class DataRunnable implements Runnable{
        @Override
        public void run() {
            int padding = 0;
            while (isSurfaceCreated) {
                if(padding > 1000) {
                    padding = 0;
                }
                if(mIsEncoding) {
                    IntBuffer buffer = IntBuffer.wrap(createData(padding));
                    mGLIntBufferCache.add(buffer);
                    synchronized (writeLock) {
                        writeLock.notifyAll();
                    }
                }

                try {
                    Thread.sleep(20);
                    padding += 50;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private int[] createData(int padding) {

        // Holds width*height values followed by width*height/4 pairs: 640x480 gives 307200 +
        // 153600 = 460800 ints.
        int[] d = new int[mPreviewWidth * mPreviewHeight * 3 >> 1];
        int colorU = 0;
        int colorV = 0;
        int index = 0;
        for (int j = 0; j < mPreviewWidth; j++) {
            for (int k = 0; k < mPreviewHeight; k++) {
                // Only a j strictly between padding and padding + 100 gets 255, so padding 50
                // marks j = 51 to 149; each j covers mPreviewHeight consecutive entries.
                if(j < padding + 100 && j > padding) {
                    d[index] = 255;
                } else {
                    d[index] = 0;
                }
                index++;
            }
        }

        for (int i = 0; i < (mPreviewWidth * mPreviewHeight) >> 2; i++) {
            d[index++] = colorU;
            d[index++] = colorV;
        }

        return d;
    }

    public interface OnRendererStateChangedListener {
        /**
         * data is the shared preview buffer; timestamp is System.nanoTime() at the moment the
         * worker hands the frame over.
         */
        void onFrameDrawn(byte[] data, int width, int height,long timestamp);

        void onSurfaceCreated(SurfaceTexture surfaceTexture);
    }


}
