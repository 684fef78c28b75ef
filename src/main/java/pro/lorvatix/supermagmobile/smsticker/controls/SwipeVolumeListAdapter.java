/*
 * Shows a sorted list of volume values, each row with the formatted number and a button that
 * deletes it. The constructor sorts the caller's list in ascending order. getView formats each
 * value with ServiceFunc.toSqlNumber and tags the button with the row's position. A click hides
 * the button and calls remove. remove reads the row text back, parses it as a float, deletes that
 * value through DbVolumeRef, then drops the entry from the list and refreshes.
 */
package pro.lorvatix.supermagmobile.smsticker.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.core.ServiceFunc;
import pro.lorvatix.supermagmobile.smsticker.database.DbVolumeRef;

public class SwipeVolumeListAdapter                         extends BaseAdapter
{
    /* ---------------------------------------------------------------------------------------------
        Члены класса */
    private ArrayList<Float>            mListData;
    private Context                     mContext;
    private DbVolumeRef                 mDbVolumeRef;
    /* ---------------------------------------------------------------------------------------------
        Конструктор */
    public SwipeVolumeListAdapter(Context context, ArrayList<Float> listData, DbVolumeRef dbVolumeRef)
    {
        super();
        this.mContext = context;
        this.mListData = listData;
        this.mDbVolumeRef = dbVolumeRef;
        SortByValue();
    }

    /* ---------------------------------------------------------------------------------------------
        Сортировка */
    public void SortByValue()
    {
        Collections.sort( mListData, new Comparator<Float>() {
            @Override
            public int compare(Float o1, Float o2) {
                // Float.compareTo orders numerically, with NaN last and -0.0 before 0.0.
                return o1.compareTo(o2);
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
        // The position serves as the id, so ids shift after each removal.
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
                                .inflate(R.layout.listitem_volume, null);
            }
            // The value is unboxed here; an exception from a null entry is logged by the catch
            // below.
            float volume = mListData.get( position );
            TextView tvVolume = convertView.findViewById(R.id.textVolume);
            tvVolume.setText( ServiceFunc.toSqlNumber( volume ) );

            final ImageButton btn = convertView.findViewById(R.id.operButton);
            // The tag is rebound on each call, so a recycled button points at its current entry.
            btn.setTag(position);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int)v.getTag();
                    btn.setVisibility(View.GONE);
                    remove(pos);
                }
            });
        }
        catch (Exception e)
            { MainActivity.getInstance().getLog().logExeption( e ); }
        return convertView;
    }

    /* ---------------------------------------------------------------------------------------------
        Извлечь текущую вставку */
    private String getPosText(int position)
    {
        String text = "";
        // Builds a detached row through getView and reads its text, so remove sees the value as
        // formatted by toSqlNumber rather than the raw float.
        View convertView = getView( position, null, null );
        if ( convertView != null )
        {
            TextView tvVolume = convertView.findViewById(R.id.textVolume);
            text = tvVolume.getText().toString();
        }
        return text;
    }
    public float getValue(int position) {
        return mListData.get( position );
    }
    /* ---------------------------------------------------------------------------------------------
        Удалить вставку */
    private void remove(int position)
    {
        String text = getPosText( position );
        // Empty text skips both the database delete and the list removal.
        if ( !text.isEmpty() )
        {
            // The database delete uses the value parsed back from the displayed text; a
            // NumberFormatException from parsing leaves both the database and the list untouched.
            float fVolume = Float.parseFloat( text );
            mDbVolumeRef.deleteValue( fVolume );
            // The list entry is removed only after the database call returns.
            mListData.remove( position );
            // notifyDataSetChanged rebinds the rows, so the remaining buttons get their new
            // positions as tags.
            notifyDataSetChanged();
        }
    }
}
