/*
 * Binds values to views for a SimpleAdapter and handles only ImageView targets; for anything else
 * it returns false, leaving the value to the adapter's default binding. Bitmaps, drawables and
 * integer resource ids are set on the image. A ScaleType kept in the view's tag is reapplied
 * first, which restores the scale type that the animation branch saves before forcing CENTER.
 */
package com.dp.android.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.dp.android.elong.Utils;
import com.velralio.hotel.ui.R;

public class SimpleViewBinder implements SimpleAdapter.ViewBinder
{
	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation)
	{
		if (data == null)
		{
			return false;
		}

		if (view instanceof ImageView)
		{
			ImageView imageView = (ImageView) view;

			Object tag = imageView.getTag();

			if (tag instanceof ImageView.ScaleType)
			{
				imageView.setScaleType((ImageView.ScaleType) tag);
			}

			if (data.getClass() == Bitmap.class)
			{
				imageView.setImageBitmap((Bitmap) data);
				return true;
			} else if (data instanceof Drawable)
			{
				imageView.setImageDrawable((Drawable) data);
				return true;
			} else if (data instanceof Integer)
			{
				// Integers outside the animation range return true only for -1, which leaves the
				// image unchanged; any other value goes to the default binding.
				int resId;

				resId = Utils.convertToInt(data, 0);

				// resource in the animation range: show it centered and start it
				if ((resId & 0xFFFF0000) == R.anim.activity_down_in)
				{
					ImageView.ScaleType scaleType;

					scaleType = imageView.getScaleType();
					if (scaleType != null) imageView.setTag(scaleType);
					imageView.setScaleType(ImageView.ScaleType.CENTER);

					imageView.setImageResource(resId);

					AnimationDrawable animationDrawable;

					// The resource must inflate to an animation-list for this cast to succeed.
					animationDrawable = (AnimationDrawable) imageView.getDrawable();
					animationDrawable.start();
				} else
					return Utils.convertToInt(data, 0) == -1;

				return true;
			}
		}

		return false;
	}
}
