/*
 * Compound row view that inflates a fixed layout of a function label, an info text, two divider
 * lines, a more-arrow and an info icon, then sets their text and visibility from XML attributes.
 * Callers reach the two texts and the icon through the getters to change them at run time.
 */
package com.welbedex.shinetools.addstation.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welbedex.shinetools.R;

public class StationLineLayout extends ConstraintLayout {
    private TextView textInfo;
    private TextView textFun;
    private View topLine;
    private View bottomLine;
    private ImageView imgNext;
    private ImageView imgInfo;


    /**
     * Only the constructor that takes attributes inflates the layout and finds the children; after
     * this one, the getters return null.
     */
    public StationLineLayout(Context context) {
        super(context);

    }


    public StationLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the children directly, so init must run after this
        // call to find them by id.
        LayoutInflater.from(context).inflate(R.layout.custom_station_line_layout, this);
        init();
        // indices into R.styleable.StationLineLayout
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StationLineLayout);
        // Index 1 supplies the function label and index 5 the info text; an absent attribute gives
        // null, which leaves the text empty.
        textFun.setText(array.getString(1));
        textInfo.setText(array.getString(5));
        // The divider lines and the info icon default to GONE when their flag is unset.
        if (array.getBoolean(6, false)) {
            topLine.setVisibility(VISIBLE);
        } else {
            topLine.setVisibility(GONE);
        }
        if (array.getBoolean(0, false)) {
            bottomLine.setVisibility(VISIBLE);
        } else {
            bottomLine.setVisibility(GONE);
        }
        // This flag is inverted: true hides the arrow but keeps its space with INVISIBLE, while
        // false or absent shows it.
        if (array.getBoolean(4, false)) {
            imgNext.setVisibility(INVISIBLE);
        } else {
            imgNext.setVisibility(VISIBLE);
        }

        if (array.getBoolean(3, false)) {
            imgInfo.setVisibility(VISIBLE);
        } else {
            imgInfo.setVisibility(GONE);
        }
        // The array goes back to the shared pool here, so it must not be read afterwards.
        array.recycle();


    }

    private void init() {
        textFun = findViewById(R.id.textLineLayoutFunction);
        textInfo = findViewById(R.id.textLineLayoutInfo);
        topLine = findViewById(R.id.viewLineLayoutTopLine);
        bottomLine = findViewById(R.id.viewLineLayoutBottomLine);
        imgNext = findViewById(R.id.imgLineLayoutMore);
        imgInfo = findViewById(R.id.imgLineLayoutInfo);
    }


    public TextView getTextInfo() {
        return textInfo;
    }
    public TextView getFunTextInfo() {
        return textFun;
    }

    public ImageView getImgInfo() {
        return imgInfo;
    }
}
