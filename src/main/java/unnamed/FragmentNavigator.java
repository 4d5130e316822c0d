/*
 * Static navigation helper that keeps one FragmentManager and one container id, both set by init,
 * and runs fragment transactions against them. init must run before any other call: until then the
 * manager is null, so addFragment and detach throw, while showDialog catches the failure and only
 * logs it. The navigate, open, show and showFragment overloads all forward to showDialog; the
 * two-argument forms pass removePrevious false and addToBackStack true.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.noveogroup.android.log.Logger;
import com.noveogroup.android.log.LoggerManager;

public abstract class FragmentNavigator {
    protected static final Logger LOG = LoggerManager.getLogger();

    /**
     * These are shared by every caller, and a later init replaces both, so transactions go to the
     * most recently initialised activity.
     */
    private static FragmentManager fragmentManager;
    private static int containerId;

    public static void init(FragmentActivity activity, int containerId) {
        FragmentNavigator.containerId = containerId;
        fragmentManager = activity.getSupportFragmentManager();
    }

    public static void addFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    public static void detach(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The pop is queued apart from the removal transaction, so the top back-stack entry is
        // dropped as well as the fragment being removed.
        fragmentManager.popBackStack();
        transaction.remove(fragment);
        transaction.commit();
    }

    public static void close(Fragment fragment) {
        detach(fragment);
    }

    public static void navigate(Fragment fragment, String tag, boolean removePrevious, boolean addToBackStack) {
        showDialog(fragment, tag, removePrevious, addToBackStack);
    }

    /**
     * Opens the screen over the current one, with a way back.
     */
    public static void navigate(Fragment fragment, String tag) {
        showDialog(fragment, tag, false, true);
    }

    public static void open(Fragment fragment, String tag) {
        showDialog(fragment, tag, false, true);
    }

    public static void show(Fragment fragment, String tag, boolean removePrevious, boolean addToBackStack) {
        showDialog(fragment, tag, removePrevious, addToBackStack);
    }

    public static void show(Fragment fragment, String tag) {
        showDialog(fragment, tag, false, true);
    }

    public static void showFragment(Fragment fragment, String tag, boolean removePrevious, boolean addToBackStack) {
        showDialog(fragment, tag, removePrevious, addToBackStack);
    }

    public static void showFragment(Fragment fragment, String tag) {
        showDialog(fragment, tag, false, true);
    }

    public static void showDialog(Fragment fragment, String tag, boolean removePrevious, boolean addToBackStack) {
        try {
            if (removePrevious) {
                // Pops every entry down to and including the most recent one named
                // DialogTags.BACK_STACK, or nothing if no entry has that name.
                fragmentManager.popBackStack(DialogTags.BACK_STACK, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (addToBackStack) {
                transaction.addToBackStack(DialogTags.BACK_STACK);
            }
            // Replace removes the fragments already in the container before adding this one under
            // the given tag.
            transaction.replace(containerId, fragment, tag);
            transaction.commit();
        } catch (Exception e) {
            // Any exception, including one from an uninitialised manager, is reduced to a log line
            // with its message, and the call returns normally.
            LOG.e("Error: %s", e.getMessage());
        }
    }
}
