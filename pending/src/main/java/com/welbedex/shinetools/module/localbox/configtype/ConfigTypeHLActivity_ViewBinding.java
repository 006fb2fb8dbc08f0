/*
 * Connects a ConfigTypeHLActivity to its layout by looking up views by resource ID, storing them
 * in the activity's fields, and routing taps on the setting button to the activity's
 * onViewClicked. Construction does all the lookups and wiring at once. A single later call to
 * unbind nulls those fields and detaches the click listener.
 */
package com.welbedex.shinetools.module.localbox.configtype;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class ConfigTypeHLActivity_ViewBinding implements Unbinder {
  private ConfigTypeHLActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor installed on this
   * button.
   */
  private View btnSettingView;

  public ConfigTypeHLActivity_ViewBinding(ConfigTypeHLActivity target) {
    // Searches the window's decor view, so any view in the activity's whole window can be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required; if an ID is missing or the view has the wrong type, ButterKnife
   * throws and names the quoted field in its message.
   */
  public ConfigTypeHLActivity_ViewBinding(final ConfigTypeHLActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    target.etContent1 = Utils.findRequiredViewAsType(source, R.id.etContent1, "field 'etContent1'", EditText.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'tvContent1'", TextView.class);
    View view;
    // Found as a plain View first so the same reference can be both cast into the field and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.btnSetting, "field 'btnSetting' and method 'onViewClicked'");
    target.btnSetting = Utils.castView(view, R.id.btnSetting, "field 'btnSetting'", Button.class);
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target, so the button keeps the activity reachable until
        // unbind clears it.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConfigTypeHLActivity target = this.target;
    // A second call to unbind finds target already null and fails instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.headerTitle = null;
    target.tvTitle1 = null;
    target.etContent1 = null;
    target.tvContent1 = null;
    target.btnSetting = null;

    // Removing the listener drops the button's reference to the captured activity, not just the
    // activity's reference to the button.
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
  }
}
