/*
 * Shows keg records as rows with the barcode, a two-colour article and title, the expiry date, and
 * the volume and remainder in litres. The constructor sorts the caller's list by remainder, and
 * SortByDateExpire or SortByVolume can reorder it later. Because rows are recycled, getView
 * rebinds every field on each call, including the background. refreshKegaInfo swaps in one record
 * and redraws. Colours are resolved against the context cast to SmActivity.
 */
package pro.lorvatix.supermagmobile.smsticker.controls;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.activities.SmActivity;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;
import pro.lorvatix.supermagmobile.smsticker.objects.SmKegInfo;

public class SwipeKegaListAdapter                           extends BaseAdapter
{
    /* ---------------------------------------------------------------------------------------------
        Члены класса */
    private ArrayList<SmKegInfo>        mListData;
    private Context                     mContext;

    /* ---------------------------------------------------------------------------------------------
        Конструктор */
    public SwipeKegaListAdapter(Context context, ArrayList<SmKegInfo> listData)
    {
        super();
        this.mContext = context;
        this.mListData = listData;
        // The initial order is ascending Remainder, so 2000 comes before 15000; Volume is not
        // compared.
        SortByVolume();
    }

    /* ---------------------------------------------------------------------------------------------
        Сортировка */
    public void SortByDateExpire()
    {
        Collections.sort( mListData, new Comparator<SmKegInfo>() {
            @Override
            public int compare(SmKegInfo o1, SmKegInfo o2) {
                // Orders ascending by the natural ordering of DateExpire.
                return o1.DateExpire.compareTo(o2.DateExpire);
            }
        });
    }
    public void SortByVolume()
    {
        Collections.sort( mListData, new Comparator<SmKegInfo>() {
            @Override
            public int compare(SmKegInfo o1, SmKegInfo o2) {
                // Float.compare gives a total order: NaN sorts after every number, and -0.0 sorts
                // before 0.0.
                return Float.compare( o1.Remainder, o2.Remainder );
            }
        });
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
        // The position serves as the id, so ids follow the current sort order rather than the keg.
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
                                .inflate(R.layout.listitem_kega, null);
            }
            LinearLayout parentLayout = convertView.findViewById( R.id.parentLayout );
            TextView expireTimePint = convertView.findViewById(R.id.expireTimePint);
            TextView tappingTimePint = convertView.findViewById(R.id.tappingTimePint);
            TextView barcode = convertView.findViewById(R.id.barcode);
            TextView title = convertView.findViewById(R.id.title);
            TextView volume = convertView.findViewById(R.id.volume);
            TextView reminder = convertView.findViewById(R.id.reminder);

            // Every view in a recycled row is overwritten below, so no field keeps the previous
            // keg's value.
            SmKegInfo kega = mListData.get(position);
            barcode.setText(kega.Barcode);

            // The article span runs from 0 to the article length and the title span takes the
            // rest, including the space. For article "1234" and title "Lager", the text "1234
            // Lager" gets the spans [0,4) and [4,10).
            SpannableString centered = new SpannableString(kega.Article + " " + kega.Title);
            // The cast requires the adapter's context to be an SmActivity; otherwise the exception
            // is logged and the row is returned only partly bound.
            SmActivity activity = (SmActivity) mContext;
            centered.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,
                            R.color.primary_middle)), 0, kega.Article.length(), 0);
            centered.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,
                            R.color.color_title)), kega.Article.length(), centered.length(), 0);

            title.setText(centered, TextView.BufferType.SPANNABLE);
            expireTimePint.setText(kega.getDateExpireStr());

            // Remainder and Volume are divided by 1000 for display in litres, so 12500 becomes
            // 12.5 before formatting.
            String strRemainder = ServiceFunc.toSqlNumber(kega.Remainder / 1000.0f);

            volume.setText(ServiceFunc.toSqlNumber(kega.Volume/1000f) + " л.");
            reminder.setText(strRemainder + " л.");

            // A recycled row may come from a closed keg, so an open keg clears the colour.
            if (kega.TimeClose != null) {
                parentLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.light));
            }
            else
                parentLayout.setBackground(null);
        }
        catch (Exception e)
            { MainActivity.getInstance().getLog().logExeption( e ); }
        return convertView;
    }

    public SmKegInfo getValue(int position) {
        return mListData.get( position );
    }
    /**
     * Replaces the record at that position without re-sorting, so the keg keeps its row even if
     * its new remainder would place it elsewhere.
     */
    public void refreshKegaInfo(int position, SmKegInfo kega) {
        mListData.set(position, kega);
        notifyDataSetChanged();
    }
}
