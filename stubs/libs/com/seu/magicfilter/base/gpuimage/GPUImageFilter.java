/* Stand-in for com.seu.magicfilter.base.gpuimage.GPUImageFilter of yasea's MagicFilter (com.seu.magicfilter), not served by any registry. GL rendering of the camera frame is a
 * device engine that is not here: the filter keeps its sizes, position and transform, draws nothing, and its frame
 * buffer is a blank frame of the input size. */
package com.seu.magicfilter.base.gpuimage;

import android.content.Context;

import com.seu.magicfilter.utils.MagicFilterType;

import java.nio.IntBuffer;

public class GPUImageFilter {

    private final MagicFilterType type;
    private int inputWidth;
    private int inputHeight;
    private int displayWidth;
    private int displayHeight;
    private int x;
    private int y;
    private float[] textureTransformMatrix;

    public GPUImageFilter(MagicFilterType type) {
        this.type = type;
    }

    public void init(Context context) {
    }

    public void onInputSizeChanged(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    public void onDisplaySizeChanged(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    public void setXy(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setTextureTransformMatrix(float[] matrix) {
        textureTransformMatrix = matrix;
    }

    public int onDrawFrame(int textureId) {
        return -1;
    }

    public IntBuffer getGLFboBuffer() {
        return IntBuffer.allocate(inputWidth * inputHeight);
    }
}
