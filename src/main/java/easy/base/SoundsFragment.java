/*
 * Shows the available key sounds in a grid, loaded off the main thread by LoadSoundsTask. The list
 * is built by reflecting over the public fields of SoundResources.Ids, taking each field's name as
 * the label and its int value as the resource id. A Default entry with id 0 is put first.
 * onPostExecute hides the loading text and gives the list to a new SoundAdapter.
 */
package easy.base;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import easy.freekeyboard.japanesekeyboard.R;
import easy.freekeyboard.japanesekeyboard.SoundResources;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SoundsFragment extends BaseFragment {
    SoundAdapter adapter;
    GridView gridView;
    TextView loadingText;

    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_sounds, container, false);
        context = getContext();

        gridView = view.findViewById(R.id.gvsounds);
        loadingText = view.findViewById(R.id.textView1);

        // The thread pool executor lets this task run alongside other AsyncTasks on newer
        // platforms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new LoadSoundsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new LoadSoundsTask().execute();
        }

        return view;
    }


    public ArrayList<SoundItem> loadSounds() {
        ArrayList<SoundItem> list = new ArrayList<SoundItem>();

        // getFields returns public fields in no guaranteed order. A field whose value cannot be
        // read as an int is logged and left out.
        Field[] rFields = SoundResources.Ids.class.getFields();
        for (int i = 0; i < rFields.length; i++) {
            try {
                SoundItem item = new SoundItem();

                item.name = rFields[i].getName();
                item.resId = rFields[i].getInt(null);
                list.add(item);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }


    public class LoadSoundsTask extends AsyncTask<Void, Void, Void> {

        ArrayList<SoundItem> sounds;

        @Override
        protected void onPreExecute() {
            loadingText.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        protected Void doInBackground(Void... args) {
            sounds = loadSounds();
            SoundItem item = new SoundItem();
            item.name = "Default";
            item.resId = 0;
            // Index 0 matches SoundAdapter, which hides the play button at position 0 and treats
            // position 0 as the default selection.
            sounds.add(0, item);

            return null;

        }

        protected void onPostExecute(Void result) {
            loadingText.setVisibility(View.GONE);
            // After doInBackground, the list holds at least the Default entry, so an adapter is
            // built here.
            if (sounds != null && sounds.size() > 0) {
                adapter = new SoundAdapter(context, sounds);
            }
            gridView.setAdapter(adapter);
            super.onPostExecute(result);
        }

    }

}
