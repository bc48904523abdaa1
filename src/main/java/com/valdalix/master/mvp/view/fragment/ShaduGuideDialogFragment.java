/*
 * Full-screen guide dialog that cannot be cancelled by the user. It shows a message with a
 * red-highlighted part and a random "安全系数" score, plus two buttons that report onUse or onLater to
 * a ShaduGuideListener and then dismiss. The first-show flag is read from AppPreferences and
 * cleared on first display, and the show event and both clicks are logged with it. A callback
 * fires only if setListener was called before the tap; otherwise the buttons just dismiss and log.
 */
package com.valdalix.master.mvp.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import com.valdalix.master.utils.AppPreferences;
import com.zentetec.statistics.StatisticsLogger;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valdalix.master.base.BaseDialogFragment;
import com.valdalix.master.base.BaseMvpFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zennora.allround.R;

import java.util.Random;

public class ShaduGuideDialogFragment extends BaseDialogFragment{

    @Override
    public int getLayoutId() {
        return R.layout.ct;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners(View view) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Blocking both outside touches and the back key means that, within this class, the dialog
        // closes only through the two buttons' dismiss calls.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        // requestWindowFeature must run before content is set, so it comes before
        // super.onCreateView inflates the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Clearing the decor padding and setting MATCH_PARENT in both dimensions makes the
            // dialog window fill the screen.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The fragment argument is ignored; each call returns a plain new instance.
     */
    public static ShaduGuideDialogFragment newInstance(BaseMvpFragment fragment) {
        return new ShaduGuideDialogFragment();
    }

    public static ShaduGuideListener getListener(ShaduGuideDialogFragment fragment) {
        // Static accessor used by the anonymous click listeners to reach the listener field.
        return fragment.listener;
    }

    public static boolean isFirstShow(ShaduGuideDialogFragment fragment) {
        return fragment.isFirstShow;
    }

    @Override
    public void initViews(View view) {
        TextView textView = (TextView) view.findViewById(R.id.uq);
        String content = getResources().getString(R.string.hv);
        SpannableString spannableString = new SpannableString(content);
        // Colours characters 9 to 12 of the string resource red (end index 13 is exclusive).
        // setSpan throws if the resource text is shorter than 13 characters.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3232")), 9,
            13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

        TextView text2 = (TextView) view.findViewById(R.id.y5);
        // The score is 15 plus nextInt(21), so it ranges from 15 to 35. The prefix is five
        // characters, so the span from 5 to 7 covers exactly the two-digit number; for example,
        // "安全系数：27" colours "27".
        String counts = "安全系数："+(15+new Random().nextInt(21));
        SpannableString spannableString2 = new SpannableString(counts);
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3232")), 5,
                7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text2.setText(spannableString2);

        view.findViewById(R.id.y6).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                // If the listener is null, the click only dismisses and logs.
                if (getListener(ShaduGuideDialogFragment.this) != null) {
                    getListener(ShaduGuideDialogFragment.this).onUse();
                }
                dismiss();
                // isFirstShow is read at click time, by which point initViews has set it.
                StatisticsLogger.logEvent("VirusPopupUseClick",new String[]
                        {"ifFirst",isFirstShow ? "firstin" : "UnFirstin"});
            }
        });
        view.findViewById(R.id.xv).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                if (getListener(ShaduGuideDialogFragment.this) != null) {
                    getListener(ShaduGuideDialogFragment.this).onLater();
                }
                dismiss();
                StatisticsLogger.logEvent("VirusPopupLaterClick",new String[]
                        {"ifFirst",isFirstShow ? "firstin" : "UnFirstin"});
            }
        });
        // Because the default is true, the very first read returns true; writing false at once
        // makes every later instance log "UnFirstin".
        isFirstShow = AppPreferences.getInstance().getBoolean("ShaduGuideDialogFragment_show",true);
        if(isFirstShow) {
            AppPreferences.getInstance().putBoolean("ShaduGuideDialogFragment_show", false);
        }
        StatisticsLogger.logEvent("VirusPopupShow",new String[]{"ifFirst",isFirstShow ? "firstin" : "UnFirstin"});
    }

    /**
     * Set in initViews and false until then.
     */
    public boolean isFirstShow;

    /**
     * 事件回调的接口
     */
    public ShaduGuideListener listener;

    /**
     * 设置回调的监听者
     *
     * @param listener 回调对象
     */
    public void setListener(ShaduGuideListener listener) {
        this.listener = listener;
    }

    public interface ShaduGuideListener {
        void onUse();
        void onLater();
    }
}
