/*
 * Signup country screen. It fills a spinner with country names, preselects the SIM's country and
 * shows a different hint for LK SIMs. The Next button passes the activity and spinner to
 * CountrySelectListener.
 */
package com.ixnodor.wheresapplk.SignupActivities;

import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.common.countries.CountryCodes;
import app.location2.CountrySelectListener;

import com.ixnodor.wheresapplk.R;

import java.util.Arrays;
import java.util.List;

public class CountryActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);

        final Spinner spinner = findViewById(R.id.spinnerCountries);
        final TextView textView = findViewById(R.id.already_selected);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, CountryCodes.countryNames);
        spinner.setAdapter(adapter);

        TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The SIM country code is uppercased so it can match LK and the entries of isoCodes.
        String sim = manager.getSimCountryIso().toUpperCase();

        if (sim.equals("LK")) {
            textView.setText(R.string.click_next_already_select2);
        } else {
            textView.setText(R.string.click_next_already_select);

        }

        // The index found in isoCodes is used as a position in the countryNames spinner, so the
        // two arrays must be in the same order. indexOf returns -1 when the SIM code is not
        // listed.
        List<String> list = Arrays.asList(CountryCodes.isoCodes);
        int resId = list.indexOf(sim);
        spinner.setSelection(resId);

        Button nextButton = findViewById(R.id.pnext);
        nextButton.setOnClickListener(new CountrySelectListener(this, spinner));
    }
}
