/*
 * Shows a first-launch consent dialog before handing off to PlatformActivity. onCreate checks a
 * stored flag. On a first launch it builds a guide dialog from the asset person.txt, whose two
 * 《-marked titles open the user agreement or privacy text in a second dialog. On later launches it
 * starts PlatformActivity and finishes at once. Agreeing stores the flag, closes the guide and
 * moves on; disagreeing only finishes this activity. Asset text is read line by line through
 * initAssets and getString, and every helper depends on the static mactivity being set first in
 * onCreate.
 */
package com.telriren.szqxdachen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class PersonInfoGuideActivity extends Activity{
    /**
     * Set in onCreate and used by every helper below for context, preferences and assets, so none
     * of them may run before onCreate.
     */
    public static Activity mactivity;
    private Dialog dialogPerson;
    private Dialog dialogPrivacy;

    /**
     * Preference key whose value reads as true until saveFirstEnterApp writes false.
     */
    private final String SP_IS_FIRST_ENTER_APP = "SP_IS_FIRST_ENTER_APP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Unity", "---------PersonInfoGuideActivity--------onCreate----------");
        setContentView(R.layout.person_info_guide_activity);
        // Must be assigned before isFirstEnterApp, which reads preferences through it.
        mactivity = this;
        if(isFirstEnterApp()){
            showPerson();
        }else {
            Intent intent = new Intent(mactivity, PlatformActivity.class);
            mactivity.startActivity(intent);
            finish();
        }
    }

    //获取是否第一次进入APP
    public boolean isFirstEnterApp() {
        // getPreferences is scoped to this activity class, and a missing key yields the default
        // true, which is treated as a first launch.
        SharedPreferences preferences = mactivity.getPreferences(MODE_PRIVATE);
        return preferences.getBoolean(SP_IS_FIRST_ENTER_APP, true);
    }

    //保存第一次进入APP
    public void saveFirstEnterApp() {
        SharedPreferences preferences = mactivity.getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SP_IS_FIRST_ENTER_APP, false);
        // apply writes asynchronously, so the caller can start the next activity and finish
        // without waiting on storage.
        editor.apply();
    }

    //个人信息业务弹窗
    public void showPerson() {
        //设置view
        View viewPerson = LayoutInflater.from(mactivity)
                .inflate(R.layout.dialog_person_info_guide_show, null);

        TextView tv_guide_content = viewPerson.findViewById(R.id.tv_guide_content);
        String contentPerson  = initAssets("person.txt");//数据
        tv_guide_content.setText(contentPerson);

        // The first and last 《 mark the two link titles. If the text holds only one 《, both
        // indices point at the same title.
        int startIndex01 = contentPerson.indexOf("《");
        int startIndex02 = contentPerson.lastIndexOf("《");

        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(contentPerson);

        // Each span covers six characters from its 《. For example, 《 at index 12 gives a clickable
        // range of 12 to 17, which fits a four-character title plus both brackets.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPrivacy("用户协议","register.txt");
            }
            @SuppressLint("ResourceAsColor")
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Links are drawn in the tomato colour without an underline.
                ds.setColor(mactivity.getResources().getColor(R.color.tomato));
                ds.setUnderlineText(false);
            }
        },startIndex01,startIndex01 + 6, 0);

        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPrivacy("隐私政策","privacy.txt");
            }
            @SuppressLint("ResourceAsColor")
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mactivity.getResources().getColor(R.color.tomato));
                ds.setUnderlineText(false);
            }
        },startIndex02,startIndex02 + 6, 0);

        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tv_guide_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_guide_content.setText(style, TextView.BufferType.SPANNABLE);

        //自定义布局弹窗
        dialogPerson = new Dialog(this, R.style.dialog);
        DisplayMetrics dMetrics = new DisplayMetrics();
        mactivity.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
        WindowManager.LayoutParams lParams = dialogPerson.getWindow().getAttributes();
        dialogPerson.setContentView(viewPerson);

        Window window = dialogPerson.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);//背景透明
        // Neither the back key nor an outside tap can close the guide, so the user must pick agree
        // or disagree.
        dialogPerson.setCancelable(false);//禁止点外部消失

        // Layout params are applied after show(). Width is 9/10 and height 3/5 of the display, and
        // the integer maths multiplies first, so a 1080 x 2340 screen gives 972 x 1404, anchored
        // to the bottom.
        dialogPerson.show();
        lParams.width = dMetrics.widthPixels * 9/10;
        lParams.height = dMetrics.heightPixels * 3/5;
        lParams.gravity = Gravity.BOTTOM;//改变dialog位置
        dialogPerson.getWindow().setAttributes(lParams);
    }

    //隐私政策/协议弹窗
    private void showPrivacy(String dialogTitle ,String dialogContent) {
        //数据
        String contentPrivacy  = initAssets(dialogContent);

        //设置view
        View viewPrivacy = LayoutInflater.from(mactivity).inflate(R.layout.dialog_privacy_show, null);
        TextView mTitle = viewPrivacy.findViewById(R.id.tv_title);
        TextView mContent = viewPrivacy.findViewById(R.id.tv_content);
        mTitle.setText(dialogTitle);
        mContent.setText(contentPrivacy);

        //自定义布局弹窗
        dialogPrivacy = new Dialog(this, R.style.dialog);
        DisplayMetrics dMetrics = new DisplayMetrics();
        mactivity.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
        WindowManager.LayoutParams lParams = dialogPrivacy.getWindow().getAttributes();
        dialogPrivacy.setContentView(viewPrivacy);
        Window window = dialogPrivacy.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);//背景透明
        dialogPrivacy.setCancelable(false);//禁止点外部消失
        dialogPrivacy.show();
        // Width is 4/5 of the display, for example 1080 gives 864, and the height follows the
        // content.
        lParams.width = dMetrics.widthPixels * 4/5;
        lParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lParams.gravity = Gravity.BOTTOM;//改变dialog位置
        dialogPrivacy.getWindow().setAttributes(lParams);
    }

    public View.OnClickListener onClickAgree() {
         // The flag is saved before moving on, so the next launch goes straight to
         // PlatformActivity.
         saveFirstEnterApp();

         dialogPerson.dismiss();
         Intent intent = new Intent(mactivity, PlatformActivity.class);
         mactivity.startActivity(intent);
         mactivity.finish();
        return null;
    }

    public void onClickEnter(View view){
         // Closes only the agreement or privacy dialog; the guide dialog underneath stays open for
         // a decision.
         dialogPrivacy.dismiss();
    }

    public void onClickAgree(View view){
        onClickAgree();
    }

    public void onClickDisagree(View view){
        // Finishes without saving the flag, so the guide appears again on the next launch.
        this.finish();
    }


    public String initAssets(String assets) {//单个
        InputStream mInputStream =  null;
        String mString = null;
        try {
            // Opens the file from the APK assets. On IOException the trace is printed and null is
            // returned.
            mInputStream = mactivity.getAssets().open(assets);
            mString = getString(mInputStream);
            mInputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return mString;
    }
    /* *
     * 将inputstream转换为string
     * */
    public String getString(InputStream mInputStream) {
        InputStreamReader mInputStreamReader = null ;
        try {
            mInputStreamReader = new InputStreamReader(mInputStream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        BufferedReader mBufferedReader = new BufferedReader(mInputStreamReader);
        StringBuffer mBuffer = new StringBuffer("");
        String line = null ;
        try {
            // readLine strips line terminators and the loop appends "\n" after every line, so
            // "a\r\nb" becomes "a\nb\n".
            while ((line = mBufferedReader.readLine()) != null ) {
                mBuffer.append(line);
                mBuffer.append("\n" );
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mBuffer.toString();
    }
}
