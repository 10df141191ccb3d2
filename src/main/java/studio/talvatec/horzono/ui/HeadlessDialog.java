package studio.talvatec.horzono.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

/**
 * Base of the activity's headless dialogs: a fragment without a view, added under its tag, that
 * starts its task (which runs on HrznApplication.executor), checks every 20 ms on the main thread
 * whether the task is done, as the screens do, and then calls the activity's matching refresh
 * method, which removes the dialog.
 */
abstract class HeadlessDialog extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (isDone()) {
                finish((HrznMainActivity) requireActivity());
            } else {
                handler.postDelayed(this, 20L);
            }
        }
    };

    /** Starts the task. Dialogs whose work the screens do themselves start none. */
    void start(HrznMainActivity activity) {
    }

    boolean isDone() {
        return true;
    }

    abstract void finish(HrznMainActivity activity);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        start((HrznMainActivity) requireActivity());
        handler.post(poll);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(poll);
        super.onDestroy();
    }
}
