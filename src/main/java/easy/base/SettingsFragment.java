/*
 * Builds the keyboard settings screen: five switches mirror boolean options held by AppSettings
 * and write each change straight back, and two seek bars pick a portrait and a landscape keyboard
 * height from fixed steps around a base size. onCreateView fills settingsHelper, settings,
 * soundIcon and both screen bases before it attaches any listener, and the inner listener classes
 * read those fields. Each height is stored in pixels through KeyboardSizePrefs together with its
 * bar position, so the bar can be restored without converting the pixel value back. Tapping the
 * sound icon makes the main activity switch screens.
 */
package easy.base;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

import easy.freekeyboard.japanesekeyboard.AppPrefs;
import easy.freekeyboard.japanesekeyboard.AppSettings;
import easy.freekeyboard.japanesekeyboard.KeyboardSizePrefs;
import easy.freekeyboard.japanesekeyboard.KeypadMainActivity;
import easy.freekeyboard.japanesekeyboard.R;
import easy.freekeyboard.japanesekeyboard.ScreenState;

public class SettingsFragment extends BaseFragment {

    ImageView soundIcon;
    SwitchCompat vibrateSwitch, insertSpaceSwitch, autoSelectSwitch, revertSwitch, soundSwitch;
    KeyboardSizePrefs settings;
    SeekBar heightBar, landHeightBar;
    /**
     * The portrait base is a third of the display's long side and the landscape base is half its
     * short side; both stay 0 until onCreateView measures the display.
     */
    int thirdScreenHeight = 0;
    int halfScreenWidth = 0;


    private AppSettings settingsHelper;
    /**
     * Overwritten with the application context each time the view is created, so it holds no
     * activity.
     */
    public static Context appContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_frg, container, false);

        appContext = getContext().getApplicationContext();
        settings = new KeyboardSizePrefs(appContext);
        vibrateSwitch = view.findViewById(R.id.sc_vibrate);
        autoSelectSwitch = view.findViewById(R.id.sc_autosel);
        insertSpaceSwitch = view.findViewById(R.id.sc_insspace);
        revertSwitch = view.findViewById(R.id.sc_revert);
        soundSwitch = view.findViewById(R.id.sc_sound);
        soundIcon = view.findViewById(R.id.ivsetsound);

        settingsHelper = AppSettings.getInstance(appContext);

        // Each switch is set before its listener is attached, so restoring the saved state does
        // not trigger a write back.
        vibrateSwitch.setChecked(settingsHelper.isVibrate());
        vibrateSwitch.setOnCheckedChangeListener(new VibrateSwitchListener());
        insertSpaceSwitch.setChecked(settingsHelper.isInsertSpace());
        insertSpaceSwitch.setOnCheckedChangeListener(new InsertSpaceListener());
        autoSelectSwitch.setChecked(settingsHelper.isAutoReplace());
        autoSelectSwitch.setOnCheckedChangeListener(new AutoSelectListener());
        revertSwitch.setChecked(settingsHelper.isRevertWord());
        revertSwitch.setOnCheckedChangeListener(new RevertSwitchListener());
        soundSwitch.setChecked(settingsHelper.isSoundKey());
        soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener());
        // The icon is visible only while key sound is on; SoundSwitchListener keeps it in step
        // afterwards.
        soundIcon.setVisibility(settingsHelper.isSoundKey() ? View.VISIBLE : View.GONE);
        soundIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared screen index is set before showCurrentScreen is called on the
                // activity's static instance, which must exist when the icon is tapped.
                ScreenState.currentScreen = 5;
                KeypadMainActivity.instance.showCurrentScreen();

            }
        });

        // Measured in whatever orientation is current when the view is created, and taken from the
        // long and short sides so that both orientations give the same bases.
        Display display = ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Integer division truncates. For example, a 1080 x 1920 display gives thirdScreenHeight =
        // 1920 / 3 = 640 and halfScreenWidth = 1080 / 2 = 540, in either orientation.
        thirdScreenHeight = Math.max(outMetrics.heightPixels, outMetrics.widthPixels) / 3;
        halfScreenWidth = Math.min(outMetrics.heightPixels, outMetrics.widthPixels) / 2;

        heightBar = view.findViewById(R.id.seekBarHeight);
        // There are eleven stops, 0 to 10. Stop 2 is the unadjusted base, stops 0 and 1 subtract,
        // and stops 3 to 10 add, in 10 dp steps (see HeightListener).
        heightBar.setMax(10);
        // -1 marks a height never saved. The first visit stores the unadjusted third of the screen
        // height and shows its stop 2 without saving a progress value.
        if (settings.getPortraitHeight() == -1) {
            settings.setPortraitHeight(thirdScreenHeight);
            heightBar.setProgress(2);
        } else {
            // The stored stop is restored, but the saved pixel height is not recomputed, even if
            // the display metrics differ from when it was saved.
            heightBar.setProgress(settings.getPortraitProgress());

        }
        heightBar.setOnSeekBarChangeListener(new HeightListener());


        landHeightBar = view.findViewById(R.id.seekBarLandHeight);

        // There are seven stops, 0 to 6, with stop 2 as the unadjusted landscape base.
        landHeightBar.setMax(6);
        // Stop 2 is shown on the first visit, when the base is stored without saving a progress
        // value.
        int progress = 2;
        if (settings.getLandscapeHeight() == -1) {
            settings.setLandscapeHeight(halfScreenWidth);
        } else {
            progress = settings.getLandscapeProgress();

        }
        landHeightBar.setProgress(progress);
        landHeightBar.setOnSeekBarChangeListener(new LandHeightListener());
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Each switch listener writes the new state straight to settingsHelper on every change,
     * including setChecked calls made after the listener is attached.
     */
    class VibrateSwitchListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            settingsHelper.setVibrate(isChecked);
        }
    }

    class InsertSpaceListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            settingsHelper.setInsertSpace(isChecked);
        }
    }

    class AutoSelectListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            settingsHelper.setAutoReplace(isChecked);
        }
    }

    class RevertSwitchListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            settingsHelper.setRevertWord(isChecked);

        }
    }

    /**
     * Besides saving the option, this shows or hides the sound icon so it matches the switch, as
     * onCreateView does at the start.
     */
    class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            settingsHelper.setSoundKey(isChecked);
            soundIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);


        }
    }

    /**
     * Saves only when the user releases the thumb, so dragging across stops writes nothing;
     * onProgressChanged does nothing.
     */
    class HeightListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();

            // Stop 2 falls to default and stores the plain base, and each stop away from 2 moves
            // the height by 10 dp. For example, with a 640 px base, if dpToPx(appContext, 30)
            // returns 90, stop 5 stores 730 px.
            switch (progress) {
                case 0:
                    settings.setPortraitHeight(thirdScreenHeight - AppPrefs.dpToPx(appContext, 20));
                    break;
                case 1:
                    settings.setPortraitHeight(thirdScreenHeight - AppPrefs.dpToPx(appContext, 10));
                    break;
                case 3:
                    settings.setPortraitHeight(thirdScreenHeight + AppPrefs.dpToPx(appContext, 10));
                    break;
                case 4:
                    settings.setPortraitHeight(thirdScreenHeight + AppPrefs.dpToPx(appContext, 20));
                    break;
                case 5:
                    settings.setPortraitHeight(thirdScreenHeight + AppPrefs.dpToPx(appContext, 30));
                    break;
                case 6:
                    settings.setPortraitHeight(thirdScreenHeight + AppPrefs.dpToPx(appContext, 40));
                    break;
                case 7:
                    settings.setPortraitHeight(thirdScreenHeight + AppPrefs.dpToPx(appContext, 50));
                    break;
                case 8:
                    settings.setPortraitHeight(thirdScreenHeight + AppPrefs.dpToPx(appContext, 60));
                    break;
                case 9:
                    settings.setPortraitHeight(thirdScreenHeight + AppPrefs.dpToPx(appContext, 70));
                    break;
                case 10:
                    settings.setPortraitHeight(thirdScreenHeight + AppPrefs.dpToPx(appContext, 80));
                    break;

                default:
                    settings.setPortraitHeight(thirdScreenHeight);
                    break;
            }

            // The stop is saved after the height so that onCreateView can show it again on a later
            // visit.
            settings.setPortraitProgress(progress);
        }
    }

    class LandHeightListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Reads landHeightBar rather than the seekBar argument; they are the same bar, since
            // this listener is attached only to it.
            int progress = landHeightBar.getProgress();

            // Each stop from 0 to 6 has its own case, and stop 2 stores the plain half-width. For
            // example, with a 540 px base, if dpToPx(appContext, 20) returns 60, stop 0 stores 480
            // px.
            switch (progress) {
                case 0:
                    settings.setLandscapeHeight(halfScreenWidth - AppPrefs.dpToPx(appContext, 20));
                    break;
                case 1:
                    settings.setLandscapeHeight(halfScreenWidth - AppPrefs.dpToPx(appContext, 10));
                    break;
                case 3:
                    settings.setLandscapeHeight(halfScreenWidth + AppPrefs.dpToPx(appContext, 10));
                    break;
                case 4:
                    settings.setLandscapeHeight(halfScreenWidth + AppPrefs.dpToPx(appContext, 20));
                    break;
                case 5:
                    settings.setLandscapeHeight(halfScreenWidth + AppPrefs.dpToPx(appContext, 30));
                    break;
                case 6:
                    settings.setLandscapeHeight(halfScreenWidth + AppPrefs.dpToPx(appContext, 40));
                    break;
                case 2:
                    settings.setLandscapeHeight(halfScreenWidth);
                    break;
            }

            settings.setLandscapeProgress(progress);
        }
    }


}
