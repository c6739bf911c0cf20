/*
 * Shows a grid of keyboard themes from AppSettings, lets the user pick one with a radio button,
 * and toggles the soft keyboard so the theme can be previewed. Picking a theme saves it through
 * selectTheme, closes the keyboard if it is open, and, if an interstitial is loaded, shows a
 * progress dialog that DismissAdTask replaces with the ad after three seconds. A global layout
 * listener on rootView measures the visible window frame to keep KeypadMainActivity.keyboardShown
 * and the button icon up to date. The static context and rootView are set in onCreateView and read
 * by the static keyboard helpers, so those helpers need a created view first.
 */
package easy.base;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.bumptech.glide.Glide;

import easy.freekeyboard.japanesekeyboard.AppPrefs;
import easy.freekeyboard.japanesekeyboard.AppSettings;
import easy.freekeyboard.japanesekeyboard.KeypadMainActivity;
import easy.freekeyboard.japanesekeyboard.R;

@SuppressLint("NewApi")
public class ThemeSelectFragment extends BaseFragment {


    private GridView grid;

    private ThemeAdapter adapter;

    ProgressDialog progressDialog;

    /**
     * Bound to the looper of the thread that constructs the fragment; DismissAdTask posts here, so
     * its runnable runs on that thread rather than on the worker.
     */
    Handler handler = new Handler();

    /**
     * Static and reassigned by every onCreateView, so the static helpers always act on the most
     * recently created view.
     */
    public static Context context;
    private static boolean initialized = true;
    private Button showKeyboardButton;
    private static FrameLayout rootView;

    private static AppSettings themeManager;
    private KeyboardLayoutListener layoutListener = new KeyboardLayoutListener();

    /**
     * Exceptions are dropped, so a call before onCreateView sets context and rootView does
     * nothing.
     */
    public static void hideKeyboard(){
        try {
            InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }catch(Exception e){}
    }

    private void setupAdapter() {
        adapter = new ThemeAdapter(context);
        grid.setAdapter(adapter);
    }


    /**
     * SHOW_FORCED toggles the keyboard open or closed; unlike hideKeyboard this has no try block,
     * so it throws if context or rootView is still unset.
     */
    public static void toggleKeyboard()
    {
        InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.toggleSoftInputFromWindow(rootView.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Relies on keyboardShown, which KeyboardLayoutListener updates after each layout pass.
     */
    public static void toggleKeyboardIfShown()
    {
        if(KeypadMainActivity.keyboardShown)
            ThemeSelectFragment.toggleKeyboard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.theme_select,container,false);

        context = getContext();

        ThemeSelectFragment.rootView = view.findViewById(R.id.root_view);
        // Registered here and removed in onDestroyView, so each created view adds exactly one
        // listener.
        ThemeSelectFragment.rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // theme manager
        ThemeSelectFragment.themeManager = AppSettings.getInstance(context);

        //an ad is triggered when an item is selected, show a progress dialog during that time
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Ads loading");
        grid=view.findViewById(R.id.store_grid);
        setupAdapter();
        showKeyboardButton = view.findViewById(R.id.show_keyboard);
        showKeyboardButton.setOnClickListener(new ShowKeyboardListener());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The listener sits in the window's observer, which outlives this view.
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        // A pending DismissAdTask runnable would dismiss the dialog after its window is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    class ShowKeyboardListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ThemeSelectFragment.toggleKeyboard();
        }
    }


    /**
     * Binds each theme name in availableThemes to a row with an asset thumbnail and a radio
     * button, and keeps exactly one row checked through selectedPosition.
     */
    public class ThemeAdapter extends BaseAdapter {

        private Context context;

        private LayoutInflater inflater;
        private AppSettings themeManager;
        private int selectedPosition = -1;
        private SharedPreferences prefs;
        private SharedPreferences.Editor prefsEditor;

        public ThemeAdapter(Context context) {

            this.context = context;
            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            this.themeManager = AppSettings.getInstance(this.context);

            // indexOf returns -1 when the saved theme is not in the list, and then no row is
            // checked.
            selectedPosition = themeManager.availableThemes.indexOf(themeManager.getThemeSelected());
            prefs = context.getSharedPreferences(AppPrefs.PREFS_NAME, Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
        }

        @Override
        public int getCount() {
            return themeManager.availableThemes.size();
        }

        @Override
        public Object getItem(int position) {
            return themeManager.availableThemes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        class ViewHolder {
            ImageView icon;
            RadioButton radioButton;
            FrameLayout frame;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = convertView;

            ViewHolder viewHolder;

            // Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs only when
            // a row is first inflated.
            if (view == null) {
                viewHolder = new ViewHolder();

                view = this.inflater.inflate(R.layout.theme_element, null);

                viewHolder.icon = view.findViewById(R.id.imageView);
                viewHolder.radioButton = view.findViewById(R.id.radiobtn);
                viewHolder.frame = view.findViewById(R.id.flfrm);

                view.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) view.getTag();
            }


            // thumbnail size, stored with a default on first use
            int w = prefs.getInt("thmw",0);
            int h = prefs.getInt("thmh",0);
            // Only the width is tested; on first use it stores 270 by 190 pixels, and later
            // bindings read those stored values.
            if(w==0){
                w = 270;
                h = 190;
                prefsEditor.putInt("thmw",w);
                prefsEditor.putInt("thmh", h);
                prefsEditor.commit();
            }

            viewHolder.frame.setLayoutParams(new LinearLayout.LayoutParams(w, h));
            try{
                String imagePath = "file:///android_asset/themes/"+this.themeManager.availableThemes.get(position) +"/icon.png";
                Glide.with(context).load(imagePath).into(viewHolder.icon);
            }catch (Exception e) {
                e.printStackTrace();
            }


            // A new listener is set on every binding so that it captures this row's current
            // position even when the view is recycled.
            viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
                selectedPosition = position;
                themeManager.selectTheme(position);
                toggleKeyboardIfShown();
                // Rebinds the visible rows so the check marks follow the new selectedPosition.
                notifyDataSetChanged();
                if(AdManager.isAdLoaded()){
                    // On API 11 and up the thread pool executor is used so the task is not queued
                    // behind other AsyncTasks on the default serial executor.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        hideKeyboard();
                        progressDialog.show();
                        new DismissAdTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        hideKeyboard();
                        progressDialog.show();
                        new DismissAdTask().execute();
                    }
                }
            }});


            // Set on every binding, because a recycled view keeps the checked state of the row it
            // last showed.
            if(selectedPosition!= position){
                viewHolder.radioButton.setChecked(false);
            }else{
                viewHolder.radioButton.setChecked(true);
            }

            return view;
        }

    }


    /**
     * doInBackground only posts a runnable with a 3000 ms delay to handler, so the dialog
     * dismissal and the ad both run on the handler's thread about three seconds after the pick.
     */
    class DismissAdTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            handler.postDelayed(new Runnable() {
                public void run() {
                    // dismiss progressdialog
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // show interstitial
                    if (AdManager.isAdLoaded()) {
                        AdManager.showInterstitial();
                        // Cleared after showing, so later theme picks do not show the dialog until
                        // an ad is marked as loaded again.
                        AdManager.resetAdLoaded();
                    }
                }
            }, 3000);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Treats a gap between the visible frame's bottom and the root height of more than 15% as an
     * open keyboard: with a root height of 1920 and r.bottom at 1100 the gap is 820, above 288, so
     * keyboardShown becomes true.
     */
    class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout()
        {
            Rect r = new Rect();
            ThemeSelectFragment.rootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = ThemeSelectFragment.rootView.getRootView().getHeight();
            double keypadHeight = screenHeight - r.bottom;

            if (keypadHeight > screenHeight * 0.15)
            {
                KeypadMainActivity.keyboardShown = true;
                // The button icon follows the keyboard state, using popup_down while it is open
                // and popup_up while it is closed.
                showKeyboardButton.setBackground(ThemeSelectFragment.this.getResources().getDrawable(R.drawable.popup_down));
            }
            else
            {
                KeypadMainActivity.keyboardShown = false;
                showKeyboardButton.setBackground(ThemeSelectFragment.this.getResources().getDrawable(R.drawable.popup_up));
            }
        }
    }
}
