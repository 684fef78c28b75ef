/*
 * List adapter for article rows, each a String array holding article, title and an optional
 * barcode. The constructor sorts the rows by article. Each row view has a delete button. Pressing
 * it removes the article from the database through DbArticleRef and from the list, unless the
 * article is still used by an added keg; in that case the activity shows a message and nothing is
 * removed. remove reads the row's data back from a freshly built row view, through getPosData.
 */
package pro.lorvatix.supermagmobile.smsticker.controls;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.activities.ArticleRefActivity;
import pro.lorvatix.supermagmobile.smsticker.database.DbArticleRef;

public class SwipeArticleListAdapter extends BaseAdapter {

    private ArticleRefActivity mContext;
    private ArrayList<String[]> mListData;
    private DbArticleRef mDbArticleRef;

    public SwipeArticleListAdapter(ArticleRefActivity context, ArrayList<String[]> listData, DbArticleRef dbArticleRef) {
        mContext = context;
        mListData = listData;
        mDbArticleRef = dbArticleRef;
        // Rows are put in order before the list first shows them.
        sortByArticle();
    }

    //region Sort
    public void sortByArticle() {
        sort(true);
    }

    /**
     * Compares element 0, the article, or element 1, the title, with case-sensitive
     * String.compareTo. A row with fewer than two elements compares equal to any other row, so the
     * stable Collections.sort leaves it in place relative to its neighbours.
     */
    private void sort(boolean isByArticle) {
        Collections.sort(mListData, new Comparator<String[]>() {
            @Override
            public int compare(final String[] entry1, final String[] entry2) {
                if (entry1.length > 1 && entry2.length > 1) {
                    if (isByArticle)
                        return entry1[0].compareTo(entry2[0]);
                    else
                        return entry1[1].compareTo(entry2[1]);
                }
                return 0;
            }
        });
    }
    //endregion

    //region Override
    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int pos) {
        return mListData.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The row position doubles as the item id.
        return pos;
    }

    /**
     * A missing row or an empty article skips deletion altogether. The persistence check runs
     * before anything is deleted, so a refused delete leaves both the database and the list
     * unchanged.
     */
    private void remove(final int position) {
        String[] rowData = getPosData(position);
        if (rowData != null && rowData.length > 1) {
            String article = rowData[0];
            if (!article.isEmpty()) {
                if (mDbArticleRef.isMarkArticlePersist(article)){
                    mContext.showMessageInfoDlg("Невозможно удалить артикул. Данный товар присутствует в списке добавленных кег!");
                    return;
                }
                mDbArticleRef.deleteValue(article);
                mListData.remove(position);
                // Redraws the list so the rows after the removed one shift up.
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        try {
            if (view == null) {
                // Inflated without a parent, so a new view is built whenever none is passed in for
                // reuse.
                view = LayoutInflater.from(mContext).inflate(R.layout.listitem_article, null);
            }

            String[] item = mListData.get(position);
            ((TextView) view.findViewById(R.id.article)).setText(item[0]);
            ((TextView) view.findViewById(R.id.title)).setText(item[1]);

            LinearLayout linearLayout =  view.findViewById(R.id.linearLayoutBC);
            // Rows with two elements have no barcode; a barcode that is blank or only whitespace
            // is treated the same way.
            String barcode = item.length > 2 ? item[2] : null;
            if (barcode != null && !barcode.trim().isEmpty()) {
                ((TextView) view.findViewById(R.id.barcode)).setText(item[2]);
                linearLayout.setVisibility(LinearLayout.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the barcode area keeps its space and rows keep
                // the same layout.
                linearLayout.setVisibility(LinearLayout.INVISIBLE);
            }

            final ImageButton deleteBtn = view.findViewById(R.id.operButton);
            // Tag and listener are set again on every bind, so a reused view deletes the row it
            // currently shows.
            deleteBtn.setTag(position);
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    // Hides the pressed button before the removal is attempted.
                    deleteBtn.setVisibility(View.GONE);
                    remove(position);
                }
            });
        }
        catch (Exception e){
            // Any exception during binding is logged, and whatever view exists at that point is
            // still returned.
            MainActivity.getInstance().getLog().logExeption(e);
        }

        return view;
    }

    /**
     * Builds a new row view for pos without a parent and copies its three texts back. If getView
     * returns null, the result stays a three-element array of empty strings, which remove then
     * skips.
     */
    private String[] getPosData(int pos) {

        String[] rowData = {"","",""};
        View view = getView(pos, null, null);
        if (view != null) {
            rowData[0] = ((TextView) view.findViewById(R.id.article)).getText().toString();
            rowData[1] = ((TextView) view.findViewById(R.id.title)).getText().toString();
            rowData[2] = ((TextView) view.findViewById(R.id.barcode)).getText().toString();
        }
        return rowData;
    }

    /**
     * Returns the row array held in the list itself, not a copy.
     */
    public String[] getValue(int pos) {
        return mListData.get(pos);
    }
    //endregion
}
