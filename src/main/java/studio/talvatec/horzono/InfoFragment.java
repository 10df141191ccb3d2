/*
 * Help screen that shows either static info text with link and option buttons or a six-page
 * animated tutorial carousel, switched by a toggle button. onCreateView binds the views, reads the
 * dark-mode and loaded flags from the activity's SettingsViewModel, colors the views and wires the
 * listeners. The carousel is driven by the next button, left and right swipes and the indicator
 * circles, which all feed animateSlide and showPage, with pageIndex as the shared position. The
 * host activity must implement PageListener, which is captured in onAttach and cleared in
 * onDetach.
 */
package studio.talvatec.horzono;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import app.ui.SettingsViewModel;
import app.ui.SwipeGestureListener;

import studio.talvatec.horzono.ui.TalvatecCirkelsView;
import studio.talvatec.horzono.ui.VeegRelativeLayout;

import util.DisplayUtils;
import util.HtmlUtils;

public class InfoFragment extends Fragment implements TalvatecCirkelsView.OnCircleSelectedListener {
    /**
     * Read once in onCreateView. It picks the color set in applyTheme and is passed to the
     * indicator circles on every showPage.
     */
    private boolean isDarkTheme = false;
    /**
     * Copied from SettingsViewModel.isLoaded(); when true, setupViews hides option six.
     */
    private boolean isLimited = false;
    /**
     * Current tutorial page, kept within 0..5 by the wrap-around in animateSlide.
     */
    private int pageIndex = 0;
    /**
     * Starts true so that the toggle in setupViews lands on the text sections. After that, true
     * means the carousel is showing and false means the text is showing.
     */
    private boolean expanded = true;
    /**
     * Horizontal offset of the current slide-out; animateSlide overwrites it with -1000 or 1000
     * before each use.
     */
    private float slideOffset = -50.0F;
    private FrameLayout rootFrame;
    private ScrollView scrollView;
    private MaterialButton optionFiveButton;
    private MaterialButton optionFourButton;
    private RelativeLayout headerLayout;
    private MaterialButton optionOneButton;
    private MaterialButton optionSixButton;
    private TextView tutorialDescription;
    private TextView headingFourView;
    private MaterialButton optionThreeButton;
    private TalvatecCirkelsView circlesView;
    private TextView detailText;
    private TextView footerText;
    private RelativeLayout slideContainer;
    private TextView tutorialTitle;
    private MaterialButton toggleButton;
    private ImageView tutorialImage;
    private TextView introText;
    private VeegRelativeLayout swipeLayout;
    private GestureDetector gestureDetector;
    private ImageButton closeButton;
    private SettingsViewModel viewModel;
    private TextView sectionTwoText;
    /**
     * Host activity captured in onAttach and set to null in onDetach.
     */
    private InfoFragment.PageListener listener;
    /**
     * Animator of the slide in progress; the delayed step in animateSlide replaces it with the
     * fade-in animator.
     */
    private ViewPropertyAnimator slideAnimator;

    /**
     * Colors the bound views for one theme, so it must run after bindViews. The dark branch also
     * sets button text and icon tints, while the light branch sets only strokes and leaves text
     * and icons at their layout colors.
     */
    private void applyTheme(boolean isDark) {
        if (isDark) {
            this.rootFrame.setBackgroundColor(this.getResources().getColor(R.color.appDark));
            this.headerLayout.setBackgroundColor(this.getResources().getColor(R.color.appDarkCard));
            this.introText.setTextColor(this.getResources().getColor(R.color.darkText));
            this.detailText.setTextColor(this.getResources().getColor(R.color.darkText));
            this.footerText.setTextColor(this.getResources().getColor(R.color.darkText));
            this.tutorialTitle.setTextColor(this.getResources().getColor(R.color.darkText));
            this.tutorialDescription.setTextColor(this.getResources().getColor(R.color.darkText));
            this.optionOneButton.setStrokeColor(ColorStateList.valueOf(this.getResources().getColor(R.color.darkText)));
            this.optionOneButton.setTextColor(ColorStateList.valueOf(this.getResources().getColor(R.color.darkIcon)));
            this.optionOneButton.setIconTint(ColorStateList.valueOf(this.getResources().getColor(R.color.darkIcon)));
            this.toggleButton.setStrokeColor(ColorStateList.valueOf(this.getResources().getColor(R.color.darkText)));
            this.toggleButton.setTextColor(ColorStateList.valueOf(this.getResources().getColor(R.color.darkIcon)));
            this.toggleButton.setIconTint(ColorStateList.valueOf(this.getResources().getColor(R.color.darkIcon)));
            this.sectionTwoText.setTextColor(this.getResources().getColor(R.color.darkText));
            this.optionThreeButton.setStrokeColor(ColorStateList.valueOf(this.getResources().getColor(R.color.darkText)));
            this.optionThreeButton.setTextColor(ColorStateList.valueOf(this.getResources().getColor(R.color.darkIcon)));
            this.optionThreeButton.setIconTint(ColorStateList.valueOf(this.getResources().getColor(R.color.darkIcon)));
            this.headingFourView.setTextColor(this.getResources().getColor(R.color.darkText));
            this.optionFourButton.setStrokeColor(ColorStateList.valueOf(this.getResources().getColor(R.color.darkText)));
            this.optionFourButton.setTextColor(ColorStateList.valueOf(this.getResources().getColor(R.color.darkIcon)));
            this.optionFourButton.setIconTint(ColorStateList.valueOf(this.getResources().getColor(R.color.darkIcon)));
            this.optionFiveButton.setStrokeColor(ColorStateList.valueOf(this.getResources().getColor(R.color.darkText)));
            this.optionFiveButton.setTextColor(ColorStateList.valueOf(this.getResources().getColor(R.color.darkIcon)));
            this.optionFiveButton.setIconTint(ColorStateList.valueOf(this.getResources().getColor(R.color.darkIcon)));
            this.optionSixButton.setStrokeColor(ColorStateList.valueOf(this.getResources().getColor(R.color.darkText)));
            this.optionSixButton.setTextColor(ColorStateList.valueOf(this.getResources().getColor(R.color.darkIcon)));
            this.optionSixButton.setIconTint(ColorStateList.valueOf(this.getResources().getColor(R.color.darkIcon)));
        } else {
            this.rootFrame.setBackgroundColor(this.getResources().getColor(R.color.whiteColor));
            this.headerLayout.setBackgroundColor(this.getResources().getColor(R.color.appLightCard));
            this.introText.setTextColor(this.getResources().getColor(R.color.blackColor));
            this.detailText.setTextColor(this.getResources().getColor(R.color.blackColor));
            this.footerText.setTextColor(this.getResources().getColor(R.color.blackColor));
            this.tutorialTitle.setTextColor(this.getResources().getColor(R.color.blackColor));
            this.tutorialDescription.setTextColor(this.getResources().getColor(R.color.blackColor));
            this.optionOneButton.setStrokeColor(ColorStateList.valueOf(this.getResources().getColor(R.color.blackLine)));
            this.toggleButton.setStrokeColor(ColorStateList.valueOf(this.getResources().getColor(R.color.blackLine)));
            this.optionThreeButton.setStrokeColor(ColorStateList.valueOf(this.getResources().getColor(R.color.blackLine)));
            this.sectionTwoText.setTextColor(this.getResources().getColor(R.color.blackColor));
            this.headingFourView.setTextColor(this.getResources().getColor(R.color.blackColor));
            this.optionFourButton.setStrokeColor(ColorStateList.valueOf(this.getResources().getColor(R.color.blackLine)));
            this.optionFiveButton.setStrokeColor(ColorStateList.valueOf(this.getResources().getColor(R.color.blackLine)));
            this.optionSixButton.setStrokeColor(ColorStateList.valueOf(this.getResources().getColor(R.color.blackLine)));
        }

    }

    /**
     * Shared by the next, toggle, both link and option five and six buttons, and routes by view
     * id. The option buttons report screen 5 with request 5 or 6 to the host instead of acting
     * here.
     */
    private final OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.next) {
                // Same step as a left swipe: advance one page with wrap-around.
                InfoFragment.this.animateSlide(false, true);
            } else if(view.getId() == R.id.info_wissel) {
                InfoFragment.this.toggleExpandedState();
            } else if(view.getId() == R.id.info_link_een) {
                InfoFragment.this.openLink(false);
            } else if(view.getId() == R.id.info_link_twee) {
                InfoFragment.this.openLink(true);
            } else if(view.getId() == R.id.info_optie_vijf) {
                InfoFragment.this.listener.onSelectionChanged(5, 5);
            } else if(view.getId() == R.id.info_optie_zes) {
                InfoFragment.this.listener.onSelectionChanged(5, 6);
            }

        }
    };
    /**
     * Attached only to the close button; it opens the second URL, the same target as option four.
     */
    private final OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.info_sluit_button) {
                InfoFragment.this.openLink(true);
            }
        }
    };

    /**
     * Must run after bindViews, once per view. It ends with toggleExpandedState, so the first call
     * shows the text sections.
     */
    private void setupViews() {
        // The HTML resource text goes through HtmlUtils.fromHtml and then
        // DisplayUtils.trimTrailingWhitespace before display; sections two and four are filled the
        // same way.
        this.footerText.setText(DisplayUtils.trimTrailingWhitespace(HtmlUtils.fromHtml(this.getString(R.string.info_voettekst_html))));
        this.optionOneButton.setOnClickListener(this.buttonClickListener);
        this.toggleButton.setOnClickListener(this.buttonClickListener);
        this.sectionTwoText.setText(DisplayUtils.trimTrailingWhitespace(HtmlUtils.fromHtml(this.getString(R.string.info_sectie_twee_html))));
        this.optionThreeButton.setOnClickListener(this.buttonClickListener);
        this.headingFourView.setText(DisplayUtils.trimTrailingWhitespace(HtmlUtils.fromHtml(this.getString(R.string.info_kop_vier_html))));
        this.optionFourButton.setOnClickListener(this.buttonClickListener);
        this.optionFiveButton.setOnClickListener(this.buttonClickListener);
        // When limited, option six is hidden and gets no click listener.
        if(this.isLimited) {
            this.optionSixButton.setVisibility(View.GONE);
        } else {
            this.optionSixButton.setVisibility(View.VISIBLE);
            this.optionSixButton.setOnClickListener(this.buttonClickListener);
        }

        this.closeButton.setOnClickListener(this.closeClickListener);
        // Clears whatever background the close button had, so only its image is drawn.
        this.closeButton.setBackground(null);
        this.toggleExpandedState();
    }

    /**
     * Opens one of two URL string resources with an ACTION_VIEW intent. startActivity throws
     * ActivityNotFoundException when no installed app can view the URL.
     */
    private void openLink(boolean secondLink) {
        String url = "";
        if(secondLink) {
            url = this.getResources().getString(R.string.info_url_twee);
        } else {
            url = this.getResources().getString(R.string.info_url_een);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        this.startActivity(intent);
    }

    /**
     * Slides the carousel out, swaps the page and fades it back in. backwards picks the direction
     * and, when changePage is true, the step. For example, forward from page 5 goes 5 → 6 → 0, and
     * backward from page 0 goes -1 → 5. Callers that have already set pageIndex pass changePage
     * false, so only the animation runs.
     */
    private void animateSlide(boolean backwards, boolean changePage) {
        if(changePage) {
            if(!backwards) {
                this.pageIndex++;
                if(this.pageIndex == 6) {
                    this.pageIndex = 0;
                }
            } else {
                this.pageIndex--;
                if(this.pageIndex < 0) {
                    this.pageIndex = 5;
                }
            }
        }

        // Forward moves use -1000 and backward moves 1000. The delayed step then places the
        // container at the negated offset, for example 1000 after a forward move, on the side
        // opposite the one it left by.
        if(backwards) {
            this.slideOffset = 1000.0F;
        } else {
            this.slideOffset = -1000.0F;
        }

        this.slideAnimator = DisplayUtils.fadeOut(this.slideContainer, this.slideOffset, 300);
        this.slideAnimator.start();
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A fragment that has left its activity in the meantime has no page to show.
                if(!InfoFragment.this.isAdded()) {
                    return;
                }
                InfoFragment.this.slideContainer.setX(-InfoFragment.this.slideOffset);
                InfoFragment.this.showPage(InfoFragment.this.pageIndex);
                InfoFragment.this.slideAnimator = DisplayUtils.fadeIn(InfoFragment.this.slideContainer, 300);
                InfoFragment.this.slideAnimator.start();
            }
        }, 300L);
    }

    /**
     * Looks up every view by id and builds the swipe detector. Every other method reads these
     * fields, so this runs first in onCreateView.
     */
    private void bindViews(View view) {
        this.rootFrame = view.findViewById(R.id.rootScherm);
        this.scrollView = view.findViewById(R.id.info_scroll);
        this.headerLayout = view.findViewById(R.id.header);
        this.introText = view.findViewById(R.id.info_intro);
        this.detailText = view.findViewById(R.id.info_detail);
        this.footerText = view.findViewById(R.id.info_voettekst);
        this.swipeLayout = view.findViewById(R.id.relativelayout);
        // Left swipes advance a page and right swipes go back, both with wrap-around. Each
        // callback returns false.
        this.gestureDetector = new GestureDetector(this.getActivity(), new SwipeGestureListener(this.swipeLayout) {
            @Override
            public boolean onSwipeLeft() {
                InfoFragment.this.animateSlide(false, true);
                return false;
            }

            @Override
            public boolean onSwipeRight() {
                InfoFragment.this.animateSlide(true, true);
                return false;
            }

            @Override
            public boolean onNoSwipe() {
                return false;
            }
        });
        this.swipeLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                // Returns true, consuming the touch, only when the detector did not handle the
                // event. Events the detector handled return false and continue to the layout's own
                // touch handling.
                return !InfoFragment.this.gestureDetector.onTouchEvent(event);
            }
        });
        // The layout gets the same detector instance as the touch listener.
        this.swipeLayout.setGestureDetector(this.gestureDetector);
        this.slideContainer = view.findViewById(R.id.slideLayout);
        this.tutorialImage = view.findViewById(R.id.gif);
        this.tutorialTitle = view.findViewById(R.id.title);
        this.tutorialDescription = view.findViewById(R.id.description);
        this.circlesView = view.findViewById(R.id.indicatorCircles);
        this.optionOneButton = view.findViewById(R.id.next);
        this.toggleButton = view.findViewById(R.id.info_wissel);
        this.sectionTwoText = view.findViewById(R.id.info_sectie_twee);
        this.optionThreeButton = view.findViewById(R.id.info_link_een);
        this.headingFourView = view.findViewById(R.id.info_kop_vier);
        this.optionFourButton = view.findViewById(R.id.info_link_twee);
        this.optionFiveButton = view.findViewById(R.id.info_optie_vijf);
        this.optionSixButton = view.findViewById(R.id.info_optie_zes);
        this.closeButton = view.findViewById(R.id.info_sluit_button);
    }

    /**
     * Flips between two states. In the text state the carousel is hidden and the intro, detail and
     * footer show. In the carousel state the text is hidden and the carousel restarts at page 0.
     * The branch is chosen by the old value of expanded, which is negated only at the end. For
     * example, the first call from setupViews sees true, shows the text and leaves the flag false.
     */
    private void toggleExpandedState() {
        if(this.expanded) {
            this.swipeLayout.setVisibility(View.GONE);
            this.toggleButton.setText(this.getResources().getString(R.string.info_toon_uitleg));
            this.toggleButton.setIcon(ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_expand_more));
            this.introText.setVisibility(View.VISIBLE);
            this.detailText.setVisibility(View.VISIBLE);
            this.footerText.setVisibility(View.VISIBLE);
            // Posted rather than called directly, so the scroll to the top runs after the current
            // message, once the visibility changes above are made.
            this.scrollView.post(new Runnable() {
                @Override
                public void run() {
                    InfoFragment.this.scrollView.smoothScrollTo(0, 0);
                }
            });
        } else {
            this.swipeLayout.setVisibility(View.VISIBLE);
            this.introText.setVisibility(View.GONE);
            this.detailText.setVisibility(View.GONE);
            this.footerText.setVisibility(View.GONE);
            this.toggleButton.setText(this.getResources().getString(R.string.info_toon_tekst));
            this.toggleButton.setIcon(ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_expand_less));
            // Every return to the carousel restarts at page 0 rather than the last page seen.
            this.pageIndex = 0;
            this.showPage(0);
            this.scrollView.post(new Runnable() {
                @Override
                public void run() {
                    InfoFragment.this.scrollView.smoothScrollTo(0, 0);
                }
            });
        }

        this.expanded = !this.expanded;
    }

    /**
     * Redraws the indicator as 6 circles with the given page marked. For pages 0..5 it also loads
     * that page's GIF asset with Glide and sets its title and text; any other value updates only
     * the circles and the button. requireActivity and requireContext throw if the fragment is no
     * longer attached.
     */
    private void showPage(int page) {
        this.circlesView.setCircles(6, page, this.isDarkTheme);
        // The next button's label and icon are reset on every page, the last one included, because
        // animateSlide wraps from page 5 back to 0.
        this.optionOneButton.setText(this.getResources().getString(R.string.action_next));
        this.optionOneButton.setIcon(ContextCompat.getDrawable(this.requireContext(), R.drawable.ic_chevron_right));
        switch(page) {
            case 0:
                Glide.with(this.requireActivity()).load(Uri.parse("file:///android_asset/horzono-1-slepen-balken.gif")).into(this.tutorialImage);
                this.tutorialTitle.setText(this.getResources().getString(R.string.intro_title_1));
                this.tutorialDescription.setText(this.getResources().getString(R.string.intro_text_1));
                break;
            case 1:
                Glide.with(this.requireActivity()).load(Uri.parse("file:///android_asset/horzono-2-thuis-knop.gif")).into(this.tutorialImage);
                this.tutorialTitle.setText(this.getResources().getString(R.string.intro_title_2));
                this.tutorialDescription.setText(this.getResources().getString(R.string.intro_text_2));
                break;
            case 2:
                Glide.with(this.requireActivity()).load(Uri.parse("file:///android_asset/horzono-3-beschikbare-uren.gif")).into(this.tutorialImage);
                this.tutorialTitle.setText(this.getResources().getString(R.string.intro_title_3));
                this.tutorialDescription.setText(this.getResources().getString(R.string.intro_text_3));
                break;
            case 3:
                Glide.with(this.requireActivity()).load(Uri.parse("file:///android_asset/horzono-4-datum-selectie.gif")).into(this.tutorialImage);
                this.tutorialTitle.setText(this.getResources().getString(R.string.intro_title_4));
                this.tutorialDescription.setText(this.getResources().getString(R.string.intro_text_4));
                break;
            case 4:
                Glide.with(this.requireActivity()).load(Uri.parse("file:///android_asset/horzono-5-zoomen-zichtbare-uren.gif")).into(this.tutorialImage);
                this.tutorialTitle.setText(this.getResources().getString(R.string.intro_title_5));
                this.tutorialDescription.setText(this.getResources().getString(R.string.intro_text_5));
                break;
            case 5:
                Glide.with(this.requireActivity()).load(Uri.parse("file:///android_asset/horzono-6-lokatie-details-en-selectie.gif")).into(this.tutorialImage);
                this.tutorialTitle.setText(this.getResources().getString(R.string.intro_title_6));
                this.tutorialDescription.setText(this.getResources().getString(R.string.intro_text_6));
        }

    }

    /**
     * Inflates and binds the views, then reads the theme and limit flags, applies the theme and
     * attaches the click listeners in setupViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        this.bindViews(view);
        // Scoped to the activity, so this is the same SettingsViewModel instance that the activity
        // and its other fragments receive.
        this.viewModel = new ViewModelProvider(this.requireActivity()).get(SettingsViewModel.class);
        if(this.viewModel != null) {
            this.isDarkTheme = this.viewModel.isDarkMode();
            this.isLimited = this.viewModel.isLoaded();
        }

        // Must follow bindViews, because it colors the bound views.
        this.applyTheme(this.isDarkTheme);
        this.setupViews();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Drops the host listener reference that onAttach set.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The listener receives (5,15) followed by (5,14).
     */
    @Override
    public void onResume() {
        super.onResume();
        // listener is set in onAttach and cleared in onDetach, and onResume falls between the two
        // in the lifecycle, so it is non-null here.
        this.listener.onSelectionChanged(5, 15);
        this.listener.onSelectionChanged(5, 14);
    }

    /**
     * Tapping the current circle redraws that page without animation. Tapping another circle sets
     * pageIndex first and then slides with changePage false, backward for a lower index. For
     * example, on page 4, tapping circle 1 sets pageIndex to 1 and slides backward.
     */
    @Override
    public void onCircleSelected(int selected) {
        if(selected == this.pageIndex) {
            this.showPage(this.pageIndex);
        } else if(selected < this.pageIndex) {
            this.pageIndex = selected;
            this.animateSlide(true, false);
        } else {
            this.pageIndex = selected;
            this.animateSlide(false, false);
        }

    }

    /**
     * A host that does not implement PageListener causes a RuntimeException here. The click
     * handlers and onResume call the listener without checking it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof InfoFragment.PageListener) {
            this.listener = (InfoFragment.PageListener)context;
        } else {
            throw new RuntimeException(context.toString() + "Info fragment must implement PageListener");
        }
    }

    /**
     * This fragment always reports screen 5, with requests 5, 6, 14 or 15.
     */
    public interface PageListener {
        void onSelectionChanged(int screen, int request);
    }
}
