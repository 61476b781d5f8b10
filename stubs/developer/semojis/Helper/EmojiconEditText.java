// Stand-in for SEmojis' EmojiconEditText: an EditText; emoji are plain Unicode text here, drawn by
// the system font, and setEmojiconSize keeps the size (px) the library would draw them at.
package developer.semojis.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    private int emojiconSize;

    public EmojiconEditText(Context context) {
        super(context);
        emojiconSize = (int) getTextSize();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        emojiconSize = (int) getTextSize();
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        emojiconSize = (int) getTextSize();
    }

    public void setEmojiconSize(int pixels) {
        this.emojiconSize = pixels;
    }

    public int getEmojiconSize() {
        return emojiconSize;
    }
}
