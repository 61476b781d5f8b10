// Stand-in for SEmojis' EmojiconTextView: a TextView from the layouts; emoji are plain Unicode text here,
// drawn by the system font at the text size, so the emoji size is taken and not used.
package developer.semojis.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiconSize(int pixels) {
    }
}
