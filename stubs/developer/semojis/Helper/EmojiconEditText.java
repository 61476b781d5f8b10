// Stand-in for SEmojis' EmojiconEditText: a EditText from the layouts; emoji are plain Unicode text here,
// drawn by the system font at the text size, so the emoji size is taken and not used.
package developer.semojis.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiconSize(int pixels) {
    }
}
