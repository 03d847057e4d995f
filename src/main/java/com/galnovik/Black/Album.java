/*
 * Lists every entry of the ShoCandy folder under external storage once, when the activity is
 * created, and shows each one as a square thumbnail loaded by Glide. The array read in onCreate is
 * the only state the adapter and the click listener share. The adapter's count and cells come from
 * it, and a tap sends the tapped file's absolute path to GallaryActivity under the extra
 * "Gallery". Only onCreate assigns the array, so a photo saved while the activity is alive appears
 * only after the activity is created again.
 */
package com.galnovik.Black;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * The photos saved under external storage ShoCandy/, as thumbnails. Tapping one opens it in the
 * editor.
 */
public class Album extends Activity {

    /**
     * Filled once in onCreate and never null after that; grid positions index straight into it.
     */
    private File[] photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        // listFiles returns null when the folder is missing or cannot be read, and its order is
        // not sorted, so the grid shows whatever order the file system gives.
        photos = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ShoCandy").listFiles();
        // An empty array keeps getCount at 0 and the grid empty instead of failing on
        // photos.length.
        if (photos == null) {
            photos = new File[0];
        }

        GridView grid = (GridView) findViewById(R.id.album_grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.length;
            }

            @Override
            public Object getItem(int position) {
                return photos[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell keeps the size and scale type it was given when it was made, so
                // only the image is loaded again.
                ImageView thumbnail = (ImageView) convertView;
                if (thumbnail == null) {
                    thumbnail = new ImageView(Album.this);
                    // A third of the screen width, e.g. a 1080-pixel-wide screen gives 360 by 360
                    // cells.
                    int side = getResources().getDisplayMetrics().widthPixels / 3;
                    thumbnail.setLayoutParams(new GridView.LayoutParams(side, side));
                    thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Loading into a reused view replaces any earlier Glide request on it, so a
                // recycled cell does not end up showing the photo of its old position.
                Glide.with(Album.this).load(photos[position]).centerCrop().into(thumbnail);
                return thumbnail;
            }
        });

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Album.this, GallaryActivity.class);
                // The path goes as a string; the receiving activity gets no File object.
                intent.putExtra("Gallery", photos[position].getAbsolutePath());
                startActivity(intent);
            }
        });
    }
}
