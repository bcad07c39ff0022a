/*
 * Lists the device's images in a four-column grid behind a camera tile, newest first, loading the
 * list on a background thread and handing it to the main thread. A tap on an image, or a finished
 * camera shot, writes that single path into the shared PickerOptions and opens the preview; a
 * successful preview result finishes the hosting activity. Taking a photo first inserts an empty
 * media store entry for the camera to write into, and photoUri tracks that entry until the shot is
 * resolved or discarded.
 */
package com.seltafen.xiaoyin.widget.media;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Image grid of the picker: a camera tile followed by the device's images, newest first. Tapping
 * an image (or taking a photo) opens ImagePreviewActivity with it; when the preview delivers the
 * result the picker closes. The camera tile asks the host (ImagePickerCallback) to open the camera,
 * which calls takePhoto once the permission is held.
 */
public class ImagePickerFragment extends Fragment {
    private static final int COLUMNS = 4;
    /**
     * Request codes that tell the camera result from the preview result in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 3;
    private static final int REQUEST_PREVIEW = 9;

    /**
     * newInstance sets this as a plain field, not as arguments, so a recreated fragment starts
     * with it null.
     */
    private PickerOptions options;
    /**
     * Null when the host activity does not implement ImagePickerCallback; the camera tile then
     * does nothing.
     */
    private ImagePickerCallback callback;
    /**
     * Image file paths; the adapter shows them from position 1, after the camera tile, and they
     * are changed only on the main thread.
     */
    private final List<String> images = new ArrayList<>();
    private final GridAdapter adapter = new GridAdapter();
    /**
     * Media store entry awaiting a camera result; it is kept in the saved state so a fragment
     * recreated while the camera was open can still resolve or delete it.
     */
    private Uri photoUri;

    public static ImagePickerFragment newInstance(PickerOptions options) {
        ImagePickerFragment fragment = new ImagePickerFragment();
        fragment.options = options;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ImagePickerCallback) {
            callback = (ImagePickerCallback) context;
            callback.onFragmentAttached(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photo_uri");
        }
        // A fragment rebuilt by the system takes the host's options, which are gone after a process restart.
        if (options == null) {
            options = ImagePickerActivity.options;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photo_uri", photoUri);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), COLUMNS));
        grid.setAdapter(adapter);
        return grid;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The application context lets the background query run without holding the activity.
        Context context = requireContext().getApplicationContext();
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<String> found = queryImages(context);
            // The list is replaced on the main thread, because the adapter reads it there.
            handler.post(() -> {
                images.clear();
                images.addAll(found);
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    private static List<String> queryImages(Context context) {
        List<String> result = new ArrayList<>();
        // Only the file path column is read, newest entries first; rows without a path are
        // skipped, and a failed query returns whatever was read before the failure.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    result.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Starts the camera, writing the photo into a new media store entry. The host calls this once
     * the camera permission is held.
     */
    public void takePhoto() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            // The entry is created before the camera starts so the camera has a target uri; a null
            // insert means no camera is launched.
            photoUri = requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (photoUri == null) {
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Grants the camera app access to the new entry.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed launch would leave an empty entry behind, so it is deleted.
            discardPhoto();
        }
    }

    /**
     * The camera permission was refused: a photo entry prepared for it is removed.
     */
    public void onCameraDenied() {
        discardPhoto();
    }

    private void discardPhoto() {
        // Without an attached context, only the reference is cleared.
        if (photoUri != null && getContext() != null) {
            try {
                getContext().getContentResolver().delete(photoUri, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        photoUri = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode != Activity.RESULT_OK) {
                // A cancelled or failed shot leaves an empty entry, which is deleted.
                discardPhoto();
                return;
            }
            // Resolves the entry to a file path; photoUri is cleared either way, so a later
            // discardPhoto leaves the saved photo alone.
            String path = queryPath(photoUri);
            photoUri = null;
            if (path != null) {
                // Added at the head to keep the newest-first order.
                images.add(0, path);
                adapter.notifyDataSetChanged();
                preview(path);
            }
        } else if (requestCode == REQUEST_PREVIEW && resultCode == Activity.RESULT_OK) {
            // The preview accepted the image, so the whole picker closes; any other preview result
            // leaves the grid open.
            requireActivity().finish();
        }
    }

    private String queryPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (Cursor cursor = requireContext().getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // Returns null for a null uri, an empty result or a failed query.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void preview(String path) {
        // A picker rebuilt after a process restart has lost its options and cannot preview.
        if (options == null) return;
        // The shared options now carry only this one path for the preview.
        options.setPaths(new ArrayList<>(Collections.singletonList(path)));
        ImagePreviewActivity.startForResult(this, options);
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Tile height is a quarter of the screen width, for example 270px on a 1080px-wide
            // screen; the width fills the column.
            int size = parent.getResources().getDisplayMetrics().widthPixels / COLUMNS;
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(2, 2, 2, 2);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            if (position == 0) {
                // Views are recycled between the camera tile and image tiles, so any pending image
                // load is cancelled and the scale type is set each time.
                Glide.with(ImagePickerFragment.this).clear(imageView);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(android.R.drawable.ic_menu_camera);
                imageView.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.openCamera();
                    }
                });
                return;
            }
            // Position 0 is the camera tile, so image positions are shifted by one.
            String path = images.get(position - 1);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(ImagePickerFragment.this).load(path).into(imageView);
            imageView.setOnClickListener(v -> preview(path));
        }

        @Override
        public int getItemCount() {
            return images.size() + 1;
        }
    }
}
