/*
 * A vertical, centred panel that inflates view_error into itself and exposes setters for its
 * image, title, subtitle and retry button. The four child views are looked up once in the
 * constructor and kept in final fields, so the setters only change their content or visibility.
 * Taps on the retry button go to whichever OnRetryListener was set last; with none set, the tap
 * does nothing.
 */
package com.selvito.videostatus2020.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvito.videostatus2020.R;

/** What a screen shows instead of its content when loading fails or finds nothing: image, title, subtitle, retry. */
public class ErrorView extends LinearLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    private final ImageView image;
    private final TextView title;
    private final TextView subtitle;
    private final Button retry;
    private OnRetryListener onRetryListener;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflation has to happen before the findViewById calls below, since the child views come
        // from view_error.
        inflate(context, R.layout.view_error, this);
        image = findViewById(R.id.error_image);
        title = findViewById(R.id.error_title);
        subtitle = findViewById(R.id.error_subtitle);
        retry = findViewById(R.id.error_retry);
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryListener != null) {
                    onRetryListener.onRetry();
                }
            }
        });
    }

    public void setOnRetryListener(OnRetryListener listener) {
        onRetryListener = listener;
    }

    /**
     * Also makes the image visible again, undoing an earlier setImageVisibility(GONE).
     */
    public void setImage(int drawableRes) {
        image.setImageResource(drawableRes);
        image.setVisibility(VISIBLE);
    }

    public void setImageVisibility(int visibility) {
        image.setVisibility(visibility);
    }

    public void setTitle(int textRes) {
        title.setText(textRes);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setSubtitle(String text) {
        subtitle.setText(text);
    }

    public void setRetryButtonText(int textRes) {
        retry.setText(textRes);
    }

    public void setRetryButtonText(String text) {
        retry.setText(text);
    }

    /**
     * false uses GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
     */
    public void showRetryButton(boolean show) {
        retry.setVisibility(show ? VISIBLE : GONE);
    }
}
