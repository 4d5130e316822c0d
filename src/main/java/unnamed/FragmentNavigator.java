package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.noveogroup.android.log.Logger;
import com.noveogroup.android.log.LoggerManager;

public abstract class FragmentNavigator {
    protected static final Logger LOG = LoggerManager.getLogger();

    private static FragmentManager fragmentManager;
    private static int containerId;

    /**
     * Must run before any other method, and again for each new host activity, since the manager is
     * held statically.
     */
    public static void init(FragmentActivity activity, int containerId) {
        FragmentNavigator.containerId = containerId;
        fragmentManager = activity.getSupportFragmentManager();
    }

    public static void addFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = fragmentManager.n();
        transaction.c(containerId, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.i();
    }

    public static void detach(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.n();
        fragmentManager.Y0();
        transaction.p(fragment);
        transaction.i();
    }

    /**
     * Shows fragment in the container under tag. Back-stack entries use the shared
     * DialogTags.BACK_STACK name.
     */
    public static void showDialog(Fragment fragment, String tag, boolean removePrevious, boolean addToBackStack) {
        try {
            if (removePrevious) {
                fragmentManager.a1(DialogTags.BACK_STACK, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            FragmentTransaction transaction = fragmentManager.n();
            if (addToBackStack) {
                transaction.addToBackStack(DialogTags.BACK_STACK);
            }
            transaction.r(containerId, fragment, tag);
            transaction.i();
        } catch (Exception e) {
            LOG.e("Error: %s", e.getMessage());
        }
    }
}
