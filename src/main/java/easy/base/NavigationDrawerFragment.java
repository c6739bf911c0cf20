/*
 * Shows a drawer layout of seven radio buttons used as a single-choice menu and reports the chosen
 * index to the host activity. onAttach casts the host to NavigationDrawerCallbacks, onViewCreated
 * looks up the buttons and gives them one shared click listener, and that listener clears the
 * other buttons and forwards the index through selectItem. onDetach drops the callback, so clicks
 * after that go nowhere.
 */
package easy.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import easy.freekeyboard.japanesekeyboard.R;

public class NavigationDrawerFragment extends BaseFragment {

    private NavigationDrawerCallbacks callbacks;

    /**
     * The order here defines the index sent to onItemSelected, so radio0 maps to 0 and radio6 maps
     * to 6.
     */
    final int[] radioIds = {
            R.id.radio0,
            R.id.radio1,
            R.id.radio2,
            R.id.radio3,
            R.id.radio4,
            R.id.radio5,
            R.id.radio6
    };

    RadioButton[] radioButtons = new RadioButton[radioIds.length];
    /**
     * Unchecking is done by hand: a click on radio2 calls selectItem(2) and unchecks the other
     * six, leaving the clicked button the only one checked.
     */
    View.OnClickListener radioClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            for(int i = 0; i < radioButtons.length;i++)
            {
                if(view.equals(radioButtons[i])){
                    NavigationDrawerFragment.this.selectItem(i);
                } else {
                    radioButtons[i].setChecked(false);
                }
            }
        }
    };

    private void initRadioButtons() {
        // Runs from onViewCreated, after the layout is inflated. A missing id leaves a null
        // button and throws on setOnClickListener.
        for(int i = 0; i < radioIds.length; i++)
        {
            radioButtons[i] = getView().findViewById(radioIds[i]);
            radioButtons[i].setOnClickListener(radioClickListener);
        }
    }

    private void selectItem(int position) {
        // callbacks is cleared in onDetach(), so clicks after that are dropped.
        if (callbacks != null) {
            callbacks.onItemSelected(position);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement NavigationDrawerCallbacks; otherwise attaching fails at once
            // with a clearer message instead of failing later on a click.
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRadioButtons();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    /**
     * Implemented by the host activity; position is an index into radioIds, from 0 to 6.
     */
    public interface NavigationDrawerCallbacks {
        void onItemSelected(int position);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

}
