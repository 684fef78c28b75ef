/*
 * Lists spec records, each row showing a two-colour article and title, a keg count and a value
 * string. The constructor sorts the caller's list by article, and getView rebinds each recycled
 * row. refresSpecInfo replaces one record and redraws. An entry with an empty article is shown
 * under a fixed placeholder title instead of its own.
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
import pro.lorvatix.supermagmobile.smsticker.objects.SmSpec;

public class SwipeSpecListAdapter                           extends BaseAdapter
{
    /* ---------------------------------------------------------------------------------------------
        Члены класса */
    private ArrayList<SmSpec>           mListData;
    private Context                     mContext;
    /* ---------------------------------------------------------------------------------------------
        Конструктор */
    public SwipeSpecListAdapter(Context context, ArrayList<SmSpec> listData)
    {
        super();
        this.mContext = context;
        this.mListData = listData;
        SortByArticle();
    }

    /* ---------------------------------------------------------------------------------------------
        Сортировка */
    public void SortByArticle()
    {
        Collections.sort( mListData, new Comparator<SmSpec>() {
            @Override
            public int compare(SmSpec o1, SmSpec o2) {
                // Case-sensitive String order on Article, so entries with an empty article sort
                // first.
                return o1.Article.compareTo(o2.Article);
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
        // The position serves as the id.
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
                                .inflate(R.layout.listitem_spec, null);
            }
            LinearLayout parentLayout = convertView.findViewById( R.id.parentLayout );
            TextView tvTitle = convertView.findViewById(R.id.title);
            TextView tvKegsCount = convertView.findViewById(R.id.kegsCount);
            TextView tvSumValue = convertView.findViewById(R.id.sumValue);

            SmSpec spec = mListData.get(position);
            // For article "1234" and title "Stout", the text "1234 Stout" gets the article span
            // [0,4) and the title span [4,10).
            SpannableString centered = new SpannableString(spec.Article +" "+ spec.Title);
            // With an empty article the placeholder replaces the text, so the first span below has
            // zero length at 0 and the title colour covers the whole placeholder.
            if (spec.Article.isEmpty()) {
                centered = new SpannableString("Неизвестный товар");
            }
            // Needs the context to be an SmActivity; otherwise the exception is logged and the row
            // is returned only partly bound.
            SmActivity activity = (SmActivity) mContext;
            centered.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,
                    R.color.primary_middle)), 0, spec.Article.length(), 0);
            centered.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,
                    R.color.color_title)), spec.Article.length(), centered.length(), 0);
            tvTitle.setText(centered, TextView.BufferType.SPANNABLE);
            // The count is shown as a plain decimal, so 3 becomes "3".
            tvKegsCount.setText( Integer.toString( spec.CountKeg ) );
            // The text comes from SmSpec.getValue, not from this adapter's getValue.
            tvSumValue.setText( spec.getValue() );
        }
        catch (Exception e)
            { MainActivity.getInstance().getLog().logExeption( e ); }
        return convertView;
    }

    public SmSpec getValue(int position) {
        return mListData.get( position );
    }
    /**
     * Replaces the record in place without re-sorting, so a changed article does not move the row.
     */
    public void refresSpecInfo(int position, SmSpec spec) {
        mListData.set(position, spec);
        notifyDataSetChanged();
    }
}
