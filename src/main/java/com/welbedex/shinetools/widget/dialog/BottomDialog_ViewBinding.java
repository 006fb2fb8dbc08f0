package com.welbedex.shinetools.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

/**
 * Fills BottomDialog's view fields by looking up each id in a source view, and clears them again
 * on unbind. The one-argument constructor uses the dialog window's decor view as that source. Each
 * lookup is required and typed, so a missing id or a view of another class makes construction
 * fail.
 */
public class BottomDialog_ViewBinding implements Unbinder {
  private BottomDialog target;

  public BottomDialog_ViewBinding(BottomDialog target) {
    // The dialog's content view has to be set before this runs, since the decor view must already
    // hold the layout.
    this(target, target.getWindow().getDecorView());
  }

  public BottomDialog_ViewBinding(BottomDialog target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the view is absent or of the wrong
    // type.
    target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tv_tittle'", TextView.class);
    target.et_message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'et_message'", REditText.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_range = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tv_range'", TextView.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", RTextView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", RTextView.class);
    target.tv_out_of_range = Utils.findRequiredViewAsType(source, R.id.tv_out_of_range, "field 'tv_out_of_range'", TextView.class);
  }

  @Override
  public void unbind() {
    BottomDialog target = this.target;
    // Clearing target first means a second unbind call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tittle = null;
    target.et_message = null;
    target.tv_unit = null;
    target.tv_range = null;
    target.btn_cancel = null;
    target.btn_confirm = null;
    target.tv_out_of_range = null;
  }
}
