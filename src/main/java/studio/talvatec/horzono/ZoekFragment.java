/*
 * Runs a place search screen in which each change to the query text goes to submitQuery.
 * submitQuery sanitises the text and, if no lookup is in progress and the text qualifies, starts a
 * SettingsTask. searchRunnable then polls every 20 ms on the handler until PhoneNumberLookup
 * reports done. loadResults then copies PhoneNumberLookup's static result list, minus places the
 * view model already has, into a new adapter. Tapping a result stamps the current circle number on
 * it, saves it through the activity-scoped SettingsViewModel and tells the host activity to switch
 * screen. The host must implement OnSearchActionListener, and settings such as language and dark
 * mode are read from the view model in onResume.
 */
package studio.talvatec.horzono;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.data.PhoneNumberLookup;
import app.data.Place;

import app.tasks.SettingsTask;

import app.ui.DividerItemDecoration;
import app.ui.EntryAdapter;
import app.ui.OnItemClickListener;
import app.ui.RecyclerItemClickListener;
import app.ui.SettingsViewModel;

import util.DisplayUtils;
import util.TimeUtils;

public class ZoekFragment extends Fragment {
    private LinearLayoutManager layoutManager;

    private int lastIndex = -1;
    /**
     * Taken from the view model's selected index in onResume and written onto the chosen Place in
     * selectCircle.
     */
    private int circleNumber = 0;
    /**
     * Passed to every SettingsTask; stays "en" when no view model is available.
     */
    private String language = "en";
    /**
     * Passed both to the search task and to each new EntryAdapter.
     */
    private boolean internationalNames = false;
    /**
     * Decides the colours in applyTheme and is handed to the adapter.
     */
    private boolean darkMode = false;
    /**
     * loadResults clears and refills this list in place, and click positions from the list index
     * into it, so it has to match what the adapter shows.
     */
    private ArrayList<Place> results = new ArrayList<>();
    /**
     * Number of places in the current circle. Zero selects the "uit" status text; any other value
     * selects "aan".
     */
    private int placeCount = 0;
    /**
     * Restored from the saved bundle in onCreate and overwritten on each text change and in
     * onSaveInstanceState.
     */
    private String query = ""; // The query that has been entered
    private int pendingPosition = -1;

    private RecyclerView resultsList;
    private EntryAdapter adapter;

    /**
     * onResume restarts polling only when this is non-null, that is, once at least one search has
     * been started.
     */
    private SettingsTask searchTask;

    /**
     * The no-argument constructor binds the handler to the looper of the thread that creates the
     * fragment, so searchRunnable and refreshIfReady run there.
     */
    private Handler handler = new Handler();

    private Place selectedItem;
    /**
     * Set in onAttach and cleared in onDetach, so the close button and selectCircle depend on the
     * fragment being attached.
     */
    private OnSearchActionListener listener; // Search fragment listener

    private FrameLayout container;
    private TextView statusText;
    private ImageButton closeButton;
    private TextView emptyText;
    private SearchView searchView;

    private SettingsViewModel viewModel;

    // Polls for finished search results every 20 ms
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick only checks the lookup's done flag, so ticks that find no finished search
            // cost nothing but the check.
            refreshIfReady();
            // Re-posts itself, so polling continues until onPause removes all handler callbacks
            // (onResume starts it again after a search).
            handler.postDelayed(searchRunnable, 20);
        }
    };

    /**
     * The host receives (2,0) when the close button is pressed and (2,8) after a result has been
     * chosen.
     */
    public interface OnSearchActionListener{
        void onSelectionChanged(int screen, int request);
    }

    /**
     * Inflates the layout, wires the results list with a click listener, divider and scroll
     * listener, and sets the search hint; query listeners and theming are added later in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_zoek, parent, false);

        container = view.findViewById(R.id.search_container);
        closeButton = view.findViewById(R.id.zoek_sluit_button);
        statusText = view.findViewById(R.id.zoek_status);
        emptyText = view.findViewById(R.id.zoek_leeg);

        resultsList = view.findViewById(R.id.zoek_lijst);
        layoutManager = new LinearLayoutManager(getActivity());

        resultsList.setLayoutManager(layoutManager);

        OnItemClickListener itemClickListener = new OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                // The position is the adapter position in results, so this is the same Place that
                // selectCircle then updates.
                selectedItem = results.get(position); // For the data storage
                selectCircle(position);
            }
        };

        // RecyclerItemClickListener turns touches on the list into onItemClick calls with the
        // touched position.
        resultsList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),resultsList,itemClickListener));
        resultsList.addItemDecoration(new DividerItemDecoration(getActivity())); // To create a division line
        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,int newState) {
                super.onScrollStateChanged(recyclerView,newState);
                // Any change of scroll state closes the soft keyboard so it does not cover the
                // results.
                hideKeyboard();
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                layoutManager.findFirstVisibleItemPosition();
            }
        };
        resultsList.addOnScrollListener(listener);

        // Configure the searchView

        searchView = view.findViewById(R.id.zoek_search_view);
        SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(androidx.appcompat.R.id.search_src_text);

        searchView.setQueryHint(getResources().getString(R.string.zoek_placeholder));

        return view;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onDetach(){
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        // Hides the keyboard only while the search view is expanded.
        boolean iconified = searchView.isIconified();
        if (!iconified){
            hideKeyboard();
        }
        handler.removeCallbacksAndMessages(null); // Stops the result polling
        super.onPause();
    }

    @Override
    public void onResume(){
        // Runs after onCreate, so viewModel has been requested by the time it is checked.
        super.onResume();

        // The view model is obtained in onCreate. If it is null, the defaults stay: "en", circle 0,
        // placeCount 0 and the "uit" status.
        if (viewModel != null){
            language = viewModel.getLanguage();
            circleNumber = viewModel.getSelectedIndex();
            internationalNames = viewModel.isInternationalNames();
            darkMode = viewModel.isDarkMode();
            placeCount = viewModel.getPlaceCount(circleNumber);
        }

        // Applied on every resume, so a dark mode change made elsewhere shows when the screen
        // comes back.
        applyTheme(darkMode);

        // Polling that onPause stopped picks up again, so a search that ended meanwhile is shown.
        if (searchTask != null) {
            handler.postDelayed(searchRunnable, 20);
        }

        searchView.requestFocus();
        searchView.setIconified(false); // So the input field is expanded automatically

        // The listener is set again on each resume; each text change stores the text and tries a
        // search straight away, without waiting for submit.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                query = s;
                submitQuery();
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Searches already start from text changes, so submit is left to SearchView's own
                // handling.
                return false;
            }

        });

        emptyText.setText(""); // Remove the initial message

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Tells the host to leave the search screen, passing (2,0).
                listener.onSelectionChanged(2,0);
            }
        });

        // Chooses the status line from placeCount, which onResume has just refreshed.
        if (placeCount == 0) {statusText.setText(getResources().getString(R.string.zoek_status_uit)); }
                   else {statusText.setText(getResources().getString(R.string.zoek_status_aan));}

    }

    @Override
    public void onSaveInstanceState(Bundle bundle){
        super.onSaveInstanceState(bundle);
        // The assignment inside the call also updates the query field, so the field and the saved
        // bundle hold the same text.
        bundle.putString("search",query = searchView.getQuery().toString()); // This is the string in the input field
    }

    /**
     * The dark branch recolours the container, empty text, search view background, search icon,
     * close icon, input text and hint. The light branch sets only the container and empty text, so
     * search view colours set earlier stay as they were.
     */
    private void applyTheme(boolean darkMode) {
        if (darkMode) {
            container.setBackgroundColor(this.getResources().getColor(R.color.zondermaan));
            emptyText.setTextColor(this.getResources().getColor(R.color.dakgeel));
            searchView.setBackgroundColor(this.getResources().getColor(R.color.middenmaan));

            EditText searchEditText =
                searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            AppCompatImageView searchIcon =
                searchView.findViewById(R.id.search_mag_icon);
            AppCompatImageView searchClose =
                searchView.findViewById(R.id.search_close_btn);

            searchIcon.setColorFilter(Color.WHITE);
            searchIcon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            searchIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            searchClose.setColorFilter(this.getResources().getColor(R.color.dakgeel));
            searchEditText.setTextColor(this.getResources().getColor(R.color.dakgeel));
            searchEditText.setHintTextColor(this.getResources().getColor(R.color.dakgeel));


        } else {
            container.setBackgroundColor(this.getResources().getColor(R.color.helderwit));
            emptyText.setTextColor(this.getResources().getColor(R.color.donkergeel));
        }

    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // The host activity must implement OnSearchActionListener; otherwise attaching fails at
        // once with a RuntimeException.
        if (context instanceof OnSearchActionListener){
            listener = (OnSearchActionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " Search fragment must implement OnSearchActionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Scoping the view model to the activity shares one SettingsViewModel with the activity's
        // other fragments.
        viewModel = new ViewModelProvider(this.requireActivity()).get(SettingsViewModel.class);

        if (savedInstanceState != null){
            // Only the field is restored here; the search view text is not set from it.
            query = savedInstanceState.getString("search");
        }
    }

    /**
     * Rebuilds results from the lookup's list, keeping only entries for which hasPlace is
     * false. With no view model the list stays empty and the no-result message shows.
     */
    private void loadResults(){
        // Static list filled by the lookup; it is read only after refreshIfReady has seen the done
        // flag.
        ArrayList<Place> resultList = PhoneNumberLookup.resultList;
        results.clear();

        if (viewModel != null){
            int aantal = resultList.size();
            if (aantal > 0){
                for (int i=0; i<aantal;i++){
                    // Places the view model already holds (hasPlace true) are left out of the
                    // shown results.
                    if (!viewModel.hasPlace(resultList.get(i))) {
                        results.add(resultList.get(i));
                    }
                }
            }
        }
        // An empty filtered list, for instance when every hit is already stored, shows the
        // no-result message instead of the list.
        if (results.size() == 0) {
            emptyText.setVisibility(View.VISIBLE); // No results to be shown
            emptyText.setText(getResources().getString(R.string.zoek_geen_resultaat));
        } else {
            emptyText.setVisibility(View.GONE);
        }

        // A new adapter is built for every load rather than notifying the old one.
        setupAdapter();

        // Installs the same text-change behaviour as onResume, replacing the listener set there.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                query = s;
                submitQuery();
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

        });

    }

    private void startSearch(String text){
        // Each search creates a new task and replaces the reference to the previous one.
        searchTask = new SettingsTask(text,language, internationalNames);
        searchTask.execute();
        // Polling starts 20 ms after the task is launched and then continues through
        // searchRunnable's re-posting.
        handler.postDelayed(searchRunnable,20); // Initial delay
    }

    private void hideKeyboard(){
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        Context context = this.requireActivity();
        getActivity();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search view's window token, which is the window holding the input field.
        imm.hideSoftInputFromWindow(searchView.getWindowToken(),0);
    }

    private void refreshIfReady(){
        // Checked on every poll; once done, results are loaded before PhoneNumberLookup.finish()
        // is called.
        if (PhoneNumberLookup.done){
            loadResults();
            PhoneNumberLookup.finish();
        }
    }

    private void setupAdapter(){
        // The adapter gets the same results list plus the naming and dark-mode flags current at
        // load time.
        adapter = new EntryAdapter(getActivity(), results, internationalNames, darkMode);
        resultsList.setAdapter(adapter);
    }

    public void selectCircle(int position){
        hideKeyboard();
        results.get(position).cirkelNummer = circleNumber; // This overrides whatever circle number was saved
        if (viewModel != null){
            // Without a view model the choice is not stored, but the host is still told to move
            // on.
            viewModel.saveStartPlace(results.get(position));
        }
        // Tells the host a place was picked, passing (2,8).
        listener.onSelectionChanged(2,8);
    }

    private void submitQuery(){
        // While a lookup runs, new text is not queued; the latest text is stored in query, and
        // only the next change starts a search.
        if (!PhoneNumberLookup.inProgress) {
            // Length is measured after sanitising. For example, "Ams" (3) is searched, "ba" is
            // searched, "xy" is not unless it starts with a digit, and 0 or 1 characters never
            // start a search.
            String text = DisplayUtils.sanitizeText(query);
            if (text.length() > 2) {
                startSearch(text);
            } else if (text.length() == 2) {
                // Only some two-character queries are searched
                if (TimeUtils.startsWithDigit(text) ||
                        text.equalsIgnoreCase("ba") ||
                        text.equalsIgnoreCase("bo") ||
                        text.equalsIgnoreCase("ho") ||
                        text.equalsIgnoreCase("wa") ||
                        text.equalsIgnoreCase("we") ) {
                    startSearch(text);
                }
            }
        }
    }
}
