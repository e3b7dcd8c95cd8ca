package org.anddev.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine GLES1: a camera scene of menu items. buildAnimations lays them out in a
 * column centred on the camera; they may be moved afterwards. A touch lifted on an item (at its
 * current position, in camera coordinates) clicks it. Nothing is drawn or animated.
 */
public class MenuScene extends CameraScene {
	private final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;

	public MenuScene(final Camera pCamera) {
		super(1, pCamera);
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		this.mMenuItems.add(pMenuItem);
		this.getLastChild().attachChild(pMenuItem);
	}

	public int getMenuItemCount() {
		return this.mMenuItems.size();
	}

	public IMenuItem getMenuItem(final int pIndex) {
		return this.mMenuItems.get(pIndex);
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		this.mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	/** Places the items one under another, each centred horizontally, the column centred vertically. */
	public void buildAnimations() {
		final float cameraWidth = this.mCamera.getWidth();
		final float cameraHeight = this.mCamera.getHeight();
		float columnHeight = 0;
		for(final IMenuItem menuItem : this.mMenuItems) {
			columnHeight += menuItem.getHeightScaled();
		}
		float y = (cameraHeight - columnHeight) * 0.5f;
		for(final IMenuItem menuItem : this.mMenuItems) {
			menuItem.setPosition((cameraWidth - menuItem.getWidthScaled()) * 0.5f, y);
			y += menuItem.getHeightScaled();
		}
	}

	/** The topmost (last added) item at the point, or null. */
	public IMenuItem getMenuItemAt(final float pX, final float pY) {
		for(int i = this.mMenuItems.size() - 1; i >= 0; i--) {
			final IMenuItem menuItem = this.mMenuItems.get(i);
			if(menuItem.contains(pX, pY)) {
				return menuItem;
			}
		}
		return null;
	}

	@Override
	protected boolean onCameraTouchEvent(final TouchEvent pCameraTouchEvent) {
		final float x = pCameraTouchEvent.getX();
		final float y = pCameraTouchEvent.getY();
		final IMenuItem menuItem = this.getMenuItemAt(x, y);
		if(menuItem != null && pCameraTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			return this.mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, x - menuItem.getX(), y - menuItem.getY());
		}
		return super.onCameraTouchEvent(pCameraTouchEvent);
	}

	public interface IOnMenuItemClickListener {
		public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY);
	}
}
