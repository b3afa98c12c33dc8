/*
 * Reads the device's external-storage images from MediaStore and groups them into ImageBucket
 * objects keyed by bucket id. A single lazily created instance holds the ContentResolver set by
 * init, the thumbnail path map and the bucket map. init must run before getImageBuckets, because
 * loading queries through that resolver. loadBuckets first fills thumbnailPaths from the
 * thumbnails table, then walks the media table and links each image to its thumbnail path by image
 * id.
 */
package com.velralio.hotel.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import com.velralio.hotel.entity.ImageBucket;
import com.velralio.hotel.entity.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlbumHelper {
	Context context;
	ContentResolver resolver;

	private static AlbumHelper instance;

	/**
	 * Thumbnail file paths keyed by image id as a string; each load adds or overwrites entries and
	 * never removes any.
	 */
	HashMap<String, String> thumbnailPaths = new HashMap<String, String>();

	private List<ImageItem> imageList = new ArrayList<ImageItem>();
	HashMap<String, ImageBucket> bucketMap = new HashMap<String, ImageBucket>();

	public static AlbumHelper getInstance() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	private AlbumHelper() {

	}

	/**
	 * Set only when loadBuckets finishes without an exception, so a failed load is retried on the
	 * next getImageBuckets call.
	 */
	boolean loaded = false;

	private void loadThumbnails() {
		String[] projection = { Thumbnails._ID, Thumbnails.IMAGE_ID,
				Thumbnails.DATA };
		Cursor cursor = null;
		try {

			cursor = resolver.query(Thumbnails.EXTERNAL_CONTENT_URI,
					projection, null, null, null);
			readThumbnails(cursor);

		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			closeQuietly(cursor);
		}
	}

	/**
	 * Only the first context is kept; later calls do nothing, even with a different context.
	 */
	public void init(Context context) {
		if (this.context == null) {
			this.context = context;
			this.resolver = context.getContentResolver();
		}
	}

	private void loadBuckets() {
		loadThumbnails();
		// The map is cleared before the query so a refresh drops buckets that no longer exist. If
		// the query then fails, the map holds only what was filled before the failure.
		bucketMap.clear();
		String[] projection = { Media._ID, Media.BUCKET_ID,
				Media.PICASA_ID, Media.DATA, Media.DISPLAY_NAME, Media.TITLE,
				Media.SIZE, Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = null;
		try {

			cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, projection,
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {

				final int __id = cursor.getColumnIndexOrThrow(Media._ID);
				final int _data = cursor.getColumnIndexOrThrow(Media.DATA);
				final int _display_name = cursor
						.getColumnIndexOrThrow(Media.DISPLAY_NAME);
				final int title = cursor.getColumnIndexOrThrow(Media.TITLE);
				final int _size = cursor.getColumnIndexOrThrow(Media.SIZE);
				final int bucket_display_name = cursor
						.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
				final int bucket_id = cursor
						.getColumnIndexOrThrow(Media.BUCKET_ID);
				final int picasa_id = cursor
						.getColumnIndexOrThrow(Media.PICASA_ID);

				cursor.getCount();
				do {
					String _id = cursor.getString(__id);
					String name = cursor.getString(_display_name);
					String path = cursor.getString(_data);
					String title_tmp = cursor.getString(title);
					String size = cursor.getString(_size);
					String buck_display_name = cursor.getString(bucket_display_name);
					String buck_id = cursor.getString(bucket_id);
					String picasa = cursor.getString(picasa_id);

					ImageBucket bucket = bucketMap.get(buck_id);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucketMap.put(buck_id, bucket);
						bucket.imageList = new ArrayList<ImageItem>();
						bucket.bucketName = buck_display_name;
					}
					// count covers every row in the bucket, but images whose size column is "0"
					// are left out of imageList. So a bucket with three rows, one of size 0, gets
					// count 3 and two items.
					bucket.count++;
					ImageItem imageItem = new ImageItem();
					imageItem.imageId = _id;
					imageItem.imagePath = path;
					imageItem.thumbnailPath = thumbnailPaths.get(_id);
					// 大小为 0 的图片不加入列表
					if (!"0".equals(size)) {
						bucket.imageList.add(imageItem);
					}

				} while (cursor.moveToNext());

			}

		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			closeQuietly(cursor);
		}
		loaded = true;
	}

	private void readThumbnails(Cursor cursor) {
		if (cursor == null || !cursor.moveToFirst()) {
			return;
		}

		final int _id = cursor
				.getColumnIndex(Thumbnails._ID);
		final int image_id = cursor
				.getColumnIndex(Thumbnails.IMAGE_ID);
		final int data = cursor
				.getColumnIndex(Thumbnails.DATA);

		do {
			int id = cursor.getInt(_id);

			int image_tmp = cursor.getInt(image_id);

			String path = cursor.getString(data);

			// Keyed by the image id as a decimal string so it matches the id string read from the
			// media table in loadBuckets.
			thumbnailPaths.put(image_tmp + "", path);
		} while (cursor.moveToNext());

	}

	public List<ImageBucket> getImageBuckets(boolean refresh) {
		// Same as refresh || !loaded. The list is new, but its buckets are the objects held in
		// bucketMap, in HashMap iteration order, which is unspecified.
		if (refresh || (!refresh && !loaded)) {
			loadBuckets();
		}
		List<ImageBucket> buckets = new ArrayList<ImageBucket>();
		Iterator<Map.Entry<String, ImageBucket>> iterator = bucketMap.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			ImageBucket bucket = iterator.next().getValue();
			buckets.add(bucket);
		}

		return buckets;
	}

	private void closeQuietly(Cursor c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
