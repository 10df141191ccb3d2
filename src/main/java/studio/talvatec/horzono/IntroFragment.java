/*
 * Runs a six-page onboarding walkthrough in which each page shows an animated GIF from the app
 * assets with a title and description. Swipes, the next button and onCircleSelected all go through
 * slide, which updates the shared step field, animates the page out, then after slideDuration
 * redraws it with showPage and animates it back in. Moving past the last page stores completion in
 * the activity-scoped SettingsViewModel and notifies the host through
 * OnFragmentInteractionListener. onResume sends that notification at once when completion was
 * already stored. The host activity must implement the listener, or onAttach throws.
 */
package studio.talvatec.horzono;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import studio.talvatec.horzono.ui.TalvatecCirkelsView;
import studio.talvatec.horzono.ui.VeegRelativeLayout;

import app.ui.SettingsViewModel;
import app.ui.SwipeGestureListener;

import util.DisplayUtils;

public class IntroFragment extends Fragment implements TalvatecCirkelsView.OnCircleSelectedListener {

    private OnFragmentInteractionListener listener;
    private SettingsViewModel viewModel;

    private ImageButton backButton;
    private VeegRelativeLayout swipeLayout;
    private RelativeLayout slideLayout;
    private ConstraintLayout contentLayout;
    private ImageView gifView;
    private TextView titleView;
    private TextView descriptionView;
    private TalvatecCirkelsView circlesView;
    private MaterialButton nextButton;

    private GestureDetector gestureDetector;

    /**
     * Zero-based index of the current page, 0 to 5 in normal use; slide and onCircleSelected write
     * it, and showPage draws whatever value it is given.
     */
    private int step = 0;
    private boolean wasCompleted = false;
    private ViewPropertyAnimator slideAnimator;
    /**
     * Used as the length of both animations and as the postDelayed delay in milliseconds, so the
     * page is swapped when the slide-out ends.
     */
    private int slideDuration = 300;
    /**
     * Always set to 1000 or -1000 in slide before it is read, so this initial value is never used.
     */
    private float slideDistance = -50;

    public IntroFragment() {
        // Required empty public constructor
    }

    /**
     * Called with screen 0 and request 2 or 12 from slide, and with request 12 from onResume.
     */
    public interface OnFragmentInteractionListener {
        void onSelectionChanged(int screen, int request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.frag_intro, container, false);

        backButton = view.findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity and then ends the whole process.
                getActivity().finish();
                System.exit(0);
            }
        });
        swipeLayout = view.findViewById(R.id.relativelayout);
        // A left swipe moves forward and a right swipe moves back, matching slide's meaning of
        // right.
        gestureDetector = new GestureDetector(getActivity(), new SwipeGestureListener(swipeLayout) {
            @Override
            public boolean onSwipeLeft() {
                slide(false, true);
                return false;
            }
            @Override
            public boolean onSwipeRight() {
                slide(true, true);
                return false;
            }
            @Override
            public boolean onNoSwipe() {
                return false;
            }
        });
        swipeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch listener reports the event as handled only when the detector did not
                // consume it.
                return !gestureDetector.onTouchEvent(event);
            }
        });
        swipeLayout.setGestureDetector(gestureDetector);

        slideLayout = view.findViewById(R.id.slideLayout);
        contentLayout = view.findViewById(R.id.content);
        gifView = view.findViewById(R.id.gif);
        titleView = view.findViewById(R.id.title);
        descriptionView = view.findViewById(R.id.description);
        circlesView = view.findViewById(R.id.indicatorCircles);
        nextButton = view.findViewById(R.id.next);
        nextButton.setOnClickListener(clickListener);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // viewModel is set in onCreate, which runs before onResume; if it were null, wasCompleted
        // would keep its previous value.
        if (viewModel != null)
            wasCompleted = viewModel.isIntroCompleted();
        if (wasCompleted) {
            // listener is non-null here because onAttach either sets it or throws, and it is
            // cleared only in onDetach.
            listener.onSelectionChanged(0, 12);
        }

        // Every resume restarts the walkthrough at the first page, even if the user had moved
        // ahead before pausing.
        step = 0;
        ((AppCompatActivity)requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        showPage(step);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void slide(boolean right, boolean changeStep)
    {
        // The step only changes when changeStep is true; callers passing false have already set
        // step, so here right only picks the slide direction.
        int nextStep = step;
        if (changeStep) {
            if (!right) {
                nextStep++;
                // Example: on page 5 the next button gives nextStep 6, which stores completion and
                // sends requests 2 then 12 before the slide animation starts.
                if (nextStep == 6) {
                    viewModel.setIntroCompleted(true);
                    listener.onSelectionChanged(0, 2);
                    listener.onSelectionChanged(0, 12);
                }
            } else {
                nextStep--;
                // Going back from page 0 keeps step at 0, but the out-and-in animation still runs.
                if (nextStep < 0)
                    nextStep = 0;
            }
            step = nextStep;
        }

        // With right true the page leaves towards positive x and later enters from the left side.
        if (right)
            slideDistance = 1000;
        else
            slideDistance = -1000;

        // The returned animator is kept in slideAnimator so the fade-in started later replaces it.
        slideAnimator = DisplayUtils.fadeOut(slideLayout, slideDistance, slideDuration);
        slideAnimator.start();

        // Move the page in from the opposite side once it has slid out
        Handler handler = new Handler();
        // The runnable reads step when it fires, so a newer step set within the delay is the page
        // that gets drawn.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Places the layout on the opposite side before fading in. For example,
                // slideDistance 1000 puts it at x -1000.
                slideLayout.setX(-slideDistance);
                showPage(step);
                slideAnimator = DisplayUtils.fadeIn(slideLayout, slideDuration);
                slideAnimator.start();
            }
        }, slideDuration);
    }

    private void showPage(int nieuweStap)
    {

        // Draws six indicator circles with the current page marked.
        circlesView.setCircles(6, nieuweStap, false);
        // The label and icon are reset on every page, so leaving the last page restores the next
        // label after it showed done.
        nextButton.setText(getResources().getString(R.string.action_next));
        nextButton.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_right));

        switch (nieuweStap) {
            case 0:
                Glide.with(requireActivity()).load(Uri.parse("file:///android_asset/horzono-1-slepen-balken.gif")).into(gifView);
                titleView.setText(getResources().getString(R.string.intro_title_1));
                descriptionView.setText(getResources().getString(R.string.intro_text_1));
                break;
            case 1:
                Glide.with(requireActivity()).load(Uri.parse("file:///android_asset/horzono-2-thuis-knop.gif")).into(gifView);
                titleView.setText(getResources().getString(R.string.intro_title_2));
                descriptionView.setText(getResources().getString(R.string.intro_text_2));
                break;
            case 2:
                Glide.with(requireActivity()).load(Uri.parse("file:///android_asset/horzono-3-beschikbare-uren.gif")).into(gifView);
                titleView.setText(getResources().getString(R.string.intro_title_3));
                descriptionView.setText(getResources().getString(R.string.intro_text_3));
                break;
            case 3:
                Glide.with(requireActivity()).load(Uri.parse("file:///android_asset/horzono-4-datum-selectie.gif")).into(gifView);
                titleView.setText(getResources().getString(R.string.intro_title_4));
                descriptionView.setText(getResources().getString(R.string.intro_text_4));
                break;
            case 4:
                Glide.with(requireActivity()).load(Uri.parse("file:///android_asset/horzono-5-zoomen-zichtbare-uren.gif")).into(gifView);
                titleView.setText(getResources().getString(R.string.intro_title_5));
                descriptionView.setText(getResources().getString(R.string.intro_text_5));
                break;
            case 5:
                Glide.with(requireActivity()).load(Uri.parse("file:///android_asset/horzono-6-lokatie-details-en-selectie.gif")).into(gifView);
                titleView.setText(getResources().getString(R.string.intro_title_6));
                descriptionView.setText(getResources().getString(R.string.intro_text_6));
                // Only the last page turns the button into a done action, and the next tap
                // completes the intro through slide.
                nextButton.setText(getResources().getString(R.string.action_done));
                nextButton.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_logo));
                break;
        }
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the next button is wired to this listener, so every other id is ignored.
            switch (v.getId()) {
                case R.id.next:
                    slide(false, true);
                    break;
            }
        }
    };

    @Override
    public void onCircleSelected(int index) {
        // Tapping the current circle redraws the page without animation; a lower index slides back
        // and a higher one slides forward.
        if (index == step)
            showPage(step);
        else if (index < step) {
            // step is set before slide is called with changeStep false, so slide does not change it
            // again and only picks the direction.
            step = index;
            slide(true, false);
        } else {
            step = index;
            slide(false, false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Casting the context ties the listener's lifetime to attachment, and it is cleared again
        // in onDetach.
        if (context instanceof OnFragmentInteractionListener)
            listener = (OnFragmentInteractionListener)context;
        else
            throw new RuntimeException(context.toString() + " Intro fragment must implement OnFragmentInteractionListener");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so every fragment that asks the same activity's provider for
        // SettingsViewModel gets this same instance, including its completion flag.
        viewModel = new ViewModelProvider(getActivity()).get(SettingsViewModel.class);
    }

}
