/*
 * Holds the title, text and image of one slide. slideImage is kept as a plain int rather than as a
 * loaded image, and all three values stay mutable after construction.
 */
package app.group.model;

public class Slide {
    private String title,text;
    private int slideImage;

    public Slide(String title, String text, int slideImage) {
        this.title = title;
        this.text = text;
        this.slideImage = slideImage;
    }

    public int getSlideImage() {
        return slideImage;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setSlideImage(int slideImage) {
        this.slideImage = slideImage;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
