/*
 * Fetches pushed server messages and decides which modal dialog, if any, to show: a version-update
 * prompt or a privacy-policy prompt. getServerMessage parses the response array by each entry's
 * "type", compares the server version code with the installed one, and only when no update is due
 * falls through to showOtherDialog. That method compares the server privacy code with the one
 * saved under PRIVACY_CODE. The privacy dialog writes the new code back on confirm and calls the
 * application's exit on cancel, so it returns until accepted. Both dialogs choose Chinese or
 * English text by whether CommenUtils.getLanguageNew1 returns 0, and both cast the context to
 * FragmentActivity to show themselves.
 */
package com.welbedex.shinetools.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.WebViewActivity;
import com.welbedex.shinetools.bean.UpVersionBean;
import com.welbedex.shinetools.message.PrivacyBean;
import com.welbedex.shinetools.okhttp.callback.StringCallback;
import com.hjq.toast.ToastUtils;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.res.drawable.CircleDrawable;
import com.mylhyl.circledialog.res.values.CircleDimen;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetServerPushUtils {

    /**
     * Shared-preferences key for the privacy code the user last confirmed; it is parsed as a
     * decimal integer, and "0" is the default when nothing is saved.
     */
    public static final String PRIVACY_CODE = "privacy_code";

    /**
     * isShowMsg marks a user-triggered check. When it is true and no update is due, a "no update"
     * toast is shown and the privacy check is skipped; when it is false, the privacy dialog may
     * appear instead. Network errors are ignored and show nothing.
     */
    public static void getServerMessage(final Context context, final boolean isShowMsg){
        ShineToolsApi.getServerMessageShineTools(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // Only a "result" of "1" is handled, so any other response leaves the screen
                    // unchanged.
                    if("1".equals(jsonObject.optString("result"))){
                        JSONArray jsonArray = jsonObject.optJSONArray("obj");
                        UpVersionBean upVersionBean=null;
                        boolean isUpdate=false;
                        PrivacyBean privacyBean=null;
                        if(jsonArray!=null){
                            // Each matching entry overwrites the bean, so if two entries share a
                            // type the later one wins. Entries whose type is neither "2" nor "4"
                            // are skipped.
                            for(int index=0;index<jsonArray.length();index++){
                                JSONObject asJsonObject = jsonArray.optJSONObject(index);
                                String type = asJsonObject.optString("type");
                                switch (type){
                                    case "2":
                                        privacyBean=new Gson().fromJson(asJsonObject.toString(), PrivacyBean.class);
                                        break;
                                    case "4":
                                        upVersionBean=new Gson().fromJson(asJsonObject.toString(), UpVersionBean.class);
                                        break;
                                }
                            }
                        }
                        int serverVersionCode;
                        String serverVersionName="";
                        if(upVersionBean!=null){
                            serverVersionName = upVersionBean.getAndroid_version();
                            // A missing or non-numeric code throws NumberFormatException, which
                            // the outer catch swallows, so neither dialog nor toast appears.
                            // Example: server code "12" against installed 11 sets isUpdate;
                            // installed 12 or 13 clears it.
                            serverVersionCode=Integer.parseInt(upVersionBean.getAndroid_code());
                            int currentVersionCode = AppSystemUtils.getVersionCode(context);
                            isUpdate=currentVersionCode>=serverVersionCode?false:true;
                        }else{
                            isUpdate=false;
                        }
                        if(isUpdate){
                            showUpdataDialog(context,upVersionBean);
                        }else{
                            if(isShowMsg){
                                ToastUtils.show(R.string.soft_update_no);
                            }else{
                                // The false passed here is only a starting value, because
                                // showOtherDialog recomputes it from the privacy code whenever the
                                // bean carries one.
                                showOtherDialog(privacyBean,false,context);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The privacy dialog is shown only when the server code is strictly greater than the saved
     * one. For example, server "3" against saved "2" shows it, and "2" against "2" does not. A
     * null bean or an empty code keeps the passed flag. Non-numeric codes throw back into the
     * caller's catch.
     */
    private static void showOtherDialog(PrivacyBean privacyBean, boolean isUpdate,Context context) {
        if(privacyBean!=null){
            String savedCode = SharedPreferencesUnit.getInstance(context).get(PRIVACY_CODE, "0");
            String code = privacyBean.getCode();
            if(!TextUtils.isEmpty(code)){
                int serverCode=Integer.parseInt(code);
                int currentCode = Integer.parseInt(savedCode);
                if(serverCode-currentCode>0){
                    isUpdate=true;
                }else{
                    isUpdate=false;
                }
            }
        }
        if(isUpdate){
            showPrivateDialog(context,privacyBean);
        }

    }

    /**
     * Builds the non-cancelable policy dialog. Confirm saves the bean's code under PRIVACY_CODE,
     * so the same code no longer prompts. Cancel exits through the application object and then
     * dismisses. Callers must pass a non-null bean and a FragmentActivity context.
     */
    public static void showPrivateDialog(final Context context, final PrivacyBean bean) {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_policy_dialog, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvComfir = view.findViewById(R.id.tv_comfir);

        final String code = bean.getCode();


        int n = CommenUtils.getLanguageNew1();
        // Language 0 uses the Cn fields and any other value uses En. Literal backslash-n pairs
        // sent by the server become real line breaks before the HTML conversion.
        if(n == 0){
            String titleCn = bean.getTitleCn().replace("\\n", "\n");
            String contentCn = bean.getContentCn().replace("\\n", "\n");
            // In the Chinese branch, an empty title leaves both title and content at their layout
            // defaults. The English branch sets both unconditionally.
            if(!TextUtils.isEmpty(titleCn)){
                tvTitle.setText(titleCn);
                Spanned spanned = TextTypeUtils.toHtml(contentCn);
                SpannableStringBuilder spannable=new SpannableStringBuilder(spanned);
                // Each link's URLSpan is replaced by a click span and underline span over the same
                // range, and the URL is still read from the URLSpan.
                URLSpan[] spans = spannable.getSpans(0, spanned.length(), URLSpan.class);
                for (URLSpan urlSpan : spans) {
                    setLinkClickable(context,spannable, urlSpan);
                }
                tvContent.setText(spannable);
            }
        }else{
            String titleEn = bean.getTitleEn().replace("\\n", "\n");
            String contentEn = bean.getContentEn().replace("\\n", "\n");
            tvTitle.setText(titleEn);
            Spanned spanned = TextTypeUtils.toHtml(contentEn);
            SpannableStringBuilder spannable=new SpannableStringBuilder(spanned);
            URLSpan[] spans = spannable.getSpans(0, spanned.length(), URLSpan.class);
            for (URLSpan urlSpan : spans) {
                setLinkClickable(context,spannable, urlSpan);
            }
            tvContent.setText(spannable);//将内容样式序列化到页面上去
        }
        // LinkMovementMethod is what routes taps to the ClickableSpans that setLinkClickable
        // attaches; without it the links would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        CircleDialog.Builder builder = new CircleDialog.Builder();
        builder.setBodyView(view, holder -> {

        });
        builder.setGravity(Gravity.CENTER);
        builder.setCancelable(false);
        // The context must be a FragmentActivity, or this cast throws ClassCastException before
        // any listener is attached.
        final BaseCircleDialog show = builder.show(((FragmentActivity) context).getSupportFragmentManager());

        tvCancel.setOnClickListener(v -> {
            ShineToosApplication.getContext().exit();
            show.dialogDismiss();
        });
        tvComfir.setOnClickListener(v -> {
            SharedPreferencesUnit.getInstance(context).put(PRIVACY_CODE, code);
            show.dialogDismiss();
        });
        String h5UrlCn = bean.getH5UrlCn();
        String h5UrlEn = bean.getH5UrlEn();
        // A tap on the content view opens the language-matched H5 URL in WebViewActivity. When
        // that URL is empty, jump becomes null and nothing opens.
        tvContent.setOnClickListener(v -> {
            String jump=h5UrlCn;
            if(n ==0){
                    if(!TextUtils.isEmpty(h5UrlCn))jump=h5UrlCn;
                    else jump=null;
            }else{
                if(!TextUtils.isEmpty(h5UrlEn))jump=h5UrlEn;
                else jump=null;
            }
            if(!TextUtils.isEmpty(jump)){
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("web_url",jump);
                context.startActivity(intent);
            }
        });
    }


    /*最新版本更新的dialog*/
    private static void showUpdataDialog(final Context context, UpVersionBean upBean) {
        // Shows the non-cancelable update dialog, titled with the server version name and filled
        // with the language-matched change log. An empty log leaves the layout's default text.
        View layout= LayoutInflater.from(context).inflate(R.layout.app_update_layout,null);
        ImageView update_cancel_iv=layout.findViewById(R.id.iv_close);
        Button update_now_iv=layout.findViewById(R.id.btn_up_date);
        /*记录内容*/
        TextView descriction_tv = layout.findViewById(R.id.tv_log_real);

        /*版本更新*/
        TextView title_tv=layout.findViewById(R.id.tv_title);

        descriction_tv.setMovementMethod(LinkMovementMethod.getInstance());
        title_tv.setText(context.getString(R.string.version_updata)+":"+upBean.getAndroid_version());
        int n = CommenUtils.getLanguageNew1();
        if(n==0){
            String zh_cn = upBean.getZh_CN();
            if(!TextUtils.isEmpty(zh_cn)){
                descriction_tv.setText(zh_cn);
            }
        }else{
            String en_us = upBean.getEn_US();

            if(!TextUtils.isEmpty(en_us)){
                descriction_tv.setText(en_us);
            }

        }
        CircleDialog.Builder builder = new CircleDialog.Builder();
        // The body-view callback gives the layout a transparent background with the dialog radius
        // on all four corners.
        builder.setBodyView(layout, holder -> {
            CircleDrawable topRadius = new CircleDrawable(Color.TRANSPARENT, CircleDimen.DIALOG_RADIUS,
                    CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS, CircleDimen.DIALOG_RADIUS);
            layout.setBackground(topRadius);
        });
        builder.setGravity(Gravity.CENTER);
        builder.setCancelable(false);
        final BaseCircleDialog show = builder.show(((FragmentActivity) context).getSupportFragmentManager());
        // The close icon only dismisses. getServerMessage shows the dialog again on any later
        // check while the installed code stays lower.
        update_cancel_iv.setOnClickListener(v -> show.dialogDismiss());

        update_now_iv.setOnClickListener(v -> {
            // For language 0, the APK download address opens with ACTION_VIEW and the dialog stays
            // open. For other languages, the dialog is dismissed first and the store page opens.
            if(n==0){
                Uri uri = Uri.parse("https://cdn-download.com/apk/ShineTools/ShineTools.apk");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                context.startActivity(intent);
            }else{
                show.dialogDismiss();
                try{
                    // 跳转Google Play应用页面
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.welbedex.shinetools"));
                    intent.setPackage("com.android.vending");
                    // This throws when the Play Store package is absent, and the catch then opens
                    // the same page without a set package.
                    context.startActivity(intent);
                }catch (Exception e){
                    try{
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.welbedex.shinetools")));
                    }catch (Exception ignored){
                        // The toast is reached only when neither store intent can be started, and
                        // it shows that exception's message.
                        ToastUtils.show(ignored.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Swaps one URLSpan for a click span and an underline span covering the same start and end.
     * The URLSpan object stays captured by the closures so its URL can be read at tap time.
     * SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right at the end join the link.
     */
    private static void setLinkClickable(final Context context,final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                String url = urlSpan.getURL();
                if (url.contains("agreement.html")) {
                    jumpToAgreement(context, url);
                } else {
                    jumpToAgreement(context, url);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#009cff"));
            }
        };
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = urlSpan.getURL();
                // Every link is routed through jumpToAgreement, so links open inside
                // WebViewActivity rather than in an external browser.
                jumpToAgreement(context, url);
            }
        };
        // 设置下划线文本
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the colour is set here, since super is not called. The underline itself
                // comes from ClickableSpan's default drawing in clickSpan.
                ds.setColor(Color.parseColor("#009cff"));
            }
        };
        // The URLSpan is itself a ClickableSpan, so removing it keeps its default ACTION_VIEW
        // handling from competing with clickSpan for the same tap.
        clickableHtmlBuilder.removeSpan(urlSpan);
        clickableHtmlBuilder.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        clickableHtmlBuilder.setSpan(underlineSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }


    /**
     * Opens any link inside WebViewActivity. isPrivacy is true when the URL contains "privacy" in
     * any letter case; for example, a path ending "Privacy.html" gives true and one ending
     * "agreement.html" gives false.
     */
    private static void jumpToAgreement(Context context, String url) {
        boolean isPrivacy = url.toLowerCase().contains("privacy");
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("isPrivacy", isPrivacy);
        context.startActivity(intent);
    }
}
