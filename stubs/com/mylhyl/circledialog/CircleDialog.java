// Stand-in for circledialog's CircleDialog.Builder (com.mylhyl:circleDialog): collects what the
// dialog shows and hands it to a BaseCircleDialog, an androidx DialogFragment.
package com.mylhyl.circledialog;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.callback.ConfigInput;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.InputParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.mylhyl.circledialog.view.listener.OnInputCounterChangeListener;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;

/**
 * Builder only records each setting in its fields and returns itself for chaining; the text and
 * input parameter objects are created on first use, and setInputCounter and setPositiveInput
 * create the input ones even when nothing else configures them. show builds a BaseCircleDialog,
 * hands it this builder, applies cancelable, and shows it with the tag "circleDialog".
 */
public class CircleDialog {

    public static class Builder {
        String title, subTitle;
        TextParams text;
        Object items;
        OnLvItemClickListener itemListener;
        int bodyLayout;
        View bodyView;
        OnCreateBodyViewListener bodyListener;
        InputParams input;
        int counterMax;
        OnInputCounterChangeListener counterListener;
        String negativeText, positiveText;
        View.OnClickListener negativeListener, positiveListener;
        OnInputClickListener positiveInputListener;
        float width = 0.9f, maxHeight;
        int gravity = Gravity.CENTER;
        boolean cancelable = true, canceledOnTouchOutside = true;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setText(String text) {
            textParams().text = text;
            return this;
        }

        public Builder configText(ConfigText config) {
            config.onConfig(textParams());
            return this;
        }

        /** items: an array or a collection; each row shows an element's toString(). */
        public Builder setItems(Object items, OnLvItemClickListener listener) {
            this.items = items;
            this.itemListener = listener;
            return this;
        }

        public Builder setBodyView(int layoutRes, OnCreateBodyViewListener listener) {
            this.bodyLayout = layoutRes;
            this.bodyListener = listener;
            return this;
        }

        public Builder setBodyView(View view, OnCreateBodyViewListener listener) {
            this.bodyView = view;
            this.bodyListener = listener;
            return this;
        }

        public Builder setInputText(String text) {
            inputParams().text = text;
            return this;
        }

        public Builder setInputHint(String hint) {
            inputParams().hintText = hint;
            return this;
        }

        public Builder configInput(ConfigInput config) {
            config.onConfig(inputParams());
            return this;
        }

        public Builder setInputCounter(int maxLen, OnInputCounterChangeListener listener) {
            inputParams();
            this.counterMax = maxLen;
            this.counterListener = listener;
            return this;
        }

        public Builder setPositiveInput(String text, OnInputClickListener listener) {
            inputParams();
            this.positiveText = text;
            this.positiveInputListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /** Share of the screen width. */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        /** Share of the screen height the dialog may take at most. */
        public Builder setMaxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public BaseCircleDialog show(FragmentManager manager) {
            BaseCircleDialog dialog = new BaseCircleDialog();
            dialog.builder = this;
            dialog.setCancelable(cancelable);
            dialog.show(manager, "circleDialog");
            return dialog;
        }

        private TextParams textParams() {
            if (text == null) text = new TextParams();
            return text;
        }

        private InputParams inputParams() {
            if (input == null) input = new InputParams();
            return input;
        }
    }
}
