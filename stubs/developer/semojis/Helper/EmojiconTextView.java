// Stand-in for SEmojis' EmojiconTextView: a TextView; emoji are plain Unicode text here, drawn by
// the system font, and setEmojiconSize keeps the size (px) the library would draw them at.
package developer.semojis.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
    private int emojiconSize;

    public EmojiconTextView(Context context) {
        super(context);
        emojiconSize = (int) getTextSize();
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emojiconSize = (int) getTextSize();
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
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
