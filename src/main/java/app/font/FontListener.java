/*
 * Callbacks delivering a note with an int action, a font name, or a chosen Font.
 */
package app.font;

import com.seltafen.xiaoyin.model.Font;
import com.seltafen.xiaoyin.model.Note;

public interface FontListener {
    void onNoteAction(Note note, int action);

    void onStringAction(String fontName);

    void onFontSelected(Font font);
}
