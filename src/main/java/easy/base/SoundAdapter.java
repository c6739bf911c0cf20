/*
 * Backs a list of sound choices in which each row shows a name, a play button that previews the
 * sound through one shared MediaPlayer, and a check box marking the chosen row. The chosen row
 * index and its resource id are kept in the "SETTINGS" shared preferences under "selpos" and
 * "soundRes". Every row reads "selpos" back while binding, so a tap on any check box redraws the
 * list with the new choice.
 */
package easy.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import easy.freekeyboard.japanesekeyboard.R;

import java.util.ArrayList;

public class SoundAdapter extends BaseAdapter {

    Context context;
    ArrayList<SoundItem> items;
    LayoutInflater inflater;
    MediaPlayer player;
    SharedPreferences prefs;

    /**
     * An idle MediaPlayer is created up front, so the first play tap has a player to release.
     */
    public SoundAdapter(Context c, ArrayList<SoundItem> items) {
        context = c;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        player = new MediaPlayer();
        prefs = this.context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

    }

    public SoundItem getSoundItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getSoundItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are recycled: a view is inflated and its child views cached in a ViewHolder tag
        // only the first time, and reused views skip the findViewById lookups.
        if (convertView == null) {
            ViewHolder newHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.soundlist, null);
            newHolder.playIcon = convertView.findViewById(R.id.ivplay);
            newHolder.selectIcon = convertView.findViewById(R.id.ivsel);
            newHolder.titleText = convertView.findViewById(R.id.txttext);
            newHolder.rowLayout = convertView.findViewById(R.id.layout);
            convertView.setTag(newHolder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        ImageView ivplay = holder.playIcon;
        ImageView ivsel = holder.selectIcon;
        TextView txttext = holder.titleText;
        LinearLayout layout = holder.rowLayout;

        // Background colours alternate between even and odd positions.
        if (position % 2 == 0) {
            layout.setBackgroundColor(context.getResources().getColor(R.color.drawer_bg_color_normal1));
        } else {
            layout.setBackgroundColor(context.getResources().getColor(R.color.drawer_bg_color_press));
        }
        // Defaults to position 0, so with nothing saved the first row shows as chosen.
        int selPos = prefs.getInt("selpos", 0);

        // Row 0 has no play button; in SoundsFragment's list it is the Default entry, whose
        // resource id is 0.
        ivplay.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        ivsel.setBackgroundResource((position == selPos) ? R.drawable.cb_checked : R.drawable.cb_unchecked);

        final SoundItem item = getSoundItem(position);
        txttext.setText(item.name);
        ivplay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // MediaPlayer.create returns null when the sound cannot be loaded. The catch
                    // then absorbs the failed start, and the next tap creates a player again.
                    if (player != null) {
                        player.release();
                    }
                    player = MediaPlayer.create(context, item.resId);
                    player.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ivsel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each putInt is committed synchronously on its own editor, and
                // notifyDataSetChanged then rebinds the visible rows against the new selpos.
                prefs.edit().putInt("selpos", position).commit();
                prefs.edit().putInt("soundRes", item.resId).commit();
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView playIcon, selectIcon;
        TextView titleText;
        LinearLayout rowLayout;
    }

}
