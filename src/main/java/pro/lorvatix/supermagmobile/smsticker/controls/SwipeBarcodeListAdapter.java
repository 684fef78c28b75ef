/*
 * Shows a sorted list of barcode strings for the article being edited in AddArticleActivity. Each
 * row has the barcode text and a button that deletes that barcode. The constructor sorts the
 * caller's list in place, and getView binds each row and stores the row's position in the button
 * tag. A click hides the button and calls remove. remove reads the row text back and refuses to
 * act when the database reports the barcode as persisted. Otherwise it asks the activity to delete
 * the barcode when an article is set, then drops the entry and refreshes the list.
 */
package pro.lorvatix.supermagmobile.smsticker.controls;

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
import pro.lorvatix.supermagmobile.smsticker.activities.AddArticleActivity;
import pro.lorvatix.supermagmobile.smsticker.database.DbArticleRef;

public class SwipeBarcodeListAdapter                        extends BaseAdapter
{
    /* ---------------------------------------------------------------------------------------------
        Члены класса */
    private ArrayList<String>           mListData;
    private AddArticleActivity          mContext;
    private DbArticleRef                mDbArticleRef;
    /* ---------------------------------------------------------------------------------------------
        Конструктор */
    public SwipeBarcodeListAdapter(AddArticleActivity context,
                                   ArrayList<String> listData,
                                   DbArticleRef dbArticleRef)
    {
        super();
        this.mContext = context;
        this.mListData = listData;
        this.mDbArticleRef = dbArticleRef;
        // Sorting at construction means the positions handed to getView and remove refer to the
        // sorted order.
        sort();
    }

    /* ---------------------------------------------------------------------------------------------
        Сортировка */
    private void sort()
    {
        Collections.sort( mListData, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Natural String order compares UTF-16 code units, so it is case-sensitive: "B100"
                // sorts before "a100".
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
        // The id is just the position, so after a removal the ids of all later rows shift down by
        // one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        try
        {
            // Inflates only when the ListView offers no recycled row; a recycled row is rebound by
            // the lines below.
            if (convertView == null) {
                convertView = LayoutInflater
                                .from(mContext)
                                .inflate(R.layout.listitem_barcode, null);
            }
            String text = mListData.get(position);
            TextView tvVolume = convertView.findViewById(R.id.textVolume);
            tvVolume.setText(text);

            final ImageButton btn = convertView.findViewById(R.id.operButton);
            // The tag is rewritten on every bind, so a recycled row's button carries the position
            // of the entry it now shows.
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
    private String getPosData(int position)
    {
        String text = "";
        // Builds a detached row through getView with no recycled view and no parent, so the text
        // read back is the list entry at that position as bound into the row.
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
        Удалить штрих-код */
    private void remove(int position)
    {
        String barcode  = getPosData( position );
        String article  = mContext.getArticle();
        // An empty barcode skips the database check and falls through to the removal branch below.
        if ( !barcode.isEmpty() && mDbArticleRef.isMarkBarcodePersist( barcode ) )
        {
            // Removal is refused while the database still has this barcode marked, and the list
            // stays unchanged.
            String message = "Невозможно удалить штрихкод. Данный товар присутствует в списке " +
                             "добавленных кег!";
            mContext.showMessageInfoDlg( message);
        }
        else
        {
            // With an article set, the entry leaves the list only if the activity reports that the
            // delete succeeded; with no article, the entry is removed from the list alone.
            if (!article.isEmpty()) {                                           // артикул не пустой?
                if(mContext.removeBarcode(article, barcode)) {                  // обработать удаление записи о товаре
                    mListData.remove( position );                               // удалить в адаптере
                    // notifyDataSetChanged makes the ListView rebind its rows, so every remaining
                    // button gets its new position as its tag.
                    notifyDataSetChanged();
                }
            } else {
                mListData.remove( position );                                   // удалить в адаптере
                notifyDataSetChanged();
            }
        }
    }
}
