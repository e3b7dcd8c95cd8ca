package org.anddev.andengine.engine.options.resolutionpolicy;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

import android.view.View.MeasureSpec;

/**
 * Stand-in for AndEngine GLES1: the surface takes all the space its parent offers; the camera is
 * stretched over it, whatever the aspect ratio.
 */
public class FillResolutionPolicy implements IResolutionPolicy {
	@Override
	public void onMeasure(final RenderSurfaceView pRenderSurfaceView, final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		pRenderSurfaceView.setMeasuredDimensionProxy(MeasureSpec.getSize(pWidthMeasureSpec), MeasureSpec.getSize(pHeightMeasureSpec));
	}
}
