/*
 * Wraps a context so that its resources swap the platform's overscroll edge and glow drawables for
 * the app's own, tinted with a color. OverscrollResources looks up the two platform ids by
 * reflection when it is built and checks each getDrawable id against them; other ids fall through
 * to normal lookup. setColor retints the edge and glow drawables handed out last.
 */
package com.baidu.image.widget.viewpager;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.baidu.image.widget.R;

import java.lang.reflect.Field;

public class ContextWrapperEdgeEffect extends ContextWrapper {

	private Drawable edgeDrawable;
	private Drawable glowDrawable;
	private int color;

	private OverscrollResources resources;

	public ContextWrapperEdgeEffect(Context base) {
		this(base, 0);
	}

	public ContextWrapperEdgeEffect(Context base, int color) {
		super(base);
		this.color = color;
		Resources res = base.getResources();
		resources = new OverscrollResources(res.getAssets(),
				res.getDisplayMetrics(), res.getConfiguration());
	}

	private class OverscrollResources extends Resources {

		/**
		 * Each id stays 0 when the internal class or field cannot be reached, since all four
		 * caught exceptions are swallowed.
		 */
		private int edgeResId = getSystemDrawableId("overscroll_edge");
		private int glowResId = getSystemDrawableId("overscroll_glow");

		public OverscrollResources(AssetManager assets, DisplayMetrics metrics,
				Configuration config) {
			super(assets, metrics, config);
		}

		private int getSystemDrawableId(String resName) {
			int systemDrawableId = 0;
			try {
				Class<?> systemDrawableClass = Class
						.forName("com.android.internal.R$drawable");
				Field systemDrawableField = systemDrawableClass
						.getField(resName);
				systemDrawableId = (Integer) systemDrawableField.get(null);

			} catch (ClassNotFoundException e) {

			} catch (NoSuchFieldException e) {

			} catch (IllegalArgumentException e) {

			} catch (IllegalAccessException e) {

			}
			return systemDrawableId;
		}

		@Override
		public Drawable getDrawable(int id) throws NotFoundException {
			// Each matching request loads a new drawable from the base context's resources and
			// replaces the stored one, so only the latest pair is tracked; MULTIPLY multiplies its
			// pixels by color.
			if (id == edgeResId) {
				edgeDrawable = getBaseContext().getResources().getDrawable(
						R.drawable.overscroll_edge);
				if (edgeDrawable != null)
					edgeDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
				return edgeDrawable;
			} else if (id == glowResId) {
				glowDrawable = getBaseContext().getResources().getDrawable(
						R.drawable.overscroll_glow);
				if (glowDrawable != null)
					glowDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
				return glowDrawable;
			}
			return super.getDrawable(id);
		}

	}

	/**
	 * Drawables not yet requested pick up the new color when getDrawable next creates them.
	 */
	public void setColor(int color) {
		this.color = color;
		if (edgeDrawable != null)
			edgeDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
		if (glowDrawable != null)
			glowDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
	}

	/**
	 * Callers asking this wrapper for resources get the intercepting instance built in the
	 * constructor.
	 */
	@Override
	public Resources getResources() {
		return resources;
	}

}
