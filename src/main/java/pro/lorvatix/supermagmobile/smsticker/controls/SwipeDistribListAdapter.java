/*
 * Lists string entries inside a RefreshActivity, each row with a button that starts an install for
 * that entry. The constructor keeps the caller's list and sorts it in natural String order.
 * getView binds the text and tags the button with the row's position. A click reads the row text
 * back through getPosText and hands it to the activity's RunDistribInstall, so clicks work only
 * when the context given to the constructor is a RefreshActivity.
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
import pro.lorvatix.supermagmobile.smsticker.activities.RefreshActivity;
import pro.lorvatix.supermagmobile.smsticker.database.DbVolumeRef;

public class SwipeDistribListAdapter                    extends BaseAdapter
{
    /* ---------------------------------------------------------------------------------------------
        Члены класса */
    private ArrayList<String>           mListData;
    private Context                     mContext;
    private DbVolumeRef                 mDbVolumeRef;
    /* ---------------------------------------------------------------------------------------------
        Конструктор */
    public SwipeDistribListAdapter(Context context, ArrayList<String> listData)
    {
        super();
        this.mContext = context;
        this.mListData = listData;
        SortByName();
    }

    /* ---------------------------------------------------------------------------------------------
        Сортировка */
    public void SortByName()
    {
        Collections.sort( mListData, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Case-sensitive code-unit order, so "Z" sorts before "a".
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
        // The position doubles as the id, so ids are not stable across re-sorts.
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
                                .inflate(R.layout.listitem_distrib, null);
            }
            String text = mListData.get(position);
            TextView tvVolume = convertView.findViewById(R.id.textVolume);
            tvVolume.setText( text );

            ImageButton btn = convertView.findViewById(R.id.operButton);
            // The tag is refreshed on every bind, so a recycled row's button points at the entry
            // that row now shows.
            btn.setTag(position);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int)v.getTag();
                    // Unlike the barcode and volume lists, a click here leaves the button visible
                    // and the list unchanged.
                    runDistr(pos);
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
        // A detached row is built through getView and its text read back, which gives the entry at
        // that position as the row displays it.
        View convertView = getView( position, null, null );
        if ( convertView != null )
        {
            TextView tvVolume = convertView.findViewById(R.id.textVolume);
            text = tvVolume.getText().toString();
        }
        return text;
    }
    public String getValue(int position) {
        return mListData.get( position );
    }
    /* ---------------------------------------------------------------------------------------------
        Запустить установку для выбранной позиции */
    private void runDistr(int position)
    {
        String text = getPosText( position );
        // Empty text means there is nothing to install, so the click does nothing.
        if ( !text.isEmpty() )
        {
            // The cast needs mContext to be a RefreshActivity; the null check covers only a null
            // context.
            RefreshActivity activity = (RefreshActivity) mContext;
            if ( activity != null )
            {
                activity.RunDistribInstall( text );
            }
        }
    }

}
