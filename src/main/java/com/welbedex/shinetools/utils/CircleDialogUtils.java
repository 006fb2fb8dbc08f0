/*
 * Builds the app's dialogs with CircleDialog's Builder; each is shown through a FragmentManager
 * and the shown BaseCircleDialog is returned. Input dialogs hand confirmed text to
 * OnInputClickListener, whose two sub-interfaces route onClick to their own method names.
 * showInputValueDialog delegates to showSPHInputValueDialog, and showCommentInputDialog to
 * showCustomInputDialog. The second showCommentDialog wraps both button listeners so that onClose
 * runs after either button.
 */
package com.welbedex.shinetools.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigInput;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;
import com.welbedex.shinetools.R;

import java.util.List;

/**
 * The app's common dialogs, all built on CircleDialog.
 */
public class CircleDialogUtils {

    /** Receives the text confirmed in an input dialog. */
    public interface OnInputClickListener {
        /**
         * Called from showSPHInputValueDialog, the text is already trimmed and never empty.
         */
        void onClick(String text);
    }

    /** The same callback under the name used by the value-setting screens. */
    public interface InputValueListener extends OnInputClickListener {
        void inputValue(String value);

        /**
         * With onClick given by default, inputValue is the only abstract method, so a lambda for
         * it can be passed wherever an OnInputClickListener is expected.
         */
        @Override
        default void onClick(String text) {
            inputValue(text);
        }
    }

    /** The same callback under the name used by the PF screens. */
    public interface OnInputClickCallback extends OnInputClickListener {
        void onInputConfirm(String text);

        /**
         * Same bridge as InputValueListener: a lambda for onInputConfirm serves as an
         * OnInputClickListener.
         */
        @Override
        default void onClick(String text) {
            onInputConfirm(text);
        }
    }

    /**
     * Button callbacks for showUSUpdataDialog, which is not cancelable, so its buttons are the way
     * it closes.
     */
    public interface OndialogClickListeners {
        void buttonOk();

        void buttonCancel();
    }

    public static BaseCircleDialog showCommentDialog(FragmentActivity activity, String title, String text, String positive,
                                                     String negative, int gravity, View.OnClickListener positiveListener,
                                                     View.OnClickListener negativeListener) {
        // Width 0.8f is a fraction of the screen width, as in the other builders here.
        CircleDialog.Builder builder = new CircleDialog.Builder()
                .setTitle(title)
                .setText(text)
                .setGravity(gravity)
                .setWidth(0.8f)
                .setPositive(positive, positiveListener);
        // An empty negative text leaves the dialog with one button.
        if (negative != null && !negative.isEmpty()) builder.setNegative(negative, negativeListener);
        return builder.show(activity.getSupportFragmentManager());
    }

    /** As above; onClose is told after either button closed the dialog. */
    public static BaseCircleDialog showCommentDialog(FragmentActivity activity, String title, String text, String positive,
                                                     String negative, int gravity, View.OnClickListener positiveListener,
                                                     View.OnClickListener negativeListener, DialogInterface.OnDismissListener onClose) {
        // Without onClose the plain overload is used unchanged.
        if (onClose == null) {
            return showCommentDialog(activity, title, text, positive, negative, gravity, positiveListener, negativeListener);
        }
        // Each wrapper runs the caller's listener first, when there is one, then onClose with a
        // null dialog, since a button click has no DialogInterface to pass. onClose fires only on
        // these button clicks, not when the dialog is closed another way.
        return showCommentDialog(activity, title, text, positive, negative, gravity, v -> {
            if (positiveListener != null) positiveListener.onClick(v);
            onClose.onDismiss(null);
        }, v -> {
            if (negativeListener != null) negativeListener.onClick(v);
            onClose.onDismiss(null);
        });
    }

    public static BaseCircleDialog showNotitleDialog(FragmentActivity activity, String text) {
        return new CircleDialog.Builder()
                .setText(text)
                .setWidth(0.8f)
                .show(activity.getSupportFragmentManager());
    }

    public static BaseCircleDialog showCommentBodyView(Context context, View bodyView, String title, FragmentManager fragmentManager,
                                                       OnCreateBodyViewListener listener, int gravity, float width,
                                                       float maxHeight, boolean cancelable) {
        CircleDialog.Builder builder = new CircleDialog.Builder()
                .setBodyView(bodyView, listener)
                .setGravity(gravity)
                .setWidth(width)
                .setMaxHeight(maxHeight)
                .setCancelable(cancelable);
        // A null or empty title leaves the dialog untitled.
        if (title != null && !title.isEmpty()) builder.setTitle(title);
        return builder.show(fragmentManager);
    }

    public static BaseCircleDialog showCommentBodyDialog(float width, float maxHeight, View bodyView, FragmentManager fragmentManager,
                                                         OnCreateBodyViewListener listener, int gravity, boolean cancelable) {
        // Like showCommentBodyView but never titled, and with its arguments in another order.
        return new CircleDialog.Builder()
                .setBodyView(bodyView, listener)
                .setGravity(gravity)
                .setWidth(width)
                .setMaxHeight(maxHeight)
                .setCancelable(cancelable)
                .show(fragmentManager);
    }

    public static BaseCircleDialog showCommentItemDialog(FragmentActivity activity, String title, List<?> items, int gravity,
                                                         OnLvItemClickListener listener, View.OnClickListener negativeListener) {
        // A picked row goes to listener; the only button is the all_no one, and the height is
        // capped at half the screen.
        return new CircleDialog.Builder()
                .setTitle(title)
                .setItems(items, listener)
                .setGravity(gravity)
                .setWidth(0.7f)
                .setMaxHeight(0.5f)
                .setNegative(activity.getString(R.string.all_no), negativeListener)
                .show(activity.getSupportFragmentManager());
    }

    /** Asks for a value; the confirmed text goes to the listener. */
    public static BaseCircleDialog showInputValueDialog(FragmentActivity activity, String title, String hint, String text,
                                                        OnInputClickListener listener) {
        // A scale of 1 makes the plain value dialog the numeric one with no step.
        return showSPHInputValueDialog(activity, title, hint, text, 1, listener);
    }

    /**
     * Asks for a number; scale is the caller's step (1, 10, 100 ...) and the caller checks and
     * converts the text.
     */
    public static BaseCircleDialog showSPHInputValueDialog(FragmentActivity activity, String title, String hint, String text,
                                                           int scale, OnInputClickListener listener) {
        // Unlike showCustomInputDialog, the input handler here decides whether the dialog closes:
        // returning false keeps it open.
        return new CircleDialog.Builder()
                .setTitle(title)
                .setInputText(text)
                .setInputHint(hint)
                .setWidth(0.8f)
                .setGravity(Gravity.CENTER)
                .setNegative(activity.getString(R.string.all_no), null)
                .setPositiveInput(activity.getString(R.string.all_ok), (input, v) -> {
                    // An empty entry keeps the dialog open and calls nobody.
                    if (input == null || input.trim().isEmpty()) return false;
                    // The text handed on is trimmed, e.g. " 12 " arrives as "12".
                    listener.onClick(input.trim());
                    // Returning true closes the dialog once the listener has run.
                    return true;
                })
                .show(activity.getSupportFragmentManager());
    }

    public static BaseCircleDialog showCommentInputDialog(FragmentActivity activity, String title, String hint, String text,
                                                          boolean cancelable, com.mylhyl.circledialog.view.listener.OnInputClickListener listener) {
        // Centred, no subtitle, no input config, and a cancel button with no listener of its own.
        return showCustomInputDialog(activity, title, hint, text, "", cancelable, Gravity.CENTER,
                activity.getString(R.string.all_ok), listener, activity.getString(R.string.all_no), null, null);
    }

    public static BaseCircleDialog showCustomInputDialog(FragmentActivity activity, String title, String hint, String text,
                                                         String subTitle, boolean cancelable, int gravity, String positive,
                                                         com.mylhyl.circledialog.view.listener.OnInputClickListener listener,
                                                         String negative, ConfigInput configInput, View.OnClickListener negativeListener) {
        CircleDialog.Builder builder = new CircleDialog.Builder()
                .setTitle(title)
                .setInputHint(hint)
                .setInputText(text)
                .setCancelable(cancelable)
                .setGravity(gravity)
                .setWidth(0.8f)
                .setNegative(negative, negativeListener)
                .setPositiveInput(positive, listener);
        // A null configInput keeps CircleDialog's default input settings.
        if (configInput != null) builder.configInput(configInput);
        // The subtitle is added only when non-empty.
        if (subTitle != null && !subTitle.isEmpty()) builder.setSubTitle(subTitle);
        return builder.show(activity.getSupportFragmentManager());
    }

    public static BaseCircleDialog showUSUpdataDialog(FragmentActivity activity, String title, String content, String oldVersion,
                                                      String newVersion, OndialogClickListeners listeners) {
        // Content, old version and new version are separated by blank lines, e.g.
        // "Update?\n\nV1\n\nV2".
        String text = content + "\n\n" + oldVersion + "\n\n" + newVersion;
        // Not cancelable, so the dialog ends only through buttonOk or buttonCancel.
        return new CircleDialog.Builder()
                .setTitle(title)
                .setText(text)
                .setWidth(0.8f)
                .setCancelable(false)
                .setPositive(activity.getString(R.string.all_ok), v -> listeners.buttonOk())
                .setNegative(activity.getString(R.string.all_no), v -> listeners.buttonCancel())
                .show(activity.getSupportFragmentManager());
    }
}
