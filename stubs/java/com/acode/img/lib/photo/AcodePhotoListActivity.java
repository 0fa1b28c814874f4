// Stand-in for the acode image library's album screen (com.acode.img.lib.photo): a grid of the image files in the
// device's DCIM and Pictures folders and this app's camera pictures; tapping picks or unpicks one. Extras in:
// "selectPhotoData" (the photos picked so far, the first "cameraSize" of them camera shots); result:
// "bundle" -> "selectPhotoData", the album picks (at most 9 photos in all).
package com.acode.img.lib.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.acode.img.lib.entity.ImagePhoto;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AcodePhotoListActivity extends Activity {
    private static final int MAX_PHOTOS = 9;

    private final List<File> images = new ArrayList<>();
    private final Map<String, ImagePhoto> picked = new LinkedHashMap<>();
    private int maxPicks;
    private TextView doneButton;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ImagePhoto> selected = (ArrayList<ImagePhoto>) getIntent().getSerializableExtra("selectPhotoData");
        int cameraSize = getIntent().getIntExtra("cameraSize", 0);
        if (selected != null) {
            for (int i = cameraSize; i < selected.size(); i++) {
                picked.put(selected.get(i).getPath(), selected.get(i));
            }
        }
        maxPicks = Math.max(0, MAX_PHOTOS - cameraSize);
        findImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFF263238);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        bar.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("相册");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        doneButton = new TextView(this);
        doneButton.setTextColor(Color.WHITE);
        doneButton.setTextSize(16);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithPicks();
            }
        });
        bar.addView(doneButton);
        root.addView(bar);

        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            empty.setGravity(Gravity.CENTER);
            root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        } else {
            GridView grid = new GridView(this);
            grid.setNumColumns(3);
            adapter = new ImageAdapter();
            grid.setAdapter(adapter);
            root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(root);
        showCount();
    }

    private void findImages() {
        File[] folders = {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)};
        for (File folder : folders) {
            collect(folder);
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
    }

    private void collect(File folder) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp")) {
                images.add(file);
            }
        }
    }

    private void toggle(File image) {
        String path = image.getAbsolutePath();
        if (picked.containsKey(path)) {
            picked.remove(path);
        } else if (picked.size() < maxPicks) {
            ImagePhoto photo = new ImagePhoto();
            photo.setId(path.hashCode());
            photo.setPath(path);
            photo.setSelect(true);
            picked.put(path, photo);
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        doneButton.setText("完成(" + picked.size() + "/" + maxPicks + ")");
    }

    private void finishWithPicks() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectPhotoData", new ArrayList<>(picked.values()));
        setResult(RESULT_OK, new Intent().putExtra("bundle", bundle));
        finish();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(AcodePhotoListActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(110)));
                ImageView image = new ImageView(AcodePhotoListActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(AcodePhotoListActivity.this);
                mark.setText("✓");
                mark.setTextColor(Color.WHITE);
                mark.setGravity(Gravity.CENTER);
                mark.setBackgroundColor(0xFF1E88E5);
                cell.addView(mark, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.END));
            }
            final File file = images.get(position);
            ((ImageView) cell.getChildAt(0)).setImageBitmap(thumbnail(file));
            cell.getChildAt(1).setVisibility(picked.containsKey(file.getAbsolutePath()) ? View.VISIBLE : View.GONE);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(file);
                }
            });
            return cell;
        }

        private Bitmap thumbnail(File file) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 256);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }
    }
}
