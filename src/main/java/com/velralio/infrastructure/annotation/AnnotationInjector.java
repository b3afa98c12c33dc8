/*
 * Fills fields marked Find or FindArray with views looked up by id in an Activity or View source.
 * The scan starts at the target's class and walks up through its superclasses. When a field also
 * carries Listener, the source object is registered on each found view as the click, long-click,
 * item-click or item-long-click listener for each interface it implements. Clicks are wrapped in
 * MyOnClickListener. A required view that is absent, or any reflection failure, surfaces as
 * InjectException.
 */
package com.velralio.infrastructure.annotation;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.velralio.infrastructure.base.AppGlobals;
import com.velralio.infrastructure.utils.JavaArray;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AnnotationInjector {

	/**
	 * The class walk stops on reaching any of these classes, so fields they declare are never
	 * scanned.
	 */
	private static final Class<?>[] targetTypes = { Activity.class, View.class,
			Object.class };

	public static void inject(Object target) {
		// The object is both the field holder and the view source, and every non-nullable view is
		// required.
		inject(target, target, false);

	}

	private static void setItemLongClick(View target, Object view)
			throws InjectException {
		try {
			if (target instanceof AbsListView) {
				if (view instanceof AbsListView.OnItemLongClickListener) {
					((AbsListView) target)
							.setOnItemLongClickListener((AdapterView.OnItemLongClickListener)view);
				}
			}
		} catch (Exception e) {
			throw new InjectException("setItemLongClickListener error", e);
		}
	}

	private static void setViewClick(View target, Object view)
			throws InjectException {
		try {
			if (view instanceof View.OnClickListener) {
				// Wrapping means a click within 500 ms of the last accepted one never reaches the
				// source.
				target.setOnClickListener(new MyOnClickListener((View.OnClickListener) view));
			}
		} catch (Exception e) {
			throw new InjectException("setViewClickListener error", e);
		}
	}

	private static void setViewLongClick(View target, Object view)
			throws InjectException {
		try {
			if (view instanceof View.OnLongClickListener) {
				target.setOnLongClickListener((View.OnLongClickListener) view);
			}
		} catch (Exception e) {
			throw new InjectException("setViewLongClickListener error", e);
		}
	}

	public static void inject(Object target, Object source,
			boolean allowAbsence) {
		Class<?> targetType = target.getClass();
		// Loops until JavaArray.contains3 reports the current class as one of targetTypes.
		while (!JavaArray.contains3(targetTypes, targetType)) {
			Field[] fields = targetType.getDeclaredFields();
			targetType = targetType.getSuperclass();
			for (Field field : fields) {
				if (field.isAnnotationPresent(Find.class)) {
					Find find = field.getAnnotation(Find.class);
					try {
						int viewId = find.value();
						field.setAccessible(true);
						View view = findView(source, viewId);
						// A missing view is tolerated when allowAbsence or the field's nullable
						// flag is set; the field then keeps its current value.
						if (!allowAbsence && !find.nullable() && view == null) {
							throwNotInjected(viewId);
						}
						if (view != null) {
							field.set(target, view);
							applyListeners(field, source, view);
						}
					} catch (Exception e) {
						// Also catches the InjectException from throwNotInjected and rewraps it
						// with the same message.
						throw new InjectException(e.getMessage(), e);
					}
				} else if (field.isAnnotationPresent(FindArray.class)) {
					FindArray find = field.getAnnotation(FindArray.class);
					try {
						int[] viewIds = find.value();
						field.setAccessible(true);
						Class<?> viewType = field.getType().getComponentType();
						// A null component type means the field is not an array, so it is skipped.
						if (viewType == null) {
							continue;
						}
						Object views = Array.newInstance(viewType,
								viewIds.length);
						List<Object> values = new ArrayList<Object>(
								viewIds.length);
						for (int viewId : viewIds) {
							View view = findView(source, viewId);
							if (!allowAbsence && !find.nullable()
									&& view == null) {
								throwNotInjected(viewId);
							}
							// Nulls are kept so array slots match id order: ids {a,b,c} with b
							// missing and nullable give [viewA, null, viewC].
							values.add(view);
							if (view != null) {
								applyListeners(field, source, view);
							}
						}

						// Copies into an array of the field's element type; a view that is not of
						// that type raises ArrayStoreException, which is wrapped below.
						System.arraycopy(values.toArray(), 0, views, 0,
								viewIds.length);
						field.set(target, views);
					} catch (Exception e) {
						throw new InjectException(e.getMessage(), e);
					}
				}
			}
		}
	}

	private static void throwNotInjected(int viewId) {
		throw new InjectException("field '"
				+ AppGlobals.getContext().getResources().getResourceName(viewId) + ":"
				+ Integer.toHexString(viewId)
				+ "' not injected! "
				+ "Check your settings or layout xml id value!");
	}

	/**
	 * Any other source type yields null, which counts as an absent view.
	 */
	private static View findView(Object source, int viewId) {
		if (source instanceof Activity) {
			return ((Activity) source).findViewById(viewId);
		}
		if (source instanceof View) {
			return ((View) source).findViewById(viewId);
		}
		return null;
	}

	/**
	 * Here target is the source object, and it becomes the listener on view.
	 */
	private static void applyListeners(Field field, Object target, View view)
			throws InjectException {
		if (field.isAnnotationPresent(Listener.class)) {
			Listener listener = field.getAnnotation(Listener.class);
			if (listener.click()) {
				setViewClick(view, target);
			}
			if (listener.longClick()) {
				setViewLongClick(view, target);
			}
			if (listener.itemClick()) {
				setItemClick(view, target);
			}
			if (listener.itemLongClick()) {
				setItemLongClick(view, target);
			}
		}
	}

	private static void setItemClick(View target, Object view)
			throws InjectException {
		try {
			// Only AbsListView targets get item listeners; other views are passed over without
			// error.
			if (target instanceof AbsListView) {
				if (view instanceof AbsListView.OnItemClickListener) {
					((AbsListView) target)
							.setOnItemClickListener((AdapterView.OnItemClickListener)view);
				}
			}
		} catch (Exception e) {
			throw new InjectException("setItemClickListener error", e);
		}
	}


}
