/*
 * Full-width dialog for creating or editing a Book's cover image, name and colour. bindBook either
 * fills the fields from an existing book or switches to create mode when given null. show then
 * fills in create-mode defaults and focuses the name field, so bindBook must run before show.
 * onClick dispatches by view id to close, pick or remove a cover, or save. Saving validates the
 * trimmed name and hands cover file name, name and selected hex colour to the SaveListener, and
 * dismiss resets all per-book state for reuse.
 */
package com.seltafen.xiaoyin.view.book;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.binding.RecyclerPageBinding;
import app.book.ItemSpacingDecoration;
import app.model.util.UserHolder;
import app.note.edit.ImageCompressUtils;
import app.recycler.LoadMoreAdapter;
import app.recycler.BaseViewHolder2;
import app.util.AppResources;
import app.util.DeviceUtils;
import app.util.FileUtils2;
import app.util.KeyboardUtils;
import app.util.ToastUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.CircleView;
import com.seltafen.xiaoyin.widget.media.ImagePickerActivity;

import java.util.Random;

public class BookEditDialog extends Dialog implements View.OnClickListener {

    /**
     * onCreate is called when no book was bound; onUpdate when one was, and it receives the bound
     * position back unchanged.
     */
    public interface SaveListener {
        void onCreate(String coverPath, String name, String hexColor);
        void onUpdate(Book book, int position, String coverPath, String name, String hexColor);
    }

    public final RecyclerPageBinding binding;
    public final ColorPickerAdapter colorAdapter;
    /**
     * Null means create mode; show and the save click both branch on it.
     */
    public Book book;
    /**
     * Opaque to this dialog: stored by bindBook, returned through onUpdate, and reset to -1 on
     * dismiss.
     */
    public int position;
    /**
     * Holds the book's stored background value or the path of a freshly compressed image; only its
     * file name, via FileUtils2.getFileName, reaches the listener.
     */
    public String coverPath;
    public SaveListener saveListener;

    /**
     * Grid of twelve fixed hex colour strings; the chosen string itself is what the dialog passes
     * to the listener.
     */
    public static class ColorPickerAdapter extends LoadMoreAdapter<String> {
        public ColorPickerAdapter(Context context) {
            super(context, 0);
            addItem("E9D3BB");
            addItem("FFCA8C");
            addItem("E3A760");
            addItem("E28D8D");
            addItem("E6E28D");
            addItem("CAD3AE");
            addItem("B8D897");
            addItem("E3B0E4");
            addItem("A7BBFF");
            addItem("AC9CEB");
            addItem("CABEEE");
            addItem("ED7DB3");
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_list_book_color;
        }

        @Override
        public void bindItem(BaseViewHolder2 holder, String item, int position) {
            CircleView colorView = (CircleView) holder.getView(R.id.color_view);
            colorView.setColor(AppResources.parseThemeColor(item));
            
            // Only the row whose index equals the adapter's selectedPosition shows the marker, so
            // changing the selection must rebind the rows to move it.
            holder.setVisibility2(R.id.selected_marker, position == selectedPosition ? View.VISIBLE : View.GONE);
        }
    }

    public BookEditDialog(Context context) {
        // The style is picked once, from the dark-mode state at construction time.
        super(context, ThemeUtils.isDarkMode() ? R.style.dialog_input_night : R.style.dialog_input);
        binding = RecyclerPageBinding.inflate(getLayoutInflater());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Stretches the dialog to the full screen width; the layout's own margins decide the
            // visible card width.
            lp.width = DeviceUtils.getScreenWidth(context);
            window.setAttributes(lp);
            // A transparent decor view lets the inflated layout supply the dialog's visible
            // background.
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }

        binding.divider.setBackgroundColor(
                AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getThemeColor()));
        colorAdapter = new ColorPickerAdapter(context);
        // Four columns, so the twelve presets form three rows.
        binding.listView.setLayoutManager(new GridLayoutManager(context, 4));
        binding.listView.setAdapter(colorAdapter);
        binding.listView.addItemDecoration(new ItemSpacingDecoration());
        binding.listView.setItemAnimator(null);
        colorAdapter.setItemClickListener((view, position, itemId) -> onColorItemClick(view, position, itemId));

        binding.firstIcon.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
        binding.container.setOnClickListener(this);
        binding.thirdIcon.setOnClickListener(this);
        // The remove-cover control stays hidden until a cover exists (see bindBook and
        // setCoverImage).
        binding.thirdIcon.setVisibility(View.INVISIBLE);

        // Back and outside taps do not close the dialog; only the close, save and listener-less
        // save paths in onClick call dismiss.
        setCancelable(false);
    }

    /**
     * Selecting a preset also paints the cover preview's background with that colour, so the
     * preview matches what will be saved.
     */
    private void onColorItemClick(View view,  int position, long itemId) {
        colorAdapter.setSelectedPosition(position);
        binding.secondIcon.setBackgroundColor(AppResources.parseThemeColor(colorAdapter.getItem(position)));
    }

    /**
     * Picker callback: the picker is opened for one image, so only the first compressed result is
     * kept. It is written into the user's image directory with a "book_" prefix, shown
     * centre-inside, and the first row is hidden while the remove control appears.
     */
    private void setCoverImage(String[] fileArr) {
        binding.thirdIcon.setVisibility(View.VISIBLE);
        FileUtils2.createDirectories(getContext());
        coverPath = ImageCompressUtils.compressImages(UserHolder.getUser(),
                FileUtils2.getImageDir(getContext()), fileArr, "book_")[0];
        Glide.with(binding.secondIcon).load(coverPath)
                .apply(new RequestOptions().centerInside())
                .into(binding.secondIcon);
        binding.firstRow.setVisibility(View.INVISIBLE);
    }

    /**
     * Makes the input focusable before asking for the soft keyboard; show posts this with a short
     * delay so it runs after the dialog window is on screen.
     */
    private void focusNameInput() {
        binding.inputEdit.setFocusable(true);
        binding.inputEdit.setFocusableInTouchMode(true);
        KeyboardUtils.showSoftInput(binding.inputEdit, Gravity.BOTTOM);
    }

    /**
     * Clears the bound book, position, cover and name so the next bindBook/show cycle starts from
     * a blank dialog; the colour selection is not reset here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        book = null;
        position = -1;
        coverPath = "";
        binding.secondIcon.setImageResource(0);
        binding.inputEdit.setText("");
    }

    /**
     * A null book only sets the add title and create mode, leaving the remaining fields as dismiss
     * left them; show then picks a random colour.
     */
    public void bindBook(Book book, int position) {
        binding.titleText.setText(book == null ? "添加本子" : "修改本子");
        this.book = book;
        this.position = position;
        if (book == null) {
            return;
        }
        // set cover image
        coverPath = book.getBackgroundUrl();
        if (!TextUtils.isEmpty(coverPath)) {
            binding.thirdIcon.setVisibility(View.VISIBLE);
        } else {
            binding.thirdIcon.setVisibility(View.INVISIBLE);
        }
        // "book_default_cover" is a stored marker for the bundled default cover image, not a file
        // name; any other value is resolved to a file path.
        if ("book_default_cover".equals(book.getBackgroundUrl())) {
            Glide.with(binding.secondIcon).load(R.mipmap.ic_book_default_cover)
                    .into(binding.secondIcon);
        } else {
            Glide.with(binding.secondIcon).load(FileUtils2.getFilePath(book.getBackgroundUrl()))
                    .into(binding.secondIcon);
        }
        binding.secondIcon.setBackgroundColor(AppResources.parseThemeColor(book.getColorHex()));
        // set name
        binding.inputEdit.setText(book.getName());
        // The cursor goes to the end of the trimmed text, e.g. "Notes  " places it at 5, before
        // the trailing spaces.
        binding.inputEdit.setSelection(binding.inputEdit.getTextTrim().length());
        // select color
        colorAdapter.setSelectedPosition(colorAdapter.getItems().indexOf(this.book.getColorHex()));
        binding.listView.scrollToPosition(colorAdapter.getSelectedPosition());
    }

    @Override
    public void onClick(View v) {
        // image_two closes, container2 opens the picker, text_two saves and third_icon removes the
        // cover.
        if (v.getId() == R.id.image_two) {
            dismiss();
        } else if (v.getId() == R.id.container2) {
            ImagePickerActivity.startPicker(getContext(), this::setCoverImage,
                    1, true, false);
        } else if (v.getId() == R.id.text_two) {
            // Without a listener there is nobody to save to, so the save button just closes.
            if (saveListener == null) {
                dismiss();
                return;
            }
            // An empty or whitespace-only name keeps the dialog open with a toast.
            if (TextUtils.isEmpty(binding.inputEdit.getTextTrim())) {
                ToastUtils.showTextToastLong(getContext(), "请输入本子名字");
                return;
            }

            // Edit mode goes to onUpdate with the original Book object; create mode goes to
            // onCreate. Both read the colour string at the adapter's current selection.
            if (book != null) {
                saveListener.onUpdate(book, position, FileUtils2.getFileName(coverPath),
                        binding.inputEdit.getTextTrim(), colorAdapter.getItem(colorAdapter.getSelectedPosition()));
            } else {
                saveListener.onCreate(FileUtils2.getFileName(coverPath), binding.inputEdit.getTextTrim(),
                        colorAdapter.getItem(colorAdapter.getSelectedPosition()));
            }
            dismiss();
        } else if (v.getId() == R.id.third_icon) {
            // Clearing the path and loading it into the preview blanks the image; the first row
            // reappears so a new cover can be chosen.
            coverPath = "";
            binding.thirdIcon.setVisibility(View.GONE);
            binding.firstRow.setVisibility(View.VISIBLE);
            Glide.with(binding.secondIcon).load(coverPath).apply(new RequestOptions().centerInside())
                    .into(binding.secondIcon);
        }
    }

    @Override
    public void show() {
        super.show();
        // Create mode only: picks a random preset, e.g. nextInt(12) returning 5 selects the sixth
        // colour, and paints the preview with it. Edit mode keeps the selection made by bindBook.
        if (book == null) {
            colorAdapter.setSelectedPosition(new Random().nextInt(colorAdapter.getDataCount()));
            binding.firstRow.setVisibility(View.VISIBLE);
            binding.secondIcon.setBackgroundColor(AppResources.parseThemeColor(colorAdapter.getItem(colorAdapter.getSelectedPosition())));
            binding.thirdIcon.setVisibility(View.GONE);
        }
        // Focus and keyboard wait 20 ms so they are requested after the window is shown.
        binding.inputEdit.postDelayed(this::focusNameInput, 20);
    }

    /**
     * bindBook also writes the title, so call this after bindBook for it to stick.
     */
    public void setTitle(String title) {
        binding.titleText.setText(title);
    }

    public void setSaveListener(SaveListener listener) {
        saveListener = listener;
    }
}
