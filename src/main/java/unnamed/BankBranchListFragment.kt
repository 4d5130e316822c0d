/*
 * Shows ATM branches in the mDirectory list and in a grouped expandable list, and opens a branch
 * screen when an item in either one is tapped. loadBranches starts a BranchLoadTask. Its callback
 * either recolors the loaded branches and hands them to onBranchesLoaded, or shows a blocking
 * dialog with the error message. onDestroy cancels that task, and onDestroyView drops the cached
 * views. Each tap builds a detail fragment from the activity's fragment factory and passes it to
 * showFragment, which chooses how to navigate based on whether the user is authorized.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ExpandableListView

import androidx.fragment.app.Fragment

import com.renteto.ibank.lexus.R
import com.renteto.isimplemobile.MyApplication
import com.renteto.isimplemobile.RootActivity
import com.renteto.isimplemobile.model.BankBranch
import com.renteto.isimplemobile.model.BankBranchType

class BankBranchListFragment : BranchListFragmentBase() {

    private var loadTask: BranchLoadTask? = null

    val viewCache = mutableMapOf<Int, View>()

    override fun getTitle(): String {
            return this.getString(R.string.navigation_atms)
        }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        if (view != null) {
            mDirectory.setOnItemClickListener { adapter, childView, position, id ->
                onBranchClicked(adapter, childView, position, id)
            }
            // The layout must contain this id as an ExpandableListView, or the cast fails while
            // the view is being created.
            groupListView = view.findViewById<View>(R.id.bank_branches_list_fragment_group_list) as ExpandableListView
            groupListView!!.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
                onChildBranchClicked(parent, v, groupPosition, childPosition, id)
            }

        }

        return view
    }

    private fun onBranchClicked(adapter: AdapterView<*>, childView: View, position: Int, itemId: Long) {
        val factory = (activity as RootActivity).fragmentFactory
        // The tapped item is fetched from the adapter by position and must be a BankBranch, or the
        // cast fails.
        val branch = adapter.adapter.getItem(position) as BankBranch
        val branchFragment = factory.createBranchFragment(branch)
        showFragment(branchFragment)
    }

    /**
     * Nothing is filtered out: every loaded branch is kept, in its original order.
     */
    override fun filterBranches(bankBranches: List<BankBranch>): List<BankBranch> {
        return bankBranches
    }
    private fun onChildBranchClicked(adapter: ExpandableListView,
                                     childView: View,
                                     groupPosition: Int,
                                     childPosition: Int,
                                     itemId: Long): Boolean {

        val factory = (activity as RootActivity).fragmentFactory
        val branch = adapter.expandableListAdapter.getChild(groupPosition, childPosition) as BankBranch
        val branchFragment = factory.createBranchFragment(branch)
        showFragment(branchFragment)

        // Returning false tells the ExpandableListView that the click was not consumed, so its
        // default child-click handling still runs.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()

        // loadTask stays null until loadBranches has run, so there is nothing to cancel before the
        // first load.
        if (loadTask != null) {
            loadTask!!.cancel(true)
        }
    }

    override fun loadBranches() {
        val accbal = MyApplication.getInstance().createRequest()
        val host = ActivityHost(activity)

        loadTask = BranchLoadTask(accbal, host, { branches ->
            if (branches.isSuccess) {
                if (branches.result != null) {
                    // Branch colors are overwritten only while the fragment has a context, but the
                    // result is passed to onBranchesLoaded either way.
                    if (context != null)
                        for (b in branches.result!!) {
                            b.branchTypeColor = "#0060B7"
                        }
                }
                this@BankBranchListFragment.onBranchesLoaded(branches.result)
            } else {
                val dlg = BlockingReasonDialogFactory.createWithMessage(branches.message)
                dlg.show(this@BankBranchListFragment.fragmentManager!!, "")
            }
        })

        // Only branches of the ATM type are requested.
        loadTask!!.execute(BankBranchType.ATM)
    }

    override fun showBranches(branches: List<BankBranch>) {
        displayBranches(branches)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Authorized users go through FragmentNavigator. Otherwise the fragment is added on top of
     * main_activity_root with a back-stack entry and no transition, so Back returns to this list.
     * The safe-call chain does nothing if the fragment has no activity.
     */
    fun showFragment(fragment: Fragment) {
        if (MyApplication.getInstance().isAuthorized) {
            FragmentNavigator.navigate(fragment, "")
        } else {
            activity?.supportFragmentManager?.beginTransaction()?.
                    addToBackStack(DialogTags.DEFAULT)?.setTransition(0)?.
                    add(R.id.main_activity_root, fragment)?.commit()
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    companion object Factory {
        fun create(): Fragment {
            return BankBranchListFragment()
        }
    }
}
