/*
 * Supplies intro slides to a ViewPager. Each page inflates slide_layout, fills its image, heading
 * and text from the Slide at its position, adds itself to the container and is returned as the
 * page's key, which isViewFromObject compares by identity; destroyItem removes that same view.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.ixnodor.wheresapplk.R;

import app.group.model.Slide;

import java.util.ArrayList;

public class SlidePagerAdapter extends PagerAdapter {

    public LayoutInflater inflater;
    public ArrayList<Slide> slides;
    public Context context;


    public SlidePagerAdapter(Context context, ArrayList<Slide> slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires slide_layout's root to be a RelativeLayout, or removal throws
        // ClassCastException.
        container.removeView((RelativeLayout) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.slide_layout, container, false);

        ImageView slideImageView = (ImageView) view.findViewById(R.id.imageView2);
        TextView heading = (TextView) view.findViewById(R.id.heading);
        TextView description = (TextView) view.findViewById(R.id.information);

        // getSlideImage must return a drawable resource id.
        slideImageView.setImageDrawable(ContextCompat.getDrawable(context,slides.get(position).getSlideImage()));
        heading.setText(slides.get(position).getTitle());
        description.setText(slides.get(position).getText());


        // Without this addView the page is created but never shown.
        container.addView(view);
        return view;


    }



}
