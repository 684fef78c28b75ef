/*
 * Shows the log list on one pager page and opens a card dialog for a tapped entry. refreshLog
 * reads the log rows through DbLog and replaces the list adapter each time. The fragment registers
 * itself as the dialog's callback, so the dialog's close, delete-entry and delete-keg events
 * update this list. Deleting an entry also makes any FragPageMarks held by the activity's fragment
 * manager reload its keg list. mPosition carries the tapped row from showPintDialog to
 * onDeletePint.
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
import pro.lorvatix.supermagmobile.smsticker.activities.SmActivity;
import pro.lorvatix.supermagmobile.smsticker.database.DbLog;
import pro.lorvatix.supermagmobile.smsticker.dialogs.CardLogDialog;
import pro.lorvatix.supermagmobile.smsticker.objects.SmKegInfo;
import pro.lorvatix.supermagmobile.smsticker.objects.SmLog;

public class FragPageLog extends Fragment implements ICardControlCallBack {

    //region Members
    public static final String ARG_PAGE = "ARG_PAGE";

    private int mPage;

    private ListView mLogView;
    private SwipeLogListAdapter mLogListAdapter;

    /**
     * Passed unchanged to DbLog.getLog; nothing in this class assigns it, so it keeps its default
     * false.
     */
    private boolean mIsShort;

    /**
     * Row index of the entry whose dialog was last opened; onDeletePint removes that row.
     */
    private int mPosition = 0;

    private SmActivity mActivity;
    //endregion

    //region Construction
    public static FragPageLog newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        FragPageLog fragment = new FragPageLog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPage = getArguments().getInt(ARG_PAGE);
            // Set only when arguments exist, which newInstance always ensures; refreshLog hands it
            // to the adapter as its context.
            mActivity = (SmActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.frag_page_log, container, false);

        mLogView = root.findViewById(R.id.list);
        // Must follow the findViewById above, because refreshLog sets the adapter on mLogView.
        refreshLog();

        mLogView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The list's items are SmLog objects, as supplied by the adapter that refreshLog
                // builds.
                SmLog kegLog = (SmLog) adapterView.getItemAtPosition(position);
                showPintDialog(kegLog, position);
            }
        });

        return root;
    }
    //endregion

    //region Refresh
    public void refreshLog()
    {
        // A new DbLog is built on MainActivity's shared database helper on every refresh.
        DbLog dbLog = new DbLog(MainActivity.getInstance().getDbHalper());
        ArrayList<SmLog> kegLogs = dbLog.getLog(mIsShort);
        // A fresh adapter replaces the old one, so mLogListAdapter always refers to the adapter
        // the list is showing.
        mLogListAdapter = new SwipeLogListAdapter(mActivity, kegLogs);
        mLogView.setAdapter(mLogListAdapter);
    }
    //endregion

    //region Card Dialog
    private void showPintDialog(SmLog kegLog, int position)
    {
        // Saved before the dialog opens, because the delete callback receives no position of its
        // own.
        mPosition = position;
        CardLogDialog cardDialog = new CardLogDialog(kegLog, position);
        cardDialog.setCardControlCallBack(this);
        // The dialog reports back through the ICardControlCallBack set just above.
        cardDialog.show(getActivity().getSupportFragmentManager(), "custom");
    }

    private void refreshKegsInfo()
    {
        // Looks for a FragPageMarks among the activity's fragments by comparing class names; if
        // none is found the method returns without refreshing.
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
        Fragment fragment = null;
        if (fragments != null && fragments.size() > 0)
            for (int i = 0; i < fragments.size(); i++)
                if (FragPageMarks.class.getName() == fragments.get(i).getClass().getName()) {
                    fragment = fragments.get(i);
                    break;
                }

        if (fragment == null)
            return;
        FragPageMarks fragKegs = (FragPageMarks)fragment;
        if (fragKegs != null)
            fragKegs.refreshKegs();
    }
    //endregion

    //region ICardControlCallBack Impl.
    @Override
    public void onCloseCardControl(SmKegInfo entry ) {
        // Only redraws the current rows; the database is not read again.
        mLogListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddPint(SmKegInfo entry ) {
    }

    @Override
    public void onDeletePint() {
        // Removes the row saved by showPintDialog, then makes the marks page reread its kegs.
        mLogListAdapter.delItem(mPosition);
        refreshKegsInfo();
    }

    @Override
    public void onDeleteKeg()
    {
        // A keg deletion rereads the whole log instead of removing a single row.
        refreshLog();
    }
    //endregion
}
