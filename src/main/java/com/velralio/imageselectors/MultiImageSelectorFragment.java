package com.velralio.imageselectors;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.velralio.imageselectors.adapter.FolderAdapter;
import com.velralio.imageselectors.bean.Folder;
import com.velralio.imageselectors.bean.Image;
import com.velralio.imageselectors.utils.FileUtils;
import com.velralio.imageselectors.view.ImageFolderListPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultiImageSelectorFragment extends Fragment {

    public interface Callback {
        void onSingleImageSelected(String path);

        void onImageSelected(String path);

        void onImageDeselected(String path);

        void onCameraImageTaken(File imageFile);
    }

    public static boolean canShare;

    private static final int REQUEST_CAMERA = 100;

    private Callback callback;
    private int maxCount;
    private int mode;
    private boolean showCamera;
    private final ArrayList<String> resultList = new ArrayList<>();
    private final List<Image> images = new ArrayList<>();
    private final List<Folder> folders = new ArrayList<>();
    private GridView gridView;
    private TextView categoryView;
    private File tmpFile;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (Callback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        maxCount = args.getInt("max_select_count", 9);
        mode = args.getInt("select_count_mode", 1);
        showCamera = args.getBoolean("show_camera", true);
        ArrayList<String> defaults = args.getStringArrayList("default_result");
        if (mode == 1 && defaults != null) {
            resultList.addAll(defaults);
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        gridView = new GridView(getActivity());
        gridView.setNumColumns(3);
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        categoryView = new TextView(getActivity());
        categoryView.setText("所有图片");
        categoryView.setGravity(Gravity.CENTER_VERTICAL);
        root.addView(categoryView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadImages();
        final ImageAdapter adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showCamera && position == 0) {
                    showCameraAction();
                    return;
                }
                selectImage(adapter.getItem(position));
                adapter.notifyDataSetChanged();
            }
        });
        categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ImageFolderListPopupWindow window = new ImageFolderListPopupWindow(getActivity(),
                        gridView.getWidth(), gridView.getHeight() * 5 / 8, categoryView);
                window.setAdapter(new FolderAdapter(getActivity(), folders));
                window.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Folder folder = folders.get(position);
                        images.clear();
                        images.addAll(folder.images);
                        categoryView.setText(folder.name);
                        adapter.notifyDataSetChanged();
                        window.dismiss();
                    }
                });
                window.showAtAnchor();
            }
        });
    }

    private void loadImages() {
        images.clear();
        folders.clear();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        Folder all = new Folder();
        all.name = "所有图片";
        folders.add(all);
        Map<String, Folder> byDir = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                Image image = new Image(path, cursor.getString(1), cursor.getLong(2));
                images.add(image);
                all.images.add(image);
                File dir = new File(path).getParentFile();
                String dirPath = dir == null ? "" : dir.getAbsolutePath();
                Folder folder = byDir.get(dirPath);
                if (folder == null) {
                    folder = new Folder();
                    folder.name = dir == null ? "" : dir.getName();
                    folder.path = dirPath;
                    folder.cover = image;
                    byDir.put(dirPath, folder);
                }
                folder.images.add(image);
            }
        } finally {
            cursor.close();
        }
        all.cover = images.isEmpty() ? null : images.get(0);
        folders.addAll(byDir.values());
    }

    private void selectImage(Image image) {
        if (image == null || callback == null) {
            return;
        }
        if (mode == 0) {
            callback.onSingleImageSelected(image.path);
        } else if (resultList.contains(image.path)) {
            resultList.remove(image.path);
            callback.onImageDeselected(image.path);
        } else if (resultList.size() >= maxCount) {
            Toast.makeText(getActivity(), "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            resultList.add(image.path);
            callback.onImageSelected(image.path);
        }
    }

    private void showCameraAction() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            Toast.makeText(getActivity(), "没有系统相机", Toast.LENGTH_SHORT).show();
            return;
        }
        tmpFile = FileUtils.createImageFile(getActivity());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || tmpFile == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (callback != null) {
                callback.onCameraImageTaken(tmpFile);
            }
        } else if (tmpFile.exists()) {
            tmpFile.delete();
        }
    }

    public void showPhoneRequiredTip() {
        Toast.makeText(getActivity(), "绑定手机号后才能分享图片", Toast.LENGTH_SHORT).show();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Image getItem(int position) {
            return showCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = new FrameLayout(getActivity());
            int size = parent.getWidth() / 3;
            cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT));
            Image image = getItem(position);
            if (image == null) {
                TextView camera = new TextView(getActivity());
                camera.setText("拍摄照片");
                camera.setGravity(Gravity.CENTER);
                cell.addView(camera);
                return cell;
            }
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(imageView);
            Glide.with(MultiImageSelectorFragment.this).load(new File(image.path)).into(imageView);
            if (mode == 1 && resultList.contains(image.path)) {
                cell.setForeground(new android.graphics.drawable.ColorDrawable(Color.parseColor("#664499ff")));
            }
            return cell;
        }
    }
}
