// Stand-in for UniversalVideoView's controller (com.linsea:universalvideoview), which no registry serves.
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Title, back button and error text over the video. The back button belongs to full-screen mode,
 * which this stand-in never enters, so it stays INVISIBLE.
 */
public class UniversalMediaController extends FrameLayout {
    private final TextView title;
    private View loadingView;

    /**
     * This stub builds only a title, a hidden back button and an error text, whereas the library's
     * controller also has play and pause buttons and a seek bar.
     */
    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        ImageView backButton = new ImageView(context);
        backButton.setId(R.id.back_btn);
        backButton.setVisibility(INVISIBLE);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START));
        TextView errorText = new TextView(context);
        errorText.setId(R.id.error_text);
        errorText.setTextColor(Color.WHITE);
        errorText.setVisibility(GONE);
        addView(errorText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setOnLoadingView(int layoutRes) {
        loadingView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(loadingView);
    }

    void hideLoading() {
        if (loadingView != null) loadingView.setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
