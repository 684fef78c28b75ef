/*
 * Displays log entries as rows with the barcode, a two-colour article and title, the volume in
 * litres and the bottling time. Rows appear in the order of the caller's list. getView rebinds
 * each recycled row and sets the time column to 30 percent of the screen width. delItem removes an
 * entry and refreshes the list. print builds a label card from an entry and passes it to
 * PrintActivity.printCard along with the application settings.
 */
package pro.lorvatix.supermagmobile.smsticker.controls;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.activities.PrintActivity;
import pro.lorvatix.supermagmobile.smsticker.activities.SmActivity;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;
import pro.lorvatix.supermagmobile.smsticker.objects.SmCard;
import pro.lorvatix.supermagmobile.smsticker.objects.SmLog;

public class SwipeLogListAdapter                            extends BaseAdapter
{
    /* ---------------------------------------------------------------------------------------------
        Члены класса */
    private ArrayList<SmLog>            mListData;
    private Context                     mContext;
    /* ---------------------------------------------------------------------------------------------
        Конструктор */
    public SwipeLogListAdapter(Context context, ArrayList<SmLog> listData)
    {
        super();
        this.mContext = context;
        this.mListData = listData;
    }

    /* ---------------------------------------------------------------------------------------------
        Overrides */
    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        try
        {
            if (convertView == null) {
                convertView = LayoutInflater
                                .from(mContext)
                                .inflate(R.layout.listitem_log, null);
            }
            TextView barcode = convertView.findViewById(R.id.barcode);
            TextView volume = convertView.findViewById(R.id.volume);
            TextView timeBottling = convertView.findViewById(R.id.timeBottling);
            TextView title = convertView.findViewById(R.id.title);

            // The width comes from the display metrics, not from the parent: on a screen 1080 px
            // wide the column is 324 px. It is written into the existing layout params, so it is
            // set again on each bind.
            timeBottling.getLayoutParams().width = (int) (getScreenWidth() * 0.3);

            SmLog log = mListData.get(position);
            barcode.setText(log.Barcode);

            // Same two-colour split as the keg list: [0, article length) takes the primary colour
            // and the rest, space included, takes the title colour.
            SpannableString centered = new SpannableString(log.Article + " " + log.Title);
            SmActivity activity = (SmActivity) mContext;
            centered.setSpan(new ForegroundColorSpan(activity.getResources()
                    .getColor(R.color.primary_middle)), 0, log.Article.length(), 0);
            centered.setSpan(new ForegroundColorSpan(activity.getResources()
                    .getColor(R.color.color_title)), log.Article.length(), centered.length(), 0);

            title.setText(centered, TextView.BufferType.SPANNABLE);

            // The volume is formatted as stored, without the division by 1000 that the keg list
            // applies.
            volume.setText(ServiceFunc.toSqlNumber(log.Volume) + " л.");
            timeBottling.setText(log.getTimeBottlingStr());
        }
        catch (Exception e)
            { MainActivity.getInstance().getLog().logExeption( e ); }
        return convertView;
    }

    /**
     * The null check covers a null entry in the list; an out-of-range position throws from
     * getValue instead.
     */
    private void print(int position) {
        SmLog log = getValue(position);
        if (log != null) {
            // Maps the log fields into an SmCard with unit "л", two empty strings and 0.0f in the
            // remaining slots.
            SmCard card = new SmCard(log.Article, log.Barcode, log.Title, "л","", "",
                    0.0f, log.Volume, log.Mark, log.ValidDate);
            SmActivity activity = (SmActivity) mContext;
            // Printer settings come from the application object, reached through the MainActivity
            // singleton.
            PrintActivity.printCard(card, activity, MainActivity.getInstance().getSmApplication().getSmSettings());
        }
    }

    public SmLog getValue(int position) {
        return mListData.get( position );
    }

    /**
     * Uses the system Resources, so the result is the full display width in pixels, independent of
     * this list's context.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Later entries move up one position, and notifyDataSetChanged rebinds the rows so each shows
     * its new entry.
     */
    public void delItem(int position) {
        mListData.remove(position);
        notifyDataSetChanged();
    }
}
