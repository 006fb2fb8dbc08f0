/*
 * Lets the user type a city, a longitude and a latitude. On Next it stores them, trimmed of
 * whitespace, in the shared Cons.regMap and closes with RESULT_OK. The values go in as the typed
 * strings. The back arrow closes without setting a result and leaves regMap unchanged.
 */
package com.welbedex.shinetools.addstation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.constant.Cons;
import com.welbedex.shinetools.utils.Position;

/**
 * Where the plant is, typed by hand: the city, longitude and latitude go to Cons.regMap and the
 * screen answers RESULT_OK; the caller reads them from there.
 */
public class ManualLocationActivity extends BaseActivity {
    @BindView(R.id.etCity)
    EditText mEtCity;
    @BindView(R.id.etlon)
    EditText mEtlon;
    @BindView(R.id.etlat)
    EditText mEtlat;
    @BindView(R.id.btnNext)
    Button mBtnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_location);
        // Binding has to follow setContentView, because the annotated fields are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);
        View header = findViewById(R.id.headerView);
        setHeaderImage(header, R.drawable.ov_back, Position.LEFT, v -> finish());
        setHeaderTitle(header, getString(R.string.m499手动输入));
    }

    @OnClick(R.id.btnNext)
    public void onViewClicked() {
        Cons.regMap.setRegCity(mEtCity.getText().toString().trim());
        Cons.regMap.setRegLng(mEtlon.getText().toString().trim());
        Cons.regMap.setRegLat(mEtlat.getText().toString().trim());
        // RESULT_OK tells the caller to read regMap; the values travel there, not in an Intent.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
