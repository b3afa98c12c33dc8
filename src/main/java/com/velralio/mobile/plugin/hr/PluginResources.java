/*
 * Resources over a plugin's AssetManager that retry a lookup on the host's Resources when the
 * plugin lookup throws. Each getter calls the superclass first and, on any exception, repeats the
 * same call with the same arguments on hostResources, whose own exceptions then reach the caller.
 * setHostResources must therefore run before any id that can miss in the plugin is requested.
 * getIdentifier instead treats a result of 0 as a miss, getLayout returns null when the host also
 * fails, and getText with a default prefers that default over the host.
 */
package com.velralio.mobile.plugin.hr;

import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.velralio.mobile.plugin.model.EPluginItem;

public class PluginResources extends Resources {

	private EPluginItem pluginItem;
	private Resources hostResources;

	/**
	 * The plugin item is used only for its package name, which getIdentifier searches first.
	 */
	public PluginResources(AssetManager assets, DisplayMetrics metrics,
			Configuration config, EPluginItem pItem) {
		super(assets, metrics, config);
		pluginItem = pItem;
	}

	/**
	 * Precondition for every fallback in this class; the catch blocks call it without a null
	 * check.
	 */
	public void setHostResources(Resources hostResources) {
		this.hostResources = hostResources;
	}

	@Override
	public XmlResourceParser getAnimation(int id) throws NotFoundException {
		XmlResourceParser a = null;
		try {
			// Catching Exception rather than only NotFoundException sends any plugin-side failure
			// for this id, not just a missing entry, on to the host.
			a = super.getAnimation(id);

		} catch (Exception e) {
			// The same numeric id is passed on, so the host returns a resource only when its own
			// table has an entry under that id.
			a = hostResources.getAnimation(id);
		}
		return a;

	}

	@Override
	public boolean getBoolean(int id) throws NotFoundException {

		boolean a = false;
		try {
			a = super.getBoolean(id);
		} catch (Exception e) {
			a = hostResources.getBoolean(id);
		}
		return a;
	}

	@Override
	public int getColor(int id) throws NotFoundException {
		int a = 0;
		try {
			a = super.getColor(id);
		} catch (Exception e) {
			a = hostResources.getColor(id);
		}
		return a;
	}

	@Override
	public ColorStateList getColorStateList(int id) throws NotFoundException {
		ColorStateList a = null;
		try {
			a = super.getColorStateList(id);
		} catch (Exception e) {
			a = hostResources.getColorStateList(id);
		}
		return a;
	}

	@Override
	public float getDimension(int id) throws NotFoundException {
		float a = 0;
		try {
			a = super.getDimension(id);
		} catch (Exception e) {
			a = hostResources.getDimension(id);
		}
		return a;

	}

	@Override
	public int getDimensionPixelOffset(int id) throws NotFoundException {
		int a = 0;
		try {
			a = super.getDimensionPixelOffset(id);
		} catch (Exception e) {
			a = hostResources.getDimensionPixelOffset(id);
		}
		return a;
	}

	@Override
	public int getDimensionPixelSize(int id) throws NotFoundException {
		int a = 0;
		try {
			a = super.getDimensionPixelSize(id);
		} catch (Exception e) {
			a = hostResources.getDimensionPixelSize(id);
		}
		return a;
	}

	@Override
	public Drawable getDrawable(int id) throws NotFoundException {
		Drawable a = null;
		try {
			a = super.getDrawable(id);
		} catch (Exception e) {
			a = hostResources.getDrawable(id);
		}
		return a;
	}

	@Override
	public Drawable getDrawableForDensity(int id, int density)
			throws NotFoundException {
		Drawable a = null;
		try {
			// The requested density is kept for the host retry.
			a = super.getDrawableForDensity(id, density);
		} catch (Exception e) {
			a = hostResources.getDrawableForDensity(id, density);
		}
		return a;
	}

	@Override
	public float getFraction(int id, int base, int pbase) {
		float a = 0;
		try {
			a = super.getFraction(id, base, pbase);
		} catch (Exception e) {
			a = hostResources.getFraction(id, base, pbase);
		}
		return a;
	}

	@Override
	public int getIdentifier(String name, String defType, String defPackage) {
		int a = 0;
		try {
			// The caller's defPackage is replaced by the plugin package on this attempt; e.g.
			// getIdentifier("title", "string", "x") first looks up string/title in the plugin
			// package and asks the host with "x" only if that gives 0.
			a = super.getIdentifier(name, defType, pluginItem.getPackageName());
		} catch (Exception e) {
		}
		// 0 is the not-found result, so a missing plugin entry and a swallowed exception both fall
		// through to the host.
		if (a == 0) {
			a = hostResources.getIdentifier(name, defType, defPackage);
		}

		return a;
	}

	@Override
	public int[] getIntArray(int id) throws NotFoundException {

		int[] a = null;
		try {
			a = super.getIntArray(id);
		} catch (Exception e) {
			a = hostResources.getIntArray(id);
		}
		return a;
	}

	@Override
	public int getInteger(int id) throws NotFoundException {

		int a = 0;
		try {
			a = super.getInteger(id);
		} catch (Exception e) {
			a = hostResources.getInteger(id);
		}
		return a;

	}

	@Override
	public XmlResourceParser getLayout(int id) throws NotFoundException {

		XmlResourceParser a = null;
		try {
			a = super.getLayout(id);
		} catch (Exception e) {
			// Unlike the other getters, a host failure is swallowed here, and null is returned
			// when neither side has the layout.
			try {
				a = hostResources.getLayout(id);
			} catch (Exception e1) {

			}
		}
		return a;
	}

	@Override
	public Movie getMovie(int id) throws NotFoundException {
		Movie a = null;
		try {
			a = super.getMovie(id);
		} catch (Exception e) {
			a = hostResources.getMovie(id);
		}
		return a;
	}

	@Override
	public String getQuantityString(int id, int quantity, Object... formatArgs)
			throws NotFoundException {
		String a = "";
		try {
			// The format arguments are applied by whichever side finds the plural.
			a = super.getQuantityString(id, quantity, formatArgs);
		} catch (Exception e) {
			a = hostResources.getQuantityString(id, quantity, formatArgs);
		}
		return a;
	}

	@Override
	public CharSequence getQuantityText(int id, int quantity)
			throws NotFoundException {
		CharSequence a = "";
		try {
			a = super.getQuantityText(id, quantity);
		} catch (Exception e) {
			a = hostResources.getQuantityText(id, quantity);
		}
		return a;
	}

	@Override
	public String getResourceEntryName(int resid) throws NotFoundException {
		String a = "";
		try {
			a = super.getResourceEntryName(resid);
		} catch (Exception e) {
			a = hostResources.getResourceEntryName(resid);
		}
		return a;
	}

	@Override
	public String getResourceName(int resid) throws NotFoundException {
		String a = "";
		try {
			a = super.getResourceName(resid);
		} catch (Exception e) {
			a = hostResources.getResourceName(resid);
		}
		return a;
	}

	@Override
	public String getResourcePackageName(int resid) throws NotFoundException {
		String a = "";
		try {
			a = super.getResourcePackageName(resid);
		} catch (Exception e) {
			a = hostResources.getResourcePackageName(resid);
		}
		return a;
	}

	@Override
	public String getResourceTypeName(int resid) throws NotFoundException {
		String a = "";
		try {
			a = super.getResourceTypeName(resid);
		} catch (Exception e) {
			a = hostResources.getResourceTypeName(resid);
		}
		return a;
	}

	@Override
	public String getString(int id) throws NotFoundException {
		String a = "";
		try {
			a = super.getString(id);
		} catch (Exception e) {
			a = hostResources.getString(id);
		}
		return a;
	}

	@Override
	public String[] getStringArray(int id) throws NotFoundException {
		String[] a = null;
		try {
			a = super.getStringArray(id);
		} catch (Exception e) {
			a = hostResources.getStringArray(id);
		}
		return a;
	}

	@Override
	public CharSequence getText(int id) throws NotFoundException {
		CharSequence a = null;
		try {
			a = super.getText(id);
		} catch (Exception e) {
			a = hostResources.getText(id);
		}
		return a;
	}

	@Override
	public CharSequence[] getTextArray(int id) throws NotFoundException {
		CharSequence[] a = null;
		try {
			a = super.getTextArray(id);
		} catch (Exception e) {
			a = hostResources.getTextArray(id);
		}
		return a;
	}

	@Override
	public void getValue(int id, TypedValue outValue, boolean resolveRefs)
			throws NotFoundException {
		try {
			// outValue is filled by the host call whenever the plugin lookup throws.
			super.getValue(id, outValue, resolveRefs);
		} catch (Exception e) {
			hostResources.getValue(id, outValue, resolveRefs);
		}
	}

	@Override
	public void getValueForDensity(int id, int density, TypedValue outValue,
			boolean resolveRefs) throws NotFoundException {
		try {
			super.getValueForDensity(id, density, outValue, resolveRefs);
		} catch (Exception e) {
			hostResources.getValueForDensity(id, density, outValue, resolveRefs);
		}
	}

	@Override
	public XmlResourceParser getXml(int id) throws NotFoundException {
		XmlResourceParser a = null;
		try {
			a = super.getXml(id);
		} catch (Exception e) {
			a = hostResources.getXml(id);
		}
		return a;
	}

	@Override
	public String getQuantityString(int id, int quantity)
			throws NotFoundException {
		String a = "";
		try {
			a = super.getQuantityString(id, quantity);
		} catch (Exception e) {
			a = hostResources.getQuantityString(id, quantity);
		}
		return a;
	}

	@Override
	public String getString(int id, Object... formatArgs)
			throws NotFoundException {
		String a = "";
		try {
			a = super.getString(id, formatArgs);
		} catch (Exception e) {
			a = hostResources.getString(id, formatArgs);
		}
		return a;
	}

	@Override
	public CharSequence getText(int id, CharSequence def) {
		CharSequence a = null;
		try {
			a = super.getText(id, def);
		} catch (Exception e) {
			// With a non-null default, a plugin failure returns that default without asking the
			// host; only a null default is passed on to the host, which may then return null.
			if (def == null) {
				a = hostResources.getText(id, def);
			} else {
				a = def;
			}
		}
		return a;
	}

	@Override
	public void getValue(String name, TypedValue outValue, boolean resolveRefs)
			throws NotFoundException {
		try {
			super.getValue(name, outValue, resolveRefs);
		} catch (Exception e) {
			// Name-based lookups fall back the same way, with the name resolved by each side's own
			// table.
			hostResources.getValue(name, outValue, resolveRefs);
		}
	}
}
