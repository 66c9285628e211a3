// Stand-in for the FancyShowCaseView library (me.toptas.fancyshowcase): the queue that
// shows guide steps one after another.
package me.toptas.fancyshowcase;

import java.util.ArrayList;
import java.util.List;

public class FancyShowCaseQueue {

    private final List<FancyShowCaseView> queue = new ArrayList<>();

    public FancyShowCaseQueue add(FancyShowCaseView view) {
        queue.add(view);
        return this;
    }

    // Shows the first step; dismissing a step shows the next one.
    public void show() {
        if (queue.isEmpty()) {
            return;
        }
        FancyShowCaseView view = queue.remove(0);
        view.setOnDismissed(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
        view.show();
    }
}
