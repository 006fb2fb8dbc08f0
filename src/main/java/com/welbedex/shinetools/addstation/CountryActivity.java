/*
 * Builds the country list by turning each ISO country code from Locale into its English display
 * name, sorts it ignoring case, and shows it through SelectCountryV2Adapter. Each edit of the
 * search box rebuilds the adapter's data from the full list, keeping the names that contain the
 * typed text. Touching a letter on the side strip scrolls to the first row filed under that
 * letter, and tapping a row returns its name and closes the screen.
 */
package com.welbedex.shinetools.addstation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Picks a country from the world's list (English names), filed by letter, with a text filter.
 * The pick comes back as extra "country" with result code 1.
 */
public class CountryActivity extends BaseActivity implements MyLetterView.OnTouchLetterListener, TextWatcher {

    /**
     * The full sorted list of names; filtering never changes it, only the adapter's data.
     */
    private final List<String> countries = new ArrayList<>();
    private SelectCountryV2Adapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oss_select_agent);
        findViewById(R.id.ivLeft).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.m225请选择);
        for (String code : Locale.getISOCountries()) {
            countries.add(new Locale("", code).getDisplayCountry(Locale.ENGLISH));
        }
        // Sorting here keeps every filtered list in order as well, because afterTextChanged copies
        // names in list order.
        Collections.sort(countries, String.CASE_INSENSITIVE_ORDER);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectCountryV2Adapter(R.layout.city_letter_item, new ArrayList<>());
        adapter.setOnItemClickListener((a, view, position) -> {
            setResult(1, new Intent().putExtra("country", adapter.getItem(position).getCityName()));
            finish();
        });
        recyclerView.setAdapter(adapter);
        ((MyLetterView) findViewById(R.id.mlv_city_letters)).setOnTouchLetterListener(this);
        EditText filter = findViewById(R.id.editText1);
        filter.addTextChangedListener(this);
        // Running the filter once with the box's current text fills the list on first display;
        // with empty text every name matches, since contains("") is always true.
        afterTextChanged(filter.getText());
    }

    @Override
    public void onTouchLetter(String s) {
        // Only a position of 0 or more scrolls the list, so a letter with no matching row, for
        // example after the filter has removed every name under it, leaves the list where it is.
        int position = adapter.getPositionForSection(s.charAt(0));
        if (position >= 0) recyclerView.scrollToPosition(position);
    }

    @Override
    public void onRelaseLetter() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both sides are lower-cased before contains, so typing "ger" matches "Germany".
        String filter = s.toString().toLowerCase();
        List<CitynameBean> beans = new ArrayList<>();
        for (String name : countries) {
            if (!name.toLowerCase().contains(filter)) continue;
            CitynameBean bean = new CitynameBean();
            bean.setCityName(name);
            bean.setPyName(PinYinUtil.getPinYin(name));
            // The first character of the pinyin form decides which letter the row is filed under,
            // which the side strip and getPositionForSection rely on.
            bean.setSortLetter(bean.getPyName().charAt(0));
            beans.add(bean);
        }
        adapter.replaceData(beans);
    }
}
