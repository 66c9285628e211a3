// Stand-in for the FancyShowCaseView library (me.toptas.fancyshowcase): one guide step, a
// full-screen semi-transparent overlay with a title, dismissed by a tap.
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FancyShowCaseView extends FrameLayout {

    private final Activity activity;
    private final String title;
    private Runnable onDismissed;

    private FancyShowCaseView(Activity activity, String title) {
        super(activity);
        this.activity = activity;
        this.title = title;
        setBackgroundColor(0xB3000000);
        setClickable(true);

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        addView(titleView, params);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (onDismissed != null) {
            onDismissed.run();
        }
    }

    public String getTitle() {
        return title;
    }

    // Run after this step is dismissed (used by FancyShowCaseQueue).
    public void setOnDismissed(Runnable onDismissed) {
        this.onDismissed = onDismissed;
    }

    public static class Builder {

        private final Activity activity;
        private String title;
        private View focusView;
        private FocusShape focusShape = FocusShape.CIRCLE;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        // The overlay draws no focus, so neither its border colour nor its size.
        public Builder focusBorderColor(int focusBorderColor) {
            return this;
        }

        public Builder focusBorderSize(int focusBorderSize) {
            return this;
        }

        public Builder focusOn(View view) {
            this.focusView = view;
            return this;
        }

        public Builder focusShape(FocusShape focusShape) {
            this.focusShape = focusShape;
            return this;
        }

        public FancyShowCaseView build() {
            // focusOn and focusShape are kept but never passed on, so the overlay is a plain dim
            // layer with no cut-out, whereas the library draws a circle or rounded rectangle
            // around the focused view.
            return new FancyShowCaseView(activity, title);
        }
    }
}
