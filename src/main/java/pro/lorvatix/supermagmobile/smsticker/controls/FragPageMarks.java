/*
 * Shows the keg list on the first pager page and opens a card dialog for a tapped keg. refreshKegs
 * reads kegs through DbKegMarks and replaces the list adapter each time. The fragment acts as the
 * dialog's callback: close and add events overwrite the tapped row with the returned SmKegInfo,
 * and a keg deletion reloads the whole list. mPosition carries the tapped row from showKegaDialog
 * to those callbacks.
 */
package pro.lorvatix.supermagmobile.smsticker.controls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import pro.lorvatix.supermagmobile.smsticker.MainActivity;
import pro.lorvatix.supermagmobile.smsticker.R;
import pro.lorvatix.supermagmobile.smsticker.database.DbKegMarks;
import pro.lorvatix.supermagmobile.smsticker.dialogs.CardLogDialog;
import pro.lorvatix.supermagmobile.smsticker.objects.SmKegInfo;

public class FragPageMarks extends Fragment implements ICardControlCallBack {

    //region Members
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String TAG_KEGA = "TAG_KEGA";

    private int mPage;

    private ListView mLogView;

    private SwipeKegaListAdapter mKegaListAdapter;

    /**
     * Row index from the last opened dialog; onCloseCardControl and onAddPint update the row at
     * this index.
     */
    private int mPosition = 0;

    //endregion

    //region Construction
    public static FragPageMarks newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        FragPageMarks fragment = new FragPageMarks();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPage = getArguments().getInt(ARG_PAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.frag_page_mark, container, false);
        mLogView = root.findViewById(R.id.list);
        // Must follow the findViewById above, because refreshKegs sets the adapter on mLogView.
        refreshKegs();

        mLogView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Reads the keg from the adapter field, which is always the one installed by the
                // latest refreshKegs.
                SmKegInfo kegInfo = mKegaListAdapter.getValue(position);
                showKegaDialog(kegInfo, position);
            }
        });

        return root;
    }
    //endregion

    //region Refresh
    public void refreshKegs() {
        // A new DbKegMarks is built on MainActivity's shared database helper on every refresh.
        DbKegMarks dbKegs = new DbKegMarks(MainActivity.getInstance().getDbHalper());
        ArrayList<SmKegInfo> kegs = dbKegs.getKegs(false);
        // The adapter's context is MainActivity's instance, not this fragment's host activity.
        mKegaListAdapter = new SwipeKegaListAdapter(MainActivity.getInstance(), kegs);
        mLogView.setAdapter(mKegaListAdapter);
    }
    //endregion

    //region Card Dialog
    private void showKegaDialog(SmKegInfo kegInfo, int position) {
        // Saved before the dialog opens, because the close and add callbacks pass no position.
        mPosition = position;
        CardLogDialog cardDialog = new CardLogDialog(kegInfo, position);
        cardDialog.setCardControlCallBack(this);
        cardDialog.show(getActivity().getSupportFragmentManager(), "custom");
    }

    /**
     * Finds a FragPageLog among the activity's fragments by class name and makes it reread its
     * log; returns quietly if no such page exists.
     */
    private void refreshPintInfo()
    {
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
        Fragment fragment = null;
        if (fragments != null && fragments.size() > 0)
            for (int i = 0; i < fragments.size(); i++)
                if (FragPageLog.class.getName() == fragments.get(i).getClass().getName()) {
                    fragment = fragments.get(i);
                    break;
                }

        if (fragment == null)
            return;

        FragPageLog fragPints = (FragPageLog)fragment;
        if (fragPints != null)
            fragPints.refreshLog();
    }
    //endregion

    //region ICardControlCallBack Impl.
    @Override
    public void onCloseCardControl(SmKegInfo entry ) {
        // Overwrites the row at mPosition with the entry the dialog hands back, without rereading
        // the database.
        mKegaListAdapter.refreshKegaInfo(mPosition, entry);
    }

    @Override
    public void onAddPint(SmKegInfo entry ) {
        mKegaListAdapter.refreshKegaInfo(mPosition, entry);
    }

    /**
     * Deleting an entry needs no change on this page.
     */
    @Override
    public void onDeletePint() {}

    @Override
    public void onDeleteKeg() {
        // Reloads every keg, because the deleted keg's row has to disappear.
        refreshKegs();
    }
    //endregion
}
