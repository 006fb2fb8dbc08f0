/*
 * Compound row view that inflates a fixed layout of a function label, a Switch, two divider lines
 * and an info icon, then sets the label and the visibility of the lines and icon from XML
 * attributes. Callers reach the switch and the icon through the getters to read or react to the
 * toggle.
 */
package com.welbedex.shinetools.addstation.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welbedex.shinetools.R;

public class StationSwitchLayout extends ConstraintLayout {
    private TextView textFun;
    private View topLine;
    private View bottomLine;
    private ImageView imgInfo;
    private Switch aSwitch;


    /**
     * Only the constructor that takes attributes inflates the layout, so after this one both
     * getters return null.
     */
    public StationSwitchLayout(Context context) {
        super(context);
    }

    public StationSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be attached before init, because init finds the children by id under
        // this view.
        LayoutInflater.from(context).inflate(R.layout.custom_station_switch_layout, this);
        init();
        // indices into R.styleable.StationSwitchLayout
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StationSwitchLayout);
        // Index 1 supplies the label; an absent attribute gives null, which leaves the text empty.
        textFun.setText(array.getString(1));
        // Indices 4, 0 and 2 control the top line, bottom line and info icon; each unset flag
        // hides its view with GONE.
        if (array.getBoolean(4, false)) {
            topLine.setVisibility(VISIBLE);
        } else {
            topLine.setVisibility(GONE);
        }
        if (array.getBoolean(0, false)) {
            bottomLine.setVisibility(VISIBLE);
        } else {
            bottomLine.setVisibility(GONE);
        }

        if (array.getBoolean(2, false)) {
            imgInfo.setVisibility(VISIBLE);
        } else {
            imgInfo.setVisibility(GONE);
        }
        // The array goes back to the shared pool here and must not be read afterwards.
        array.recycle();


    }

    private void init() {
        textFun = findViewById(R.id.textSwitchLayoutFunction);
        topLine = findViewById(R.id.viewSwitchLayoutTopLine);
        bottomLine = findViewById(R.id.viewSwitchLayoutBottomLine);
        aSwitch = findViewById(R.id.switchButton);
        imgInfo = findViewById(R.id.imgSwitchLayoutInfo);
    }

    public Switch getLayoutSwitch() {
        return aSwitch;
    }

    public ImageView getImgInfo() {
        return imgInfo;
    }
}
