/*
 * Lets the user pick several images from the device media store and returns their absolute paths.
 * Once read permission is granted, or is not needed before Android M, loadImages queries path and
 * size newest first and drops files under the minimum size. It groups the rest into an all-images
 * folder plus one folder per parent directory. The folder list and image grid both read mFolders
 * and mCurrentFolder, and mSelectedList holds paths, so a selection survives folder switches.
 * Thumbnails are decoded downsampled and kept in a byte-sized LRU cache.
 */
package com.mitevia.conveniencecardriver.views.multiple_images_selector;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.views.multiple_images_selector.models.FolderItem;
import com.mitevia.conveniencecardriver.views.multiple_images_selector.models.ImageItem;
import com.mitevia.conveniencecardriver.views.multiple_images_selector.utilities.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择图片: 列出媒体库中不小于 selector_min_image_size 字节的图片(按加入时间倒序), 按文件夹分组,
 * 最多选择 selector_max_image_number 张, 点击确定后以 selector_results 返回图片的绝对路径.
 * 调用者传入的 selector_show_camera 不读取: 这里没有拍照功能.
 */
public class ImagesSelectorActivity extends Activity implements OnFolderRecyclerViewInteractionListener,
        OnImageRecyclerViewInteractionListener, View.OnClickListener {

    /**
     * Matched in onRequestPermissionsResult to recognise this activity's own request.
     */
    private static final int REQUEST_READ_STORAGE = 1;
    /**
     * Downsampling stops once halving again would take either side below this.
     */
    private static final int THUMBNAIL_SIZE = 150;//缩略图的最小边长(像素)

    private TextView backView;
    private Button confirmButton;
    private ListView folderList;
    private GridView imageGrid;
    private FolderAdapter folderAdapter;
    private ImageAdapter imageAdapter;

    private int mMaxImageNumber;
    private int mMinImageSize;
    /**
     * Paths rather than ImageItems, so entries from the caller's initial list match grid images by
     * string equality.
     */
    private ArrayList<String> mSelectedList;//已选图片的路径
    /**
     * loadImages adds the all-images folder first, so index 0 is that folder. Directory folders
     * follow in the order their first image appears in the newest-first query.
     */
    private List<FolderItem> mFolders = new ArrayList<>();//第一项是所有图片
    private FolderItem mCurrentFolder;//当前显示的文件夹
    /**
     * The limit is 8 * 1024 * 1024 = 8388608 bytes, counted through sizeOf. For example, a 250x187
     * bitmap at the default 4 bytes per pixel costs 187000 bytes, so roughly 44 such thumbnails
     * fit before the least recently used is evicted.
     */
    private LruCache<String, Bitmap> mThumbnails = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_selector);
        // initViews must run first, because initData calls updateConfirmButton and may call
        // loadImages, both of which use the views and adapters.
        initViews();
        initData();
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.selector_back);
        confirmButton = (Button) findViewById(R.id.selector_button_confirm);
        folderList = (ListView) findViewById(R.id.selector_folder_list);
        imageGrid = (GridView) findViewById(R.id.selector_image_grid);
        backView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        folderAdapter = new FolderAdapter();
        folderList.setAdapter(folderAdapter);
        imageAdapter = new ImageAdapter();
        imageGrid.setAdapter(imageAdapter);
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // FolderAdapter returns mFolders.get(position), so the clicked position indexes
                // the same list.
                onFolderItemInteraction(mFolders.get(position));
            }
        });
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid only has rows once mCurrentFolder is set, because ImageAdapter reports
                // 0 items while it is null.
                onImageItemInteraction(mCurrentFolder.getImages().get(position));
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // By default up to 9 images can be picked and the minimum size is 0 bytes, which lets
        // every image through.
        mMaxImageNumber = intent.getIntExtra("selector_max_image_number", 9);
        mMinImageSize = intent.getIntExtra("selector_min_image_size", 0);
        ArrayList<String> initialList = intent.getStringArrayListExtra("selector_initial_selected_list");
        // The incoming list is copied, so toggling selections never edits the caller's list; a
        // missing extra starts with nothing selected.
        mSelectedList = initialList != null ? new ArrayList<>(initialList) : new ArrayList<String>();
        updateConfirmButton();
        // From API 23 the permission is asked at runtime and loading waits for the callback. Below
        // that, it is granted at install time and images load at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_READ_STORAGE) {
            // An empty result, as when the request is interrupted, counts as denial. The grid then
            // stays empty because mCurrentFolder is never set.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 从媒体库读取图片, 按所在文件夹分组
     */
    private void loadImages() {
        // Clearing first keeps a repeated load from duplicating folders.
        mFolders.clear();
        FolderItem allImages = new FolderItem("所有图片");
        mFolders.add(allImages);
        Map<String, FolderItem> folderMap = new HashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_ADDED};
        // Sorting by DATE_ADDED descending puts the newest images first in every folder. The
        // DATE_ADDED column is only used for ordering.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves just the empty all-images folder, which is still selected below.
        if (cursor != null) {
            try {
                int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    // Size is in bytes, so with a minimum of 10240 a 9000-byte file is skipped.
                    // Rows without a path are skipped too.
                    if (path == null || cursor.getLong(sizeIndex) < mMinImageSize) {
                        continue;//太小的图片不显示
                    }
                    File file = new File(path);
                    // The same ImageItem goes into both the all-images folder and its directory
                    // folder.
                    ImageItem image = new ImageItem(file.getName(), path);
                    allImages.addImageItem(image);
                    String parent = file.getParent();
                    // Folders are keyed by the full parent path, so two directories with the same
                    // last segment stay separate but show the same name.
                    FolderItem folder = folderMap.get(parent);
                    if (folder == null) {
                        folder = new FolderItem(StringUtils.getLastPathSegment(parent));
                        folderMap.put(parent, folder);
                        mFolders.add(folder);
                    }
                    folder.addImageItem(image);
                }
            } finally {
                cursor.close();
            }
        }
        // Starts on the all-images folder so the grid shows every loaded image.
        onFolderItemInteraction(allImages);
    }

    /**
     * 选择文件夹: 只显示该文件夹中的图片
     */
    @Override
    public void onFolderItemInteraction(FolderItem item) {
        // FolderAdapter compares folders with mCurrentFolder by reference to decide the highlight.
        mCurrentFolder = item;
        folderAdapter.notifyDataSetChanged();
        imageAdapter.notifyDataSetChanged();
        // Scrolls the grid back to the top for the newly chosen folder.
        imageGrid.setSelection(0);
    }

    /**
     * 点击图片: 已选则取消, 未选则在不超过最大数量时选中
     */
    @Override
    public void onImageItemInteraction(ImageItem item) {
        String path = item.getPath();
        // A tap on an already selected path always deselects it, even at the cap.
        if (mSelectedList.contains(path)) {
            mSelectedList.remove(path);
        } else if (mSelectedList.size() >= mMaxImageNumber) {
            Toast.makeText(this, "最多只能选择" + mMaxImageNumber + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelectedList.add(path);
        }
        imageAdapter.notifyDataSetChanged();
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        confirmButton.setText("确定(" + mSelectedList.size() + "/" + mMaxImageNumber + ")");
        // The button is disabled while nothing is selected, so confirming never returns an empty
        // list.
        confirmButton.setEnabled(mSelectedList.size() > 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selector_back://取消选择
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.selector_button_confirm://返回已选图片
                Intent data = new Intent();
                // Returns mSelectedList itself, in the order the paths were selected.
                data.putStringArrayListExtra("selector_results", mSelectedList);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    /**
     * 按 inSampleSize 缩小解码图片, 读不出时返回 null
     */
    private Bitmap loadThumbnail(String path) {
        // A cache hit skips both decodes.
        Bitmap bitmap = mThumbnails.get(path);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            // Doubles while both halved sides stay at least 150. For 4000x3000 the checks pass at
            // 2, 4, 8 and 16 (250x187), then fail at 32 (125x93), so the sample size is 16. An
            // unreadable file reports -1 sizes and stays at 1.
            while (options.outWidth / (sampleSize * 2) >= THUMBNAIL_SIZE
                    && options.outHeight / (sampleSize * 2) >= THUMBNAIL_SIZE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            bitmap = BitmapFactory.decodeFile(path, options);
            // Failed decodes are not cached, so they are retried each time the cell is drawn.
            if (bitmap != null) {
                mThumbnails.put(path, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * 文件夹列表: 名称和图片数量, 当前文件夹高亮
     */
    private class FolderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mFolders.size();
        }

        @Override
        public Object getItem(int position) {
            return mFolders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ImagesSelectorActivity.this)
                        .inflate(R.layout.item_images_selector_folder, parent, false);
            }
            FolderItem folder = mFolders.get(position);
            TextView folderName = (TextView) convertView.findViewById(R.id.folder_name);
            folderName.setText(folder.getName() + "(" + folder.getImages().size() + ")");
            // Highlights the folder that is the same object as mCurrentFolder; all others are
            // white.
            convertView.setBackgroundColor(folder == mCurrentFolder ? 0xFFBBDEFB : Color.WHITE);
            return convertView;
        }
    }

    /**
     * 图片网格: 缩略图、文件名和是否选中
     */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero before images load and whenever permission was denied.
            return mCurrentFolder == null ? 0 : mCurrentFolder.getImages().size();
        }

        @Override
        public Object getItem(int position) {
            return mCurrentFolder.getImages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and looks up the children once per new cell. Recycled cells reuse the
            // holder stored in the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ImagesSelectorActivity.this)
                        .inflate(R.layout.item_images_selector_image, parent, false);
                viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.image_thumbnail);
                viewHolder.name = (TextView) convertView.findViewById(R.id.image_name);
                viewHolder.checked = (CheckBox) convertView.findViewById(R.id.image_checked);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ImageItem image = mCurrentFolder.getImages().get(position);
            // A null result clears the recycled cell's image instead of leaving the previous
            // picture.
            viewHolder.thumbnail.setImageBitmap(loadThumbnail(image.getPath()));
            viewHolder.name.setText(image.getName());
            // The check state is redrawn from mSelectedList on each bind. Clicks reach
            // onImageItemInteraction through the grid's item listener.
            viewHolder.checked.setChecked(mSelectedList.contains(image.getPath()));
            return convertView;
        }

        class ViewHolder {
            ImageView thumbnail;
            TextView name;
            CheckBox checked;
        }
    }
}
