/*
 * Binds the manual-location screen's city, longitude and latitude fields and its next button into
 * a ManualLocationActivity, and routes button clicks to its onViewClicked. The constructor looks
 * up the views and unbind releases them, so unbind must come after binding and may run only once.
 */
package com.welbedex.shinetools.addstation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class ManualLocationActivity_ViewBinding implements Unbinder {
  private ManualLocationActivity target;

  private View view7f0900b3;

  /**
   * Uses the window's decor view as the root, so the activity's content must be set before this
   * runs or the required view lookups fail.
   */
  public ManualLocationActivity_ViewBinding(ManualLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManualLocationActivity_ViewBinding(final ManualLocationActivity target, View source) {
    this.target = target;

    View view;
    target.mEtCity = Utils.findRequiredViewAsType(source, R.id.etCity, "field 'mEtCity'", EditText.class);
    target.mEtlon = Utils.findRequiredViewAsType(source, R.id.etlon, "field 'mEtlon'", EditText.class);
    target.mEtlat = Utils.findRequiredViewAsType(source, R.id.etlat, "field 'mEtlat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btnNext, "field 'mBtnNext'", Button.class);
    // Kept so that unbind can detach the click listener from the same button.
    view7f0900b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ManualLocationActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCity = null;
    target.mEtlon = null;
    target.mEtlat = null;
    target.mBtnNext = null;

    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
  }
}
