package com.velralio.imageselectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dp.android.elong.R;

import com.velralio.base.utils.BaseAppInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The photo picker lists the device's pictures, lets the user pick up to the requested count and hands the
 * picked files back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/a.jpg", "a.jpg", 300L});
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/b.jpg", "b.jpg", 200L});
            cursor.addRow(new Object[]{"/sdcard/Pictures/c.jpg", "c.jpg", 100L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksUpToTheMaximumAndReturnsThem() {
        BaseAppInfoUtil.setGuest(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Pictures());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class);
        intent.putExtra("max_select_count", 2);
        intent.putExtra("select_count_mode", 1);
        intent.putExtra("show_camera", false);
        MultiImageSelectorActivity activity = Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.image_grid)).getChildAt(0);
        GridView grid = (GridView) page.getChildAt(0);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 1, 1);
        android.widget.TextView commit = activity.findViewById(R.id.commit);
        assertTrue("完成 shows with a size", commit.isShown() && commit.getWidth() > 0 && commit.getHeight() > 0);
        assertEquals("完成(2/2)", commit.getText().toString());
        commit.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<String> picked = shadowOf(activity).getResultIntent().getStringArrayListExtra("select_result");
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/a.jpg", "/sdcard/Pictures/c.jpg"), picked);
    }

    @Test
    public void keepsOneGridAndThePickAcrossRecreation() {
        BaseAppInfoUtil.setGuest(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Pictures());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class);
        intent.putExtra("max_select_count", 2);
        intent.putExtra("select_count_mode", 1);
        intent.putExtra("show_camera", false);
        org.robolectric.android.controller.ActivityController<MultiImageSelectorActivity> controller =
                Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup page = (ViewGroup) ((ViewGroup) controller.get().findViewById(R.id.image_grid)).getChildAt(0);
        ((GridView) page.getChildAt(0)).performItemClick(null, 0, 0);

        MultiImageSelectorActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.image_grid)).getChildCount());
        android.widget.TextView commit = activity.findViewById(R.id.commit);
        assertEquals("完成(1/2)", commit.getText().toString());
        commit.performClick();
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/a.jpg"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("select_result"));
    }
}
