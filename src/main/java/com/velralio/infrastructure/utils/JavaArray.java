/*
 * Provides a null-tolerant membership test for object arrays and a fixed-size List view backed
 * directly by an array. contains3 scans the array in order and compares with equals. A null
 * element matches only a null target. ReadOnlyArrayList wraps the caller's array without copying
 * it. A null array acts as an empty list for size, contains, indexOf and toArray, while get and
 * set throw IndexOutOfBoundsException.
 */
package com.velralio.infrastructure.utils;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

public class JavaArray {
	public static boolean contains3(Object[] array, Object o) {
		if (null == array)
			return false;
		for (Object object : array) {
			// A null element is tested by identity so equals is never called on null; a null
			// target matches the first null slot.
			if (object == null) {
				if (o == null)
					return true;
			} else if (object.equals(o))
				return true;

		}
		return false;
	}
	private static class ReadOnlyArrayList<E> extends AbstractList<E> implements List<E>,
			Serializable, RandomAccess{

		private static final long serialVersionUID = 1L;

		/**
		 * The caller's own array, so values written by set show up in the caller's array and the
		 * caller's writes show up here; it may be null.
		 */
		private final E[] elements;
		
		ReadOnlyArrayList(E[] elements) {
			super();
			this.elements = elements;
		}

		@Override
		public boolean contains(Object object) {
			if (elements == null) {
				return false;
			}
			if (object != null) {
				for (E element : elements) {
					if (object.equals(element)) {
						return true;
					}
				}
			} else {
				for (E element : elements) {
					if (null == element) {
						return true;
					}
				}
			}
			return false;
		}

		@Override
		public E get(int location) {
			// An out-of-range index and a null array both surface as IndexOutOfBoundsException, so
			// a null array behaves like an empty list.
			try {
				return elements[location];
			} catch (ArrayIndexOutOfBoundsException e) {
				throw new IndexOutOfBoundsException();
			} catch (NullPointerException e) {
				throw new IndexOutOfBoundsException();
			}
		}

		@Override
		public int indexOf(Object object) {
			if (elements == null) {
				return -1;
			}
			int i;
			if (object != null) {
				for (i = 0; i < elements.length; i++) {
					if (object.equals(elements[i])) {
						return i;
					}
				}
			} else {
				for (i = 0; i < elements.length; i++) {
					if (null == elements[i]) {
						return i;
					}
				}
			}
			return -1;
		}

		@Override
		public int lastIndexOf(Object object) {
			if (elements == null) {
				return -1;
			}
			int i;
			if (object != null) {
				for (i = elements.length - 1; i >= 0; i--) {
					if (object.equals(elements[i])) {
						return i;
					}
				}
			} else {
				for (i = elements.length - 1; i >= 0; i--) {
					if (null == elements[i]) {
						return i;
					}
				}
			}
			return -1;
		}

		@Override
		public E set(int location, E object) {
			if (elements == null) {
				throw new IndexOutOfBoundsException();
			}
			// An ArrayStoreException occurs when the array's runtime component type rejects the
			// value, and it is reported as ClassCastException.
			try {
				E result = elements[location];
				elements[location] = object;
				return result;
			} catch (ArrayIndexOutOfBoundsException e) {
				throw new IndexOutOfBoundsException();
			} catch (ArrayStoreException e) {
				throw new ClassCastException();
			}
		}

		@Override
		public int size() {
			return (elements == null) ? 0 : elements.length;
		}

		@Override
		public Object[] toArray() {
			if (elements == null) {
				return new Object[] {};
			}
			// Returns a clone, so writes into the returned array do not reach the backing array.
			return elements.clone();
		}

		@SuppressWarnings("unchecked")
		@Override
		public <T> T[] toArray(T[] contents) {
			if (elements == null) {
				// With a null backing array the given array comes back untouched, and no null
				// marker is written.
				return contents;
			}
			int size = size();
			// For example, size 3 with a length-2 argument allocates a new length-3 array of the
			// argument's component type.
			if (size > contents.length) {
				Class<?> ct = contents.getClass().getComponentType();
				contents = (T[]) Array.newInstance(ct, size);
			}
			System.arraycopy(this.elements, 0, contents, 0, size);
			// For example, size 2 with a length-5 argument nulls slot 2 to mark the end and leaves
			// slots 3 and 4 as they were.
			if (size < contents.length) {
				contents[size] = null;
			}
			return contents;
		}

	}
}
