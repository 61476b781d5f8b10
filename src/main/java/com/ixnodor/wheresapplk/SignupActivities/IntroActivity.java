/*
 * Intro carousel. It builds five slides from string and drawable resources, shows them in a
 * ViewPager and keeps a row of dots below in step with the current page. Each page selection
 * rebuilds the dots through showDots, and IntroNextClickListener handles the Next button.
 */
package com.ixnodor.wheresapplk.SignupActivities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import adapters.SlidePagerAdapter;
import app.group.model.Slide;
import app.location2.IntroNextClickListener;

import com.ixnodor.wheresapplk.R;

import java.util.ArrayList;

public class IntroActivity extends AppCompatActivity {
    public ArrayList<Slide> slides;
    public ViewPager slidePager;
    public LinearLayout dotLayout;
    /**
     * Only page selection is acted on; it repaints the dots for the new position.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int i) {
            showDots(i);
        }
    };

    @Override
    public void attachBaseContext(Context newBase) {
        SharedPreferences settings = newBase.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        String lang = settings.getString("lang", "en");
        if (lang.equals("si")) {
            super.attachBaseContext(b.q.b0.a_2.z(newBase, "si"));
        } else if (lang.equals("ta")) {
            super.attachBaseContext(b.q.b0.a_2.z(newBase, "ta"));
        } else {
            super.attachBaseContext(b.q.b0.a_2.z(newBase, "en"));
        }
    }

    /**
     * Clears dotLayout, adds five fresh dots in colorPrimary, then colours dot i with
     * colorPrimaryDark. The fixed count of five matches the five slides, so i must be 0 to 4. For
     * page 2, the third dot is the dark one.
     */
    public void showDots(int i) {
        TextView[] dots = new TextView[5];
        dotLayout.removeAllViews();
        for (int j = 0; j < dots.length; j++) {
            dots[j] = new TextView(this);
            dots[j].setText(Html.fromHtml("&#8226"));
            dots[j].setTextSize(35);
            dots[j].setTextColor(getResources().getColor(R.color.colorPrimary));
            dotLayout.addView(dots[j]);
        }
        dots[i].setTextColor(getResources().getColor(R.color.colorPrimaryDark));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        slidePager = findViewById(R.id.slideViewpager);
        dotLayout = findViewById(R.id.dotLayout);
        slides = new ArrayList<>();
        slides.add(new Slide(getString(R.string.slide_title_1), getString(R.string.slide_text_1), R.drawable.family));
        slides.add(new Slide(getString(R.string.slide_title_2), getString(R.string.slide_text2), R.drawable.friends));
        slides.add(new Slide(getString(R.string.slide_title_3), getString(R.string.slide_text_3), R.drawable.diary));
        slides.add(new Slide(getString(R.string.slide_title_4), getString(R.string.slide_text_4), R.drawable.team));
        slides.add(new Slide(getString(R.string.slide_title_5), getString(R.string.slide_text_5), R.drawable.workers));
        PagerAdapter adapter = new SlidePagerAdapter(this, slides);
        slidePager.setAdapter(adapter);

        // Notifies after the adapter is set; slides is already complete at this point.
        adapter.notifyDataSetChanged();
        Button next = findViewById(R.id.next);
        // Draws the dots for page 0 before any page-change event arrives.
        showDots(0);
        slidePager.addOnPageChangeListener(pageChangeListener);

        next.setOnClickListener(new IntroNextClickListener(this));
    }
}
